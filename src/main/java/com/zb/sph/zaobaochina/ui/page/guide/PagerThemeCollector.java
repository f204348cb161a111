/*
 * Flow collector that turns each emitted page-scroll value into a skip-button theme name and then
 * reports the pager's current page. A value of exactly 0 leaves the theme untouched, but the page
 * callback runs on every emission.
 */
package com.zb.sph.zaobaochina.ui.page.guide;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.FlowCollector;

public final class PagerThemeCollector implements FlowCollector {
    final PagerState $pagerState;
    final Function1<Integer, Unit> $onPagerPageChange;
    final Function1<String, Unit> $onSkipButtonThemeChange;

    /**
     * The first Function1 is the theme callback and the second the page callback, the reverse of
     * the field order.
     */
    public PagerThemeCollector(PagerState pagerState, Function1 function1, Function1 function12) {
        this.$pagerState = pagerState;
        this.$onSkipButtonThemeChange = function1;
        this.$onPagerPageChange = function12;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation $completion) {
        float pageScrollX = ((Number) obj).floatValue();
        int currentPage = this.$pagerState.getCurrentPage();
        if (pageScrollX != 0.0f) {
            // Past 0.227 on page 1 gives dark and on page 2 light; otherwise page 2 is dark and
            // every other page light, so 0.3 on page 1 is dark and 0.1 is light.
            if (currentPage == 1 && pageScrollX > 0.227f) {
                this.$onSkipButtonThemeChange.invoke("dark");
            } else if (currentPage == 2 && pageScrollX > 0.227f) {
                this.$onSkipButtonThemeChange.invoke("light");
            } else {
                switch (currentPage) {
                    case 1:
                        this.$onSkipButtonThemeChange.invoke("light");
                        break;
                    case 2:
                        this.$onSkipButtonThemeChange.invoke("dark");
                        break;
                    default:
                        this.$onSkipButtonThemeChange.invoke("light");
                        break;
                }
            }
        }
        this.$onPagerPageChange.invoke(new Integer(currentPage));
        return Unit.INSTANCE;
    }
}
