/*
 * Stores app settings and remote ad configuration in a singleton backed by PreferenceHelper. init
 * must run before any other method, because every accessor reads or writes prefs. Config objects
 * are saved as JSON strings under fixed keys and parsed again on each read, and getConfig falls
 * back to a built-in default model when nothing is stored. Most ad and prompt switches read the
 * "Nat" field when isUserOrg is true and the other field otherwise, so setUserOrg changes which
 * half of the config applies. Scan and ad times are kept as epoch milliseconds, and percentage
 * checks go through randomHit.
 */
package com.briveto.comm.config2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.briveto.base.Logger;
import com.briveto.base.util.PreferenceHelper;
import com.briveto.comm.ConfigRequester;
import com.briveto.comm.config.ConfigModel;
import com.briveto.comm.net.response.AdConfigPayload;
import com.briveto.comm.net.response.IntelPayload;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;

public class ConfigManager {

    /**
     * Uses a day-only pattern so that recordDialogAdDay and isDialogAdToday compare calendar days
     * in the device's default time zone.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Created lazily by getInstance.
     */
    private static ConfigManager instance;
    /**
     * Stays null until init runs, so any accessor called before init fails on prefs.
     */
    private PreferenceHelper prefs;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    private ConfigManager() {
    }

    /**
     * Replaces prefs with the helper for the given context if called again.
     */
    public void init(Context mContext) {
        prefs = PreferenceHelper.getInstance(mContext);
    }

    public PreferenceHelper getPrefs(){
        return  prefs;
    }

    public void recordBatteryScan() {
        prefs.put("battery_last_scan", System.currentTimeMillis());
    }

    /**
     * Returns 0 when no scan has been recorded, so elapsed time measured from it is the full epoch
     * time.
     */
    public long getBatteryLastScan() {
        return prefs.get("battery_last_scan", 0L);
    }

    /**
     * Writes the flag first and then starts an ad config fetch through a new ConfigRequester.
     */
    public void setUserOrg(boolean isNatUser) {
        prefs.putBoolean("user_org", isNatUser);
        ConfigRequester configRequester = new ConfigRequester();
        configRequester.fetchAdConfig();
    }

    /**
     * Defaults to true, so the Nat variants of every switch apply until setUserOrg stores false.
     */
    public boolean isUserOrg() {
        return prefs.getBoolean("user_org", true);
    }

    /**
     * Overwrites the whole stored config, which getConfig parses back on its next call.
     */
    public void saveConfig(ConfigModel configResponse) {
        Logger.log("config", "save--" + prefs.getJsonHelper().toJson(configResponse));
        prefs.putString("config_key", prefs.getJsonHelper().toJson(configResponse));
    }

    public void setSystemLanguage(String language) {
        prefs.putString("System_language", language);
    }

    public String getSystemLanguage() {
        return prefs.getString("System_language", "");
    }

    /**
     * Parses the stored JSON on every call instead of keeping a parsed copy in memory.
     */
    public ConfigModel getConfig() {
        String value = prefs.getString("config_key", "");
        Logger.log("config", "get--" + value);
        if (!TextUtils.isEmpty(value)) {
            return prefs.getJsonHelper().fromJson(value, ConfigModel.class);
        } else {
            // With nothing stored, the Nat switches are mostly 0 while the others are 1 or 100.
            // For example, shouldQuit then uses NatQuitAdFrequency 0 and never hits for a Nat
            // user, but uses QuitAdFrequency 100 and always hits for other users.
            return new ConfigModel().setLandingPageInter(true)
                    .setScanCompleteInner(true)
                    .setCleanCompleteInner(true).setFiveStars(true).setScanMod(1)
                    .setLockScreen(new int[]{}).setIsCharging(1)
                    .setChargingNativeAd(100)
                    .setChargingInterAD(100)
                    .setIsNatCharging(0)
                    .setNatChargingInterAD(0)
                    .setNatChargingNativeAd(0)
                    .setNatInstallationAd(0)
                    .setNatUninstallAd(0)
                    .setNoNatUninstallAd(100)
                    .setNoNatInstallationAd(100)
                    .setNatWifiChangeAd(0)
                    .setNoNatWifiChangeAd(100)
                    //充电退出弹窗
                    .setNatChargeDialogSwitch(0)
                    .setChargeDialogSwitch(1)
                    //退出广告弹窗频次
                    .setNatQuitAdFrequency(0)
                    .setQuitAdFrequency(100)
                    //低电提醒
                    .setChargeLowPrompt(1)
                    .setNatChargeLowPrompt(0)
                    //开机广告
                    .setNatLauncherDialogAdSwitch(0)
                    .setLauncherDialogAdSwitch(1)
                    //安装全屏广告
                    .setInstallInterAd(1)
                    .setNatInstallInterAd(0)

                    //主退出弹窗按钮点击频次
                    .setNatDialogTopClick(0)
                    .setNatDialogCloseClick(0)
                    .setDialogTopClick(100)
                    .setDialogCloseClick(0)
                    //解锁屏幕广告页
                    .setNatLauncherAdSwitch(0)
                    //全局广告页
                    .setNatWrapAdSwitch(0)
                    .setLauncherAdSwitch(1)
                    .setWrapAdSwitch(1);
        }
    }

    public void saveSdkConfig(AdConfigPayload configResponse) {
        prefs.putString("sdk_config", prefs.getJsonHelper().toJson(configResponse));
    }

    /**
     * Returns null when nothing is stored, unlike getConfig, so callers must check for null.
     */
    public AdConfigPayload getSdkConfig() {
        String value = prefs.getString("sdk_config", "");

        if (!TextUtils.isEmpty(value)) {
            return prefs.getJsonHelper().fromJson(value, AdConfigPayload.class);
        } else {
            return null;
        }
    }

    /**
     * The percent is expected in 0 to 100. With the default config and isUserOrg false, the
     * percent is 100 and the result is always true.
     */
    public boolean shouldQuit() {
        int percent;
        if (isUserOrg()) {
            percent = getConfig().getNatQuitAdFrequency();
        } else {
            percent = getConfig().getQuitAdFrequency();
        }
        Logger.log("config-->quit--percent", "" + percent);
        return randomHit(percent);
    }

    public void recordLastClean() {
        prefs.put("last_clean_time", System.currentTimeMillis());
    }

    public long getLastCleanTime() {
        return prefs.get("last_clean_time", 0L);
    }

    /**
     * Once setChargeSwitch has written charge_set, the user's stored choice wins. Before that, the
     * remote switch decides, and only the value 1 means on.
     */
    public boolean isChargeSwitchOn() {
        return prefs.getBoolean("charge_set", false) ? prefs.getBoolean("charge_switch", false) :
                isUserOrg() ? getConfig().getNatChargeDialogSwitch() == 1 : getConfig().getChargeDialogSwitch() == 1;

    }

    /**
     * Marks charge_set so the remote config no longer decides this switch.
     */
    public void setChargeSwitch(boolean isOn) {
        prefs.putBoolean("charge_set", true);
        prefs.putBoolean("charge_switch", isOn);
    }

    public void saveUpdateConfig(IntelPayload payload) {
        Logger.log("update", "save--" + prefs.getJsonHelper().toJson(payload));
        prefs.putString("update_key", prefs.getJsonHelper().toJson(payload));
    }

    public IntelPayload getUpdateConfig() {
        String value = prefs.getString("update_key", "");
        Logger.log("config", "get--" + value);
        if (!TextUtils.isEmpty(value)) {
            return prefs.getJsonHelper().fromJson(value, IntelPayload.class);
        } else {
            // Version strings of "0" stand for no known update when nothing is stored.
            return new IntelPayload().setLatestVersion("0").setMinVersion("0").setDescription("");
        }
    }


    public void setScanRealTime(boolean isOpen) {
        // Writes through the singleton's prefs, the same store that isScanRealTime reads.
        ConfigManager.getInstance().getPrefs().putBoolean("scan_real_time", isOpen);
    }

    public boolean isScanRealTime() {
        return prefs.getBoolean("scan_real_time", false);
    }


    public void recordVirusScan() {
        prefs.put("virus_last_scan", System.currentTimeMillis());
    }

    public long getVirusLastScan() {
        return prefs.get("virus_last_scan", 0L);
    }

    /**
     * @param random chance in percent (0~100)
     */

    private boolean randomHit(int random) {
        Random r = new Random();
        // nextInt(100) gives 0 to 99, so value < random is true for random out of 100 values. For
        // example, 30 hits on 0 to 29, 0 never hits, and 100 or more always hits.
        int value = r.nextInt(100);
        Logger.log("random--->", "" + value);
        return value < random;
    }

    public boolean isNotifyOn() {

        return isUserOrg() ? getConfig().getNatChargeLowPrompt() == 1 : getConfig().getChargeLowPrompt() == 1;
    }

    public boolean isBoostOn() {
        return isUserOrg() ? getConfig().getNatLauncherDialogAdSwitch() == 1 : getConfig().getLauncherDialogAdSwitch() == 1;
    }

    public void setBatteryState(int state) {
        prefs.putInt("battery_state", state);
    }

    public int getBatteryState() {
        // Returns 1 when no state has been stored.
        return prefs.getInt("battery_state", 1);
    }

    public void recordLauncherAd() {
        prefs.put("last_show_launcher_ad", System.currentTimeMillis());
    }

    /**
     * Like the other ad time getters below, this returns 0 when no ad has been recorded.
     */
    public long getLauncherAdTime() {
        return prefs.get("last_show_launcher_ad", 0l);
    }

    public void recordGameAd() {
        prefs.put("game_last_ad", System.currentTimeMillis());
    }

    public long getGameAdTime() {
        return prefs.get("game_last_ad", 0l);
    }

    public void recordBluetoothAd() {
        prefs.put("bluetooth_last_ad", System.currentTimeMillis());
    }

    public long getBluetoothAdTime() {
        return prefs.get("bluetooth_last_ad", 0l);
    }

    public void recordVirusAd() {
        prefs.put("virus_last_ad", System.currentTimeMillis());
    }

    public long getVirusAdTime() {
        return prefs.get("virus_last_ad", 0l);
    }

    public void recordCleanAd() {
        prefs.put("clean_last_ad", System.currentTimeMillis());
    }

    public long getCleanAdTime() {
        return prefs.get("clean_last_ad", 0l);
    }

    public void recordTempAd() {
        prefs.put("temp_last_ad", System.currentTimeMillis());
    }

    public long getTempAdTime() {
        return prefs.get("temp_last_ad", 0l);
    }

    public void recordDialogAdDay() {
        // Days are kept as one comma-separated string of formatted dates.
        String value = prefs.getString("dialog_ad_days", "");
        StringBuilder builder = new StringBuilder(value);
        String now = dateFormat.format(new Date());
        // The first day is written without a leading comma, so a split gives clean entries.
        if (TextUtils.isEmpty(value)) {
            builder.append(now);
        } else if (!Arrays.asList(value.split(",")).contains(now)) {
            builder.append(",");
            builder.append(now);
        }
        prefs.putString("dialog_ad_days", builder.toString());
    }

    public boolean isDialogAdToday() {
        String value = prefs.getString("dialog_ad_days", "");
        String now = dateFormat.format(new Date());
        // An empty string yields false without splitting.
        return !TextUtils.isEmpty(value) && Arrays.asList(value.split(",")).contains(now);
    }

    public boolean isHomeAdOn() {
        return isUserOrg() ? getConfig().getNatInstallInterAd() == 1 : getConfig().getInstallInterAd() == 1;
    }

    public boolean randomHitMain() {
        // Uses DialogTopClick as the hit percent. In the default config this is 100 for non-Nat
        // users, so it always hits, and 0 for Nat users, so it never hits.
        return randomHit(isUserOrg() ? getConfig().getNatDialogTopClick() : getConfig().getDialogTopClick());
    }

    public boolean randomHitSecond() {
        // Both close-click percents default to 0, so this never hits until a stored config raises
        // them.
        return randomHit(isUserOrg() ? getConfig().getNatDialogCloseClick() : getConfig().getDialogCloseClick());
    }


    public boolean isLockAdOn() {
        return isUserOrg() ? getConfig().getNatLauncherAdSwitch() == 1 : getConfig().getLauncherAdSwitch() == 1;
    }

    public boolean isExitAdOn() {
        return isUserOrg() ? getConfig().getNatWrapAdSwitch() == 1 : getConfig().getWrapAdSwitch() == 1;
    }
}
