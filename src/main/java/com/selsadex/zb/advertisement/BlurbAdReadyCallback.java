package com.selsadex.zb.advertisement;

/** Told when the in-list (blurb) ads are fetched: one at a time or all three at once. */
public interface BlurbAdReadyCallback {
	void adReady(BlurbAdData adHtmlData);

	void adsReady(BlurbAdData adHtmlData1, BlurbAdData adHtmlData2, BlurbAdData adHtmlData3);
}
