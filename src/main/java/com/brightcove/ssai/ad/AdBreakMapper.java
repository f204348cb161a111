/*
 * Converts one parsed VMAP ad break into an AdBreak with absolute millisecond positions. apply
 * works out the break ID and time range, then requires an AdSource whose VAST data or VAST ad data
 * holds a VAST document. It sorts that document's ads by sequence, maps each through an AdMapper
 * and keeps only the valid ones. Any structural gap raises InvalidVMAPException.
 */
package com.brightcove.ssai.ad;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.brightcove.iabparser.vast.VAST;
import com.brightcove.iabparser.vmap.AdSource;
import com.brightcove.iabparser.vmap.VASTAdData;
import com.brightcove.iabparser.vmap.VASTData;
import com.brightcove.player.util.functional.Function2;
import com.brightcove.ssai.exception.InvalidVMAPException;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;

public class AdBreakMapper implements Function2<com.brightcove.iabparser.vmap.AdBreak, Long, AdBreak> {

    /**
     * Used in place of the VMAP time offset when that offset is Long.MAX_VALUE.
     */
    private final long mContentLength;
    /**
     * Upper bound for each break's end position, and passed on to every AdMapper.
     */
    private final long mPayloadLength;


    public AdBreakMapper(long contentLength, long payloadLength) {
        mContentLength = contentLength;
        mPayloadLength = payloadLength;
    }

    @NonNull
    @Override
    public AdBreak apply(@NonNull com.brightcove.iabparser.vmap.AdBreak adBreak,
                         @NonNull Long parentStartPosition) throws Exception {
        String breakID = adBreak.getBreakId() == null ? "" : adBreak.getBreakId();
        AdSource adSource = adBreak.getAdSource();
        // An empty or null break ID falls back to the AdSource ID, then to the empty string.
        breakID = TextUtils.isEmpty(breakID) ?
                (adSource != null && adSource.getId() != null ? adSource.getId() : "") :
                breakID;
        // VMAP durations and offsets are in microseconds, so dividing by 1000 gives milliseconds:
        // 15000000 becomes 15000.
        long duration = adBreak.getDurationUs() / 1000L;
        long timeOffset = adBreak.getTimeOffsetUs() == Long.MAX_VALUE ?
                mContentLength : adBreak.getTimeOffsetUs() / 1000L;
        // POSITION offsets use the parent start as is, and other types add the offset; parent
        // 10000 with offset 30000 gives start 40000 and, with duration 15000, end 55000.
        long startPosition = adBreak.getOffsetType().equals(com.brightcove.iabparser.vmap.AdBreak.OffsetType.POSITION) ?
                parentStartPosition : parentStartPosition + timeOffset;
        long endPosition = startPosition + duration;

        // With a payload length of 50000, the end of 55000 above is clamped to 50000; the start is
        // never clamped.
        if (endPosition > mPayloadLength) {
            endPosition = mPayloadLength;
        }

        Deque<Ad> ads = new ArrayDeque<>();
        AdMapper adMapper = new AdMapper(mPayloadLength);

        if (adSource == null) {
            throw new InvalidVMAPException("AdBreak does not contain AdSource");
        }

        VASTData vastData = adSource.getVASTData();
        VASTAdData vastAdData = adSource.getVASTAdData();

        if (vastData == null && vastAdData == null) {
            throw new InvalidVMAPException("AdSource does not contain VASTData nor VASTAdData");
        }

        VAST vast;
        vast = vastData != null ? vastData.getVAST() : vastAdData.getVAST();

        if (vast == null) {
            throw new InvalidVMAPException("VASTData does not contain VAST");
        }


        // Collections.sort reorders this list in place, ascending by sequence; the sort is stable,
        // so ads with equal sequence keep their parsed order.
        List<com.brightcove.iabparser.vast.Ad> adList = vast.getAdList();
        //We have to sort the ads.
        Collections.sort(adList, new SortBySequenceId());
        //Each valid ad starts where the previous one ended.
        long adStartPosition = startPosition;
        for (com.brightcove.iabparser.vast.Ad vastAd : adList) {
            Ad ad = adMapper.apply(vastAd, adStartPosition);
            // Invalid ads are dropped and do not advance the start, so ads of 10000 and 5000 from
            // start 40000 begin at 40000 and 50000 even with an invalid ad between them.
            if (Ads.isValid(ad)) {
                ads.add(ad);
                adStartPosition += ad.getDuration();
            }
        }

        return AdBreak.create(breakID, startPosition, endPosition, ads);
    }

    /**
     * Compares with explicit branches, which cannot overflow as subtracting two ints could.
     */
    public class SortBySequenceId implements Comparator<com.brightcove.iabparser.vast.Ad> {
        @Override
        public int compare(com.brightcove.iabparser.vast.Ad o1, com.brightcove.iabparser.vast.Ad o2) {
            if (o1.getSequenceAsInt() < o2.getSequenceAsInt()) {
                return -1;
            } else if (o1.getSequenceAsInt() > o2.getSequenceAsInt()) {
                return 1;
            }
            return 0;
        }
    }

}
