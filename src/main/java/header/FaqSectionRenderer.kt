package header

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import com.cyletor.theme.ui.base.ZbText
import com.cyletor.theme.ui.base.ZbTitleBar
import com.sg.selsadex.zb.theme.font.TypographyType
import app.theme.LocalColorPallet

/**
 * Page title bar with the title centered. With onBack the bar shows the back icon; without it
 * (the home tabs) the back slot stays empty.
 */
@Composable
fun FaqSectionRenderer(
    modifier: Modifier = Modifier,
    title: String,
    onBack: (() -> Unit)? = null,
) {
    val titleColor = LocalColorPallet.current.titleBarContent
    if (onBack != null) {
        ZbTitleBar(
            modifier = modifier,
            showTitle = true,
            onBack = onBack,
            rowContent = { ZbText(text = title, color = titleColor, type = TypographyType.SubHeader1) },
        )
    } else {
        ZbTitleBar(
            modifier = modifier,
            painter = ColorPainter(Color.Transparent),
            colorFilter = null,
            showTitle = true,
            rowContent = { ZbText(text = title, color = titleColor, type = TypographyType.SubHeader1) },
        )
    }
}
