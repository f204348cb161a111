/*
 * Runs when a feedback reply's image at a given index is tapped. The index is looked up in the
 * reply's full image list to get the tapped content. A second list is then built holding the
 * content strings of only the images marked for display. onShowImageClick receives that filtered
 * list and the tapped image's position within it, or 0 when the image is not found there.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import com.zb.sph.zaobaochina.data.feedback.ContentRiskInfo;
import com.zb.sph.zaobaochina.data.feedback.FeedbackReplyInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FeedbackImageClickAction implements Function1 {
    final FeedbackReplyInfo item;
    final Function2<Integer, List<String>, Unit> onShowImageClick;

    public FeedbackImageClickAction(FeedbackReplyInfo item, Function2 onShowImageClick) {
        this.item = item;
        this.onShowImageClick = onShowImageClick;
    }

    @Override
    public final Object invoke(Object it) {
        // The index refers to the full image list, not the filtered one. An index outside that
        // list throws when get is called.
        int index = ((Number) it).intValue();
        String currentContent = item.getImageRiskInfos().get(index).getCheckContent();
        // A null content becomes an empty string, so it can still be matched against the list
        // below, where null contents are also turned into empty strings.
        if (currentContent == null) {
            currentContent = "";
        }
        // Only images marked for display are shown in the viewer
        Iterable imageRiskInfos = item.getImageRiskInfos();
        ArrayList<ContentRiskInfo> displayImages = new ArrayList<>();
        for (Object riskInfo : imageRiskInfos) {
            Integer display = ((ContentRiskInfo) riskInfo).getDisplay();
            // Images with a null display flag, or any value other than 1, are left out.
            if (display == null || display.intValue() != 1) {
                continue;
            }
            displayImages.add((ContentRiskInfo) riskInfo);
        }
        // Sized from the filtered list, with 10 as the size used when that count cannot be taken.
        ArrayList<String> displayImageUrls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(displayImages, 10));
        for (ContentRiskInfo image : displayImages) {
            String checkContent = image.getCheckContent();
            if (checkContent == null) {
                checkContent = "";
            }
            displayImageUrls.add(checkContent);
        }
        // indexOf returns the first match, so duplicate contents all open at the first copy. For
        // example, with infos [A display 0, B display 1, C display 1], tapping index 2 gives list
        // [B, C] and position 1. Tapping index 0 finds A absent, so indexOf gives −1 and the
        // position falls back to 0.
        int indexOf = displayImageUrls.indexOf(currentContent);
        int initPosition = indexOf == -1 ? 0 : indexOf;
        onShowImageClick.invoke(initPosition, displayImageUrls);
        return Unit.INSTANCE;
    }
}
