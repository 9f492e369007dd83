// Stand-in for Meta Audience Network 5.x: com.facebook.ads.AdSize.
package com.facebook.ads;

public class AdSize {
    /**
     * Holds only a height, while the SDK's AdSize also keeps a width.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(250);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
