/*
 * Manages a web panel inflated from layout_game_webview and added to the content frame of the
 * AppActivity passed to init. The panel stays hidden until openUrl shows it and loads a page. The
 * ad banner is hidden through ApiForJs on open and shown again on exit, and isWebView records
 * whether the panel is visible. Views are attached to appContext's window, not to this Activity's
 * own window.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Overlays a WebView on the host activity's content frame. init must run before openUrl or
 * destroyGameBoxView, since both use openView and webView directly.
 */
public class WebViewGameBox extends Activity{

	/**
	 * Must be an AppActivity, since initView casts it for the window flag.
	 */
	protected Context appContext = null;

	private View openView =null;
	private WebView webView = null;
	private boolean isLoading = false;
	private boolean isWebView = false;// 是否webView用户显示

	// 初始化view
	private void initView(){
		((AppActivity)appContext).getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);//设置硬件加速
		openView = LayoutInflater.from(appContext).inflate(R.layout.layout_game_webview, null);
		// A clickable root consumes touches, so taps on the panel do not reach the game views
		// underneath.
		openView.setClickable(true);
		FrameLayout parent = ((Activity)appContext).getWindow().getDecorView().findViewById(android.R.id.content);
		parent.addView(openView);
		View back = openView.findViewById(R.id.tv_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitGameBox();
			}
		});
		webView = openView.findViewById(R.id.gameWebView);
		webView.getSettings().setJavaScriptEnabled(true);
		// Cached resources are used even when expired; the network is used only when nothing is
		// cached.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

		// An empty WebViewClient keeps link navigation inside this WebView instead of handing it
		// to an external browser.
		webView.setWebViewClient(new WebViewClient(){});

		// The panel starts hidden; openUrl makes it visible.
		openView.setVisibility(View.GONE);
	}

	public void destroyGameBoxView(){
		// After destroy the WebView cannot be reused; only init creates a new one.
		webView.removeAllViews();
		webView.destroy();
	}

	// 结束游戏盒子
	public void exitGameBox(){
		// This is a no-op before init has built the views.
		if(openView == null ||  webView == null)
			return;

		openView.setVisibility(View.GONE);
		isWebView = false;
		ApiForJs.showBanner();
	}

	// 初始化
	public void init(Context context){
		appContext = context;
		// Fields are reset before initView so that each init call builds and attaches a fresh
		// panel.
		openView = null;
		webView = null;
		isLoading = false;
		isWebView = false;
		this.initView();
	}

	// 判断当前是否webView用户显示
	public boolean isWebViewGameBox(){
		return isWebView;
	}

	// 打开游戏盒子
	public void openUrl(String url){
		ApiForJs.hideBanner();
		// The panel is made visible before loading, and isWebView is set only after loadUrl has
		// been called.
		openView.setVisibility(View.VISIBLE);
		webView.loadUrl(url);
		isWebView = true;
	}


}
