/*
 * Adds a home-screen shortcut to the search activity, but only if the launcher's favorites table
 * does not already hold one with the same title and intent. The existence check queries the
 * launcher's content provider. On API 26 and above the shortcut is requested through
 * ShortcutManager. Below that, the legacy install broadcast is sent and a toast is shown.
 */
package com.module.browsermodule.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.module.browsermodule.R;
import com.module.browsermodule.ui.search.BrowseSearchActivity;
import com.briveto.basemodule.helper.ToastHelper;

import java.text.DecimalFormat;

public class ShortcutHelper {
    private static DecimalFormat integerFormat = new DecimalFormat("#0");
    private static DecimalFormat decimalFormat = new DecimalFormat("#0.#");

    /**
     * Returns true when at least one favorites row has exactly this title; any exception during
     * the query, such as a missing provider or a denied permission, yields false.
     */
    private static boolean hasShortcutTitle(Context ctx, String title) {
        boolean result = false;
        try {
            ContentResolver cr = ctx.getContentResolver();
            Uri uri = getFavoritesUri(ctx);
            String[] projections = new String[]{"title"};
            Cursor cursor = cr.query(uri, projections, "title=? ", new String[]{title}, null);

            if (cursor != null && cursor.getCount() > 0) {
                result = true;
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    private static boolean hasShortcutWithIntent(Context ctx, String title, Intent intent) {
        boolean result = false;
        try {
            ContentResolver cr = ctx.getContentResolver();
            Uri uri = getFavoritesUri(ctx);
            String[] projections = new String[]{"title", "intent"};
            // The intent is compared in its toUri(0) string form, so a row matches only if the
            // launcher stored that same serialized form.
            Cursor cursor = cr.query(uri, projections, "title=?  and intent=?", new String[]{title, intent.toUri(0)}, null);

            if (cursor != null && cursor.getCount() > 0) {
                result = true;
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    private static Uri getFavoritesUri(Context context) {
        StringBuilder tmpAuthority = new StringBuilder();
        String authority = LauncherHelper.getLauncherAuthority(context);
        if (authority == null || authority.trim().equals("")) {
            authority = LauncherHelper.getAuthorityFromPermission(context,
                    LauncherHelper.getLauncherPackageName(context) + ".permission.READ_SETTINGS");
        }

        tmpAuthority.append("content://");
        if (TextUtils.isEmpty(authority)) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt < 8) {
                tmpAuthority.append("com.android.launcher.settings");
            } else if (sdkInt < 19) {
                tmpAuthority.append("com.android.launcher2.settings");
            } else {
                tmpAuthority.append("com.android.launcher3.settings");
            }
        } else {
            tmpAuthority.append(authority);
        }

        tmpAuthority.append("/favorites?notify=true");
        return Uri.parse(tmpAuthority.toString());
    }

    public static boolean hasShortcut(Context context, String title, Intent intent) {
        // Because of short-circuit &&, the stricter title-and-intent query runs only when the
        // title query found a row.
        return hasShortcutTitle(context, title) && hasShortcutWithIntent(context, title, intent);
    }

    /**
     * 创建桌面快捷方式
     */
    public static void createShortcut(Context context) {
        addShortcut(context, BrowseSearchActivity.createIntent(context), R.string.browser_safe_sub_title,
                R.mipmap.browse_shortcut_icon, R.string.browse_create_shortcut_successed);
    }

    public static void addShortcut(Context context, Intent intent, int appString, int appIcon, int createString) {
        // A failed query makes hasShortcut return false, so the shortcut request still goes out in
        // that case.
        if (!ShortcutHelper.hasShortcut(context, context.getString(appString), intent)) {
            if (Build.VERSION.SDK_INT >= 26) {
                ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
                // The label string is also used as the shortcut ID, so two shortcuts with the same
                // label share one ID.
                ShortcutInfo shortcut = new ShortcutInfo.Builder(context, context.getString(appString))
                        .setIcon(Icon.createWithResource(context, appIcon))
                        .setShortLabel(context.getString(appString))
                        .setIntent(intent)
                        .build();
                assert shortcutManager != null;
                // A null callback means no result comes back here, and this branch shows no toast.
                shortcutManager.requestPinShortcut(shortcut, null);
            } else {
                Intent shortcut = new Intent();
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(appString));
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                        Intent.ShortcutIconResource.fromContext(context, appIcon));
                // With "duplicate" set to false, launchers that honour this extra are asked not to
                // add a second copy.
                shortcut.putExtra("duplicate", false);
                shortcut.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                context.sendBroadcast(shortcut);
                // The toast appears right after the broadcast is sent, whether or not the launcher
                // accepted it.
                ToastHelper.instance.showToast(context, context.getString(createString));
            }
        }
    }
}
