package com.briveto.admodule;

/**
 * 广告枚举
 */
public enum AdType {

    //mopub
    MOPUB_INTERSTITIAL,//mopub全屏
    MOPUB_NATIVE,//mopub信息流
    MOPUB_BANNER,// mopub  banner

    //admob
    ADMOB_BANNER,// admob标准横幅
    ADMOB_INTERSTITIAL,// admob全屏
    ADMOB_NATIVE,//admob 信息流
    ADMOB_NATIVE_INTER,//admob 信息流（内嵌再全屏展示）
    ADMOB_BANNER_BIG,// admob大banner
    ADMOB_BIG_BANNER_INTERSTITIAL,//admob大banner 二级页面展示


    //facebook
    FB_INTERSTITIAL,
    FB_NATIVE,
    FB_BANNER,
    FB_BANNER_BIG,
    FB_NATIVE_INTERSTITIAL,// fb 信息流转全屏
    FB_BIG_BANNER_INTERSTITIAL,

    //applovin
    APPLOVIN_INTERSTITIAL,

    /**
     * The DISPLAY_ constants are built by the calsavex classes in AdFactory. DISPLAY_BANNER gives a
     * native-ad controller.
     */
    DISPLAY_INTERSTITIAL,//插屏
    DISPLAY_BANNER,
}
