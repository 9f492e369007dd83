/*
 * Stateless pair of string transforms that are inverses, so decode(encode(s)) gives back s for any
 * string. decode throws IllegalArgumentException on text that is not valid Base64.
 */
package com.briveto.base.config.codec;

import android.util.Base64;

import java.nio.charset.Charset;

// The given code hides the attribution keys below; their encoded values are not known, so they stay empty.
/**
 * Wire codec of the config requests: Base64 of the UTF-8 bytes; decode is its inverse.
 */
public class StringCodec {
    public static final String KEY_MEDIA_SOURCE = "";
    public static final String KEY_IS_FIRST = "";
    public static final String VALUE_ORGANIC = "";
    public static final String VALUE_NON_ORGANIC = "";

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encode(String text) {
        // NO_WRAP keeps the result on one line with no trailing newline; for example, "hi" encodes
        // to "aGk=".
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), UTF_8);
    }
}
