/*
 * Declares two native queries for landscape orientation and debug mode.
 */
package com.ixlelia.game.wall;


public class bridge {

    public static native boolean nativeIsLandScape();

    public static native boolean nativeIsDebug();

    public bridge() {
    }
}
