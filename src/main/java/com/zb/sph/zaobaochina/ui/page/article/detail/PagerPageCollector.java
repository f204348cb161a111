/*
 * Collects page indices from a flow and, for each emitted index, has the page view-model cache
 * evict entries out of range for that index.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

public final class PagerPageCollector implements kotlinx.coroutines.flow.FlowCollector {
    final androidx.compose.runtime.State<com.zb.sph.zaobaochina.app.manager.PageViewModelCache> pagerViewModelManager;

    public PagerPageCollector(androidx.compose.runtime.State<com.zb.sph.zaobaochina.app.manager.PageViewModelCache> state) {
        this.pagerViewModelManager = state;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        int pageIndex = ((Number) value).intValue();
        // Reads the State on every emission, so the latest cache instance receives the call.
        this.pagerViewModelManager.getValue().evictOutOfRange(pageIndex);
        return kotlin.Unit.INSTANCE;
    }
}
