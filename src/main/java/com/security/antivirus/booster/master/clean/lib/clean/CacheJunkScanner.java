/*
 * Finds three kinds of reclaimable storage for a cleaner screen: cache that the package manager
 * reports per app, loose .log/.txt/.temp/.apk files indexed by MediaStore, and per-app folders
 * under Android/data on external storage. Each public scan builds an RxJava Flowable that does its
 * work on the io scheduler and delivers to the Android main thread. It reports to a listener with
 * a size per item as progress, then the full list and running total on success, or onComplete on
 * error. Results and totals stay in fields, so a later call that finds a non-empty list replays it
 * instead of rescanning. The constructor snapshots installed package names for the folder scan,
 * and dispose cancels scans still running.
 */
package com.security.antivirus.booster.master.clean.lib.clean;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.security.antivirus.booster.master.c.DeviceUtil;
import com.security.antivirus.booster.master.clean.lib.model.BaseJunk;
import com.security.antivirus.booster.master.clean.lib.utils.FileUtils;
import com.briveto.base.thread.ThreadUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class CacheJunkScanner implements JunkCallbacks {
    /**
     * Holds every scan subscription so dispose can cancel them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private Context context;
    /**
     * Filled from inside the package-size callback in createAppCacheJunk, not by the Rx
     * subscriber; once non-empty, scanAppCache replays it instead of scanning.
     */
    private List<BaseJunk> appCacheJunks = new ArrayList<>();
    /**
     * APK junk and other file junk are split by the subscriber in scanSdcardJunk according to the
     * ".apk" suffix of each junk's package name, which holds the file name.
     */
    private List<BaseJunk> apkJunks = new ArrayList<>();
    private List<BaseJunk> fileJunks = new ArrayList<>();
    //根目录，有应用指定文件夹路径的文件夹
    private List<BaseJunk> appCacheFolderJunks = new ArrayList<>();
    /**
     * Running totals that are only ever added to; nothing in this class resets them.
     */
    private long appCacheTotalSize;
    private long apkTotalSize;
    private long fileTotalSize;
    private long appCacheFolderTotalSize;

    /**
     * Snapshot taken once at construction; scanAppCacheFolders only accepts folders named after a
     * package in this list, so apps installed later are not matched by this instance.
     */
    private List<String> installedPackages = new ArrayList<>();
    /**
     * Packages the app-cache scan skips; the caller's list is kept by reference.
     */
    private List<String> excludedPackages = new ArrayList<>();
    private BaseJunk currentJunk;

    /**
     * Queries the package manager synchronously on the calling thread before any scan can run.
     */
    public CacheJunkScanner(Context context, List<String> excludedPackages) {
        this.context = context;
        this.excludedPackages = excludedPackages;
        loadInstalledPackages();
    }

    private void loadInstalledPackages() {
        // GET_META_DATA is requested, but only packageName is read from each entry.
        List<ApplicationInfo> pkgAppsList = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo appInfo : pkgAppsList) {
            installedPackages.add(appInfo.packageName);
        }
    }

    /**
     * clear cancels every scan in flight but leaves the container usable, so later scans are still
     * tracked; stored lists and totals are kept.
     */
    public void dispose() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * 扫描应用缓存
     */
    public void scanAppCache(ScanListener scanListener) {
        // Replay path: stored results go straight to the listener, with no new query.
        if (appCacheJunks.size() > 0 && scanListener != null) {
            scanListener.onItems(appCacheJunks, appCacheTotalSize);
        } else {
            // Emits every installed app from the io thread; the list is fetched again here rather
            // than reusing installedPackages.
            Disposable disposable = Flowable.create(new FlowableOnSubscribe<ApplicationInfo>() {
                @Override
                public void subscribe(FlowableEmitter<ApplicationInfo> emitter) throws Exception {
                    List<ApplicationInfo> pkgAppsList = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
                    for (ApplicationInfo appInfo : pkgAppsList) {
                        emitter.onNext(appInfo);
                    }
                    emitter.onComplete();
                }
            }, BackpressureStrategy.BUFFER)
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        // Each mapping blocks until that app's size stats arrive, so apps are
                        // measured one after another in list order.
                        return toJunk((ApplicationInfo) o);
                    }

                    public BaseJunk toJunk(ApplicationInfo appInfo) throws Exception {
                        /**
                         * 创建 app 缓存 junk
                         */
                        return createAppCacheJunk(appInfo, scanListener);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The mapped junk is ignored here; qualifying ones were already added to
                        // appCacheJunks inside the size callback.
                        handleJunk((BaseJunk) o);
                    }

                    public void handleJunk(BaseJunk junk) throws Exception {
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        // On failure the listener gets onComplete instead of onItems, and no total
                        // is summed.
                        scanListener.onComplete();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // The cache total is summed only here, after every app has been measured.
                        for (BaseJunk junk : appCacheJunks) {
                            appCacheTotalSize += junk.getSize();
                        }
                        scanListener.onItems(appCacheJunks, appCacheTotalSize);
                    }
                });
            disposables.add(disposable);
        }
    }

    /**
     * Measures one app's cache through the hidden getPackageSizeInfo method reached by reflection,
     * then blocks on a latch until the asynchronous stats observer answers. The junk is filled and
     * added to appCacheJunks only when stats succeed, the cache exceeds 1 MiB, the app is not
     * excluded and is not this app itself. Otherwise, or when reflection fails or the wait is
     * interrupted, an empty junk is returned.
     */
    private BaseJunk createAppCacheJunk(final ApplicationInfo appInfo, final ScanListener scanListener) {
        final BaseJunk junk = new BaseJunk();
        try {
            Method getPackageSizeInfo = context.getPackageManager().getClass().getMethod(
                "getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            // A count of one: every branch of the observer below counts down exactly once, which
            // is what releases the await.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            getPackageSizeInfo.invoke(context.getPackageManager(), appInfo.packageName,
                new IPackageStatsObserver.Stub() {
                    @Override
                    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
                        if (succeeded) {
                            if (pStats.cacheSize > 0) {
                                try {
                                    // The threshold is 1024 * 1024 = 1,048,576 bytes; for example,
                                    // a 900 KB cache passes the positive check above but is
                                    // skipped here, while a 2 MB cache is kept.
                                    if (!excludedPackages.contains(pStats.packageName)
                                        && pStats.cacheSize > 1024 * 1024
                                        && !context.getPackageName().equals(pStats.packageName)) {
                                        junk.setName(appInfo.loadLabel(context.getPackageManager()).toString());
                                        junk.setPath(pStats.packageName);
                                        junk.setSize(pStats.cacheSize);
                                        // A NameNotFoundException here leaves name, path and size
                                        // set but skips adding the junk; the catch still counts
                                        // down so the scan continues.
                                        junk.setIcon(context.getPackageManager().getApplicationIcon(pStats.packageName));
                                        appCacheJunks.add(junk);
                                        // Progress is reported from the observer's callback, not
                                        // through the observeOn step of the chain.
                                        scanListener.onSize(junk.getSize());
                                    }
                                    countDownLatch.countDown();
                                } catch (PackageManager.NameNotFoundException e) {
                                    countDownLatch.countDown();
                                }
                            } else {
                                countDownLatch.countDown();
                            }
                        } else {
                            countDownLatch.countDown();
                        }
                    }
                });
            // Returns only after the observer has counted down.
            countDownLatch.await();
        } catch (NoSuchMethodException e) {
        } catch (InvocationTargetException e) {
        } catch (IllegalAccessException e) {
        } catch (InterruptedException e) {
        }
        // This package's own junk; it stays empty when the package adds none.
        return junk;
    }

    /**
     * 扫描手机/SDCard.xx => 数据文件(.log/.qlog/apk)
     */
    public void scanSdcardJunk(FullScanListener scanListener) {
        // Either list being non-empty counts as a finished earlier scan and triggers a replay of
        // both lists.
        if ((apkJunks.size() > 0 || fileJunks.size() > 0) && scanListener != null) {
            scanListener.onItems(apkJunks, apkTotalSize);
            scanListener.onItemsCleared(fileJunks, fileTotalSize);
        } else {
            final File sdCard = Environment.getExternalStorageDirectory();
            // With no listable external storage, the scan ends at once with onComplete.
            if (sdCard == null || sdCard.listFiles() == null) {
                scanListener.onComplete();
                return;
            }
            try {
                Disposable disposable = Flowable.create(new FlowableOnSubscribe<BaseJunk>() {
                    @Override
                    public void subscribe(FlowableEmitter<BaseJunk> emitter) throws Exception {
                        try {
                            String[] filesExtensions = {".log", ".qlog", ".apk", ".temp", ".txt"};
                            String selection = "";
                            Uri uri = MediaStore.Files.getContentUri("external");
                            String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.TITLE};
                            for (int i = 0; i < filesExtensions.length; i++) {
                                if (i != 0) {
                                    selection = selection + " OR ";
                                }
                                // Builds one OR-joined clause per extension, e.g. "_data LIKE
                                // '%.log' OR _data LIKE '%.qlog' OR ...", matching paths that end
                                // with any of the five suffixes.
                                selection = selection + MediaStore.Files.FileColumns.DATA + " LIKE '%"
                                    + filesExtensions[i] + "'";
                            }

                            // Rows come sorted by DATE_MODIFIED ascending; starting at the last
                            // row and moving back visits the newest files first.
                            Cursor cursor = context.getContentResolver().query(uri, projection, selection, null, MediaStore.Files.FileColumns.DATE_MODIFIED);
                            if (cursor != null) {
                                if (cursor.moveToLast()) {
                                    do {
                                        BaseJunk junk = new BaseJunk();
                                        String path = cursor.getString(0);
                                        Log.d("getSDcardJunk", path);
                                        final File file = new File(path);
                                        // Every matched row is reported as the current path,
                                        // before the suffix filter below decides whether it
                                        // becomes junk.
                                        ThreadUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (scanListener != null) {
                                                    scanListener.onPath(file.getPath());
                                                }
                                            }
                                        });
                                        if (!TextUtils.isEmpty(file.getName())) {
                                            // Only four suffixes become junk; rows matched by
                                            // ".qlog" get an onPath call but are not emitted,
                                            // since "a.qlog" does not end with ".log".
                                            if (file.getName().toLowerCase().endsWith(".log")
                                                || file.getName().toLowerCase().endsWith(".temp")
                                                || file.getName().toLowerCase().endsWith(".txt")
                                                || file.getName().toLowerCase().endsWith(".apk")) {
                                                String filePath = file.getAbsolutePath();
                                                if (file.getName().toLowerCase().endsWith(".apk")) {
                                                    try {
                                                        PackageManager pm = context.getPackageManager();
                                                        // If the archive cannot be parsed, pkgInfo is null,
                                                        // the next line throws, and the empty catch skips
                                                        // this file.
                                                        PackageInfo pkgInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
                                                        ApplicationInfo appInfo = pkgInfo.applicationInfo;
                                                        // Pointing both source dirs at the archive lets
                                                        // loadLabel and loadIcon read resources from the
                                                        // uninstalled APK.
                                                        appInfo.sourceDir = filePath;
                                                        appInfo.publicSourceDir = filePath;
                                                        // Field use as set here: packageName holds the file
                                                        // name that the subscriber routes on, appName the
                                                        // absolute path, and path the package name.
                                                        junk.setPackageName(file.getName());
                                                        junk.setAppName(filePath);
                                                        junk.setSize(file.length());
                                                        junk.setPath(pkgInfo.packageName);
                                                        //是否安装了此安装包
                                                        junk.setHidden(DeviceUtil.isPackageInstalled(context, pkgInfo.packageName));
                                                        junk.setName(appInfo.loadLabel(pm).toString());
                                                        junk.setIcon(appInfo.loadIcon(pm));
                                                        emitter.onNext(junk);
                                                    } catch (Exception e) {
                                                    }
                                                } else {
                                                    // Plain files carry only file name, absolute path
                                                    // and size.
                                                    junk.setPackageName(file.getName());
                                                    junk.setAppName(filePath);
                                                    junk.setSize(file.length());
                                                    emitter.onNext(junk);
                                                }
                                            }
                                        }

                                    } while (cursor.moveToPrevious());
                                }
                                // Any exception inside the loop skips this close and goes to the
                                // outer catch, which ends the stream with onError.
                                cursor.close();
                                emitter.onComplete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("tag Exception", e.getMessage());
                            emitter.onError(e);
                        }
                    }
                }, BackpressureStrategy.BUFFER)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleJunk((BaseJunk) o);
                        }

                        public void handleJunk(BaseJunk junk) throws Exception {
                            if (junk != null) {
                                // Routing uses the stored file name, so the ".apk" suffix alone
                                // decides the list.
                                if (junk.getPackageName().toLowerCase().endsWith(".apk")) {
                                    apkJunks.add(junk);
                                    apkTotalSize += junk.getSize();
                                    // APK sizes go to onSize, other files to onTotal; both are
                                    // also added to their running totals.
                                    scanListener.onSize(junk.getSize());
                                } else {
                                    fileJunks.add(junk);
                                    fileTotalSize += junk.getSize();
                                    scanListener.onTotal(junk.getSize());
                                }
                            }
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleError((Throwable) o);
                        }

                        public void handleError(Throwable throwable) throws Exception {
                            scanListener.onComplete();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Success delivers APKs through onItems and the other files through
                            // onItemsCleared.
                            scanListener.onItems(apkJunks, apkTotalSize);
                            scanListener.onItemsCleared(fileJunks, fileTotalSize);
                        }
                    });
                disposables.add(disposable);
            } catch (Exception error) {
                if (scanListener != null) {
                    scanListener.onComplete();
                }
            }
        }
    }

    /**
     * 扫描SDCARD下的缓存文件夹 => 文件夹
     */
    public void scanAppCacheFolders(ClearListener scanListener) {
        // Replay path for a folder scan that already found results.
        if (appCacheFolderJunks.size() > 0 && scanListener != null) {
            scanListener.onItems(appCacheFolderJunks, appCacheFolderTotalSize);
        } else {
            final File sdCardAndroidDir = Environment.getExternalStorageDirectory();
            if (sdCardAndroidDir == null || sdCardAndroidDir.listFiles() == null) {
                scanListener.onComplete();
                return;
            }
            final PackageManager pm = context.getPackageManager();
            try {
                Disposable disposable = Flowable.create(new FlowableOnSubscribe<BaseJunk>() {
                    @Override
                    public void subscribe(FlowableEmitter<BaseJunk> emitter) throws Exception {
                        try {
                            List<String> tempList = new ArrayList<>();
                            String condition = "";
                            String[] folderPaths = {"/Android/data", "/"};
                            Uri uri = MediaStore.Files.getContentUri("external");
                            String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.TITLE};
                            for (int i = 0; i < folderPaths.length; i++) {
                                if (i != 0) {
                                    condition = condition + " AND ";
                                }
                                // The conditions are AND-joined: "_data LIKE '%/Android/data%' AND
                                // _data LIKE '%/%'"; the second clause matches any path containing
                                // a slash, so the first does the filtering.
                                condition = condition + MediaStore.Files.FileColumns.DATA + " LIKE '%" + folderPaths[i] + "%'";
                            }
                            Log.d("getAppCacheFolderJunk", condition);
                            Cursor mediacursor = context.getContentResolver().query(uri, projection, condition, null, MediaStore.Files.FileColumns.DATE_MODIFIED);
                            if (mediacursor != null) {
                                // Newest rows first, the same reverse walk as the file scan.
                                if (mediacursor.moveToLast()) {
                                    do {
                                        BaseJunk junk = new BaseJunk();
                                        String path = mediacursor.getString(0);
                                        Log.d("getAppCacheFolderJunk", path);
                                        //                            采集 /storage/emulated/0/Android/data 下的缓存文件夹
                                        int index = path.indexOf("/", 33);//返回某个指定的字符串值在字符串中首次出现的位置。
                                        Log.d("getAppCacheFolderJunk", "" + index);
                                        Log.d("getAppCacheFolderJunk", "" + 33);

                                        String subPkg = "";
                                        try {
                                            subPkg = path.substring(33/*截取开始位置*/, index/*结束位置*/);
                                            Log.d("getAppCacheFolderJunk", "pkg:" + subPkg);
                                        } catch (Exception e) {

                                        }
                                        // A path shorter than the offset or with no slash after it
                                        // makes substring throw, leaving subPkg empty. Here,
                                        // continue jumps to the moveToPrevious condition, so the
                                        // walk still advances.
                                        if (TextUtils.isEmpty(subPkg) || tempList.contains(subPkg)) {
                                            continue;
                                        }
                                        // tempList makes each package folder be measured once,
                                        // even though MediaStore holds many rows per folder.
                                        tempList.add(subPkg);
                                        String temp = "/storage/emulated/0/Android/data/" + subPkg;
                                        File android_data = new File(temp);
                                        // Sized with FileUtils.sizeOf on the rebuilt folder, not
                                        // on the row's own file.
                                        long size = FileUtils.sizeOf(android_data);
                                        Log.d("getAppCacheFolderJunk", subPkg);
                                        // Kept only when the folder is non-empty, is a directory
                                        // and is named after an installed package from the
                                        // constructor snapshot.
                                        if (size != 0 && android_data.isDirectory() && installedPackages.contains(subPkg)) { //已安装
                                            junk.setPackageName(android_data.getName());
                                            junk.setSize(size);
                                            junk.setAppName(android_data.getAbsolutePath());
                                            junk.setPath(subPkg);
                                            try {
                                                // If the package is no longer found, the folder name
                                                // is used as the label and no icon is set.
                                                ApplicationInfo appInfo = pm.getApplicationInfo(subPkg, 0);
                                                junk.setName(appInfo.loadLabel(pm).toString());
                                                junk.setIcon(appInfo.loadIcon(pm));
                                            } catch (PackageManager.NameNotFoundException e) {
                                                junk.setName(android_data.getName());
                                            }
                                            // The list is filled here on the io thread; the
                                            // emitted junk only drives the total and progress in
                                            // the subscriber.
                                            appCacheFolderJunks.add(junk);
                                            emitter.onNext(junk);
                                            //判断文件夹名是否与已安装应用包名一直，如果一致视为缓存
                                        }
                                    } while (mediacursor.moveToPrevious());
                                }
                                mediacursor.close();
                                emitter.onComplete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("tag Exception", e.getMessage());
                            emitter.onError(e);
                        }
                    }
                }, BackpressureStrategy.BUFFER)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleJunk((BaseJunk) o);
                        }

                        public void handleJunk(BaseJunk junk) throws Exception {
                            // Summed on the main thread as each folder arrives, with progress sent
                            // through onSize.
                            appCacheFolderTotalSize += junk.getSize();
                            scanListener.onSize(junk.getSize());
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleError((Throwable) o);
                        }

                        public void handleError(Throwable throwable) throws Exception {
                            // On failure the listener gets onComplete and no list.
                            scanListener.onComplete();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            // Success delivers the whole folder list and its total.
                            scanListener.onItems(appCacheFolderJunks, appCacheFolderTotalSize);
                        }
                    });
                disposables.add(disposable);
            } catch (Exception error) {
                if (scanListener != null) {
                    scanListener.onComplete();
                }
            }
        }
    }
}
