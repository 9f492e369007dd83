// Stand-in for Meta Audience Network 5.x: com.facebook.ads.Ad (the ad handed to listeners).
package com.facebook.ads;

public interface Ad {
}
