/*
 * Sends extra client data to the gather.game.gameData service. submit wraps one typed content
 * object into a single-entry array of {content, category} and hands it to upload. upload sends any
 * array asynchronously with the current session id and only logs responses that report failure.
 */
package cn.uc.gamesdk.core.external;

import cn.uc.gamesdk.lib.common.AppConfig;
import cn.uc.gamesdk.lib.common.Callback;
import cn.uc.gamesdk.lib.log.Logger;
import cn.uc.gamesdk.lib.request.HttpClient;
import cn.uc.gamesdk.lib.request.Response;
import cn.uc.gamesdk.lib.request.params.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 各环节扩展数据处理类
 */
public class ExternalDataCtrl {
    protected static final String TAG = "ExternalDataCtrl";

    /**
     * 提交扩展信息<br/>
     *
     * @param type 扩展信息类型
     * @param contentObj 扩展信息具体内容
     */
    public static void submit(String type, JSONObject contentObj) {
        JSONArray array = null;
        try {
            // Building fails only on a JSONException; the array then stays null and nothing is
            // sent.
            array = buildExternalData(type, contentObj);
        } catch (JSONException e) {
            Logger.exception(TAG, "submitExternalData", "扩展数据转换JSON错误", e);
        }
        if(array != null && array.length() > 0) {
            upload(array);
        }
    }

    /**
     * 上传扩展数据到游戏数据收集接口
     *
     * @param array 扩展数据列表
     */
    public static void upload(JSONArray array){
        RequestParams params = new RequestParams();
        params.setSid(AppConfig.sid);
        params.setData(array);
        // Nothing is returned to the caller. A successful or null response is ignored, since
        // instanceof is false for null.
        HttpClient.requestAsync("gather.game.gameData", params, new Callback<Response>() {
            public void onResult(Integer status, Response resp) {
                if (resp instanceof Response && !resp.isSuccess()) {
                    Logger.error(TAG, "submitExternalData", "游戏数据收集接口出错,出错代码:" + resp.getCode() + ",出错信息:" + resp.getMessage());
                }
            }

            @Override
            public void callback(Integer status, Response result){
            	// Routes the library callback into onResult so the failure logging lives in one
            	// place.
            	onResult(status, result);
            } 
        } , "core_4.1.8.3");
    }
    
    /**
     * 构建扩展行为数据<br/>
     *
     * @param type 扩展信息类型
     * @param contentObj 扩展信息具体内容
     */
    private static JSONArray buildExternalData(String type, JSONObject contentObj) throws JSONException {
        JSONArray array = new JSONArray();
        JSONObject obj = new JSONObject();
        // org.json removes a key whose value is put as null, so a null contentObj yields an entry
        // with only the category.
        obj.put("content", contentObj);
        obj.put("category", type);
        array.put(obj);
        return array;
    }
}
