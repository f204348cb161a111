/*
 * Web view for full-page ads: after the base init runs, it installs a FullPageAdClient bound to
 * this view as its web view client. All constructors only delegate to the base class.
 */
package com.selsadex.zb.html5webview;

import android.content.Context;
import android.util.AttributeSet;

import com.selsadex.zb.advertisement.FullPageAdClient;

public class SphCustomisedHTML5WebView extends HTML5WebView
{
	public SphCustomisedHTML5WebView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}

	public SphCustomisedHTML5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SphCustomisedHTML5WebView(Context context) {
		super(context);
	}

	@Override
	public void init(Context context)
	{
		super.init(context);
		// Set after super.init, so this client is the one in place once init returns.
		super.setWebViewClient(new FullPageAdClient(context,this));

	}
}
