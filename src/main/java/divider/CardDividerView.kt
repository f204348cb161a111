package divider

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.LocalColorPallet
import app.theme.LocalUiUseDarkTheme
import com.zb.sph.zaobaochina.data.news.list.BorderConfig
import dimens.LocalDimens
import utils.parseColor

/**
 * The line a news card draws above or below itself from its layout's border config: nothing
 * without a config or with a width of 0 or less; otherwise a line that thick (dp), inset by
 * horizontalPadding, in the config's light/dark colour ("#..." or "rgb(...)") or, when either is
 * missing or unreadable, the theme's divider colour.
 */
@Composable
fun cardDividerView(
    config: BorderConfig?,
    horizontalPadding: Dp = LocalDimens.current.horizontalPadding,
    modifier: Modifier = Modifier,
) {
    val thickness = config?.width ?: 0
    if (thickness <= 0) return
    val isDarkTheme = LocalUiUseDarkTheme.current
    val light = config?.light
    val dark = config?.dark
    val configColor = if (light != null && dark != null) {
        val text = if (isDarkTheme) dark else light
        try {
            when {
                text.contains("#") -> Color(android.graphics.Color.parseColor(text))
                text.contains("rgb") -> parseColor(text)?.let { Color(it) }
                else -> null
            }
        } catch (e: Exception) {
            null
        }
    } else {
        null
    }
    HorizontalDivider(
        modifier = Modifier.fillMaxWidth().then(modifier).padding(horizontal = horizontalPadding),
        thickness = thickness.dp,
        color = configColor ?: LocalColorPallet.current.dividerColor,
    )
}
