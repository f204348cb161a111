/*
 * Holds one blurb ad as an Article: its raw HTML, a URI-encoded copy, a ready flag, any error, and
 * which blurb slot it fills.
 */
package com.selsadex.zb.advertisement;

import android.net.Uri;

import com.selsadex.zb.model.Article;

public class BlurbAdData extends Article {
	
	public enum BLUBR_AD_ID{
		FIRST_BLURB,
		SECOND_BLURB,
		THIRD_BLURB,
		NONE
	}
	
	private boolean blurbAdReady = false;	
	private String htmlString = null;	
	/**
	 * Empty rather than null until non-null HTML is set.
	 */
	private String htmlStringEncoded = "";
	private Exception exception = null;
	
	private BLUBR_AD_ID blurbAdId = BLUBR_AD_ID.NONE;
	
	public String getHtmlString() {
		return htmlString;
	}

	public void setHtmlString(String htmlString) {
		// Null input is ignored, keeping the earlier HTML, encoded copy and ready flag.
		if(htmlString != null){
			this.htmlString = htmlString;
			// Uri.encode percent-escapes the markup so it can be placed in a URI.
			this.htmlStringEncoded = Uri.encode(htmlString);
			blurbAdReady = true;
		}
	}

	public boolean isBlurbAdReady() {
		return blurbAdReady;
	}

	public void setBlurbAdReady(boolean blurbAdReady) {
		this.blurbAdReady = blurbAdReady;
	}

	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}

	public BLUBR_AD_ID getBlurbAdId() {
		return blurbAdId;
	}

	public void setBlurbAdId(BLUBR_AD_ID blurbAdId) {
		this.blurbAdId = blurbAdId;
	}

	public String getHtmlStringEncoded() {
		return htmlStringEncoded;
	}

	public void setHtmlStringEncoded(String htmlStringEncoded) {
		this.htmlStringEncoded = htmlStringEncoded;
	}
	
}
