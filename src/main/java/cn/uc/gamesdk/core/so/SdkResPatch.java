package cn.uc.gamesdk.core.so;

import cn.uc.gamesdk.lib.log.Logger;
import cn.uc.gamesdk.lib.nativelib.SharedObjectCtrl;

import java.io.File;

public class SdkResPatch {
	private static final String TAG = "SdkResPatch";
	
	static {
		if(SharedObjectCtrl.getCpuBits() == 64){
			Logger.debug(TAG, "<init>", "load 64-Bit code");
			System.load(SharedObjectCtrl.getSoPath("libsdk_bspatch_64.so"));
		}else{
			Logger.debug(TAG, "<init>", "load 32-Bit code");
			System.load(SharedObjectCtrl.getSoPath("libsdk_bspatch.so"));
		}
	}

	private native static int bspatchNative(String oldPatch, String newPath,
			String patchPath);
	/**
	 * o 缓存路径 
	 * n 目标路径 
	 * p patch（差分包）路径
	 */
	public static boolean patch(String o, String n, String p) {
		File oldFile = new File(o);
		File newFile = new File(n);
		File patchFile = new File(p);
		if (!oldFile.exists() || !patchFile.exists()) {
			return false;
		}
		if (newFile.exists()) {
			newFile.delete();
		}
		int backCode = 0;
		try{
		backCode=bspatchNative(o, n, p);
		}catch (Exception e) {
			Logger.error(TAG, "patch", "large log", "patch失败", e, 2, "lib_4.1.8.3");
		}
		
		if (backCode == 1) {
			return true;
		}
		return false;
	}
}
