/*
 * Where LogPaths puts logs: the app's files directory or its external files directory.
 */
package cn.uc.gamesdk.lib.log;

public enum StorageLocation {
    INTERNAL, SDCARD
}
