/*
 * Process-wide startup: loads the native cocos2dlua library, registers a native crash handler,
 * then starts ACRA. Per the class annotation, ACRA sends Java crash reports as JSON in an HTTP PUT
 * with basic authentication.
 */
package com.ixlelia.bigpineapple;

import android.app.Application;

import com.github.nativehandler.NativeCrashHandler;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

@ReportsCrashes(formUri = "http://203.0.113.10:5984/acra-lwzg/_design/acra-storage/_update/report",
        reportType = HttpSender.Type.JSON,
        httpMethod = HttpSender.Method.PUT,
        formUriBasicAuthLogin = "REPORT_LOGIN_PLACEHOLDER",
        formUriBasicAuthPassword = "REPORT_PASSWORD_PLACEHOLDER",
        formKey = "" )
public class LWZGApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		System.loadLibrary("cocos2dlua");
		
		final NativeCrashHandler nativeCrashHandler = new NativeCrashHandler();
		nativeCrashHandler.registerForNativeCrash(this);
		
		ACRA.init(this);
	}
}
