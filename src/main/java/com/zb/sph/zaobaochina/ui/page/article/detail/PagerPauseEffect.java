/*
 * Runs when the article page pauses or its effect is disposed. It flags the page as paused, stores
 * a best-effort scroll offset in the view model, and, when page timing is allowed, records the
 * article id and scroll position. It then arms local restore and saves and resets the page state.
 * The view model is the shared target of all these calls, so their order decides what the final
 * save sees.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

public final class PagerPauseEffect implements androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult {
    final androidx.lifecycle.compose.LifecycleResumePauseEffectScope scope;
    final com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel pagerViewModel;
    final androidx.compose.foundation.ScrollState scrollState;
    final boolean allowPageTimingTrack;
    final com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo articleDetailInfo;
    final androidx.compose.runtime.MutableState isPageInPauseStatus;
    final androidx.compose.runtime.State articleId;

    public PagerPauseEffect(androidx.lifecycle.compose.LifecycleResumePauseEffectScope lifecycleResumePauseEffectScope, com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel articleFragmentPageViewModel, androidx.compose.foundation.ScrollState scrollState, boolean allowPageTimingTrack, com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo articleDetailInfo, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.State articleId) {
        this.scope = lifecycleResumePauseEffectScope;
        this.pagerViewModel = articleFragmentPageViewModel;
        this.scrollState = scrollState;
        this.allowPageTimingTrack = allowPageTimingTrack;
        this.articleDetailInfo = articleDetailInfo;
        this.isPageInPauseStatus = mutableState;
        this.articleId = articleId;
    }

    @Override
    public final void runPauseOrOnDisposeEffect() {
        this.isPageInPauseStatus.setValue(Boolean.TRUE);
        // The raw scroll value is converted by the view model before both the in-memory store and
        // the saved position use it.
        int scrollOffset = this.pagerViewModel.getBestEffortScrollOffset(this.scrollState.getValue());
        this.pagerViewModel.setArticleCurrentScrollValue(scrollOffset);
        if (this.allowPageTimingTrack) {
            String documentId;
            // Falls back to the articleId state when there is no detail info or it has no document
            // id.
            if (articleDetailInfo == null || (documentId = articleDetailInfo.getDocumentId()) == null) {
                documentId = (String) this.articleId.getValue();
            }
            this.pagerViewModel.setCurrentArticleId(documentId);
            this.pagerViewModel.setIsTargetArticleFragmentPage(true);
            this.pagerViewModel.saveArticleScrollPosition(scrollOffset, documentId);
        }
        this.pagerViewModel.armLocalRestoreAfterPause();
        // Read after armLocalRestoreAfterPause so it reflects any change that call makes; the
        // negated flag is what saveAndResetPageState receives.
        boolean booleanValue = this.pagerViewModel.getNeedApplyLocalPageRestore().getValue().booleanValue();
        this.pagerViewModel.saveAndResetPageState(!booleanValue);
    }
}
