// Stand-in for the com.calsavex.ads ad SDK (its classes are missing from the project; names as the
// callers use them). AdViewException: an ad that cannot give its view.
package com.calsavex.ads.exceptions;

public class AdViewException extends Exception {
}
