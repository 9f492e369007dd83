/*
 * Queries every image row in MediaStore, newest modification first, keeps only rows whose path is
 * an existing regular file, and groups them by album name into AlbumFolder objects.
 * getAlbumFolders wraps the query so it runs only when the Flowable is subscribed, on whatever
 * scheduler the subscriber picks, and nothing is cached between subscriptions.
 */
package com.briveto.photomodule.data;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the gallery's images from MediaStore and groups the files that exist by their folder.
 */
public class AlbumRepository implements AlbumDataSource {
    private final Context context;

    public AlbumRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Flowable<List<AlbumFolder>> getAlbumFolders() {
        // fromCallable emits the one list and completes; an exception thrown by the query reaches
        // the subscriber as onError.
        return Flowable.fromCallable(this::queryAlbumFolders);
    }

    private List<AlbumFolder> queryAlbumFolders() {
        // Insertion order keeps the folders in the order of their newest file, because rows arrive
        // sorted by DATE_MODIFIED descending.
        Map<String, AlbumFolder> folders = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file has been deleted or moved are skipped, so the grids never get a
                // missing path.
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                String name = cursor.getString(1);
                if (name == null) {
                    // With no bucket name, the parent directory's name is used, e.g.
                    // /sdcard/DCIM/Camera/a.jpg goes under "Camera".
                    name = new File(path).getParentFile().getName();
                }
                // Folders are keyed by name alone, so two directories with the same name merge
                // into one album.
                AlbumFolder folder = folders.get(name);
                if (folder == null) {
                    folder = new AlbumFolder(name);
                    folders.put(name, folder);
                }
                folder.getFiles().add(new CategoryFile(path));
            }
            cursor.close();
        }
        return new ArrayList<>(folders.values());
    }
}
