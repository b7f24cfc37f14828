/*
 * Decodes standard Base64; malformed input throws IllegalArgumentException.
 */
package cn.uc.gamesdk.lib.util.security;

import android.util.Base64;

public class Base64Coder {

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
