/*
 * Function0 that requests article detail for the stored articleId from the view model. Both kinds
 * call getArticleDetailInfo$default with null as the third argument and differ only in the last
 * one: kind 0 passes 58 and every other kind passes 62.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ArticleDetailRetryAction implements Function0 {

    public final int kind;
    public final ArticleDetailViewModel viewModel;
    public final String articleId;

    public ArticleDetailRetryAction(ArticleDetailViewModel viewModel, String articleId, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.articleId = articleId;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                ArticleDetailViewModel.getArticleDetailInfo$default(viewModel, articleId, null, 58);
                return Unit.INSTANCE;
            }
            default: {
                ArticleDetailViewModel.getArticleDetailInfo$default(viewModel, articleId, null, 62);
                return Unit.INSTANCE;
            }
        }
    }
}
