/*
 * The choices BannerPageTransformer.create accepts: no visual change, or fading pages.
 */
package com.module.browsermodule.widget.bgabanner;

public enum PageTransformerType {
    Default,
    Alpha
}
