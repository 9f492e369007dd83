/*
 * Keeps a database snapshot of non-system installed packages in the INSTALL_DATA table.
 * initDatabase opens the db_security file, creates a session and fills the table.
 * refreshInstalledApps rebuilds every row from the package manager and saves each app's icon as a
 * PNG file. findByPackageName looks one row up. initDatabase must run first, since the other
 * methods use the session it sets.
 */
package com.security.antivirus.booster.master.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.security.antivirus.booster.master.R;
import com.security.antivirus.booster.master.a.NotifyInfo;
import com.security.antivirus.booster.master.clean.lib.utils.FileUtils;
import com.security.antivirus.booster.master.gen.InstallDaoMaster;
import com.security.antivirus.booster.master.gen.InstallDataDao;
import com.security.antivirus.booster.master.gen.InstallDataSession;
import com.security.antivirus.booster.master.ui.main.dialogad.DialogAdHelper;
import com.security.antivirus.booster.master.utils.ImageUtils;
import com.security.antivirus.booster.master.c.PermissionUtil;
import com.briveto.basemodule.base.DebugLog;
import com.briveto.comm.utils.AppPackageUtils;

import java.util.ArrayList;
import java.util.List;

public class InstallDataStore {
    private static InstallDataStore instance;
    private Context appContext;
    private InstallDataSession session;

    private InstallDataStore(Context context) {
        // Holds the application context, so the singleton does not keep the caller's Activity
        // alive.
        this.appContext = context.getApplicationContext();
    }

    /**
     * The context of the first caller is the one kept; context arguments on later calls are
     * ignored.
     */
    public static InstallDataStore getInstance(Context context) {
        if (instance == null) {
            synchronized (InstallDataStore.class) {
                if (instance == null) {
                    instance = new InstallDataStore(context);
                }
            }
        }
        return instance;
    }

    public void initDatabase() {
        SQLiteDatabase database;
        // With storage permissions the helper opens db_security through a DatabaseContext built on
        // the app context; otherwise it uses the app context itself.
        if (PermissionUtil.hasPermissions(appContext, PermissionUtil.STORAGE_PERMISSIONS)) {
            DatabaseContext databaseContext = new DatabaseContext(appContext);
            InstallDaoMaster.UpgradingOpenHelper helper = new InstallDaoMaster.UpgradingOpenHelper(databaseContext, "db_security", null);
            // On first open this creates the table through onCreate; on a version change it drops
            // and recreates it.
            database = helper.getWritableDatabase();
        } else {
            InstallDaoMaster.UpgradingOpenHelper helper = new InstallDaoMaster.UpgradingOpenHelper(appContext, "db_security", null);
            database = helper.getWritableDatabase();
        }
        InstallDaoMaster master = new InstallDaoMaster(database);
        session = master.newSession();
        // Fills the table at once, so lookups after init see the current package list.
        refreshInstalledApps();
    }

    public void refreshInstalledApps() {
        try {
            List<NotifyInfo> installDataList = new ArrayList<>();
            ArrayList<PackageInfo> packages = (ArrayList<PackageInfo>) AppPackageUtils.instance.getNonSystemPackages(appContext.getPackageManager(), appContext);
            for (PackageInfo packageInfo : packages) {
                NotifyInfo installData = new NotifyInfo();
                // 包名
                installData.setTitle(packageInfo.packageName);
                // 应用名
                installData.setContent(packageInfo.applicationInfo.loadLabel(appContext.getPackageManager()).toString());
                // 应用图标
                Drawable drawable = packageInfo.applicationInfo == null ? appContext.getResources().getDrawable(R.mipmap.ic_launcher) :
                        packageInfo.applicationInfo.loadIcon(appContext.getPackageManager());

                // The icon is encoded as PNG bytes and written to a file, and only the returned
                // path goes into the row.
                byte[] appIcon = ImageUtils.drawableToBytes(drawable, Bitmap.CompressFormat.PNG);
                long timeMillis = System.currentTimeMillis();
                // For example, package com.example.app at millis 12345 gives
                // com.example.app_12345.png, so each refresh writes the icon under a new name.
                String name = packageInfo.packageName + "_" + timeMillis + ".png";
                String iconPath = FileUtils.saveToAppPhoto(appContext.getApplicationContext(), appIcon, name);
                installData.setExtra(iconPath);
                // 是否已安装
                installData.setEnabled(true);

                installDataList.add(installData);
            }

            // deleteAll runs before the batch insert, so after success the table holds exactly
            // this refresh's packages. insertInTx sets each entity's new id.
            session.getInstallDataDao().deleteAll();
            session.getInstallDataDao().insertInTx(installDataList);
            DebugLog.debug("acme---->data refresh---->" + packages.size());
            // The raw package list goes out only after the table has been written.
            DialogAdHelper.notifyDataRefresh(packages);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public NotifyInfo findByPackageName(String packageName) {
        try {
            // Matches the PACKAGE_NAME column, which stores NotifyInfo's title. The column has no
            // unique constraint, so the first matching row is returned.
            List<NotifyInfo> list = session.getInstallDataDao().queryBuilder()
                    .where(InstallDataDao.Properties.packageNameProperty.eq(packageName))
                    .list();
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns null both when no row matches and when the query throws, as it does when
        // initDatabase has not yet set the session.
        return null;
    }

}
