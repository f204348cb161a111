/*
 * Remembered click action for one image cell. On invoke it keeps the risk infos whose display is
 * exactly 1 and whose checkContent is non-empty, then collects their checkContent strings in
 * order. It passes onShowImageClick that list and the clicked image's position in it.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import com.zb.sph.zaobaochina.data.feedback.ContentRiskInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * 图片点击：回调可显示图片的地址列表
 **/
public final class ImageListClickAction implements Function0 {

    final List<ContentRiskInfo> imageRiskInfos;

    final Function2<Integer, List<String>, Unit> onShowImageClick;

    final int index;

    public ImageListClickAction(List list, int i, Function2 function) {
        this.imageRiskInfos = list;
        this.onShowImageClick = function;
        this.index = i;
    }

    @Override
    public Object invoke() {
        List<ContentRiskInfo> list = this.imageRiskInfos;
        ArrayList arrayList = new ArrayList();
        int position = 0;
        // Counts the kept entries that come before index. For example, index 3 with displays
        // [1,0,1,1] and non-empty contents gives 2, because positions 0 and 2 are kept.
        int mappedIndex = 0;
        for (Object element : list) {
            Object item = element;
            ContentRiskInfo it = (ContentRiskInfo) item;
            Integer display = it.getDisplay();
            if (display != null && display.intValue() == 1) {
                String checkContent = it.getCheckContent();
                if (checkContent != null) {
                    if (!(checkContent.length() == 0)) {
                        if (position < this.index) {
                            mappedIndex++;
                        }
                        arrayList.add(item);
                    }
                }
            }
            // Advances for every entry, kept or not, so it tracks the unfiltered position that
            // index refers to.
            position++;
        }
        List<ContentRiskInfo> displayInfos = arrayList;
        ArrayList arrayList2 = new ArrayList();
        for (ContentRiskInfo info : displayInfos) {
            String content = info.getCheckContent();
            // The first loop already dropped null contents, so this check passes every kept entry.
            if (content != null) {
                arrayList2.add(content);
            }
        }
        List<String> result = arrayList2;
        // The index is the clicked item's position in the unfiltered imageRiskInfos. It is
        // remapped to its position in the filtered result.
        this.onShowImageClick.invoke((Integer) mappedIndex, (List) result);
        return Unit.INSTANCE;
    }
}
