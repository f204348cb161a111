package com.brightcove.ssai.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brightcove.player.util.functional.Function2;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;

/**
 * A class that represents an ad break.
 *
 */
public class AdBreak {
    /**
     * Ads are kept in the order they were given. getAdAt and isSlate scan all of them.
     */
    private @NonNull Deque<Ad> mAds;
    private String mId;
    private long mEndPosition;
    private long mStartPosition;

    /**
     * An application should not call this constructor directly.
     * @param id the Id of current ad break.
     * @param startPosition the start position of current ad break.
     * @param endPosition the end position of current ad break
     * @param ads list of Ads.
     */
    private AdBreak(@NonNull String id, long startPosition, long endPosition, @NonNull Deque<Ad> ads) {
        mId = id;
        mStartPosition = startPosition;
        mEndPosition = endPosition;
        mAds = ads;
    }

    /**
     *
     * @param position AdBreak start position
     * @param inputData ad break related data: for example [com.brightcove.iabparser.vmap.VMAPData]
     *                  in VMAP case or assigned inputData for [Function2].
     * @param adBreakFunction the default or custom instance of [AdBreakMapper]
     * @param <T> should be a specific object AdBreak mapper which can handle AdBreak data.
     * @return a valid AdBreak
     * @throws Exception errors occur during the process of Breaks conversion
     */
    public static <T> AdBreak create(Long position, @NonNull T inputData, @NonNull Function2<T, Long, AdBreak> adBreakFunction) throws Exception {
        // position is handed unchanged to the mapper as its second argument. Any exception thrown
        // by the mapper propagates to the caller.
        return adBreakFunction.apply(inputData, position);
    }

    /**
     * Creates a slate {@link AdBreak}.
     *
     * @param startPosition the AdBreak start position.
     * @param endPosition   the AdBreak end position.
     * @return a slate AdBreak.
     */
    public static AdBreak createSlate(long startPosition, long endPosition) {
        Ad slateAd = new SlateAd(startPosition, endPosition);
        Deque<Ad> ads = new ArrayDeque<>();
        ads.add(slateAd);
        // A slate break has an empty id and holds exactly one SlateAd covering the whole break.
        return new AdBreak("", startPosition, endPosition, ads);
    }

    /**
     * Create an AdBreak with collection of list.
     *
     * @param startPosition the AdBreak start position.
     * @param endPosition   the AdBreak end position.
     * @param ads           the ads that are contained by this AdBreak.
     * @return an AdBreak.
     */
    public static AdBreak create(long startPosition, long endPosition, @NonNull Collection<Ad> ads) {
        // The ads are copied into a new deque, so later changes to the caller's collection do not
        // reach this break. ArrayDeque rejects null elements.
        return new AdBreak("", startPosition, endPosition, new ArrayDeque<>(ads));
    }

    /**
     * Creates a {@link AdBreak}
     *
     * @param id            the AdBreak ID.
     * @param startPosition the AdBreak start position.
     * @param endPosition   the AdBreak end position.
     * @param ads           the ads that are contained by this AdBreak.
     * @return an AdBreak.
     */
    public static AdBreak create(@NonNull String id, long startPosition, long endPosition, @NonNull Collection<Ad> ads) {
        return new AdBreak(id, startPosition, endPosition, new ArrayDeque<>(ads));
    }

    /**
     * Returns the absolute end position of this AdBreak.
     *
     * @return the end position of this ad break.
     */
    public long getAbsoluteEndPosition() {
        return mEndPosition;
    }

    /**
     * Returns the absolute start position of this AdBreak. This function always returns a valid
     * start position, even if this AdBreak is defined as a time offset.
     *
     * @return the absolute start position.
     */
    public long getAbsoluteStartPosition() {
        return mStartPosition;
    }

    /**
     * Internally, each AdBreak keeps a list of all its Ads. This method encapsulates a lookup
     * operation that discovers the Ad at a given position.
     *
     * @param position the position to search.
     * @return the last Ad whose range contains the given position, or null if no Ad contains
     * that position.
     */
    @Nullable
    public Ad<?> getAdAt(long position) {
        // Both ends of each range are inclusive, and the last match in order wins. For example,
        // with ads at 0–5000 and 5000–9000, position 5000 returns the second ad.
        Ad<?> found = null;
        for (Ad<?> ad : mAds) {
            if (position >= ad.getAbsoluteStartPosition() &&
                    position <= ad.getAbsoluteEndPosition()) {
                found = ad;
            }
        }
        return found;
    }

    /**
     * Returns the ads that are contained by this AdBreak.
     *
     * @return the ads.
     */
    @SuppressWarnings("AndroidJdkLibsChecker")
    @NonNull
    public Collection<Ad> getAds() {
        // This is a read-only view backed by the deque, not a copy.
        return Collections.unmodifiableCollection(mAds);
    }

    /**
     * Returns the length of this AdBreak in milliseconds.
     *
     * @return the duration
     */
    public long getDuration() {
        // For example, a start of 10000 and an end of 40000 give 30000.
        return mEndPosition - mStartPosition;
    }

    /**
     * Returns the unique ad break id
     *
     * @return the unique ad break id
     */
    public String getId() {
        return mId;
    }

    /**
     * Returns true if this AdBreak contains a slate.
     *
     * @return a boolean.
     */
    public boolean isSlate() {
        // True if any ad is a slate, not only for breaks built by createSlate.
        for (Ad<?> ad : getAds()) {
            if (ad.getCategory() == Ad.Category.SLATE) {
                return true;
            }
        }
        return false;
    }
}
