/*
 * Handles a tap on one image of a feedback reply, given its index in the reply's full image list.
 * It builds the checkContent strings of the images whose display is exactly 1. It then calls
 * onShowImageClick with that list and the tapped image's position in it.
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

public final class ImageIndexClickAction implements Function1 {
    final FeedbackReplyInfo item;
    final Function2<Integer, List<String>, Unit> onShowImageClick;

    public ImageIndexClickAction(FeedbackReplyInfo feedbackReplyInfo, Function2 function2) {
        this.item = feedbackReplyInfo;
        this.onShowImageClick = function2;
    }

    @Override
    public final Object invoke(Object num) {
        int intValue = ((Number) num).intValue();
        // The index addresses the unfiltered list. A null checkContent becomes an empty string so
        // it can still be looked up below.
        String checkContent = this.item.getImageRiskInfos().get(intValue).getCheckContent();
        if (checkContent == null) {
            checkContent = "";
        }
        Iterable imageRiskInfos = this.item.getImageRiskInfos();
        ArrayList displayInfos = new ArrayList();
        for (Object element : imageRiskInfos) {
            ContentRiskInfo info = (ContentRiskInfo) element;
            Integer display = info.getDisplay();
            if (display != null && display.intValue() == 1) {
                displayInfos.add(element);
            }
        }
        ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(displayInfos, 10));
        for (Object element : displayInfos) {
            String content = ((ContentRiskInfo) element).getCheckContent();
            if (content == null) {
                content = "";
            }
            result.add(content);
        }
        Function2 function2 = this.onShowImageClick;
        // The position is found by value, so with duplicate strings the first match wins, and a
        // tapped image missing from the list falls back to 0. For example, displays [1,0,1] with
        // contents [a,b,c] and a tap on index 2 give c, found at position 1 in [a,c].
        int firstIndex = result.indexOf(checkContent);
        if (firstIndex == -1) {
            firstIndex = 0;
        }
        function2.invoke(Integer.valueOf(firstIndex), (List) result);
        return Unit.INSTANCE;
    }
}
