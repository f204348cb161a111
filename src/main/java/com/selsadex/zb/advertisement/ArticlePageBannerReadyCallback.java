/*
 * Notifies a listener of a newly fetched banner ad or a repeated one.
 */
package com.selsadex.zb.advertisement;

public interface ArticlePageBannerReadyCallback
{
	public void articlePageBannerReady(AdData adData);
	public void sameOldAd();
}
