/*
 * Absolute path of the private photo folder, a dot-named directory inside the app's internal files
 * directory.
 */
package com.briveto.photomodule;

import com.briveto.base.BaseApplication;

import java.io.File;

public class PrivatePhotoPaths {
  public static final String PRIVATE_PHOTO_DIR =
      BaseApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + ".private_photo";
}
