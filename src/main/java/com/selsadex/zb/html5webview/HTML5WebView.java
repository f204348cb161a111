package com.selsadex.zb.html5webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * A web view for HTML5 pages (JavaScript and DOM storage on) that sits in a frame of its own;
 * callers that place it elsewhere first take it out of that frame.
 */
public class HTML5WebView extends WebView {

	public HTML5WebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public HTML5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HTML5WebView(Context context) {
		super(context);
		init(context);
	}

	public void init(Context context) {
		FrameLayout frame = new FrameLayout(context);
		frame.addView(this);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		setWebChromeClient(new WebChromeClient());
	}
}
