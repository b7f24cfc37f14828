package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the Cocos2d-x engine's host activity (the engine is not rebuilt here). It is a plain
 * Activity; with no GL thread, runOnGLThread runs the task at once on the calling thread.
 */
public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
