/*
 * Checks and requests runtime permissions and turns the result into a granted or denied callback.
 * requestPermissions saves the request code in a static field, and handleResult compares incoming
 * results with it, so the two must run in that order for one request at a time. A second request
 * made before the first result arrives overwrites the saved code. The arrays group the manifest
 * permissions that are asked for together.
 */
package com.security.antivirus.booster.master.c;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionUtil
{
    public static final String[] CALENDAR_PERMISSIONS = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    public static final String[] CONTACTS_PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS};
    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] MICROPHONE_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
    public static final String[] CONTACTS_READ_PERMISSIONS = {Manifest.permission.READ_CONTACTS};
    public static final String[] SENSORS_PERMISSIONS = {Manifest.permission.BODY_SENSORS};
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] SMS_PERMISSIONS = {Manifest.permission.READ_SMS};

    public static final String[] SMS_CONTACTS_PERMISSIONS = {Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS};

    /**
     * Reset and recounted on each matching handleResult, so it reflects only the latest result.
     */
    public static int grantedCount = 0;
    private static int requestCode;
    private static PermissionCallback callback;

    public interface PermissionCallback
    {
        void onGranted();

        void onDenied();
    }

    /**
     * Checks a single permission.
     */
    public static boolean hasPermission(Context context, String permission)
    {
        // Uses ContextCompat, so the check also works on API levels before runtime permissions,
        // where installed permissions report granted.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns false for a null or empty array. Returns true only when every entry is granted, and
     * stops at the first missing one.
     */
    public static boolean hasPermissions(Context context, String[] permissions)
    {
        if (permissions == null || permissions.length <= 0)
        {
            return false;
        }
        if (permissions.length > 0)
        {
            for (String permission : permissions)
            {
                if (!hasPermission(context, permission))
                {
                    return false;
                }
            }
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Requests the given permissions from the end user.
     */
    public static void requestPermissions(Fragment fragment, String[] missingPermissions,
                                          int requestCode)
    {
        // Saved before the request, so handleResult can ignore results for other request codes.
        PermissionUtil.requestCode = requestCode;
        fragment.requestPermissions(missingPermissions, PermissionUtil.requestCode);
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    public static void handleResult(Activity activity, int requestCode, @NonNull String[] permissions,
                                    @NonNull int[] grantResults, PermissionCallback callback)
    {
        PermissionUtil.callback = callback;
        // An empty grantResults, as when the request is cancelled, calls neither callback.
        if (requestCode == PermissionUtil.requestCode && grantResults.length > 0)
        {
            grantedCount = 0;
            for (int i = 0; i < grantResults.length; i++)
            {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                {
                    grantedCount++;
                }
            }
            // onGranted needs every result granted. With two permissions and one granted,
            // grantedCount is 1 of 2 and onDenied runs.
            if (grantedCount > 0 && grantedCount == grantResults.length)
            {
                callback.onGranted();
            } else
            {
                // Any denial, including "don't ask again", is reported through onDenied.
                callback.onDenied();
            }
        }
    }

    private static boolean shouldShowRationale(Activity activity, String permission)
    {
        // Returns true when the platform suggests explaining the permission before asking again.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
