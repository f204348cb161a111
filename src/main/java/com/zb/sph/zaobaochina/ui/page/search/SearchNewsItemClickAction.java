/*
 * Per-row click callback for auto-complete results: invoking it passes the stored index, boxed to
 * Integer, and the item to the shared onNewsItemClick handler, so each row reports its own
 * position and data.
 */
package com.zb.sph.zaobaochina.ui.page.search;

import com.zb.sph.zaobaochina.data.news.search.NewsSearchAutoCompleteInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class SearchNewsItemClickAction implements Function0<Unit> {
    final Function2<Integer, NewsSearchAutoCompleteInfo, Unit> onNewsItemClick;

    final int index;

    final NewsSearchAutoCompleteInfo item;

    @Override
    public final Unit invoke() {
        final Integer index = this.index;
        final NewsSearchAutoCompleteInfo item = this.item;
        this.onNewsItemClick.invoke(index, item);
        return Unit.INSTANCE;
    }
}
