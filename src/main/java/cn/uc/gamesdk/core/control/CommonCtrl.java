/*
 * Forwards a bridge request to the SDK server. It reads url, service and data from the given JSON,
 * makes sure data exists and carries the current session id, and returns the HttpClient response.
 * A JSON error is reported and becomes an empty failure response.
 */
package cn.uc.gamesdk.core.control;

import cn.uc.gamesdk.lib.common.AppConfig;
import cn.uc.gamesdk.lib.log.Logger;
import cn.uc.gamesdk.lib.request.HttpClient;
import cn.uc.gamesdk.lib.request.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公用流程控制类，实现和SDK服务器通讯的公用流程的控制
 */
public class CommonCtrl {
    private static final String TAG = "CommonCtrl"; //打印日志用的TAG

    /**
     * 接口封装，桥接层通过该方法访问SDK服务器。
     * */
    public static Response callSdkServer(JSONObject paramObj) {

		Response response = null;
        try {
            // The null default means a missing url reaches HttpClient as null rather than as an
            // empty string.
            String url = paramObj.optString("url", null);

            String service = paramObj.optString("service");
            JSONObject data = paramObj.optJSONObject("data");

            if (data == null) {
                data = new JSONObject();
                Logger.error(TAG, "callSdkServer", "paramObj 没有data传递");
            }
            // Any sid the caller already put in data is overwritten with AppConfig.sid.
            data.put("sid",AppConfig.sid);

            response = HttpClient.request(url, service, data.toString(), "core_4.1.8.3");
        } catch (JSONException e) {
            Logger.reportError(TAG, "callSdkServer", "json", e.getMessage(), e, 2, "core_4.1.8.3");
            response = Response.failure("");
        }
        return response;

    }
}
