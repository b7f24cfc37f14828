package cn.uc.gamesdk.core.msgtips;

import cn.uc.gamesdk.lib.log.Logger;
import cn.uc.gamesdk.lib.util.check.Md5Checker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgTipsConfig{

	private static String LOG_TAG = "msgTipsConfig";

	public static String REQUEST_TYPE = "requestType";		//请求
	public static String DISPLAY_TIPS_TYPE = "displayTipsType"; //显示弹出框
	public static String DISPLAY_MENU_TYPE = "displayMenuType";	//显示菜单项
	public static String MSG_TYPE = "msgType";	//消息类别
	public static String BUSINESS = "business";	//业务类别
	public static String DISPLAY_NOTICE_ICON = "displayNoticeIcon"; //显示通用未读提示动画标志
	public static String REPLACE_TYPE = "replaceType";	//需要替换的消息类型
	public static String REMOVE_MSG_ID = "removeMsgId";	//需要更新为已读的消息ID
	
	private static String DEFAULT_CONFIG = "{'displayMenuType':[{'business':'codecenter'}]}";

	private static JSONObject config = null;
	public static JSONArray getArray(String type){
		JSONArray jsonArray = new JSONArray();
		try {
			jsonArray = getConfig().getJSONArray(type);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.warn(LOG_TAG, "getMsgTipsConfigSub1", "key 为 "+type+" 的对象不在 msgTips配置项目中");
		}
		return jsonArray;
	}
	
	public static JSONObject getConfig(){
		if(config == null){
			try {
				config = new JSONObject(DEFAULT_CONFIG);
			} catch (Exception e) {
				Logger.error(LOG_TAG, "getMsgTipsConfig", "json", "set MsgTipsConfig fail,msg is " + e.getMessage(), null, 3, "core_4.1.8.3");
				e.printStackTrace();
			}
		}
		return config;
	}
	
	public static void setConfig(JSONObject user_config){
		if(user_config != null){
			config = user_config;
		}else{
			config = getConfig();
		}
	}
	
	
	public static JSONArray getRequestArray(){
		return getArray(REQUEST_TYPE);
	}
	
	public static JSONArray getDisplayTipsArray(){
		return getArray(DISPLAY_TIPS_TYPE);
	}
	
	public static JSONArray getDisplayMenuArray(){
		return getArray(DISPLAY_MENU_TYPE);
	}
	
	public static JSONArray getMsgInboxTypes(){
		JSONArray array = getArray(DISPLAY_MENU_TYPE);
		JSONObject itemJson;
		for(int i=0; i< array.length(); i++){
			try {
				itemJson = array.getJSONObject(i);
				JSONArray msgTypes = itemJson.getJSONArray("msgType");
				String business = itemJson.getString("business");
				if(Md5Checker.isSame(business,"msgInbox")){
					return msgTypes;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public static JSONArray getReplaceArray(){
		return getArray(REPLACE_TYPE);
	}
	
	public static JSONArray getRemoveMsgIdArray(){
		return getArray(REMOVE_MSG_ID);
	}
}
