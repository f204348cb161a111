/*
 * Singleton holding process-wide theme settings: a default font family, an original-dimensions
 * flag, a ripple configuration and a string translator. Only setDefaultFontFamily writes the
 * mutable ones.
 */
package app.compose.preview

import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.RippleDefaults
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

object ThemeConfig {
    private var useOriginalDimens: Boolean = false          // 是否使用原始尺寸
    var defaultFontFamily: FontFamily = FontFamily.Default // 自定义默认字体家族（示例中默认使用系统默认）
        private set
    // 自定义默认的水波纹，第一个参数ripple color
    private val defaultRipple = RippleConfiguration(Color.LightGray, RippleDefaults.RippleAlpha)
    /**
     * Identity by default, so text passes through unchanged.
     */
    var zhCNLangTranslateToOtherLang: (String) -> String = { it }
        private set
    val isUseOriginalDimens get() = useOriginalDimens

    /**
     * Also resets the dimensions flag to false and the translator to identity.
     */
    fun setDefaultFontFamily(defaultFontFamily: FontFamily) {
        this.useOriginalDimens = false
        this.defaultFontFamily = defaultFontFamily
        this.zhCNLangTranslateToOtherLang = { it }
    }
}
