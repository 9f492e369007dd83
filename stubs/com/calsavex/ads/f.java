// Stand-in for the com.calsavex.ads ad SDK (its classes are missing from the project; names as the
// callers use them). f: a placement; c() makes a new ad request, d() releases the requests.
package com.calsavex.ads;

import java.util.HashMap;
import java.util.Map;

public class f {
    final String placementId;
    final Map<String, b_2> requests = new HashMap<>();
    private int requestCount;

    f(String placementId) {
        this.placementId = placementId;
    }

    public synchronized b_2 c() {
        b_2 request = new b_2(this, placementId + "-" + (++requestCount));
        requests.put(request.c(), request);
        return request;
    }

    public synchronized void d() {
        requests.clear();
    }
}
