/*
 * Shows a bottom action sheet that lists arbitrary items, marks at most one of them as selected,
 * and ends with a cancel row. ListItemActionSheetDialog sets up the sheet container and passes the
 * list to ListItemPickerContentView. That view turns each item into a label through itemContent
 * and builds one ListItemView per item. A tap on a row or on its checkbox reports the index, label
 * and item through onItemClick. The cancel row and the container's dismiss request both go to
 * onDismiss. Selection is only compared here and never changed, so the caller must pass a new
 * selectedIndex to move the check.
 */
package com.sg.selsadex.zb.theme.ui.dialog.base

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.util.fastForEachIndexed
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.theme.R
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.OnlyCheckStyle
import com.cyletor.theme.ui.base.ZbCheckBox
import com.cyletor.theme.ui.base.ZbText
import app.theme.LocalColorPallet
import dimens.LocalDimens
import app.ui.ActionSheetDialogContainer

/**
 * The nullable title also decides swipe dismissal. cancelable defaults to true only when the title
 * is null or blank, so the default title "" gives true, while a title such as "Sort" gives false
 * unless the caller passes cancelable.
 */
@Composable
fun ListItemActionSheetDialog(
    state: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false),
    properties: ModalBottomSheetProperties = ModalBottomSheetProperties(
        shouldDismissOnBackPress = true,
        shouldDismissOnClickOutside = true
    ),
    selectedIndex: Int?,
    dataSource: List<Any>,
    title: String? = "",
    cancelable: Boolean = (title == null || title.trim().isEmpty()),
    dimAmount: Float,
    insets: WindowInsets = BottomSheetDefaults.windowInsets,
    contentPadding: PaddingValues = PaddingValues.Zero,
    itemContent: @Composable (index: Int, item: Any) -> String,
    onDismiss: () -> Unit,
    onItemClick: (index: Int, title: String, item: Any) -> Unit,
) {
    if (!LocalInspectionMode.current) {
        SideEffect {
        }
    }
    // A null title is shown as an empty string. The top corners use the same radius as the clip in
    // ListItemPickerContentView, so the list and the sheet outline match.
    ActionSheetDialogContainer(
        sheetState = state,
        properties = properties,
        title = title ?: "",
        // A cancelable sheet can be swiped away.
        sheetSwipeEnabled = cancelable,
        contentWindowInsets = insets,
        contentPadding = contentPadding,
        shape = RoundedCornerShape(
            topStart = LocalDimens.current.sheetCornerRadius,
            topEnd = LocalDimens.current.sheetCornerRadius
        ),
        backgroundColor = LocalColorPallet.current.sheetBackground,
        onDismissRequest = onDismiss,
    ) {
        // A null selectedIndex becomes -1. No row matches it because indices start at 0, so no row
        // is shown checked.
        ListItemPickerContentView(
            items = dataSource,
            itemContent = itemContent,
            selectedIndex = selectedIndex ?: -1,
            onDismiss = onDismiss,
            onItemClick = onItemClick
        )
    }
}

/**
 * With its defaults this view also works on its own: items are labelled with toString, and clicks
 * and dismiss do nothing unless callbacks are given.
 */
@Composable
fun ListItemPickerContentView(
    items: List<Any>,
    itemContent: @Composable (index: Int, item: Any) -> String = { _, item -> item.toString() },
    selectedIndex: Int = -1,
    onDismiss: () -> Unit = {},
    onItemClick: (index: Int, title: String, item: Any) -> Unit = { _, _, _ -> },
) {
    // The top corners are clipped to the sheet radius before the list background is drawn, so the
    // background stays inside the rounded edge.
    Column(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = LocalDimens.current.sheetCornerRadius,
                    topEnd = LocalDimens.current.sheetCornerRadius
                )
            )
            .background(LocalColorPallet.current.listBackground)
            .padding(bottom = LocalDimens.current.sheetBottomPadding)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each row's label is computed once and used for both display and the callback.
        // onItemClick therefore receives the label exactly as itemContent returned it, not the
        // uppercased text ListItemView shows.
        items.fastForEachIndexed { index, item ->
            val title = itemContent(index, item)
            ListItemView(index, selectedIndex, title) {
                onItemClick(index, title, item)
            }
        }

        // The cancel row comes after all items and only calls onDismiss. Item rows never call
        // onDismiss themselves, so closing the sheet after a choice is left to the onItemClick
        // handler.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(LocalColorPallet.current.sheetBackground)
                .defaultMinSize(minHeight = LocalDimens.current.itemMinHeight)
                .singleClickable(onClick = onDismiss),
            contentAlignment = Alignment.Center
        ) {
            ZbText(
                type = TypographyType.Button1,
                text = stringResource(R.string.__zb_theme_app_dialog_btn_cancel),
                color = LocalColorPallet.current.cancelTextColor
            )
        }
    }
}

/**
 * Draws one selectable row with no state of its own; selection comes only from the index pair
 * passed in.
 */
@Composable
fun ListItemView(
    index: Int,
    selectedIndex: Int,
    title: String,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .defaultMinSize(minHeight = LocalDimens.current.itemMinHeight)
            .singleClickable(onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = LocalDimens.current.itemHorizontalPadding,
                    vertical = LocalDimens.current.itemVerticalPadding
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // For example, with selectedIndex 2 only the row at index 2 gets the selected colour
            // and a checked box, and every other row uses the normal colour.
            val isSelected = selectedIndex == index
            // Labels are shown uppercased and cut to one line with an ellipsis. weight(1f) gives
            // the text all the width left after the fixed-size checkbox box.
            ZbText(
                modifier = Modifier.weight(1f),
                type = TypographyType.Button4,
                text = title.uppercase(),
                color = if (isSelected) LocalColorPallet.current.selectedTextColor else LocalColorPallet.current.textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                textAlign = TextAlign.Start
            )

            Box(
                modifier = Modifier.size(LocalDimens.current.checkBoxSize),
                contentAlignment = Alignment.TopStart
            ) {
                // The new checked value is ignored. Tapping the box runs the same onClick as the
                // row, so the caller's selectedIndex decides what is checked, not the checkbox.
                ZbCheckBox(
                    style = OnlyCheckStyle.INSTANCE,
                    checked = isSelected,
                    onCheckedChange = { onClick() }
                )
            }
        }
    }
}
