/*
 * Pairs a delete operation with a callback that hears about each file in turn and then about the
 * end of the batch.
 */
package com.briveto.photomodule.data;

import java.util.ArrayList;

/**
 * Deletes vault files one by one, reporting each.
 */
public interface PrivacyFileStore {

    void deleteFiles(ArrayList<CategoryFile> files, DeleteCallback callback);

    interface DeleteCallback {
        /**
         * currentProgress counts from 1 up to totalFiles.
         */
        void onFileDeleted(CategoryFile file, int currentProgress, int totalFiles);

        void onDeleteFinished();
    }
}
