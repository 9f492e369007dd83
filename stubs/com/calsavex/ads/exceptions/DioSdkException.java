// Stand-in for the com.calsavex.ads ad SDK (its classes are missing from the project; names as the
// callers use them). DioSdkException: an SDK call that cannot be served.
package com.calsavex.ads.exceptions;

public class DioSdkException extends Exception {
    public DioSdkException(String message) {
        super(message);
    }
}
