/*
 * Patterns are kept only as a digest under KEY_PATTERN in preferences. encodePattern joins the
 * cell digits and hashes them, savePattern overwrites the stored digest, and verify encodes a
 * drawn pattern again and compares the two hex strings.
 */
package com.module.applockmodule.utils;

import android.content.Context;
import android.text.TextUtils;

import com.briveto.base.util.PreferenceHelper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Encodes a pattern (cell indexes 0..8 in drawing order) as a SHA-256 hex digest, saves it and
 * checks drawn patterns against it.
 */
public class PasswordVerifier {
    private static final String KEY_PATTERN = "app_lock_pattern";

    public static String encodePattern(List<Integer> pattern) {
        // Indexes are joined with no separator, for example [0, 4, 8] becomes "048" before
        // hashing, so the drawing order is part of the digest.
        StringBuilder cells = new StringBuilder();
        for (Integer cell : pattern) {
            cells.append(cell);
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(cells.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Two lowercase hex digits per byte, so the result is always 64 characters long.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is one of the algorithms every Java platform must provide, so this is not
            // expected to be reached.
            throw new IllegalStateException(e);
        }
    }

    public static void savePattern(Context context, List<Integer> pattern) {
        PreferenceHelper.getInstance(context).putString(KEY_PATTERN, encodePattern(pattern));
    }

    /**
     * False while no pattern is saved.
     */
    public static boolean verify(Context context, List<Integer> pattern) {
        String saved = PreferenceHelper.getInstance(context).getString(KEY_PATTERN, "");
        return !TextUtils.isEmpty(saved) && saved.equals(encodePattern(pattern));
    }
}
