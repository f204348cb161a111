package com.selsadex.zb.advertisement;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * The client of a full-page ad: links are handled as in any ad web view (AdWebViewClient); the
 * screen's loading indicator follows the page loads, and a tapped link stops the ad's countdown.
 */
public class FullPageAdClient extends AdWebViewClient {
	private final LoadingIndictorProtocol loadingIndicator;

	public FullPageAdClient(Context context, WebView webView) {
		this(context, null, webView);
	}

	public FullPageAdClient(Context context, LoadingIndictorProtocol loadingIndicator, WebView webView) {
		super(context, webView);
		this.loadingIndicator = loadingIndicator;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (loadingIndicator != null) {
			loadingIndicator.showLoadingIndicator();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (loadingIndicator != null) {
			loadingIndicator.hideLoadingIndicator();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (loadingIndicator != null) {
			loadingIndicator.adTouchStopTimer();
		}
		return super.shouldOverrideUrlLoading(view, url);
	}
}
