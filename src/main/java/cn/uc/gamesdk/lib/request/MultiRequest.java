/*
 * Batches several API calls into one "mcs.combine" request and keeps the per-call responses by
 * request ID. Callers add parameters with putParam, call syncRequest once, then read each result
 * with takeResponse. reset drops both maps before the next batch. All callers share one lazily
 * created instance.
 */
package cn.uc.gamesdk.lib.request;

import cn.uc.gamesdk.lib.data.param.RequestParam;
import cn.uc.gamesdk.lib.log.Logger;
import cn.uc.gamesdk.lib.request.params.RequestParams;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiRequest {

	private static final String TAG = "MultiRequest";

	/**
	 * 单例模型
	 */
	private static MultiRequest instance = null;

	/**
	 * 参数
	 */
	private RequestParams params = null;

	/**
	 * 响应
	 */
	private HashMap<String, Response> responses = null;

	/**
	 * 私有化默认构造方法
	 */
	private MultiRequest() {

	}

	/**
	 * 获取多接口请求实例
	 * 
	 * @return
	 */
	public static synchronized MultiRequest getInstance() {
		// Lazy creation under the class lock, so concurrent first calls share one instance.
		if (instance == null) {
			instance = new MultiRequest();
		}
		return instance;
	}

	/**
	 * 获取响应数据
	 * 
	 * @param requestID
	 * @param toRemove
	 * @return
	 */
	public Response takeResponse(String requestID, boolean toRemove) {
		Response resp = null;
		// An empty map is nulled so later calls treat it as no data; an unknown ID returns null.
		if (responses == null || responses.size() == 0) {
			responses = null;
		} else if (responses.containsKey(requestID)) {
			// Removing hands the response off, so a second take of the same ID returns null.
			if (toRemove) {
				resp = responses.remove(requestID);
			} else {
				resp = responses.get(requestID);
			}
		}
		return resp;
	}

	/**
	 * 添加单个接口的参数
	 * 
	 * @param requestID
	 * @param param
	 */
	public void putParam(String requestID, RequestParam param) {
		if (params == null) {
			params = new RequestParams();
		}
		params.put(requestID, param.toJson());
	}

	/**
	 * 同步多接口请求
	 * 
	 * @return true 处理成功 false 处理失败
	 */
	public boolean syncRequest() {
		Response mresp = HttpClient.request(null, "mcs.combine", params, "lib_4.1.8.3");
		if (mresp.isSuccess()) {
			// Earlier untaken responses stay in the map; a repeated request ID overwrites the
			// stored one.
			if (responses == null) {
				responses = new HashMap<String, Response>();
			}
			JSONObject jo = mresp.getData();
			Iterator<?> keys = jo.keys();
			while (keys.hasNext()) {
				// Each top-level key of the data is a request ID whose value must be a JSON
				// object; other entries are skipped.
				String requestID = keys.next().toString();
				try {
					Response res = new Response(requestID, jo.getJSONObject(requestID).toString());
					responses.put(requestID, res);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			switch (mresp.getCode()) {
			case 10:
				Logger.warn(TAG, "syncRequest", "请求参数错误");
				break;
			case 25:
				Logger.warn(TAG, "syncRequest", "请求服务超过限制");
				break;
			default:
				Logger.warn(TAG, "syncRequest", "多接口合并请求失败");
				break;
			}
			// Any failure also discards responses kept from earlier successful calls.
			responses = null;
		}
		return mresp.isSuccess();
	}

	/**
	 * 重置参数
	 */
	public void reset() {
		if (responses != null) {
			responses.clear();
		}
		responses = null;
		params = null;
	}
}
