// Stand-in for the Trustlook cloud-scan SDK: com.trustlook.sdk.cloudscan.CloudScanClient (and its Builder).
// No cloud service: each app handed to it is looked up, by package name and by the SHA-256 of its APK,
// in the threat list shipped beside this file (threats.txt); a listed app gets the listed score, virus
// name and summary, any other app scores 0. Nothing goes on the network, so the region and timeouts are not used.
package com.trustlook.sdk.cloudscan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.trustlook.sdk.data.AppInfo;
import com.trustlook.sdk.data.PkgInfo;
import com.trustlook.sdk.data.Region;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudScanClient {
    /** Error codes handed to the listeners and ScanResult.getError. */
    public static final int HOST_NOT_DEFINED = 1;
    public static final int INVALID_INPUT = 2;
    public static final int IO_EXCEPTION = 5;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Threat list: package name or APK SHA-256 -> entry; null until initialize succeeds. */
    private Map<String, String[]> threats;
    private volatile boolean cancelled;

    private CloudScanClient(Builder builder) {
        context = builder.context.getApplicationContext();
    }

    /** Loads the threat list; the listener hears the outcome before this returns. */
    public void initialize(InitListener listener) {
        try {
            threats = loadThreats();
            listener.onInitSuccess();
        } catch (IOException e) {
            listener.onInitError(IO_EXCEPTION);
        }
    }

    /** Scans every installed non-system app but the host on a worker thread; callbacks come on the main thread. */
    public void startQuickScan(final ScanListener listener) {
        cancelled = false;
        new Thread(() -> quickScan(listener), "cloudscan-quick").start();
    }

    public void cancelScan() {
        cancelled = true;
    }

    public AppInfo populateAppInfo(String packageName, String apkPath, boolean systemApp) {
        return new AppInfo(packageName, sha256(apkPath), systemApp);
    }

    /** Gives each app its verdict; system apps are left out unless includeSystemApps. */
    public ScanResult scan(List<AppInfo> apps, boolean includeSystemApps) {
        if (threats == null) {
            return new ScanResult(null, HOST_NOT_DEFINED);
        }
        List<AppInfo> results = new ArrayList<>();
        for (AppInfo app : apps) {
            if (includeSystemApps || !app.isSystemApp()) {
                results.add(judge(app));
            }
        }
        if (results.isEmpty()) {
            return new ScanResult(null, INVALID_INPUT);
        }
        return new ScanResult(results, 0);
    }

    private void quickScan(final ScanListener listener) {
        mainHandler.post(listener::onScanStarted);
        if (threats == null) {
            mainHandler.post(() -> listener.onScanError(HOST_NOT_DEFINED));
            return;
        }
        long start = SystemClock.uptimeMillis();
        final List<PkgInfo> pkgInfos = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            boolean system = app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (!system && !info.packageName.equals(context.getPackageName())) {
                pkgInfos.add(new PkgInfo(info.packageName, app == null ? null : app.publicSourceDir));
            }
        }
        if (pkgInfos.isEmpty()) {
            mainHandler.post(() -> listener.onScanError(INVALID_INPUT));
            return;
        }
        final int duration = (int) (SystemClock.uptimeMillis() - start);
        mainHandler.post(() -> listener.onScanReady(duration, pkgInfos));
        final List<AppInfo> results = new ArrayList<>();
        for (int i = 0; i < pkgInfos.size(); i++) {
            if (cancelled) {
                mainHandler.post(listener::onScanCanceled);
                return;
            }
            PkgInfo pkg = pkgInfos.get(i);
            final AppInfo app = judge(populateAppInfo(pkg.getPackageName(), pkg.getApkPath(), false));
            results.add(app);
            final int current = i + 1;
            mainHandler.post(() -> listener.onScanProgress(current, pkgInfos.size(), app));
        }
        mainHandler.post(() -> listener.onScanFinished(results));
    }

    private AppInfo judge(AppInfo app) {
        String[] entry = threats.get(app.getPackageName());
        if (entry == null && !TextUtils.isEmpty(app.getSha256())) {
            entry = threats.get(app.getSha256());
        }
        if (entry == null) {
            app.setVerdict(0, "", new String[0]);
        } else {
            app.setVerdict(Integer.parseInt(entry[1]), entry[2], entry.length > 3 ? entry[3].split(";") : new String[0]);
        }
        return app;
    }

    /** Lines of threats.txt: key, score, virus name[, summaries split by ';'], tab-separated; '#' starts a comment. */
    private static Map<String, String[]> loadThreats() throws IOException {
        Map<String, String[]> map = new HashMap<>();
        InputStream in = CloudScanClient.class.getResourceAsStream("threats.txt");
        if (in == null) {
            throw new IOException("threats.txt missing");
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    String[] entry = line.split("\t");
                    map.put(entry[0], entry);
                }
            }
        }
        return map;
    }

    private static String sha256(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setRegion(Region region) {
            return this;
        }

        public Builder setConnectionTimeout(int millis) {
            return this;
        }

        public Builder setSocketTimeout(int millis) {
            return this;
        }

        public CloudScanClient build() {
            return new CloudScanClient(this);
        }
    }
}
