package com.zb.sph.zaobaochina.ui.widget.news_card.container;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Launches one RotatorAutoScrollJob per call, using the int argument. The NewsColumnInfo argument
 * does not reach the job.
 */
public final class RotatorAutoScrollEffect implements Function2 {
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
    public final Object invoke(Object value, Object value1) {
        NewsColumnInfo info = (NewsColumnInfo) value;
        int intValue = (Integer) value1;

        // A new job is built and launched on every call, and earlier jobs are not cancelled here.
        // Calls made before a job ends therefore leave more than one job running.
        RotatorAutoScrollJob scrollJob = new RotatorAutoScrollJob(pagerState, autoScroll, columns, pageState, intValue, pageIndex, pageCount, null);
        // Launches the scroll job in the given scope with default context and start.
        kotlinx.coroutines.g0_2.q(scope, null, null, scrollJob, 3);
        // Returns before the job finishes, so the return value cannot be used to wait for it.
        return Unit.INSTANCE;
    }
}
