/*
 * Helpers for deleting, copying and registering files on device storage. deleteFromMediaStore
 * turns a plain path, file uri or content uri into a file path, deletes it through
 * deleteRecursively, then removes matching rows from the external images table. The other methods
 * stand alone.
 */
package com.briveto.photomodule;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.briveto.base.Logger;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

  /**
   * Deletes depth-first and never throws. For a folder a holding b.jpg and sub/c.jpg, the order is
   * b.jpg, c.jpg, sub once empty, then a. An exception is caught and logged at the level where it
   * happens, so that entry and every folder above it stay in place.
   */
  public static void deleteRecursively(String path) {
    Logger.log("Tobin", "Tobin" + path);
    if (TextUtils.isEmpty(path)) {
      return;
    }

    try {
      File file = new File(path);
      if (file.isDirectory()) {
        File[] internalFiles = file.listFiles();
        for (File f : internalFiles) {
          deleteRecursively(f.getAbsolutePath());
        }
      }
      if (!file.isDirectory()) {
        file.delete();
        Logger.log("Tobin", "Tobin  delete");
      } else if (file.listFiles().length == 0) {
        // only remove directories that are empty after their children were deleted
        file.delete();
      }
    } catch (Exception e) {
      Logger.log("Tobin", "Tobin  error" + e.getMessage());
      e.printStackTrace();
    }
  }

  public static void scanMediaFile(Context context, String path) {
    Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    Uri uri = Uri.parse("file://" + path);
    i.setData(uri);
    context.sendBroadcast(i);
  }

  /**
   * Deletes the file behind a plain path, file uri or content uri and removes
   * its entry from the MediaStore images table.
   */
  public static int deleteFromMediaStore(Context context, String path) {
    // Returns -1 only for an empty path; otherwise it returns the row count from
    // ContentResolver.delete, which can be 0.
    if (TextUtils.isEmpty(path)) {
      return -1;
    }
    Uri imageUri = Uri.parse(path);

    String fdPath = "";
    String scheme = imageUri.getScheme();
    if (TextUtils.isEmpty(scheme)) {
      fdPath = imageUri.getPath();
    } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
      fdPath = imageUri.getPath();
    } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
      // For a content uri, the file path is read from the first row's DATA column; with no row or
      // no such column, fdPath keeps its initial value.
      Cursor cursor = context.getContentResolver().query(imageUri, new String[]{
          MediaStore.Images.Media.DATA
      }, null, null, null);
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
          if (index > -1) {
            fdPath = cursor.getString(index);
          }
        }
        cursor.close();
      }
    }
    deleteRecursively(fdPath);

    // The path is passed as a bound argument to LIKE rather than concatenated into the SQL.
    String where = MediaStore.Images.Media.DATA + " LIKE ?";
    String[] selectionArgs = new String[]{
        fdPath
    };
    return context.getContentResolver().delete(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        where,
        selectionArgs);
  }

  /**
   * Overwrites the target. It returns without copying for blank arguments or a missing or
   * non-regular source, swallows any IOException, and reports nothing back either way.
   */
  public static void copyFile(String from, String to) {
    if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
      return;
    }
    File fromFile = new File(from);
    File toFile = new File(to);

    if (!fromFile.exists() || !fromFile.isFile()) {
      return;
    }

    InputStream in = null;
    FileOutputStream out = null;
    try {
      in = new FileInputStream(fromFile);
      out = new FileOutputStream(toFile);
      byte[] buffer = new byte[1024];
      int len;
      while ((len = in.read(buffer)) > 0) {
        out.write(buffer, 0, len);
      }
    } catch (IOException e) {
    } finally {
      closeQuietly(in);
      closeQuietly(out);
    }
  }

  /**
   * Accepts null and ignores close failures, so both streams in copyFile's finally block get a
   * close attempt even if the first one fails.
   */
  public static void closeQuietly(Closeable stream) {
    if (stream != null) {
      try {
        stream.close();
      } catch (IOException e) {
      }
    }
  }
}
