/*
 * Callback that receives the AdData once a bottom banner has loaded.
 */
package com.selsadex.zb.advertisement;

public interface ListingPageBottomBannerReadyCallback {
    public void listingPageBottomBannerReady(AdData ad);
}
