package com.briveto.comm.net.response;

import java.io.Serializable;

/**
 * The SDK config the server sends. The app reads none of its fields: it is stored as given, and
 * its presence is what starts the dialog ads.
 */
public class AdConfigPayload implements Serializable {
}
