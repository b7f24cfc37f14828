/*
 * Cipher modes; Md5Util.decrypt takes an array of these.
 */
package cn.uc.gamesdk.lib.util.security.cipher;

public class CipherSpec {
    public enum Mode {
        KEY_DECRYPT
    }
}
