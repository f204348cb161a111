/*
 * Holds the click-through and click lists of one creative, tagged as linear video or companion by
 * the factory that built it.
 */
package com.brightcove.ssai.ad;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CreativeClicks {
  private final Ad.Type mAdType;
  private final Click mClickThrough;
  private final List<Click> mClickTrackingList;
  private final List<Click> mCustomClickList;

  /**
   * Both lists are copied, so later changes to the caller's lists do not reach this object.
   */
  private CreativeClicks(@NonNull Ad.Type type, @NonNull Click click,
                         @NonNull List<Click> clickTrackingList, @NonNull List<Click> customClickList) {
    mAdType = type;
    mClickThrough = click;
    mClickTrackingList = new ArrayList<>(clickTrackingList);
    mCustomClickList = new ArrayList<>(customClickList);
  }

  public static CreativeClicks createCompanionClicks(@NonNull Click click,
                                                     @NonNull List<Click> clickTracking) {
    // Companion clicks never carry custom clicks, so getCustomClickList returns an empty list for
    // them.
    return new CreativeClicks(Ad.Type.COMPANION, click, clickTracking, Collections.emptyList());
  }

  public static CreativeClicks createVideoClicks(@NonNull Click click,
                                                 @NonNull List<Click> clickTracking,
                                                 @NonNull List<Click> customClicks) {
    return new CreativeClicks(Ad.Type.LINEAR, click, clickTracking, customClicks);
  }

  @NonNull
  public Ad.Type getAdType() {
    return mAdType;
  }

  @NonNull
  public Click getClickThrough() {
    return mClickThrough;
  }


  @SuppressWarnings("AndroidJdkLibsChecker")
  @NonNull
  public List<Click> getClickTrackingList() {
    // Callers get a read-only view, and adding or removing through it throws
    // UnsupportedOperationException.
    return Collections.unmodifiableList(mClickTrackingList);
  }

  @SuppressWarnings("AndroidJdkLibsChecker")
  @NonNull
  public List<Click> getCustomClickList() {
    return Collections.unmodifiableList(mCustomClickList);
  }
}
