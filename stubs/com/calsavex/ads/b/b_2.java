// Stand-in for the com.calsavex.ads ad SDK (its classes are missing from the project; names as the
// callers use them). b.b_2: the ad load listener; a(ad) when loaded, a() on failure.
package com.calsavex.ads.b;

public interface b_2 {
    void a(com.calsavex.ads.ads.a_2 ad);

    void a();
}
