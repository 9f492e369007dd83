/*
 * Stateless static helpers that take paths as strings. Nothing is cached, so each call reads the
 * storage state or the file system fresh.
 */
package com.module.spaceclean.util;

import android.os.Environment;

import com.briveto.comm.utils.FileSizeUtils;

import java.io.File;

/**
 * File helpers of the big-file screens: sizes as text, deletes, and the checks on storage and
 * listed paths.
 */
public class FileUtils {

    /**
     * True when shared storage is not mounted, so there are no files to show.
     */
    public static boolean shouldSkipLaunch() {
        // Any state other than MEDIA_MOUNTED, including a read-only mount, counts as a reason to
        // skip.
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 1536 gives "1.5KB", 3145728 gives "3.0MB".
     */
    public static String formatFileSize(long size) {
        FileSizeUtils.FileSize fileSize = FileSizeUtils.formatSize(size);
        return fileSize.text + fileSize.unit;
    }

    public static boolean deleteFile(String path) {
        // File.delete returns false instead of throwing when the file is missing or cannot be
        // removed, and it removes a directory only when that directory is empty.
        return new File(path).delete();
    }

    /**
     * A listed path is kept only if it still names a readable, non-empty file.
     */
    public static boolean isValidMedia(String path) {
        File file = new File(path);
        // Directories fail isFile, and zero-length files are dropped as well.
        return file.isFile() && file.canRead() && file.length() > 0;
    }
}
