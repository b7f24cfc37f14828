/*
 * Checks that SecretConfig loads with its encoded constants as empty strings and that a config
 * built with null as its third argument has an empty item list.
 */
package cn.uc.gamesdk.core.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.lib.SdkServerCase;

import org.junit.Test;

public class SecretConfigTest extends SdkServerCase {

    @Test
    public void loadsWithItsHiddenValuesEmptyAndNoItems() {
        assertEquals("", SecretConfig.ENC_VALUE_1);
        assertEquals("", SecretConfig.ENC_VALUE_7);
        assertTrue(new SecretConfig(true, 2, null).getItems().isEmpty());
    }
}
