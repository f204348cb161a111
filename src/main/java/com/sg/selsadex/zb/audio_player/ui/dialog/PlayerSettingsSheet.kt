/*
 * Shows the given labels as rows of a modal bottom sheet and reports a tap as the row's index and
 * label. The sheet keeps no selection of its own: the caller passes selectedIndex and decides what
 * a tap changes and whether the sheet then closes. Rows follow the order of items, so the reported
 * index matches the caller's list position.
 */
package com.sg.selsadex.zb.audio_player.ui.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.cyletor.theme.ui.base.ZbText
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.font.TypographyType
import app.theme.LocalColorPallet
import app.theme.LocalUiUseDarkTheme
import app.theme.ThemeColors
import dimens.LocalDimens

/**
 * The bottom sheet of the full player's settings (speed, sleep timer): one row per choice, the
 * selected one in the accent colour; always in the dark theme, as the player page is dark.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PlayerSettingsSheet(
    items: List<String>,
    selectedIndex: Int,
    onItemClick: (index: Int, label: String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Both locals are overridden, so every composable below reads the dark flag and the dark
    // palette, whatever theme the rest of the app uses.
    CompositionLocalProvider(
        LocalUiUseDarkTheme provides true,
        LocalColorPallet provides ThemeColors.rememberColorPalette(true),
    ) {
        // Read inside the provider, so it is the dark palette and not the outer one.
        val colors = LocalColorPallet.current
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            containerColor = colors.sheetBackground,
        ) {
            // navigationBarsPadding keeps the last row above the system navigation bar.
            Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding()) {
                // A selectedIndex outside the list, such as -1, highlights no row.
                items.forEachIndexed { index, label ->
                    ZbText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .singleClickable(onClick = { onItemClick(index, label) })
                            .padding(LocalDimens.current.spacingMedium),
                        text = label,
                        type = TypographyType.Body2,
                        textAlign = TextAlign.Center,
                        color = if (index == selectedIndex) colors.primaryColor else colors.textPrimary,
                    )
                }
            }
        }
    }
}
