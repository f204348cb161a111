/*
 * Wraps the Material 3 ModalBottomSheet in a themed action sheet. Most defaults come from
 * composition locals: the corner radius, the palette background color, the window width and half
 * the screen height. Inside the sheet, a Column clips, paints, pads and caps the content height,
 * then shows an optional title header followed by the caller's content. Closing the sheet is left
 * to the caller through onDismissRequest.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dimens.LocalDimens
import app.theme.ColorPaletteLocals
import com.sg.selsadex.zb.common.compose.WindowSizeUtils

/**
 * ベースとなる ActionSheetDialogContainer コンポーザブル
 * 各種パラメータを指定してシートの外観と挙動を制御します。
 *
 * @param modifier シート全体に適用する Modifier
 * @param sheetState シートの状態を管理するインスタンス
 * @param properties シートの振る舞いを定義するプロパティ
 * @param title タイトルテキスト
 * @param titleAlignment タイトルの配置
 * @param showTitle タイトルを表示するかどうか
 * @param showDivider 区切り線を表示するかどうか
 * @param sheetSwipeEnabled シートのジェスチャー操作を有効にするかどうか
 * @param shape シートのコンテナの形状
 * @param contentShape シートのコンテンツ部分の形状
 * @param maxWidth シートの最大幅
 * @param maxHeight シートの最大高さ
 * @param backgroundColor シートの背景色
 * @param contentWindowInsets コンテンツ領域に適用するウィンドウインセット
 * @param contentPadding コンテンツ領域に適用するパディング
 * @param dragHandle ドラッグハンドルの実装 (nullを指定するとドラッグハンドルを表示しない)
 * @param onDismissRequest シートが閉じられる際に呼ばれる
 * @param contentBuilder シートの中身
 */
@Composable
fun ActionSheetDialogContainer(
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(),
    properties: ModalBottomSheetProperties = ModalBottomSheetProperties(true, true),
    title: String = "",
    titleAlignment: Alignment = Alignment.Center,
    showTitle: Boolean = title.isNotEmpty(),
    showDivider: Boolean = true,
    sheetSwipeEnabled: Boolean = false,
    shape: Shape = RoundedCornerShape(
        topStart = LocalDimens.current.cornerRadius(),
        topEnd = LocalDimens.current.cornerRadius(),
    ),
    contentShape: Shape = RoundedCornerShape(
        topStart = LocalDimens.current.cornerRadius(),
        topEnd = LocalDimens.current.cornerRadius(),
    ),
    maxWidth: Dp = WindowSizeUtils.getWindowWidthDp(),
    maxHeight: Dp? = LocalConfiguration.current.screenHeightDp.dp / 2f,
    backgroundColor: Color = ColorPaletteLocals.getLocalColorPallet().current.backgroundColor(),
    contentWindowInsets: WindowInsets = BottomSheetDefaults.windowInsets,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    dragHandle: @Composable (() -> Unit)? = { BottomSheetDefaults.DragHandle() },
    onDismissRequest: () -> Unit,
    contentBuilder: @Composable (ColumnScope.() -> Unit),
) {

    // Gestures are off by default (sheetSwipeEnabled = false), so the sheet cannot be dragged away
    // unless the caller enables them. The scrim is fixed at 30% black. A tonalElevation of 0 keeps
    // the container exactly backgroundColor. contentWindowInsets is wrapped in a lambda because
    // this API takes a provider.
    ModalBottomSheet(
        modifier = modifier,
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        sheetGesturesEnabled = sheetSwipeEnabled,
        scrimColor = Color.Black.copy(alpha = 0.3f),
        properties = properties,
        shape = shape,
        sheetMaxWidth = maxWidth,
        contentWindowInsets = { contentWindowInsets },
        containerColor = backgroundColor,
        tonalElevation = 0.dp,
        dragHandle = dragHandle,
    ) {
        // Modifier order matters here. The clip comes before the background so the fill follows
        // contentShape's rounded corners. The padding comes after the background so the padded
        // area is painted too. heightIn is innermost, so the cap applies inside the padding. For
        // example, an 800dp screen gives maxHeight 400dp, and 16dp of vertical padding on each
        // side allows up to 432dp in total. A null maxHeight becomes Dp.Unspecified, which means
        // no cap.
        Column(
            modifier = Modifier
                .clip(contentShape)
                .background(color = backgroundColor)
                .padding(contentPadding)
                .heightIn(max = maxHeight ?: Dp.Unspecified),    // これで自動的に制限される
        ) {
            // タイトルがあればヘッダとして表示
            if (showTitle && title.isNotEmpty()) {
                // Both conditions must hold for the header to appear, so showTitle = true with an
                // empty title still shows no header.
                ActionSheetHeader(
                    title = title,
                    showDivider = showDivider,
                    titleAlignment = titleAlignment,
                )
            }
            // The caller's content runs in ColumnScope and stacks below the header, or at the top
            // when there is no header.
            contentBuilder()
        }
    }
}
