package cn.uc.gamesdk.lib.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encodes text for transport to the SDK server: Base64 of its UTF-8 bytes, on one line.
 */
public class StringCodec {

    public static String encode(String text) {
        // NO_WRAP keeps the output on one line. For example, "ab" becomes "YWI=".
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
