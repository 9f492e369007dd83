/*
 * Helpers that read the system font scale through hidden framework classes, and open a local video
 * or image file in another app with an ACTION_VIEW intent. Both openers build a FileProvider
 * content URI on API 24 and later and a file URI below that. They launch only if ClickThrottle
 * allows it, so a second tap within 400 ms does nothing. Errors are printed, not thrown.
 */
package com.briveto.comm.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Method;

public class SystemHelper {

    /**
     * 反射获取系统字体缩放比例，失败时返回1.0
     */
    public static float getFontScale() {
        Configuration config = new Configuration();
        try {
            // Reflection on a hidden class; any failure, such as the class or method being absent,
            // falls through to 1.0.
            Class clazz = Class.forName("android.app.ActivityManagerNative");
            Object objIActMag, objActMagNative;
            Method msIActMag = clazz.getMethod("getDefault");
            objIActMag = msIActMag.invoke(clazz);
            Method msGetConfig = objIActMag.getClass().getMethod("getConfiguration");
            objActMagNative = msGetConfig.invoke(objIActMag);
            // fontScale 1.0 is the default text size.
            config.updateFrom((Configuration) objActMagNative);
            float scale = config.fontScale;
            Log.i("dev_tag", "" + scale);
            return scale;
        } catch (Exception e) {
        }
        return 1.0f;
    }

    /**
     * 跳转打开视频
     */
    public static void openVideo(Context context, String str) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri data;
            // 判断版本大于等于7.0
            if (Build.VERSION.SDK_INT >= 24) {
                // 给目标应用一个临时授权
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority must match a provider declared as the package name plus
                // .fileProvider; otherwise getUriForFile throws and the catch below swallows the
                // error.
                data = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(str));
            } else {
                data = Uri.fromFile(new File(str));
            }
            intent.setDataAndType(data, "video/*");
            // The throttle is checked after the intent is built; a blocked call returns without
            // any feedback.
            if(ClickThrottle.isClickAllowed())
                context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openImage(Context context, String str) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            // The DEFAULT category is added here but not in openVideo.
            intent.addCategory("android.intent.category.DEFAULT");
            Uri data;
            // 判断版本大于等于7.0
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                data = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(str));
            } else {
                data = Uri.fromFile(new File(str));
            }
            intent.setDataAndType(data, "image/*");
            if(ClickThrottle.isClickAllowed())
                context.startActivity(intent);
        } catch (Exception e) {
            // Failures, including no app being able to handle the intent, are only printed.
            e.printStackTrace();
        }
    }


}
