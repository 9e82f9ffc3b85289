/*
 * Displays a web page in a WebView. The URL and title come from the 'openUrl' and 'title' extras,
 * and initViews applies all WebView settings before onCreate loads the page. Page navigation
 * events go to WebViewUrlClient, and the header back icon goes to WebBackListener. The back key
 * first walks back through the page history; once there is none left, it opens MainActivity with
 * 'myfragment' set to 1 and closes this screen.
 */
package com.sytedor.longchaohealthbank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class WebActivity extends Activity {

	private TextView titleView;
	private WebView webView;
	private String title, url;
	private ImageView backButton;
	private WebSettings settings;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		setContentView(R.layout.web_activity_layout);
		initViews();
		// The URL is set in initViews, so loading must come after it.
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewUrlClient(this));	
	}

	private void initViews() {
		webView = (WebView) this.findViewById(R.id.cweb);
		titleView = (TextView) this.findViewById(R.id.web_title);
		backButton = (ImageView) this.findViewById(R.id.back_title_iv);
		backButton.setOnClickListener(new WebBackListener(this));
		url = getIntent().getStringExtra("openUrl");
		title = getIntent().getStringExtra("title");
		titleView.setText(title);
		settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);// 支持JS
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 优先使用缓存
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);// 适应屏幕
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);// 支持缩放view页面
		// Asks for touch focus so the page can receive input as soon as it is shown.
		webView.requestFocusFromTouch();
		settings.setNeedInitialFocus(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.supportMultipleWindows();
		settings.setAllowFileAccess(true);// 允许WebView使用File协议
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLoadsImagesAutomatically(true);// 支持自动加载图片
		settings.setDomStorageEnabled(true);// 开启DOM存储
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// The back key is consumed in both branches by returning true, so the default back
		// handling never runs for it; every other key goes to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else if ((keyCode == KeyEvent.KEYCODE_BACK) && !webView.canGoBack()) {
			startActivity(new Intent(this, MainActivity.class).putExtra(
					"myfragment", 1));
			this.finish();
			this.overridePendingTransition(R.anim.anim_first,
					R.anim.push_right_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

}
