package com.ixlelia.debug;

import com.ixlelia.game.wall.bridge;

public class BuildConfig {
    protected static final String XYTAG = "Xiyo-Print";
    protected static final boolean isDebug = bridge.nativeIsDebug();

    public static String getXyTag(){
        return XYTAG;
    }
    public static boolean Isdebug(){ return isDebug; }
}
