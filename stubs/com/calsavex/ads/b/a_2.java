// Stand-in for the com.calsavex.ads ad SDK (its classes are missing from the project; names as the
// callers use them). b.a_2: the ad event listener; a shown, b failed to show, c clicked,
// d closed, e completed.
package com.calsavex.ads.b;

public interface a_2 {
    void a(com.calsavex.ads.ads.a_2 ad);

    void b(com.calsavex.ads.ads.a_2 ad);

    void c(com.calsavex.ads.ads.a_2 ad);

    void d(com.calsavex.ads.ads.a_2 ad);

    void e(com.calsavex.ads.ads.a_2 ad);
}
