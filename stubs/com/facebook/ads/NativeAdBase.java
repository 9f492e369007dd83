// Stand-in for Meta Audience Network 5.x: com.facebook.ads.NativeAdBase.
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag {
        ALL
    }
}
