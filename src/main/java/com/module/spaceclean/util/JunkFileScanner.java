/*
 * Finds large media, document and archive files through MediaStore and keeps them in static lists,
 * grouped by suffix, each with a running byte total. scan runs the query and the grouping once on
 * an RxJava io thread, then marks scanState finished on the main thread. updateAfterDelete lets
 * callers subtract deleted files, so the cached lists and totals stay in step without a rescan.
 * queryMediaFiles is the shared query that fills a caller's list, newest modification first.
 * Readers should wait for scanState 1, since the background thread clears and refills the lists.
 */
package com.module.spaceclean.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class JunkFileScanner {

    /**
     * Holds every query hit, including entries that the grouping later skips or matches to no
     * group.
     */
    public static ArrayList<File> allFiles = new ArrayList<>();
    public static ArrayList<File> picVideoFiles = new ArrayList<>();
    public static ArrayList<File> mp3Files = new ArrayList<>();
    public static ArrayList<File> docFiles = new ArrayList<>();
    public static ArrayList<File> apkFiles = new ArrayList<>();
    /**
     * Byte totals for the lists above; updateAfterDelete keeps each of them at zero or more.
     */
    public static long apkSize;
    public static long mp3Size;
    public static long picVideoSize;
    public static long docSize;

    // -1: not started, 0: scanning, 1: finished
    public static int scanState = -1;
    private static Disposable scanSubscription;

    public static void scan(Context context) {
        // Calls made while scanning, or after a successful scan, return at once. Only an error
        // resets the state to -1, which lets a later call retry.
        if (scanState == 0 || scanState == 1) return;
        else scanState = 0;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // A null suffix array selects the default suffix list, and false skips the on-disk
                // validity check.
                queryMediaFiles(false, allFiles, context, null);
                Iterator<File> it = allFiles.iterator();
                apkFiles.clear();
                mp3Files.clear();
                docFiles.clear();
                picVideoFiles.clear();
                apkSize = 0;
                mp3Size = 0;
                docSize = 0;
                picVideoSize = 0;
                while (it.hasNext()) {
                    File item = it.next();
                    // File.length() also returns 0 for a missing file, so entries whose file is
                    // gone are skipped.
                    if (item.length() == 0) {
                        continue;
                    }
                    // endsWith is case-sensitive, while SQLite LIKE is not for ASCII. So a
                    // PHOTO.JPG returned by the query stays in allFiles but joins no group.
                    if (item.getName().endsWith(".apk") || item.getName().endsWith(".rar")
                            || item.getName().endsWith(".7z")
                            || item.getName().endsWith(".zip")) {
                        apkSize = apkSize + item.length();
                        apkFiles.add(item);
                    }
                    if (item.getName().endsWith(".mp3")) {
                        mp3Size = mp3Size + item.length();
                        mp3Files.add(item);
                    }
                    if (item.getName().endsWith(".mp4") || item.getName().endsWith(".jpg")
                            || item.getName().endsWith(".png")) {
                        picVideoSize = picVideoSize + item.length();
                        picVideoFiles.add(item);
                    }
                    if (item.getName().endsWith(".doc") || item.getName().endsWith(".pdf")
                            || item.getName().endsWith(".txt")) {
                        docSize = docSize + item.length();
                        docFiles.add(item);
                    }

                }
                // The emitted value is only a signal that the scan finished; the results live in
                // the static fields.
                e.onNext("");
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        scanSubscription = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        scanState = 1;
                    }

                    @Override
                    public void onError(Throwable e) {
                        scanState = -1;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Clears resultStore, then adds the path of each MediaStore row whose path ends with one of
     * the suffixes and whose size exceeds the limit. When checkRealFile is true, a path is kept
     * only if FileUtils.isValidMedia accepts it. Any exception is printed and swallowed, leaving
     * whatever was already added.
     */
    public static void queryMediaFiles(boolean checkRealFile, ArrayList<File> resultStore, Context contex, String[] suffix) {
        resultStore.clear();
        try {

            String selection = "";
            if (suffix == null) {
                suffix = new String[]{".png", ".jpg", ".mp4", ".doc", ".mp3", ".apk", ".7z", ".rar", ".zip", ".pdf", ".txt"};
            }
            Uri externalUri = MediaStore.Files.getContentUri("external");
            String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.SIZE};

            // only files larger than 2 MB
            for (int i = 0; i < suffix.length; i++) {
                String suff = suffix[i];

                // AND binds tighter than OR in SQL, so each suffix carries its own size test. For
                // {".png", ".jpg"} the selection reads: _data LIKE '%.png' AND _size>2097152 OR
                // _data LIKE '%.jpg' AND _size>2097152.
                if (i != 0) selection += "  OR  ";
                selection += MediaStore.Files.FileColumns.DATA + "  LIKE  " + "\'%" + suff + "\'";
                selection += " AND " + MediaStore.Files.FileColumns.SIZE + ">2097152";
            }

            // Rows come back ordered from oldest to newest modification. Reading from the last row
            // backwards puts the newest file first in resultStore.
            Cursor c = contex.getContentResolver().query(externalUri, projection, selection, null, MediaStore.Files.FileColumns.DATE_MODIFIED);
            if (c != null) {
                if (c.moveToLast()) {
                    do {
                        String fpath = c.getString(0);

                        File f = new File(fpath);
                        if (checkRealFile) {
                            if (FileUtils.isValidMedia(fpath)) resultStore.add(f);
                        } else {
                            resultStore.add(f);
                        }
                    } while (c.moveToPrevious());
                }
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // type: 0 pictures and videos, 1 music, 2 documents, 3 archives and apks
    public static void updateAfterDelete(int type, long size, String path) {
        // A type other than 0 to 3 changes nothing.
        switch (type) {
            case 3:
                // Clamped at zero, so an apkSize of 3 MB minus a 5 MB deletion becomes 0 rather
                // than negative.
                apkSize = Math.max(0, apkSize - size);
                removeFileByPath(apkFiles, path);
                break;
            case 2:
                docSize = Math.max(0, docSize - size);
                removeFileByPath(docFiles, path);
                break;
            case 1:
                mp3Size = Math.max(0, mp3Size - size);
                removeFileByPath(mp3Files, path);
                break;
            case 0:
                picVideoSize = Math.max(0, picVideoSize - size);
                removeFileByPath(picVideoFiles, path);
                break;
        }
    }

    /**
     * Removes only the first entry whose absolute path equals path exactly; if nothing matches,
     * the list is unchanged.
     */
    public static void removeFileByPath(ArrayList<File> files, String path) {
        Iterator<File> it = files.iterator();
        while (it.hasNext()) {
            if (it.next().getAbsolutePath().equals(path)) {
                it.remove();
                return;
            }
        }
    }
}
