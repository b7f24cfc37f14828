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

	private native static int bspatchNative(String oldPath, String newPath,
			String patchPath);
	/**
	 * oldPath 缓存路径 
	 * newPath 目标路径 
	 * patchPath patch（差分包）路径
	 */
	public static boolean patch(String oldPath, String newPath, String patchPath) {
		File oldFile = new File(oldPath);
		File newFile = new File(newPath);
		File patchFile = new File(patchPath);
		if (!oldFile.exists() || !patchFile.exists()) {
			return false;
		}
		if (newFile.exists()) {
			newFile.delete();
		}
		int backCode = 0;
		try{
		backCode=bspatchNative(oldPath, newPath, patchPath);
		}catch (Exception e) {
			Logger.error(TAG, "patch", "large log", "patch失败", e, 2, "lib_4.1.8.3");
		}
		
		if (backCode == 1) {
			return true;
		}
		return false;
	}
}
