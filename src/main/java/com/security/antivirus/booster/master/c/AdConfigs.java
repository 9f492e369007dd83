/*
 * Builds the two native ad view configurations. Each names a layout and the view ids the ad module
 * fills with title, description, icon and action text.
 */
package com.security.antivirus.booster.master.c;

import com.security.antivirus.booster.master.R;
import com.briveto.admodule.AdConfig;

public class AdConfigs
{
    public static AdConfig buildNativeAd() {
        return new AdConfig.AdConfigBuilder()
                .setLayoutId(R.layout.ad_native)
                .setTitleId(R.id.ad_native_title_tv)
                .setDescId(R.id.ad_native_desc_tv)
                .setIconId(R.id.ad_native_icon_img)
                .setActionId(R.id.ad_native_action_tv)
                .setMediaContainerId(R.id.ad_media)
                .build();
    }

    /**
     * The small variant has no media container; instead it adds an icon container and a special-ad
     * view id.
     */
    public static AdConfig buildSmallNativeAd() {
        return new AdConfig.AdConfigBuilder()
                .setLayoutId(R.layout.ad_native_small)
                .setIconContainerId(R.id.native_icon_container)
                .setIconId(R.id.ad_native_icon_img)
                .setTitleId(R.id.ad_native_title_tv)
                .setDescId(R.id.ad_native_desc_tv)
                .setActionId(R.id.ad_native_action_tv)
                .setSpecialAdId(R.id.native_special_ad)
                .build();

    }
}
