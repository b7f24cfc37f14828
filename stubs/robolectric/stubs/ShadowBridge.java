package stubs;

import com.ixlelia.game.wall.bridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the engine's native answers in bridge (the Cocos2d-x engine is not rebuilt here):
 * a landscape game, and a debug build unless debug is set to false before the answer is read.
 */
@Implements(bridge.class)
public class ShadowBridge {

    public static boolean debug = true;

    @Implementation
    protected static boolean nativeIsLandScape() {
        return true;
    }

    @Implementation
    protected static boolean nativeIsDebug() {
        return debug;
    }
}
