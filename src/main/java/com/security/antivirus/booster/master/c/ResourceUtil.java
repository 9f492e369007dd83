/*
 * Reaches resources through the application context, so callers need no context of their own.
 */
package com.security.antivirus.booster.master.c;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.security.antivirus.booster.master.Application;

public class ResourceUtil
{
    public static Resources getResources()
    {
        return Application.getAppContext().getApplicationContext().getResources();
    }

    public static Drawable getDrawable(int id)
    {
        return getResources().getDrawable(id);
    }

    public static String getString(int id, Object... args)
    {
        // The varargs form always runs the string through format, even when no args are given.
        return getResources().getString(id, args);
    }
}
