/*
 * Debug helpers: a toast that is shown only when the feature flag is enabled, and a save of a
 * bitmap as a JPEG in the app cache directory. The save reports success or failure through that
 * toast.
 */
package com.briveto.basemodule.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.briveto.basemodule.R;
import com.briveto.basemodule.flags.FeatureFlag;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.jvm.internal.Intrinsics;

public final class DebugUtils {

    public static final void debugToast(Context $this$debugToast, int msgId) {
        Intrinsics.checkParameterIsNotNull($this$debugToast, "$this$debugToast");
        if (FeatureFlag.INSTANCE.getEnabled()) {
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast toast = Toast.makeText($this$debugToast, msgId, 0);
            toast.show();
            Intrinsics.checkExpressionValueIsNotNull((Object) toast, "Toast\n        .makeText(\u2026         show()\n        }");
        }
    }

    public static final File saveImageToCache(Context $this$saveImageToDirCache, Bitmap bitmap) {
        Intrinsics.checkParameterIsNotNull($this$saveImageToDirCache, "$this$saveImageToDirCache");
        boolean success = false;
        // The name is a millisecond timestamp, so two saves in the same millisecond share a name
        // and the second overwrites the first.
        String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
        File file = new File($this$saveImageToDirCache.getCacheDir(), fileName);// 所生成的文件

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // The image is compressed at quality 80. A null bitmap gives false, but opening the
            // stream has already created the file.
            success = bitmap != null ? bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos) : false;//把bitmap图片写到输出流中
            fos.flush();
            fos.close();// 将流关闭
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        // Null is returned on any failure, so callers must check the result.
        if (success) {
            debugToast($this$saveImageToDirCache, R.string.base_image_success);
            return file;
        } else {
            debugToast($this$saveImageToDirCache, R.string.base_image_failure);
            return null;
        }
    }
}
