package cn.uc.gamesdk.lib.util.security;

import cn.uc.gamesdk.lib.util.security.cipher.CipherSpec.Mode;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * The md5 of everything the stream holds, as lower-case hex.
     */
    public static String md5(InputStream is) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so this path is surfaced unchecked.
            throw new IllegalStateException(e);
        }
        byte[] buffer = new byte[4096];
        int read;
        // The stream is read through but not closed here; the caller owns it.
        while ((read = is.read(buffer)) > 0) {
            digest.update(buffer, 0, read);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // Masking with 0xff and padding to two digits keeps leading zeros: byte 0x0a gives
            // "0a", so the result is always 32 characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * The cipher that hides the SDK's own key strings is not part of this build: it decodes
     * nothing and always throws.
     */
    public static String decrypt(byte[] data, Mode[] modes) {
        throw new UnsupportedOperationException("the SDK's key cipher is not available");
    }
}
