package com.selsadex.zb.advertisement;

import android.net.Uri;

/**
 * Holds one ad's HTML, a URI-encoded copy of it, and a URL.
 */
public class AdData {
	
	private String htmlString = null;	//the actual html string received from the SPH tag
	private String htmlStringEncoded = "";	//encoded html String before loading can be done via webView.loadData
	private String url = "";
	

	public String getHtmlString() {
		return htmlString;
	}

	/**
	 * Setting the HTML also refreshes the encoded copy used for loadData. A null value keeps the
	 * previous encoded string.
	 */
	public void setHtmlString(String htmlString) {
		this.htmlString = htmlString;
		if(htmlString != null)
			htmlStringEncoded = Uri.encode(htmlString);
	}

	public String getHtmlStringEncoded() {
		return htmlStringEncoded;
	}

	public void setHtmlStringEncoded(String htmlStringEncoded) {
		this.htmlStringEncoded = htmlStringEncoded;
	}
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
