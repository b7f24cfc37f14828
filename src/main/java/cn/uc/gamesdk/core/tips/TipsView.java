package cn.uc.gamesdk.core.tips;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.uc.gamesdk.core.activity.ActivityTracker;
import cn.uc.gamesdk.core.activity.ActivityControlManager;
import cn.uc.gamesdk.core.msgtips.display.TipsDisplayHolder;
import cn.uc.gamesdk.core.widget.drawable.DrawableLoader;
import cn.uc.gamesdk.iface.IActivityControl;
import cn.uc.gamesdk.lib.base.ResultCallback;
import cn.uc.gamesdk.lib.common.AppConfig;
import cn.uc.gamesdk.lib.log.Logger;
import cn.uc.gamesdk.lib.util.ContextUtil;

public abstract class TipsView extends LinearLayout {

	private static final String TAG = TipsView.class.getSimpleName();
	protected final String backgroundPath = "conf/tipsBackground.9.png";
	protected TextView messageView;
	private WindowManager windowManager;
	protected Handler handler = new Handler(Looper.getMainLooper());
	private WindowManager.LayoutParams layoutParams;
	// 当前tips是否已经显示
	private volatile boolean showing = false;
	
	private boolean fromActivityControl;



	public TipsView(Context context,int windowType) {
		super(context);
		this.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setBackgroundDrawable(DrawableLoader.load(this.backgroundPath));
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.layoutParams = new WindowManager.LayoutParams();
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		layoutParams.type = windowType;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.format = android.graphics.PixelFormat.TRANSLUCENT;
		setupContent();

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void disableHardwareLayer(Canvas canvas) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				if (canvas.isHardwareAccelerated()) {
					setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				}
			} catch (Exception e) {
				Logger.error(TAG, "disableGPU", "unknown", "", e, 2, "core_4.1.8.3");
			}
		}
	}
	
	/**针对不同的tipsView可能需要有不同布局，这里只设置下布局及Message字段*/
	protected abstract void setupContent();
	
	protected abstract void refreshContent();

	private void showView(final ResultCallback<Boolean> callback){
		this.handler.post(new Runnable() {

			public void run() {

				if (TipsView.this.showing) {
					if (callback != null)
						callback.callback(-2, false);
					return;
				}
				WindowManager windowManager = getWindowManager();
				if (windowManager == null) {
					TipsView.this.destroy();
					if (callback != null)
						callback.callback(-2, false);
				} else {
					try {
						windowManager.addView(TipsView.this, layoutParams);
						showing = true;
						TipsDisplayHolder.setCurrent(TipsView.this);
						if (callback != null)
							callback.callback(-2, true);
					} catch (Exception e) {
						Logger.warn(TAG, "exeShowTipsView", "展示Tips除错");
						TipsView.this.destroy();
						if (callback != null)
							callback.callback(-2, false);
					}
				}
			}
		});
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		disableHardwareLayer(canvas);
		super.onDraw(canvas);
	}

	public synchronized void setSpannableMessage(SpannableString msg) {
		Logger.debug(TAG, "setMessage", "msg = " + msg);
		if (showing && this.messageView != null) {
			refreshContent();
			this.messageView.setText(msg);
		}
	}

	public synchronized void setTextMessage(String msg) {
		Logger.debug(TAG, "setMessage", "msg = " + msg);
		if (showing && this.messageView != null) {
			refreshContent();
			this.messageView.setText(msg);
		}
	}

	public synchronized void showMessage(String message, ResultCallback<Boolean> callback) {
		refreshContent();
		if (this.messageView != null&&message!=null) {
			this.messageView.setText(message);
		}
		showView(callback);
	}

	public synchronized void destroy() {
		Logger.debug(TAG, "destroy", "将要停止_ucTip的显示 ");

		if (showing) {
			try {
				if(this.windowManager!=null)
				this.windowManager.removeView(TipsView.this);
			} catch(IllegalArgumentException e){
				Logger.debug(TAG, "destroy", "activity已经移除 "+e.getMessage());
			}
		if (this.fromActivityControl) {
				this.fromActivityControl = false;
				ActivityControlManager.getInstance().releaseActivityControl();
			}
	
		}
		TipsDisplayHolder.setCurrent(null);
		this.showing = false;
	}
	
	private WindowManager getWindowManager() {
		/** 返回的wm */
		WindowManager wm = null;
		Context c = this.getContext();
		//是否是Toast类型
		boolean isToastType = WindowManager.LayoutParams.TYPE_TOAST == this.layoutParams.type;
		
		// 判断context
		if (c instanceof Activity || ContextUtil.canAddWindow(c) || isToastType) {
			// 直接使用当前Context
		} else {
			c = ActivityTracker.getInstance().getCurrentActivity();
			if (c != null) {
				if (c instanceof IActivityControl) {
					this.fromActivityControl = true;
					ActivityControlManager.getInstance().holdActivityControl();
				}
				this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
			} else {
				c = AppConfig.context;
			}
		}
		
		if(c instanceof Activity && ((Activity)c).isFinishing()){
			
			Logger.warn(TAG, "getWindowManager", "要展示Tips的Activity已经关闭");
			if(c instanceof IActivityControl){
				this.fromActivityControl = false;
				ActivityControlManager.getInstance().releaseActivityControl();
			}
			wm = null;
		}else{
			
		 wm = (WindowManager) c
		 .getSystemService(Context.WINDOW_SERVICE);
		this.windowManager = wm;
		}
		return wm;
	}

	/**弹出默认样式的tips*/
	public synchronized void show(){
		showMessage(null,null);
	}
	
	public synchronized boolean isShowing(){
		return showing;
	}
	
	public synchronized void dismiss() {
		this.handler.post(new Runnable() {

			public void run() {

				if (TipsView.this.showing) {
					if (TipsView.this.windowManager != null)
						TipsView.this.windowManager.removeView(TipsView.this);
					TipsView.this.showing = false;
				}
			}
		});
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		this.handler.post(new Runnable() {

			public void run() {
				if (messageView != null) {
					refreshContent();
				}
			}
		});
	}
	  @Override
	    protected void onDetachedFromWindow() {
		  TipsDisplayHolder.setCurrent(null);
		  this.showing = false;
	        super.onDetachedFromWindow();
	    }

}
