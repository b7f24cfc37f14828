/*
 * Asks the server whether an incremental resource update exists. checkUpdate reads three strings
 * from the caller's Bundle and returns status -1 if any is null or empty. Otherwise it sends them
 * as the update.increment.check request and wraps the reply's resource type, URL and version in a
 * Bundle that holds a status and a data Bundle.
 */
package cn.uc.gamesdk.update.increment;

import android.os.Bundle;

import cn.uc.gamesdk.lib.log.Logger;
import cn.uc.gamesdk.lib.request.HttpClient;
import cn.uc.gamesdk.lib.request.Response;
import cn.uc.gamesdk.lib.util.check.Md5Checker;

import org.json.JSONObject;

public class IncrementUpdateCheck
{
	private static final String tag = "IncrementUpdateCheck";
	/**
	 * 构造结果集合
	 * @param code 返回码
	 * @param data 返回数据
	 */
    private static final Bundle buildResult(int code, Bundle data)
    {
        Bundle result = new Bundle();
        result.putInt("status", code);
        result.putBundle("data", data);
        return result;
    }
    /**
     * 检查增量包更新
     */
	public static Bundle checkUpdate(Bundle param)
	{
		String currResource = param.getString("currResource");
		String currResourceVer = param.getString("currResourceVer");
		String upResource = param.getString("upResource");
		// All three inputs are checked before any request is built, so an incomplete Bundle never
		// reaches the network.
		if (Md5Checker.isNullOrEmpty(currResourceVer)
				|| Md5Checker.isNullOrEmpty(currResource)
				|| Md5Checker.isNullOrEmpty(upResource))
		{
			return buildResult(-1, null);
		}


		IncrementCheckData data = new IncrementCheckData();
		data.setCurrResource(currResource);
		data.setCurrResourceVer(currResourceVer);
		data.setUpResource(upResource);

        Logger.d(tag,"checkUpdate","检查下载－请求sdkserver,service=update.increment.check的data数据"+data.toJson().toString());
        Response response = HttpClient.request("update.increment.check", data, "update_4.1.8.3");
        Logger.d(tag,"checkUpdate","检查下载－请求sdkserver,service=update.increment.check的响应="+response.getResponseText());
        if (response.isSuccess())
        {
        	//success
            JSONObject json = response.getData();
        	// Missing fields fall back to type 1 and empty strings, so a success reply without
        	// them still fills every data key.
        	int resourceType = json.optInt("resourceType", 1);
        	String resourceUrl = json.optString("resourceUrl", "");
        	String resourceVer = json.optString("resourceVer", "");
        	Bundle resultData = new Bundle();
        	resultData.putInt("resourceType", resourceType);
        	resultData.putString("resourceUrl", resourceUrl);
        	resultData.putString("resourceVer", resourceVer);
            return buildResult(Response.CODE_SUCCESS, resultData);
        }else{
            // On failure the response's own code becomes the status and data stays null, so
            // callers must check status before reading data.
            return buildResult(response.getCode(), null);
        }
	}


}
