/*
 * Builds a binary diff with jbsdiff between random old bytes and a changed target. It then checks
 * that SdkResPatch.patch rebuilds the target into the new file once the native libraries are
 * released. It also checks that patch answers false for a missing old or patch file, for a patch
 * with scattered flipped bytes and for a patch cut to 20 bytes.
 */
package cn.uc.gamesdk.core.so;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.lib.SdkServerCase;
import cn.uc.gamesdk.lib.nativelib.SharedObjectCtrl;

import io.sigpipe.jbsdiff.Diff;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

public class SdkResPatchTest extends SdkServerCase {

    @Test
    public void patchesTheOldFileIntoTheTargetAfterRelease() throws Exception {
        byte[] old = new byte[20000];
        // A fixed seed keeps the old bytes, and so the patch, the same on every run.
        new Random(7).nextBytes(old);
        // The target is 1000 bytes longer. Its extra tail is zero except for 12 bytes of text at
        // offset 20500, and one byte at 100 is flipped, so the patch holds both a change and an
        // insertion.
        byte[] target = Arrays.copyOf(old, 21000);
        target[100] ^= 0x55;
        System.arraycopy("new resource".getBytes("UTF-8"), 0, target, 20500, 12);
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        Diff.diff(old, target, patch);

        File dir = Files.createTempDirectory("patch").toFile();
        File oldFile = new File(dir, "old.res");
        File newFile = new File(dir, "new.res");
        File patchFile = new File(dir, "res.patch");
        Files.write(oldFile.toPath(), old);
        Files.write(patchFile.toPath(), patch.toByteArray());
        // The new file starts with one byte, so the full-array check below shows that patch
        // replaces the content rather than appending to it.
        Files.write(newFile.toPath(), new byte[] {9});

        // releaseSo puts libsdk_bspatch.so on disk, as SharedObjectCtrlTest shows, so it runs
        // before any patch call.
        SharedObjectCtrl.releaseSo();
        assertTrue(SdkResPatch.patch(oldFile.getPath(), newFile.getPath(), patchFile.getPath()));
        assertArrayEquals(target, Files.readAllBytes(newFile.toPath()));

        assertFalse(SdkResPatch.patch(new File(dir, "missing").getPath(), newFile.getPath(), patchFile.getPath()));
        assertFalse(SdkResPatch.patch(oldFile.getPath(), newFile.getPath(), new File(dir, "missing").getPath()));
        byte[] damaged = patch.toByteArray();
        // Flips every seventh byte from offset 40 on and leaves the leading bytes intact, so the
        // damage lies in the body of the patch.
        for (int i = 40; i < damaged.length; i += 7) {
            damaged[i] ^= 0x5a;
        }
        Files.write(patchFile.toPath(), damaged);
        assertFalse(SdkResPatch.patch(oldFile.getPath(), newFile.getPath(), patchFile.getPath()));
        Files.write(patchFile.toPath(), Arrays.copyOf(patch.toByteArray(), 20));
        assertFalse(SdkResPatch.patch(oldFile.getPath(), newFile.getPath(), patchFile.getPath()));
    }
}
