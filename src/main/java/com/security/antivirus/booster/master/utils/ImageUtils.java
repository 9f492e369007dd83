/*
 * Serialises a drawable to image bytes by rasterising it with DrawableUtil.toBitmap and
 * compressing the result into memory.
 */
package com.security.antivirus.booster.master.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.security.antivirus.booster.master.c.DrawableUtil;

import java.io.ByteArrayOutputStream;

public class ImageUtils
{
    /**
     * The drawable as image bytes in the given format, at full quality.
     */
    public static byte[] drawableToBytes(Drawable drawable, Bitmap.CompressFormat format)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG or WEBP quality; PNG is lossless and ignores the value.
        DrawableUtil.toBitmap(drawable).compress(format, 100, out);
        return out.toByteArray();
    }
}
