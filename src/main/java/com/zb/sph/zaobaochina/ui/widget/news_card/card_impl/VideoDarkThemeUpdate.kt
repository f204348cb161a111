/*
 * Stores the result of AppHelpers.isDarkMode for the given context and theme mode in the caller's
 * BooleanRef, replacing its previous value.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card_impl

import android.content.Context
import app.helpers.AppHelpers
import kotlin.jvm.internal.Ref

/** 根据上下文和界面主题模式更新暗黑模式标记 */
internal fun updateVideoDarkTheme(
    useDarkTheme: Ref.BooleanRef,
    context: Context,
    uiThemeMode: Int
) {
    useDarkTheme.element = AppHelpers.isDarkMode(context, uiThemeMode)
}
