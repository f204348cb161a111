/*
 * Each call flips the font-size panel flag, so a second click hides the panel that the first one
 * opened.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import com.zb.sph.zaobaochina.core.vm.updateUiState
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel

/**
 * 切换文章页字号面板可见性
 * @param receiver 文章详情 ViewModel，负责维护字号面板状态
 */
fun ArticleDetailViewModel.onFontSizeClick() {
    updateUiState { copy(showAdjustTextLayout = !showAdjustTextLayout) }
}
