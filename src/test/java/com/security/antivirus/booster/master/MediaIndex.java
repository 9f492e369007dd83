/*
 * Serves one files table from an in-memory SQLite database. onCreate fills it once by walking
 * external storage, adding one row per regular file. Queries and deletes go to that table whatever
 * the URI, while insert and update accept the call and change nothing. The rows are a snapshot:
 * files written after setup are not seen, and deleting a row leaves the file on disk. Tests close
 * the database through shutdown.
 */
package com.security.antivirus.booster.master;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * The media index a device keeps (MediaStore's files): every file under external storage when the provider is set
 * up, by path. Tests set it up with Robolectric.setupContentProvider(MediaIndex.class, "media").
 */
public class MediaIndex extends ContentProvider {
    /**
     * Lives from onCreate until shutdown. It is in memory, so its rows are gone once it is closed.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // The column names match MediaStore's (_data for the path, _size, date_modified,
        // bucket_display_name), so queries written against those columns find them here.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, _size INTEGER,"
                + " date_modified INTEGER, bucket_display_name TEXT)");
        // Indexing happens only here, so tests must write their files before setupContentProvider
        // is called.
        index(Environment.getExternalStorageDirectory());
        return true;
    }

    private void index(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a missing or unreadable directory, which ends that branch
        // instead of throwing.
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                index(f);
            } else {
                ContentValues values = new ContentValues();
                values.put("_data", f.getAbsolutePath());
                values.put("title", f.getName());
                values.put("_size", f.length());
                values.put("date_modified", f.lastModified());
                // The bucket is the name of the file's immediate folder, for example Download for
                // Download/old.log.
                values.put("bucket_display_name", dir.getName());
                db.insert("files", null, values);
            }
        }
    }

    /**
     * Counts every row through a query with no projection and no selection. try-with-resources
     * closes the cursor.
     */
    public int count() {
        try (Cursor cursor = query(null, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The URI is ignored, and projection, selection and sort order pass straight through to
        // SQLite.
        return db.query("files", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Removes index rows only and returns how many matched.
        return db.delete("files", selection, args);
    }

    @Override
    public void shutdown() {
        db.close();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
