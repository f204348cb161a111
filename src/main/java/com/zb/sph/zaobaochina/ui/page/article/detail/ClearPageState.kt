package com.zb.sph.zaobaochina.ui.page.article.detail

import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel

/**
 * 重置文章详情页状态
 * @param receiver 文章详情 ViewModel
 */
fun ArticleDetailViewModel.clearPageState() {
    // A pure delegate; all reset behaviour lives in resetPageState.
    resetPageState()
}
