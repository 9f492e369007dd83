/*
 * Builds a serializable list entry for one file, all inside the constructor: formatted size, a
 * date subtitle from the creation time where the platform can read it, a numeric category, and for
 * music the title, album and artist read through MediaMetadataRetriever, which then replace the
 * subtitle. Constructing a music entry therefore opens and reads that file.
 */
package com.module.spaceclean.data;

import android.media.MediaMetadataRetriever;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.module.spaceclean.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileBean implements Serializable {
    private static final long serialVersionUID = -5053412967314724078L;
    public String path;
    /**
     * Set only for names ending exactly in .mp4; the check is case-sensitive.
     */
    public boolean isvideo = false;
    public FileType type;
    public String subtitle;
    public String title;
    public boolean ischecked;
    public String size;
    /**
     * Numeric category: 0 pictures/videos, 1 music, 2 documents, 3 useless files, the same numbers
     * BigFileActivity passes as the list type.
     */
    public int inttype;
    public long length;
    public String album;
    public String author;

    public FileBean(File file, FileType type) {
        if (file.getName().endsWith(".mp4")) {
            isvideo = true;
        }
        size = FileUtils.formatFileSize(file.length());
        this.type = type;
        // Creation time needs java.nio.file, available from API 26; older devices show the
        // last-modified time instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            subtitle = formatCreationTime(file.getAbsolutePath());
        } else {
            subtitle = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(file.lastModified());
        }
        // MUSIC is not matched here; it gets 1 in the metadata branch below.
        if (type == FileType.PIC_VIDEO) {
            inttype = 0;
        } else if (type == FileType.DOC) {
            inttype = 2;
        } else if (type == FileType.USELESS_FILE) {
            inttype = 3;
        }
        this.title = file.getName();
        this.path = file.getAbsolutePath();
        this.length = file.length();
        if (type == FileType.MUSIC) {
            inttype = 1;
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            FileInputStream inputStream = null;
            // Metadata is read through the stream's file descriptor. Not-found and IO errors are
            // only printed and fall through to extraction, while any other exception keeps the
            // file name, sets a placeholder subtitle and returns early after releasing.
            try {
                inputStream = new FileInputStream(file.getAbsolutePath());
                mmr.setDataSource(inputStream.getFD());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                this.title = file.getName();
                this.subtitle = "未知";
                closeQuietly(mmr, inputStream);
                return;
            }

            // A null title from the metadata is replaced with the file name at the end of the
            // constructor.
            this.title = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            album = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
            if (getAlbum() == null) {
                album = "未知专辑";
            }
            author = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_AUTHOR);
            if (getAuthor() == null) {
                author = "未知歌手";
            }
            // For music the subtitle becomes album-artist, overriding the date; an untagged track
            // shows both placeholders joined by a dash.
            subtitle = album + "-" + author;
            closeQuietly(mmr, inputStream);
        }
        // Catches music files whose metadata gave no title or an empty one; other types already
        // hold the file name.
        if (title == null || title.length() < 1) {
            this.title = file.getName();
        }
    }

    /**
     * Releases the retriever before closing the stream whose descriptor it was reading; failures
     * in either step are swallowed, and the stream may be null when opening it failed.
     */
    private static void closeQuietly(MediaMetadataRetriever mmr, FileInputStream in) {
        try {
            mmr.release();
        } catch (Exception ignored) {
        }
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public String getAlbum() {
        return album;
    }

    public String getAuthor() {
        return author;
    }

    @Override
    public String toString() {
        return "FileBean{" +
                "path='" + path + '\'' +
                ", type=" + type +
                ", subtitle='" + subtitle + '\'' +
                ", title='" + title + '\'' +
                ", ischecked=" + ischecked +
                ", size='" + size + '\'' +
                ", album='" + album + '\'' +
                ", author='" + author + '\'' +
                '}';
    }

    /**
     * Takes a path string; reads the creation time without following symbolic links and falls back
     * to the last-modified time if the attributes cannot be read.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private String formatCreationTime(String file) {
        File file1 = new File(file);
        try {
            //使用高版本API查询文件创建时间
            BasicFileAttributeView basicview = Files.getFileAttributeView(Paths.get(file), BasicFileAttributeView.class, LinkOption.NOFOLLOW_LINKS);
            BasicFileAttributes attr = basicview.readAttributes();
            return new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date(attr.creationTime().toMillis()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(file1.lastModified());
    }

    public enum FileType {
        MUSIC, DOC, PIC_VIDEO, USELESS_FILE
    }
}
