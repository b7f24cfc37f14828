package cn.uc.gamesdk.lib.common;

import android.content.Context;

/**
 * The game's settings that the SDK's callers set before using the SDK's classes.
 */
public class AppConfig {
    /**
     * Set this before SharedObjectCtrl is first touched; its static fields read it.
     */
    public static Context context = null;
    public static int gameId = 0;
    public static String sid = null;
    /** Stat commands whose lines are left out of log uploads. */
    public static String[] ignoredStatCommands = new String[0];
}
