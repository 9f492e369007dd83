/*
 * Declares hide, unhide and delete operations over CategoryFile lists, each with its own callback
 * interface that hears when the batch ends.
 */
package com.briveto.photomodule.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves photos into the vault, back out of it, and deletes them. The work runs in the background
 * and the callbacks come on that thread.
 */
public interface PrivacyFileManager {

    /**
     * Hides the files: each moves into the vault's private folder and leaves the gallery.
     */
    void load(ArrayList<CategoryFile> files, Callback callback);

    /**
     * Deletes the files and reports once, through onDeleted, when all are gone.
     */
    void deleteFiles(List<CategoryFile> files, DeleteCallback callback);

    /**
     * Unhides vault files: each goes back to the path it was hidden from.
     */
    void moveFiles(List<CategoryFile> files, MoveCallback callback);

    interface Callback {
        void onComplete();

        /**
         * n is the 1-based position of file in the batch and count its size, so n equals count on
         * the last report.
         */
        void onProgress(CategoryFile file, int n, int count);
    }

    interface DeleteCallback {
        void onDeleted();
    }

    interface MoveCallback {
        void onMoved();
    }
}
