package cn.uc.gamesdk.lib.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /**
     * Null is ignored and close failures are swallowed, so this never throws IOException.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing more to do with a stream that fails to close
            }
        }
    }
}
