/*
 * The kinds of log; each name, lower-cased, names a log folder and file prefix.
 */
package cn.uc.gamesdk.lib.log;

public enum LogType {
    DEBUG, WARN, STAT, ERROR, DOWNLOAD_MODULE_STAT, NEW_STAT
}
