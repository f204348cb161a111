package translation

import app.compose.preview.ThemeConfig

/** Turns Simplified-Chinese UI text into the language the theme is set to (ThemeConfig's hook). */
fun String.zhCNLangTranslateToOtherLang(): String = ThemeConfig.zhCNLangTranslateToOtherLang(this)
