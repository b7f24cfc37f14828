package cn.uc.gamesdk.core.secure;

import cn.uc.gamesdk.lib.log.Logger;
import cn.uc.gamesdk.lib.util.security.Base64Coder;
import cn.uc.gamesdk.lib.util.security.cipher.CipherSpec.Mode;
import cn.uc.gamesdk.lib.util.security.Md5Util;

import java.util.Collections;
import java.util.List;

/**
 * 加解密算法配置管理
 */
public class SecretConfig {
	
	public static final String ENC_VALUE_1 = decrypt("");
	public static final String ENC_VALUE_2 = decrypt("");
	public static final String ENC_VALUE_3 = decrypt("");
	public static final String ENC_VALUE_4 = decrypt("");
	public static final String ENC_VALUE_5 = decrypt("");
	public static final String ENC_VALUE_6 = decrypt("");
	public static final String ENC_VALUE_7 = decrypt("");
	
	private boolean enabled;
    private int level;
    private List<SecretItem> items;
	
    public SecretConfig(boolean enabled, int level, List<SecretItem> items) {
		this.enabled = enabled;
		this.level = level;
		this.items = items;
	}
    
    /**
     * 解密字符串密钥
     */
    private static String decrypt(String base64){
    	byte[] bytes;
		try {
			bytes = Base64Coder.decode(base64);
			return Md5Util.decrypt(bytes, new Mode[]{Mode.KEY_DECRYPT});
		} catch (Exception e) {
			Logger.error("Nothing", "", "INNER", "prepare key failed :"+base64, null, 2, "core_4.1.8.3");
		}
    	return "";
    }

	public boolean isEnabled() {
		return enabled;
	}

	public int getLevel() {
		return level;
	}

	public List<SecretItem> getItems() {
		return items == null ? Collections.EMPTY_LIST : items;
	}
    
    
    
}
