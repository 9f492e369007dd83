/*
 * Scans PRIVATE_PHOTO_DIR each time the Flowable is subscribed and emits one list of CategoryFile,
 * newest last-modified time first. The Context argument is not kept.
 */
package com.briveto.photomodule.data;

import android.content.Context;

import com.briveto.photomodule.PrivatePhotoPaths;

import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the files in the vault's private folder, newest first.
 */
public class LocalPrivateFileRepository implements PrivateFileRepository {

    public LocalPrivateFileRepository(Context context) {
    }

    @Override
    public Flowable<List<CategoryFile>> getPhotos() {
        return Flowable.fromCallable(() -> {
            List<CategoryFile> photos = new ArrayList<>();
            // Only regular files are listed; listFiles gives null when the folder is missing or
            // unreadable, and the list then stays empty.
            File[] files = new File(PrivatePhotoPaths.PRIVATE_PHOTO_DIR).listFiles(File::isFile);
            if (files != null) {
                // Comparing b before a reverses the order, so larger timestamps come first.
                Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
                for (File file : files) {
                    photos.add(new CategoryFile(file.getAbsolutePath()));
                }
            }
            return photos;
        });
    }
}
