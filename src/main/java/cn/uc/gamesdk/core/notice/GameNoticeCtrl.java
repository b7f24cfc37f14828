/*
 * Fetches game notices from the msg.notice.list service, keeps them in a static list ordered by
 * ascending priority value, and hands the first one to a caller. getNotice runs on a new thread
 * and calls fetchGameNotice. fetchGameNotice reuses the cached list for five minutes after the
 * last attempt; otherwise it requests fresh notices and rebuilds the list. The result carries
 * title, content and whether to show a dialog. The autoShow flag lets only the first auto notice
 * ask for a dialog until reset or setAutoShow(true). showNoticeDialog displays the dialog on the
 * main thread after a delay.
 */
package cn.uc.gamesdk.core.notice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.core.bridge.api.ServiceResult;
import cn.uc.gamesdk.core.bridge.service.SdkServerService;
import cn.uc.gamesdk.core.widget.config.ButtonConfig;
import cn.uc.gamesdk.lib.common.Callback;
import cn.uc.gamesdk.lib.log.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 获取游戏公告控制类
 * 
 *
 */
public class GameNoticeCtrl {

	private static final String TAG = "GameNoticeCtrl";

	/** 公告消息类型 **/
	private static final int NOTICE_MSG_TYPE = 1;
	/** 公告接口 */
	private static final String NOTICE_SERVICE = "msg.notice.list";

	/** 公告缓存过期时间(ms) */
	private static final int CACHE_EXPIRE_MS = 1000 * 60 * 5;
	/** 公告获取时间 */
	private static long lastFetchTime = -1;

	/** 是否自动显示 */
	private static boolean autoShow = true;

	/** 公告列表(按优先级排序) */
	private static ArrayList<JSONObject> notices = new ArrayList<JSONObject>();

	/**
	 * Bound to the main looper, so the dialog is built on the UI thread whatever thread calls
	 * showNoticeDialog.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 递归到底时加入、返回插入位置的时间复杂度为O(lgN)
	 *
	 * @param list 待将element加入的列表
	 * @param bottom 查找下界
	 * @param top 查找上界
	 * @param element 优先级
	 * @return element的插入位置
	 */
	private static int binarySearchInsertIndex(ArrayList<Integer> list, int bottom, int top, int element)
	{
		// top is exclusive, and when bottom equals top the mid equals bottom, which is the insert
		// point. Example: inserting 4 into [1,3,5] with (0,3) gives mid 1, where 3<4, so it
		// recurses on (2,3); mid 2 holds 5>4, so it recurses on (2,2), inserts at 2 and returns 2.
		int result = (bottom + top) / 2;

		// An equal priority is inserted at the existing index too, so priorities and notices keep
		// the same length and order.
		if (bottom >= top)
		{
			list.add(result, element);
		}
		else if (list.get(result) == element)
		{
			list.add(result, element);
			return result;
		}
		else if (list.get(result) > element)
		{
			// Passing result as the exclusive top keeps the already compared mid element out of
			// the lower half.
			result = binarySearchInsertIndex(list, bottom, result, element);
		}
		else
		{
			result = binarySearchInsertIndex(list, result + 1, top, element);
		}

		return result;
	}

	/**
	 * 重置
	 */
	public static void reset()
	{
		notices.clear();
		// With -1, the elapsed-time check in fetchGameNotice always exceeds the five-minute
		// window, so the next call fetches again.
		lastFetchTime = -1;
		autoShow = true;
	}

	/**
	 * 获取游戏公告
	 * 
	 * @param context 上下文，本类暂未使用
	 * @param callback 最高优先级的公告
	 */
	public static void getNotice(final Context context, final Callback<JSONObject> callback)
	{
		Logger.debug(TAG, "getNotice", "getNotice");
		
		// The request runs off the caller's thread, and the callback is invoked on this worker
		// thread, not on the main thread.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// fetchGameNotice also returns true from the cache after an earlier failed or
				// empty fetch, so the size check is still needed.
				if (fetchGameNotice() && notices.size() > 0)
				{
					JSONObject topNotice = notices.get(0);
					try
					{
						// The notice's content becomes the title and contentDetail becomes the
						// body. If either is missing, the code falls through to the null callback.
						String title = topNotice.getString("content");
						String content = topNotice.getString("contentDetail");
						boolean show = false;
						// Clearing autoShow after the first use means later calls report
						// showDialog false, even for the same notice.
						if (topNotice.optBoolean("isAuto", false) && autoShow)
						{
							show = true;
							setAutoShow(false);
						}

						JSONObject jo = new JSONObject();
						jo.put("title", title);
						jo.put("content", content);
						jo.put("showDialog", show);
						// Success and the null case both pass status -2; only the payload tells
						// them apart.
						callback.callback(-2, jo);
						return;
					}
					catch (JSONException e)
					{
						Logger.reportError(TAG, "getNotice", "json", "", e, 62, "core_4.1.8.3");
					}
				}
				callback.callback(-2, null);
			}
		}).start();
	}

	/**
	 * 显示公告对话框
	 * 
	 * @param context 上下文
	 * @param title 公告标题
	 * @param content 公告内容
	 * @param showAfterTimeout 公告显示延时
	 */
	public static void showNoticeDialog(final Context context, final String title, final String content,
			int showAfterTimeout)
	{

		// showAfterTimeout is a delay in milliseconds, and context is held until the runnable
		// runs.
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				NoticeDialogConfig dialogConfig = NoticeDialogManager.getInstance().createDialogConfig();
				/* 配置对话框参数 */
				dialogConfig.titleConfig.text = title;
				dialogConfig.contentConfig.text = content;
				((ButtonConfig) dialogConfig.btnConfig).visibile = false;
				/* 展示对话框 */
				NoticeDialogManager.show(context, dialogConfig);

				Logger.stat("widget_notice_dialog_show", "", "");
			}
		}, showAfterTimeout);
	}

	/**
	 * 是否允许自动显示公告
	 * 
	 * @param state
	 */
	public static void setAutoShow(boolean state)
	{
		autoShow = state;
	}

	/**
	 * 从接口获取游戏公告
	 * 
	 * @return 是否成功获取公告
	 */
	private synchronized static boolean fetchGameNotice()
	{
		/* 公告信息未获取到没有匹配成功、公告超时重新获取 */
		if (notices == null || System.currentTimeMillis() - lastFetchTime > CACHE_EXPIRE_MS)
		{
			// lastFetchTime starts at -1, so the first call always gets here.
			Logger.debug(TAG, "getGameNotice", "获取公告");
			
			SdkServerService svc = new SdkServerService();
			JSONObject arg = new JSONObject();
			
			try
			{
				JSONObject data = new JSONObject();
				data.put("msgType", NOTICE_MSG_TYPE);
				arg.put("data", data);
				arg.put("service", NOTICE_SERVICE);
				// The service result is returned directly, so this worker thread waits for the
				// server.
				ServiceResult ret = svc.execute("callSdkServer", arg, "");
				
				/* 请求成功时刷新游戏公告信息 */
				if (ret.getStatus() == ServiceResult.Status.OK.ordinal())
				{
					try
					{
						// The response must have the shape data.msgs; any missing level throws and
						// is handled as no notices.
						JSONArray msgs = new JSONObject(ret.getMessage()).getJSONObject("data").getJSONArray("msgs");
						if (msgs.length() > 0)
						{
							ArrayList<Integer> priorities = new ArrayList<Integer>();
							// The list is replaced only when msgs is non-empty, so an empty reply
							// keeps the old notices cached.
							notices = new ArrayList<JSONObject>();

							/* 将公告按优先级从低到高加入 */
							for (int i = 0; i < msgs.length(); i++)
							{
								JSONObject notice = msgs.getJSONObject(i);
								// A notice without a priority gets Integer.MAX_VALUE and so sorts
								// after all notices that have one.
								int p = notice.optInt("priority", Integer.MAX_VALUE);
								// priorities mirrors notices entry for entry, so the index where
								// the priority lands is also where the notice goes.
								int idx = binarySearchInsertIndex(priorities, 0, priorities.size(), p);
								notices.add(idx, notice);
							}
							lastFetchTime = System.currentTimeMillis();
							return true;
						}
					}
					catch (JSONException e)
					{
						/* 不作处理 */
					}

					Logger.debug(TAG, "getGameNotice", "没有可显示的公告");
				}
				else
				{
					Logger.error(TAG, "getGameNotice", "获取公告失败,status=" + ret.getStatus());
				}
			}
			catch (JSONException e)
			{
				Logger.error(TAG, "getGameNotice", "创建JSON数据失败:" + e.getMessage());
			}
			// Failed and empty fetches also stamp the time, so the next request waits out the
			// five-minute window.
			lastFetchTime = System.currentTimeMillis();
			return false;
		}
		else
		{
			// Cache hit: returns true even when the last fetch produced nothing.
			return true;
		}
	}
}
