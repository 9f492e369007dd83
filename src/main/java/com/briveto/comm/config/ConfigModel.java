/*
 * Holds advertising and feature settings bound to JSON keys through Gson's @SerializedName, so the
 * key strings, not the Java field names, must match the payload. Many values come in pairs: a
 * plain one and a nat_-prefixed one for native ads. Setters return this so several values can be
 * set in one chained expression. The shouldShow methods pick one value of a pair by the isAdmob
 * flag and hand it to rollChance, which treats it as a percent chance and draws a fresh random
 * number on every call, so repeated calls with the same settings can answer differently.
 */
package com.briveto.comm.config;

import com.google.gson.annotations.SerializedName;
import com.briveto.base.Logger;

import java.io.Serializable;
import java.util.Random;

public class ConfigModel implements  Serializable {
	/**
	 * 开屏广告开关
	 */
	@SerializedName("launcher_ad_switch")
	private int launcherAdSwitch;

	/**
	 * 生活气泡开关
	 */
	@SerializedName("wrap_ad_switch")
	private int wrapAdSwitch;

	/**
	 * 生活气泡弹窗点击广告率
	 */
	@SerializedName("dialog_click")
	private int dialogTopClick;

	/**
	 * 生活气泡弹窗关闭点击广告率
	 */
	@SerializedName("dialog_close_click")
	private int dialogCloseClick;

	/**
	 * 安装页广告率，针对非原生广告
	 */
	@SerializedName("install_inter_ad")
	private int installInterAd;

	/**
	 * 开屏弹窗广告
	 */
	@SerializedName("launcher_dialog_ad_switch")
	private int launcherDialogAdSwitch;

	/**
	 * 充电宝弹窗广告,濒临低电量
	 */
	@SerializedName("charge_low_prompt")
	private int chargeLowPrompt;


	/**
	 * 退出首页弹窗广告率的总开关
	 */
	@SerializedName("quit_ad_frequency")
	private int quitAdFrequency;


	/**
	 * 自动/手动充电的总开关
	 */
	@SerializedName("charge_dialog_switch")
	private int chargeDialogSwitch;

	/**
	 * 原生广告的开屏广告开关
	 */
	@SerializedName("nat_launcher_ad_switch")
	private int natLauncherAdSwitch;

	/**
	 * Native-ad counterpart of wrapAdSwitch; like most switches here it is a plain int whose
	 * meaning is left to the callers of its getter.
	 */
	@SerializedName("nat_wrap_ad_switch")
	private int natWrapAdSwitch;

	/**
	 * Native-ad counterpart of dialogTopClick.
	 */
	@SerializedName("nat_dialog_click")
	private int natDialogTopClick;

	/**
	 * Native-ad counterpart of dialogCloseClick.
	 */
	@SerializedName("nat_dialog_close_click")
	private int natDialogCloseClick;

	/**
	 * Native-ad counterpart of installInterAd.
	 */
	@SerializedName("nat_install_inter_ad")
	private int natInstallInterAd;

	/**
	 * Native-ad counterpart of launcherDialogAdSwitch.
	 */
	@SerializedName("nat_launcher_dialog_ad_switch")
	private int natLauncherDialogAdSwitch;

	/**
	 * 原生广告里面的充电宝弹窗广告
	 */
	@SerializedName("nat_charge_low_prompt")
	private int natChargeLowPrompt;

	/**
	 *退出首页弹窗广告率 原生广告开关
	 */
	@SerializedName("nat_quit_ad_frequency")
	private int natQuitAdFrequency;

	/**
	 * Native-ad counterpart of chargeDialogSwitch.
	 */
	@SerializedName("nat_charge_dialog_switch")
	private int natChargeDialogSwitch;

	@SerializedName("nat_charging_switch")
	private int isNatCharging;

	/**
	 * 插拔电源 原生广告频率 总开关
	 */
	@SerializedName("nat_charging_ad_frequency")
	private int NatChargingNativeAd;

	/**
	 * Percent chance read by shouldShowChargingInterAd when isAdmob is true, compared against a
	 * draw of 0 to 99 in rollChance.
	 */
	@SerializedName("nat_charging_xpad_frequency")
	private int NatChargingInterAD;
	/**
	 * Wi-Fi change value for the native path, paired with noNatWifiChangeAd below; unlike the
	 * install and uninstall pairs, no shouldShow method in this class rolls against it.
	 */
	@SerializedName("nat_wifi_change_ad")
	private int natWifiChangeAd;
	@SerializedName("no_nat_wifi_change_ad")
	private int noNatWifiChangeAd;
	/**
	 * Percent used by shouldShowInstallAd when isAdmob is true; noNatInstallationAd below covers
	 * the false case.
	 */
	@SerializedName("nat_installation_ad")
	private int natInstallationAd;
	@SerializedName("no_nat_installation_ad")
	private int noNatInstallationAd;
	/**
	 * Percent used by shouldShowUninstallAd when isAdmob is true; noNatUninstallAd below covers
	 * the false case.
	 */
	@SerializedName("nat_uninstall_ad")
	private int natUninstallAd;
	@SerializedName("no_nat_uninstall_ad")
	private int noNatUninstallAd;

	/**
	 * Percent used by shouldShowChargingNativeAd when isAdmob is false; the non-native charging
	 * pair has no noNat prefix, unlike the Wi-Fi, install and uninstall pairs.
	 */
	@SerializedName("charging_ad_frequency")
	private int chargingNativeAd;
	/**
	 * Percent used by shouldShowChargingInterAd when isAdmob is false.
	 */
	@SerializedName("charging_xpad_frequency")
	private int chargingInterAD;

	@SerializedName("charging_switch")
	private int isCharging;

	/**
	 * Reference field with no initialiser, so it stays null unless the payload or setLockScreen
	 * supplies an array.
	 */
	@SerializedName("lock_screen")
	private int[] lockScreen;
		/**
		 * 落地页有广告
		 */
		@SerializedName("landing_page_inter")
		private boolean landingPageInter;

		/**
		 * Boolean flags start as false, so a payload without these keys leaves them off.
		 */
		@SerializedName("scan_complete_inner")
		private boolean scanCompleteInner;

		@SerializedName("clean_complete_inner")
		private boolean cleanCompleteInner;

		@SerializedName("five_stars")
		private boolean fiveStars;

		/***
		 *是否开启智能锁的广告提示
		 */
		@SerializedName("smart_lock_prompt")
		private boolean smartLockPrompt;
		/***
		 * 扫描方式
		 */
		@SerializedName("scan_mod")
		private int scanMod;

		/**
		 * Stored as given; only a getter exposes it, and this class fixes no unit.
		 */
		@SerializedName("splash_ad_timeout")
		private int splashAdTimeout;

		/**
		 * Getters return the raw stored ints; no clamping or defaulting happens here, so a missing
		 * key reads as 0.
		 */
		public int getLauncherAdSwitch() {
			return launcherAdSwitch;
		}

		/**
		 * Returning this lets calls chain, e.g. model.setLauncherAdSwitch(1).setWrapAdSwitch(0).
		 */
		public ConfigModel setLauncherAdSwitch(int launcherAdSwitch) {
			this.launcherAdSwitch = launcherAdSwitch;
			return this;
		}

		public int getNatLauncherAdSwitch() {
			return natLauncherAdSwitch;
		}

		public ConfigModel setNatLauncherAdSwitch(int natLauncherAdSwitch) {
			this.natLauncherAdSwitch = natLauncherAdSwitch;
			return this;
		}

		public int getWrapAdSwitch() {
			return wrapAdSwitch;
		}

		public ConfigModel setWrapAdSwitch(int wrapAdSwitch) {
			this.wrapAdSwitch = wrapAdSwitch;
			return this;
		}

		public int getNatWrapAdSwitch() {
			return natWrapAdSwitch;
		}

		public ConfigModel setNatWrapAdSwitch(int natWrapAdSwitch) {
			this.natWrapAdSwitch = natWrapAdSwitch;
			return this;
		}

		public int getDialogTopClick() {
			return dialogTopClick;
		}

		public ConfigModel setDialogTopClick(int dialogTopClick) {
			this.dialogTopClick = dialogTopClick;
			return this;
		}

		public int getNatDialogTopClick() {
			return natDialogTopClick;
		}

		public ConfigModel setNatDialogTopClick(int natDialogTopClick) {
			this.natDialogTopClick = natDialogTopClick;
			return this;
		}

		public int getDialogCloseClick() {
			return dialogCloseClick;
		}

		public ConfigModel setDialogCloseClick(int dialogCloseClick) {
			this.dialogCloseClick = dialogCloseClick;
			return this;
		}

		public int getNatDialogCloseClick() {
			return natDialogCloseClick;
		}

		public ConfigModel setNatDialogCloseClick(int natDialogCloseClick) {
			this.natDialogCloseClick = natDialogCloseClick;
			return this;
		}

		public int getInstallInterAd() {
			return installInterAd;
		}

		public ConfigModel setInstallInterAd(int installInterAd) {
			this.installInterAd = installInterAd;
			return this;
		}

		public int getNatInstallInterAd() {
			return natInstallInterAd;
		}

		public ConfigModel setNatInstallInterAd(int natInstallInterAd) {
			this.natInstallInterAd = natInstallInterAd;
			return this;
		}

		public int getLauncherDialogAdSwitch() {
			return launcherDialogAdSwitch;
		}

		public ConfigModel setLauncherDialogAdSwitch(int launcherDialogAdSwitch) {
			this.launcherDialogAdSwitch = launcherDialogAdSwitch;
			return this;
		}

		public int getNatLauncherDialogAdSwitch() {
			return natLauncherDialogAdSwitch;
		}

		public ConfigModel setNatLauncherDialogAdSwitch(int natLauncherDialogAdSwitch) {
			this.natLauncherDialogAdSwitch = natLauncherDialogAdSwitch;
			return this;
		}

		public int getChargeLowPrompt() {
			return chargeLowPrompt;
		}

		public ConfigModel setChargeLowPrompt(int chargeLowPrompt) {
			this.chargeLowPrompt = chargeLowPrompt;
			return this;
		}

		public int getNatChargeLowPrompt() {
			return natChargeLowPrompt;
		}

		public ConfigModel setNatChargeLowPrompt(int natChargeLowPrompt) {
			this.natChargeLowPrompt = natChargeLowPrompt;
			return this;
		}

		public int getQuitAdFrequency() {
			return quitAdFrequency;
		}

		public ConfigModel setQuitAdFrequency(int quitAdFrequency) {
			this.quitAdFrequency = quitAdFrequency;
			return this;
		}

		public int getNatQuitAdFrequency() {
			return natQuitAdFrequency;
		}

		public ConfigModel setNatQuitAdFrequency(int natQuitAdFrequency) {
			this.natQuitAdFrequency = natQuitAdFrequency;
			return this;
		}

		public int getNatChargeDialogSwitch() {
			return natChargeDialogSwitch;
		}

		public ConfigModel setNatChargeDialogSwitch(int natChargeDialogSwitch) {
			this.natChargeDialogSwitch = natChargeDialogSwitch;
			return this;
		}

		public int getChargeDialogSwitch() {
			return chargeDialogSwitch;
		}

		public ConfigModel setChargeDialogSwitch(int chargeDialogSwitch) {
			this.chargeDialogSwitch = chargeDialogSwitch;
			return this;
		}

		public ConfigModel setIsNatCharging(int isNatCharging) {
			this.isNatCharging = isNatCharging;
			return this;
		}

		public int getNatChargingNativeAd() {
			return NatChargingNativeAd;
		}

		public ConfigModel setNatChargingNativeAd(int natChargingNativeAd) {
			// The field name starts with a capital letter and the parameter does not, so the bare
			// name on the left already refers to the field.
			NatChargingNativeAd = natChargingNativeAd;
			return this;
		}

		public int getNatChargingInterAD() {
			return NatChargingInterAD;
		}

		public ConfigModel setNatChargingInterAD(int natChargingInterAD) {
			NatChargingInterAD = natChargingInterAD;
			return this;
		}

		public int getNatWifiChangeAd() {
			return natWifiChangeAd;
		}

		public ConfigModel setNatWifiChangeAd(int natWifiChangeAd) {
			this.natWifiChangeAd = natWifiChangeAd;
			return this;
		}

		public int getNoNatWifiChangeAd() {
			return noNatWifiChangeAd;
		}

		public ConfigModel setNoNatWifiChangeAd(int noNatWifiChangeAd) {
			this.noNatWifiChangeAd = noNatWifiChangeAd;
			return this;
		}

		public int getNatInstallationAd() {
			return natInstallationAd;
		}

		public ConfigModel setNatInstallationAd(int natInstallationAd) {
			this.natInstallationAd = natInstallationAd;
			return this;
		}

		public int getNoNatInstallationAd() {
			return noNatInstallationAd;
		}

		public ConfigModel setNoNatInstallationAd(int noNatInstallationAd) {
			this.noNatInstallationAd = noNatInstallationAd;
			return this;
		}

		public int getNatUninstallAd() {
			return natUninstallAd;
		}

		public ConfigModel setNatUninstallAd(int natUninstallAd) {
			this.natUninstallAd = natUninstallAd;
			return this;
		}

		public int getNoNatUninstallAd() {
			return noNatUninstallAd;
		}

		public ConfigModel setNoNatUninstallAd(int noNatUninstallAd) {
			this.noNatUninstallAd = noNatUninstallAd;
			return this;
		}

		public int getChargingNativeAd() {
			return chargingNativeAd;
		}

		public ConfigModel setChargingNativeAd(int chargingNativeAd) {
			this.chargingNativeAd = chargingNativeAd;
			return this;
		}

		public int getChargingInterAD() {
			return chargingInterAD;
		}

		public ConfigModel setChargingInterAD(int chargingInterAD) {
			this.chargingInterAD = chargingInterAD;
			return this;
		}

		public ConfigModel setIsCharging(int isCharging) {
			this.isCharging = isCharging;
			return this;
		}

		/**
		 * Stores the caller's array reference itself, so later writes to that array show through
		 * this model.
		 */
		public ConfigModel setLockScreen(int[] lockScreen) {
			this.lockScreen = lockScreen;
			return this;
		}

		public ConfigModel setLandingPageInter(boolean landingPageInter) {
			this.landingPageInter = landingPageInter;
			return this;
		}

		public ConfigModel setScanCompleteInner(boolean scanCompleteInner) {
			this.scanCompleteInner = scanCompleteInner;
			return this;
		}

		public ConfigModel setCleanCompleteInner(boolean cleanCompleteInner) {
			this.cleanCompleteInner = cleanCompleteInner;
			return this;
		}

		public ConfigModel setFiveStars(boolean fiveStars) {
			this.fiveStars = fiveStars;
			return this;
		}

		public int getScanMod() {
			return scanMod;
		}

		public ConfigModel setScanMod(int scanMod) {
			this.scanMod = scanMod;
			return this;
		}

		public int getSplashAdTimeout() {
			return splashAdTimeout;
		}

		@Override
	public String toString() {
		// Prints only the landing-page, scan, clean, fiveStars, smart-lock, scan mode and
		// lock-screen fields; none of the ad switches or rates appear.
		return "ConfigModel{" + "landingPageInter=" + landingPageInter +
				", scanCompleteInner=" + scanCompleteInner +
				", cleanCompleteInner=" + cleanCompleteInner +
				", fiveStars=" + fiveStars +
				", smartLockPrompt=" + smartLockPrompt +
				", scanMod=" + scanMod +
				", lockScreen=" + lockScreen +
				'}';
	}

	/**
	 * Picks natInstallationAd when isAdmob is true, else noNatInstallationAd, then rolls; a value
	 * of 25 returns true for 25 of the 100 possible draws.
	 */
	public boolean shouldShowInstallAd(boolean isAdmob) {
		return rollChance(isAdmob ? getNatInstallationAd() : getNoNatInstallationAd());
	}


	/**
	 * Same choice as shouldShowInstallAd, using the uninstall pair.
	 */
	public boolean shouldShowUninstallAd(boolean isAdmob) {
		return rollChance(isAdmob ? getNatUninstallAd() : getNoNatUninstallAd());

	}

	/**
	 * 插拔电源插屏广告
	 */
	public boolean shouldShowChargingInterAd(boolean isAdmob) {
		// For isAdmob false this reads chargingInterAD, the unprefixed field, rather than a noNat
		// one.
		return rollChance(isAdmob ? getNatChargingInterAD() : getChargingInterAD());
	}

	/**
	 * 插拔电源原生广告
	 */
	public boolean shouldShowChargingNativeAd(boolean isAdmob) {
		// For isAdmob false this reads chargingNativeAd; a value of 0 makes the ad never show on
		// that path.
		return rollChance(isAdmob ? getNatChargingNativeAd() : getChargingNativeAd());
	}
	/**
	 * Draws an int from 0 to 99 and returns true when it is below value, so value acts as a
	 * percent: 0 or less never passes, 100 or more always passes, and 40 passes on draws 0 through
	 * 39.
	 */
	private boolean rollChance(int value) {
		// Logs the threshold and then the draw under the config tag so each decision can be traced
		// in the log.
		Logger.log("config", "value--->" + value);
		// A new Random is built on every call, so there is no shared seed or state between
		// decisions.
		Random random = new Random();
		int index = random.nextInt(100);
		Logger.log("config", "index--->" + index);
		// Strict less-than: with value 1 only draw 0 passes, giving 1 chance in 100.
		return index < value;
	}

}
