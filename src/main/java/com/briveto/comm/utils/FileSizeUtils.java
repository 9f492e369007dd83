/*
 * Formats a byte count as a one-decimal number plus a binary unit from B to PB.
 */
package com.briveto.comm.utils;

import android.os.Environment;

import java.util.Locale;

/**
 * 文件大小格式化工具
 */
public class FileSizeUtils {

    /**
     * Read once, when the class is loaded.
     */
    public static final String externalStoragePath = Environment.getExternalStorageDirectory().getPath();
    public static enum SizeUnit {
        /** 表示byte */
        B,
        /** 表示KB */
        KB,
        /** 表示MB */
        MB,
        /** 表示GB */
        GB,
        /** 表示TB */
        TB,
        /** 表示PB */
        PB,

    }
    public static class FileSize {
        /** 单位 */
        public SizeUnit unit;
        /** 值 */
        public String text;
    }

    public static FileSize formatSize(long size) {
        int index = 0;
        float result = size;
        // Divides by 1024 until the value is below 1024 or the unit is PB, e.g. 1536 gives 1.5 KB;
        // anything larger stays in PB.
        while (result >= 1024 && index < SizeUnit.values().length - 1) {
            result /= 1024;
            index++;
        }
        FileSize fs = new FileSize();
        fs.unit = SizeUnit.values()[index];
        // Locale.ENGLISH keeps a dot as the decimal separator on every device locale.
        fs.text = String.format(Locale.ENGLISH, "%.1f", result);
        return fs;
    }

}
