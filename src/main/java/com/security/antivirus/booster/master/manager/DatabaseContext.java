/*
 * Redirects the wrapped context's database file lookups to a folder on app-specific external
 * storage. Both openOrCreateDatabase variants resolve their file through getDatabasePath, so every
 * database the helper opens ends up there.
 */
package com.security.antivirus.booster.master.manager;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Context handed to the greenDAO helper when storage may be used: its databases live in a
 * "databases" folder on the app's external storage instead of the private data folder.
 */
public class DatabaseContext extends ContextWrapper {

    public DatabaseContext(Context base) {
        super(base);
    }

    @Override
    public File getDatabasePath(String name) {
        // getExternalFilesDir(null) is the app's own external folder, removed together with the
        // app.
        File folder = new File(getExternalFilesDir(null), "databases");
        // SQLite does not create missing parent folders, so the folder must exist before the file
        // is opened.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // The mode flags are not applied; the file is opened directly by its path.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler) {
        // This variant is used when the caller passes an error handler, and resolves the same
        // path.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
    }
}
