package com.zb.sph.zaobaochina.ui.widget.news_card.container;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Launches one scrollToTabPage job per call, using the int argument (the tapped menu's position).
 * The NewsColumnInfo argument does not reach the job.
 */
public final class RotatorAutoScrollEffect implements Function2<NewsColumnInfo, Integer, Unit> {
    public final CoroutineScope scope;
    public final PagerState pagerState;
    public final boolean autoScroll;
    public final List columns;
    public final MutableState pageState;
    public final MutableIntState pageIndex;
    public final MutableIntState pageCount;

    public RotatorAutoScrollEffect(CoroutineScope scope, PagerState pagerState, boolean autoScroll, List columns, MutableState pageState, MutableIntState pageIndex, MutableIntState pageCount) {
        this.scope = scope;
        this.pagerState = pagerState;
        this.autoScroll = autoScroll;
        this.columns = columns;
        this.pageState = pageState;
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
    }

    @Override
    public final Unit invoke(NewsColumnInfo value, Integer value1) {
        int intValue = value1;

        // A new job is built and launched on every call, and earlier jobs are not cancelled here.
        // Calls made before a job ends therefore leave more than one job running.
        // Launches the scroll job in the given scope with default context and start.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (jobScope, continuation) -> ScrollToTabPageKt.scrollToTabPage(pagerState, autoScroll, columns, pageState, intValue, pageIndex, pageCount, continuation));
        // Returns before the job finishes, so the return value cannot be used to wait for it.
        return Unit.INSTANCE;
    }
}
