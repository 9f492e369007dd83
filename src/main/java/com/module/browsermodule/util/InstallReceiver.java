/*
 * Broadcast receiver for DownloadManager events. When a download completes, it looks that download
 * up by id and shows its local file URI in a toast; when a download notification is tapped, it
 * opens the system downloads screen.
 */
package com.module.browsermodule.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // -1 is used when the extra is absent.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            Cursor c = manager.query(query);
            if (c != null) {
                if (c.moveToFirst()) {
                    String downloadedPackageUriString = c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                    handleDownloadedUri(context, downloadedPackageUriString);
                }
                // The cursor is closed whether or not a row was found.
                c.close();
            }
        } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            Intent intent1 = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            // Starting an activity from a receiver's non-Activity context requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);
        }
    }

    private void handleDownloadedUri(Context context, String downloadedPackageUriString) {
        MessageUtils.showToast(downloadedPackageUriString);
    }
}
