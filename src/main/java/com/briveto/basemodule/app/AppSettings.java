/*
 * Keeps app-wide settings persisted through preference delegates. Each delegate is built once in
 * the static initializer from a key, a default value and the application context held by
 * ApplicationHolder. ApplicationHolder.setApplication must therefore run before this class is
 * first used. Otherwise the initializer throws a NullPointerException and the class fails to
 * initialize. The properties array holds Kotlin property references in the same order the
 * delegates are created (0 token through 4 guide hint), and each accessor passes its matching
 * entry to the delegate. Only the guide-hint flag has accessors here.
 */
package com.briveto.basemodule.app;

import android.app.Application;
import android.content.Context;

import com.briveto.basemodule.prefs.PreferenceDelegate;
import com.briveto.basemodule.prefs.PreferenceFactory;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 *  全局配置
 */

public final class AppSettings {
    public static final AppSettings INSTANCE = new AppSettings();
    private static final PreferenceDelegate tokenPref;
    private static final PreferenceDelegate firstOpenBatteryPref;
    private static final PreferenceDelegate lastBatteryScanTimePref;
    private static final PreferenceDelegate batteryLevelPref;
    private static final PreferenceDelegate needGuideHintPref;
    /**
     * Indexes in this array must stay in step with the delegate order, because the accessors use
     * fixed indexes.
     */
    static final KProperty[] properties;

    public final void setNeedGuideHint(boolean needGuideHint) {
        // Index 4 is the isNeedGuideHint reference, passed to the delegate together with this
        // object.
        needGuideHintPref.setValue(this, properties[4], needGuideHint);
    }

    public final boolean isNeedGuideHint() {
        // The cast unboxes the stored value, which depends on this delegate having been created
        // with a boolean default.
        return (Boolean) needGuideHintPref.getValue(this, properties[4]);
    }

    private AppSettings() {
    }

    static {

        PreferenceFactory factory = PreferenceFactory.INSTANCE;
        Application application = ApplicationHolder.INSTANCE.getApplication();
        // The same null check is repeated before each delegate is created, because each one
        // fetches the application again.
        if (application == null) {
            Intrinsics.throwNpe();
        }

        Context context = (Context) application;
        String key = "TOKEN";
        String defaultToken = "1";
        tokenPref = factory.create(context, key, defaultToken);
        factory = PreferenceFactory.INSTANCE;
        application = ApplicationHolder.INSTANCE.getApplication();
        if (application == null) {
            Intrinsics.throwNpe();
        }

        context = (Context) application;
        key = "IS_FIRST_OPEN_BATTERY_SAVER";
        boolean defaultFlag = true;
        firstOpenBatteryPref = factory.create(context, key, defaultFlag);
        factory = PreferenceFactory.INSTANCE;
        application = ApplicationHolder.INSTANCE.getApplication();
        if (application == null) {
            Intrinsics.throwNpe();
        }

        context = (Context) application;
        key = "LAST_BATTERY_SCAN_TIME";

        long defaultTime = 0;

        lastBatteryScanTimePref = factory.create(context, key, defaultTime);
        factory = PreferenceFactory.INSTANCE;
        application = ApplicationHolder.INSTANCE.getApplication();
        if (application == null) {
            Intrinsics.throwNpe();
        }

        context = (Context) application;
        key = "BATTERY_LEVEL";

        int defaultLevel = 0;

        batteryLevelPref = factory.create(context, key, defaultLevel);
        factory = PreferenceFactory.INSTANCE;
        application = ApplicationHolder.INSTANCE.getApplication();
        if (application == null) {
            Intrinsics.throwNpe();
        }

        context = (Context) application;
        key = "IS_NEED_GUIDE_HINT";
        defaultFlag = true;
        needGuideHintPref = factory.create(context, key, defaultFlag);
        // Each reference carries a property name and its JVM getter signature, and entry i pairs
        // with the i-th delegate created above.
        properties = new KProperty[]{(KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "token", "getToken()Ljava/lang/String;")), (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "isFirstOpenBattery", "isFirstOpenBattery()Z")), (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "lastBatteryScanTime", "getLastBatteryScanTime()J")), (KProperty) Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "batteryLevel", "getBatteryLevel()I")),
                (KProperty)
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppSettings.class), "isNeedGuideHint", "isNeedGuideHint()Z"))};
    }
}
