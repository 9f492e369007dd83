/*
 * Wraps Android runtime-permission checks and requests in static state shared between a request
 * and its result. requestPermissions records the request code. The activity's result handler then
 * forwards to onRequestPermissionsResult. That method drops any other code, counts the grants and
 * tells the PermissionCallback about a full grant, or about a rationale prompt when the system
 * advises one for the first permission. Since the state is static, only the latest request is
 * tracked.
 */
package com.briveto.photomodule;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {

    /**
     * Set on every onRequestPermissionsResult call, before the request code is checked.
     */
    private static PermissionCallback callback;
    /**
     * Code from the latest requestPermissions call; starts at 0 until a request is made.
     */
    private static int requestCode;

    /**
     * ==========================权限组===============================
     */
    public static final String[] CALENDAR_PERMISSIONS = {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
    };
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    public static final String[] CONTACTS_PERMISSIONS = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS
    };
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    public static final String[] MICROPHONE_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
    public static final String[] READ_CONTACTS_PERMISSIONS = {Manifest.permission.READ_CONTACTS};
    public static final String[] SENSORS_PERMISSIONS = {Manifest.permission.BODY_SENSORS};
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public static final String[] READ_SMS_PERMISSIONS = {Manifest.permission.READ_SMS};
    public static final String[] SMS_CONTACTS_PERMISSIONS = {Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS};


    /**
     * 判断是否拥有权限
     */
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断权限列表中的第一个权限是否已授权
     */
    public static boolean hasPermission(Context context, String[] permissions) {
        // Only the first entry is checked, so for STORAGE_PERMISSIONS the answer reflects
        // WRITE_EXTERNAL_STORAGE alone; null or empty input gives false.
        if (permissions == null || permissions.length <= 0) {
            return false;
        }
        if (permissions.length > 0) {
            return hasPermission(context, permissions[0]);
        }
        return false;
    }

    /**
     * 判断是否需要显示权限说明
     */
    private static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * 请求权限
     */
    public static void requestPermissions(Activity activity, String[] perms, int requestCode) {
        PermissionHelper.requestCode = requestCode;
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }

    /**
     * Grants counted in the latest accepted result; it is left unchanged when a result is dropped
     * early.
     */
    public static int grantedCount = 0;

    /**
     * 请求权限结果回调
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, final PermissionCallback callback) {
        PermissionHelper.callback = callback;
        if (requestCode != PermissionHelper.requestCode) {
            return;
        }
        // Android delivers an empty result when a request is interrupted; no callback fires then.
        if (grantResults.length <= 0) {
            return;
        }
        grantedCount = 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedCount++;
            }
        }
        // Every entry must be granted. For example, {GRANTED, DENIED} gives a count of 1 of 2 and
        // falls through to the rationale check. callback must be non-null here.
        if (grantedCount > 0 && grantedCount == grantResults.length) {
            callback.onGranted();
            return;
        }
        if (permissions.length > 0) {
            // Only the first permission decides; if the system advises no rationale, neither
            // callback fires.
            if (shouldShowRationale(activity, permissions[0])) {
                callback.onShowRationale();
            }
        }
    }

    /**
     * 授权结果回调
     */
    public interface PermissionCallback {
        void onGranted();

        void onShowRationale();
    }
}
