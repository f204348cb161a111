package com.sg.selsadex.core.data.extra

import androidx.annotation.StringRes

import com.sg.selsadex.R

enum class ArticleFontSizeLevel(val value: Int, @StringRes val textId: Int) {
    /**
     * Levels run from -1 to 4, with Standard at 0.
     */
    Small(-1, R.string.common_article_font_size_small),
    Standard(0, R.string.common_article_font_size_standard),
    Medium(1, R.string.common_article_font_size_medium),
    Large(2, R.string.common_article_font_size_large),
    XLarge(3, R.string.common_article_font_size_x_large),
    ExtraLarge(4, R.string.common_article_font_size_extra_large),
}
