/*
 * Turns one parsed VAST ad into an Ad starting at a given position. Only in-line ads are accepted,
 * and other types throw InvalidVMAPException. An in-line ad yields a real Ad only when it has at
 * least one creative and the creative built from the list is linear; otherwise Ads.invalid() is
 * returned for the caller to filter out. Impression and error URIs become tracking events on the
 * ad.
 */
package com.brightcove.ssai.ad;

import androidx.annotation.NonNull;

import com.brightcove.iabparser.vast.Impression;
import com.brightcove.iabparser.vast.InLine;
import com.brightcove.player.util.collection.Multimap;
import com.brightcove.player.util.functional.Function2;
import com.brightcove.ssai.exception.InvalidVMAPException;
import com.brightcove.ssai.tracking.TrackingEvent;

import java.net.URI;
import java.util.List;

class AdMapper implements Function2<com.brightcove.iabparser.vast.Ad, Long, Ad> {

  private final CreativeMapper mCreativeMapper;

  /**
   * The payload length is used only by the creative mapper built here.
   */
  public AdMapper(long payloadLength) {
    mCreativeMapper = new CreativeMapper(payloadLength);
  }

  @NonNull
  @Override
  public Ad apply(@NonNull com.brightcove.iabparser.vast.Ad vastAd, @NonNull Long startPosition)
          throws Exception {
    if (vastAd.getType() == com.brightcove.iabparser.vast.Ad.Type.IN_LINE) {
      InLine inLine = vastAd.getInLine();
      // Missing ID, title and system become empty strings rather than null.
      String ID = vastAd.getId() == null ? "" : vastAd.getId();
      String title = inLine.getAdTitle() == null ? "" : inLine.getAdTitle();
      String system = inLine.getAdSystem() == null ? "" : inLine.getAdSystem();
      Multimap<Ad.TrackingType, TrackingEvent> trackingEventMultimap = mapTrackingEvents(inLine);

      List<com.brightcove.iabparser.vast.Creative> creatives = inLine.getCreatives();
      if (creatives != null && !creatives.isEmpty()) {
        // The IDs come from the first creative, while Creatives.create receives the whole list.
        String creativeID = creatives.get(0).getId();
        String creativeAdId = creatives.get(0).getAdId();
        Creative creative = Creatives.create(startPosition, creatives, mCreativeMapper);
        if (creative.isLinear()) {
          return Ads.create(ID, title, system, creative, trackingEventMultimap,
                  vastAd, creativeID, creativeAdId);
        }
      }
    } else {
      throw new InvalidVMAPException("non-InLine adType is not supported");
    }

    // Reached for an in-line ad with no creatives or with a non-linear creative.
    return Ads.invalid();
  }

  @NonNull
  private Multimap<Ad.TrackingType, TrackingEvent> mapTrackingEvents(@NonNull InLine inLine) {
    List<Impression> impressions = inLine.getImpressionList();
    Multimap<Ad.TrackingType, TrackingEvent> trackingEventMultiMap = new Multimap<>();
    // Impressions whose text gives no URI are skipped, and an error URI, if present, adds one
    // ERROR event.
    for (Impression impression : impressions) {
      if (impression.getTextAsUri() != null) {
        trackingEventMultiMap.put(Ad.TrackingType.IMPRESSION, TrackingEvent.create(
                impression.getTextAsUri(),
                impression
        ));
      }
    }

    URI error = inLine.getErrorAsUri();
    if (error != null) {
      trackingEventMultiMap.put(Ad.TrackingType.ERROR, TrackingEvent.create(
              error,
              inLine.getError()
      ));
    }

    return trackingEventMultiMap;
  }
}
