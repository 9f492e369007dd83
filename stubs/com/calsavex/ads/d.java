// Stand-in for the com.calsavex.ads ad SDK (its classes are missing from the project; names as the
// callers use them). d: the SDK controller; d.c() is the single instance, a(id) the
// placement with that id (one object per id). No network.
package com.calsavex.ads;

import com.calsavex.ads.exceptions.DioSdkException;

import java.util.HashMap;
import java.util.Map;

public class d {
    private static d instance;
    private final Map<String, c> placements = new HashMap<>();

    public static synchronized d c() {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }

    public synchronized f a(String placementId) throws DioSdkException {
        if (placementId == null) {
            throw new DioSdkException("No placement id");
        }
        c placement = placements.get(placementId);
        if (placement == null) {
            placement = new c(placementId);
            placements.put(placementId, placement);
        }
        return placement;
    }
}
