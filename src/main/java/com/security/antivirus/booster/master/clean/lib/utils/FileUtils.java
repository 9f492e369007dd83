/*
 * File-system helpers for measuring a directory tree, deleting a path recursively, and saving a
 * photo's bytes under the app's internal files directory. Errors are printed or logged rather than
 * thrown, so callers always get a value or a silent return.
 */
package com.security.antivirus.booster.master.clean.lib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.briveto.basemodule.base.DebugLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

  /**
   * Sums the lengths of all files below a directory, recursing into subdirectories. Any exception,
   * including a null listing from an unreadable directory or a plain-file argument, stops the walk
   * and returns the sum gathered so far.
   */
  public static long sizeOf(File file) {

    long size = 0;

    try {


      File[] fList = file.listFiles();
      for (File f : fList) {
        if (f.isDirectory())
          size += sizeOf(f);
        else
          size += f.length();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return size;
  }

  public static void deleteRecursively(String path) {

    // A null or empty path is ignored.
    if (TextUtils.isEmpty(path)) return;
    try {
      File file = new File(path);
      // Children are deleted first because File.delete cannot remove a non-empty directory.
      if (file.isDirectory()) {
        File[] files = file.listFiles();
        for (File file1 : files) {
          deleteRecursively(file1.getAbsolutePath());
        }
      }

      // The directory is listed again after the recursive pass. It is removed only if every child
      // really went; otherwise it stays in place.
      if (file.isDirectory()) {
        File[] files = file.listFiles();

        if (files.length == 0) {
          // The directory is now confirmed as empty.
          file.delete();
        }
      } else {
        // It is a file -- delete it
        file.delete();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Writes the bytes to AppPhoto/name inside the app's files directory and returns that absolute
   * path.
   */
  public static String saveToAppPhoto(Context context, byte[] photo, String name) {
    File folder = new File(context.getFilesDir().getPath() + File.separator + "AppPhoto");
    // If something that is not a directory sits at the folder path, it is deleted and a directory
    // is created in its place.
    if (!folder.exists() || !folder.isDirectory()) {
      folder.delete();
      folder.mkdir();
    }
    File file = new File(folder.getPath() + File.separator + name);

    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream(file);
      fos.write(photo);
    } catch (FileNotFoundException e) {
      DebugLog.debugTagged("AppInfo", "File not found: " + e.getMessage());
    } catch (IOException e) {
      DebugLog.debugTagged("AppInfo", "Error accessing file: " + e.getMessage());
    } finally {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
          DebugLog.debugTagged("AppInfo", "Error accessing file: " + e.getMessage());
        }
      }
    }
    // The path is returned even when the write failed, so the file may be missing or partial.
    return file.getAbsolutePath();
  }
}
