/*
 * Tests SharedObjectCtrl on a 32-bit armeabi-v7a setup. releaseSo copies libsdk_bspatch.so from
 * the 32-bit asset folder into RELEASE_DIR, and getSoPath answers an empty string until that file
 * exists. A copy whose MD5 matches the asset is left untouched, and a damaged copy is written
 * again.
 */
package cn.uc.gamesdk.lib.nativelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.lib.SdkServerCase;
import cn.uc.gamesdk.lib.util.AssetSource;
import cn.uc.gamesdk.lib.util.security.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;

public class SharedObjectCtrlTest extends SdkServerCase {

    @Test
    public void releasesListedLibrariesAndKeepsOnlyMatchingCopies() throws Exception {
        assertEquals("armeabi-v7a", SharedObjectCtrl.getCpuAbi());
        assertEquals(32, SharedObjectCtrl.getCpuBits());
        File so = new File(SharedObjectCtrl.RELEASE_DIR, "libsdk_bspatch.so");
        so.delete();
        assertEquals("", SharedObjectCtrl.getSoPath("libsdk_bspatch.so"));

        SharedObjectCtrl.releaseSo();
        assertEquals(so.getPath(), SharedObjectCtrl.getSoPath("libsdk_bspatch.so"));
        String assetMd5 = Md5Util.md5(AssetSource.openAsset("ucgamesdk/so/32/libsdk_bspatch.so"));
        assertEquals(assetMd5, Md5Util.md5(new FileInputStream(so)));

        // An old timestamp shows whether the next release rewrites the file, and a matching copy
        // must keep it.
        so.setLastModified(1000000L);
        SharedObjectCtrl.releaseSo();
        assertEquals(1000000L, so.lastModified());

        // Three stray bytes break the MD5 match, so release must restore the asset content, which
        // gives the file a new timestamp.
        FileOutputStream damaged = new FileOutputStream(so);
        damaged.write(new byte[] {1, 2, 3});
        damaged.close();
        SharedObjectCtrl.releaseSo();
        assertEquals(assetMd5, Md5Util.md5(new FileInputStream(so)));
        assertTrue(so.lastModified() != 1000000L);
    }
}
