/*
 * Holds one identifier string for an ad web view, set by the constructor and replaceable through
 * the setter.
 */
package com.selsadex.zb.advertisement;

public class AdvertisementTag {
	
	private String adWebViewIdentifier;
	
	public AdvertisementTag(String adWebViewIdentifier)
	{
		this.adWebViewIdentifier = adWebViewIdentifier;
	}

	public String getAdWebViewIdentifier() {
		return adWebViewIdentifier;
	}

	public void setAdWebViewIdentifier(String adWebViewIdentifier) {
		this.adWebViewIdentifier = adWebViewIdentifier;
	}
}
