/*
 * Holds the event-name strings the app reports and the helpers that send them. Each helper logs
 * the name, then passes it to AppsFlyer's trackEvent with an empty value map, so only the name is
 * recorded. Variants that take a Context send with that context's application context; the others
 * use BaseApplication's app context. trackEvent(String), trackEvent2 and trackEvent3 only forward
 * to these two base methods. The names are public static and not final, so any code can reassign
 * one, and every later send uses the new value.
 */
package com.briveto.comm.utils;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.briveto.base.BaseApplication;
import com.briveto.base.Logger;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEvents {

  /**
   * Each string is sent unchanged as the event name, so any edit to its spelling, case or spacing
   * changes what AppsFlyer receives.
   */
  public static String privacyAlbumButtonClick = "Tool_start_privacy_ablum_button_click";

  public static String privacyAlbumAddButtonClick = "Tool_start_privacy_ablum_Add_button_click";

  public static String privacyAlbumEditorButtonClick = "Tool_start_privacy_ablum_editor_button_click";

  public static String safeBrowserButtonClick = "Tool_start_safe_browser_button_click";

  /**
   * The value ends in a space, and that space is sent as part of the name.
   */
  public static String safeBrowserSearchBarClick = "Tool_start_safe_browser_search_bar_click ";

  public static String spaceButtonClick = "Tool_start_space_button_click";

  public static String homeStartMe= "Home_start_me";

  public static String meUpdateButtonClick = "Me_start_update_button_click";

  public static String meFeedbackButtonClick = "Me_start_feedback_button_click";

  /**
   * The value ends in a space, which is part of the sent name.
   */
  public static String meSettingButtonClick = "Me_start_setting_button_click ";

  public static String meSettingLanguageButtonClick = "Me_start_setting_page_language_button_click";

  public static String meSettingAboutButtonClick = "Me_start_setting_page_about_button_click";

  public static String meSettingChargeButtonClick = "Me_start_setting_page_charge_button_click";

  public static String installApp = "nstall_app";

  public static String installAppAdRequest = "nstall_app_ad_request";

  public static String installAppAdShow = "nstall_app_ad_show";

  public static String installAppAdClick = "nstall_app_ad_click";

  public static String uninstallApp = "Uninstall_app";

  public static String uninstallAppAdRequest = "Uninstall_app_ad_request";

  public static String uninstallAppAdShow = "Uninstall_app_ad_show";

  public static String uninstallAppAdClick = "Uninstall_app_ad_click";

  public static String charmingApp = "charming_app";

  public static String uncharmingApp = "uncharming_app";

  public static String charmingAppAdRequest = "charming_app_ad_request";

  public static String charmingAppAdShow = "charming_app_ad_show";

  public static String charmingAppAdClick = "charming_app_ad_click";

  public static String openApp = "Open_app";

  public static String homeCpuClick = "home_cpu_click";

  public static String homeVirusShow = "home_virus_show";

  public static String homeVirusClick = "home_virus_click";

  public static String dialogPowerTenShow = "Dialog_power_ten_show";

  public static String dialogPowerTenClick = "Dialog_power_ten_click";

  public static String dialogPowerTwentyShow = "Dialog_power_twenty_show";

  public static String dialogPowerTwentyClick = "Dialog_power_twenty_click";

  public static String showVirusScanResultNum = "show_virus_scan_result_num";

  //********************安装弹窗按钮点击
  public static String installDialogBtnClick = "install_dialog_btn_click";

  //*******************卸载弹窗按钮点击
  public static String uninstallDialogBtnClick = "uninstall_dialog_btn_click";

  //************************wifi 弹窗按钮点击
  public static String wifiDialogBtnClick = "wifi_dialog_btn_click";

  //*********************病毒扫描数量
  public static String virusScanNum = "virus_scan_num";

  //***********************游戏加速
  public static String dialogGameShow = "Dialog_game_show";

  public static String dialogGameClick = "Dialog_game_click";

  //**********************蓝牙信号
  public static String dialogBluetoothShow = "Dialog_Bluetooth_show";

  public static String dialogBluetoothClick = "Dialog_Bluetooth_click";

  //**********************扫描
  public static String dialogScanShow = "Dialog_scan_show";

  public static String dialogScanClick = "Dialog_scan_click";

  //**************** 清理垃圾
  public static String dialogJunkShow = "Dialog_junk_show";
  public static String dialogJunkClick = "Dialog_junk_click";
  //****************** cpu
  public static String dialogCpuShow = "Dialog_cpu_show";
  public static String dialogCpuClick = "Dialog_cpu_click";
  //******************** 病毒
  public static String dialogVirusShow = "Dialog_virus_show";
  public static String dialogVirusClick = "Dialog_virus_click";

  //********************首页****************************************************
  //******************* 游戏加速
  public static String homeGameShow = "home_game_show";

  public static String homeGameClick = "home_game_click";

  //**********************蓝牙信号
  public static String homeBluetoothShow = "home_Bluetooth_show";

  public static String homeBluetoothClick = "home_Bluetooth_click";

  //**********************扫描
  public static String homeScanShow = "home_scan_show";

  public static String homeScanClick = "home_scan_click";
  //****************** 清理垃圾
  public static String homeJunkShow = "home_junk_show";
  public static String homeJunkClick = "home_junk_click";
  //****************** cpu
  public static String homeCpuShow = "home_cpu_show";
  public static String homeStartScan = "Home_start_scan";
  public static String scanProcessResultPageClickFix = "Scan_Process_result_page_click_fix";

  public static String scanResultPageShow = "Scan_result_page_show";

  public static String homeStartJunkFiles = "Home_start_junk_files";

  public static String homeStartJunkFilesClick = "Home_start_junk_files_click";

  public static String junkResultPageShow = "Junk_result_page_show";

  public static String homeStartBoost="Home_start_boost";

  public static String boostResultPageShow = "Boost_result_page_show";

  public static String cleanEndStartBoost = "clean_end_start_boost";

  public static String homeStartBatterySaver = "Home_start_battery_saver";

  public static String startBatterySaverClick = "start_battery_saver_click";

  public static String batteryResultPageShow = "battery_result_page_show";

  public static String cleanEndStartBatterySaver = "clean_end_start_battery_saver";

  public static String homeStartCpu = "Home_start_cpu";

  public static String cpuResultPageShow = "CPU_result_page_show";

  public static String homeStartApplockButtonClick = "Home_start_applock_button_click";

  public static String homeStartApplockPageClickBack = "Home_start_applock_page_click_back";

  public static String homeStartApplockProtectButtonClick = "Home_start_applock_protect_button_click";

  public static String homeStartApplockSetSuccessfulPageShow = "Home_start_applock_set_successful_page_show";

  public static String toolStartWifiSecurityButtonClick = "Tool_start_wifi_security_button_click";

  public static String toolWifiSecurityResultPageShow = "Tool-start_wifi_security_result_page_show";

  public static String toolStartNotificationManagerButtonClick = "Tool_start_notification_manager_button_click";

  /**
   * The value ends in a space, which is part of the sent name.
   */
  public static String toolNotificationManagerOpenButtonClick = "Tool_start_notification_manager_open_button_click ";

  public static String toolNotificationManagerSetSuccessfulPageShow = "Tool_start_notification_manager_set_successful_page_show";

  public static String toolNotificationManagerUseButtonClick = "Tool_start_notification_manager_use_notification_manager_button_click";

  /**
   * Converts to the application context before sending, so any Context, such as an activity, may
   * be passed.
   */
  public static void trackEvent(Context context, String tag){
    Logger.log("statistic--埋点", tag);
    // A fresh empty map on each call, so events carry no parameters.
    Map<String, Object> eventValue = new HashMap<>();
    AppsFlyerLib.getInstance().trackEvent(context.getApplicationContext(), tag, eventValue);
  }

  /**
   * Same sending path as trackEvent(Context, String), but it takes the context from
   * BaseApplication, for callers that have none.
   */
  public static void trackAppEvent(String tag){
    Logger.log("statistic--埋点", tag);
    Map<String, Object> eventValue = new HashMap<>();
    AppsFlyerLib.getInstance().trackEvent(BaseApplication.getAppContext(), tag, eventValue);
  }

  /**
   * Context-free overload that only forwards to trackAppEvent.
   */
  public static void trackEvent(String tag){
    trackAppEvent(tag);
  }

  /**
   * Behaves the same as trackEvent(String); both forward to trackAppEvent.
   */
  public static void trackEvent2(String tag){
    trackAppEvent(tag);
  }

  /**
   * Forwards to trackEvent(Context, String), so it sends with the given context's application
   * context.
   */
  public static void trackEvent3(Context context, String tag){
    trackEvent(context, tag);
  }
}
