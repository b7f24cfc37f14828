/*
 * Loads asset images as drawables for the SDK's widgets; when the asset can't be opened, it logs a
 * warning and returns null.
 */
package cn.uc.gamesdk.core.widget.drawable;

import android.graphics.drawable.Drawable;

import cn.uc.gamesdk.lib.log.Logger;
import cn.uc.gamesdk.lib.util.AssetSource;
import cn.uc.gamesdk.lib.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;

public class DrawableLoader {

    private static final String TAG = "DrawableLoader";

    /**
     * The image at path in the app's assets, or null when it can't be read.
     */
    public static Drawable load(String path) {
        InputStream is = null;
        try {
            is = AssetSource.openAsset(path);
            // createFromStream returns null, without throwing, when the bytes are not a decodable
            // image.
            return Drawable.createFromStream(is, path);
        } catch (IOException e) {
            Logger.warn(TAG, "load", path + ": " + e.getMessage());
            return null;
        } finally {
            // Runs even when openAsset threw; is is then still null, and closeQuietly skips it.
            IoUtils.closeQuietly(is);
        }
    }
}
