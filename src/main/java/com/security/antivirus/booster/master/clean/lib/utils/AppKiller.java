/*
 * Holds a static list of messaging and social app package names and a helper that asks the system
 * to kill one package's background processes. The list is filled once when the class loads.
 */
package com.security.antivirus.booster.master.clean.lib.utils;

import android.app.ActivityManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AppKiller {

  /**
   * Public and mutable, so any caller can add or remove names at runtime.
   */
  public static List<String> messengerApps = new ArrayList<>();

  static {
    messengerApps.add("com.facebook.orca");
    messengerApps.add("com.snapchat.android");
    messengerApps.add("com.instagram.android");
    messengerApps.add("com.whatsapp");
    messengerApps.add("com.facebook.katana");
    messengerApps.add("jp.naver.line.android");
    messengerApps.add("org.telegram.messenger");
    messengerApps.add("com.tencent.mobileqq");
    messengerApps.add("com.tencent.mm");
    messengerApps.add("com.discord");
    messengerApps.add("kik.android");
    messengerApps.add("com.skype.raider");
    messengerApps.add("com.kakao.talk");
    messengerApps.add("com.enflick.android.TextNow");
    messengerApps.add("com.linkedin.android");
  }

  public static void killBackground(String packageName, ActivityManager activityManager) {
    // A null manager or an empty package name makes the call a no-op, and a NullPointerException
    // from the system call is swallowed, so callers never see an exception from here.
    if (activityManager != null && !TextUtils.isEmpty(packageName))
      try {
        activityManager.killBackgroundProcesses(packageName);
      } catch (NullPointerException ignore) { }
  }
}
