// Stand-in for the com.calsavex.ads ad SDK (its classes are missing from the project; names as the
// callers use them). b.c: the ad request listener; a(provider) when an ad arrives, a() on
// no fill.
package com.calsavex.ads.b;

public interface c {
    void a(com.calsavex.ads.a_2 provider);

    void a();
}
