/*
 * Opens files from the app's assets. AppConfig.context must be set first, and callers must close
 * the returned stream.
 */
package cn.uc.gamesdk.lib.util;

import android.content.res.AssetManager;

import cn.uc.gamesdk.lib.common.AppConfig;

import java.io.IOException;
import java.io.InputStream;

/**
 * The app's assets, read through AppConfig.context.
 */
public class AssetSource {

    public static AssetManager getAssets() {
        return AppConfig.context.getAssets();
    }

    public static InputStream openAsset(String path) throws IOException {
        // A missing asset throws an IOException.
        return getAssets().open(path);
    }
}
