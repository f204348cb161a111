/*
 * Renders the feedback form, or a success view in its place, from state and callbacks the caller
 * supplies. The constructor holds every value, and invoke lays them out in two parts. The first is
 * a scrolling column with the optional type label, the text input, the image grid and the contact
 * footer. The second is a submit button pinned below that column. The only logic here decides
 * whether the button is enabled; edits, clicks and image actions go straight back through the
 * callbacks, so the caller owns all state and must build a new instance to change what is shown.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import com.sg.selsadex.zb.common.compose.withTestTag
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ButtonLayout
import com.cyletor.theme.ui.base.ButtonSize
import com.cyletor.theme.ui.base.ButtonState
import com.cyletor.theme.ui.base.ShapeDefaults
import com.cyletor.theme.ui.base.zbButton
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.ui.widget.zb.ContactType
import dimens.LocalDimens

/**
 * Implements a composable function of PaddingValues, so an instance can be passed wherever such a
 * content lambda is expected and called like one.
 */
class FeedbackPageContent(
    val isLoading: Boolean,
    val onBlankClick: () -> Unit,
    val inputText: String?,
    val onSubmitClick: () -> Unit,
    val titleText: String?,
    val onInputChange: (String) -> Unit,
    val imageUris: List<String>,
    val onImageRemove: (Int) -> Unit,
    val onLinkClick: (type: ContactType, link: String) -> Unit,
    val onShowImageClick: (Int, List<String>) -> Unit,
    val footerText: String?,
    val onFooterClick: (String) -> Unit
) : @Composable ((PaddingValues) -> Unit) {

    @Composable
    override fun invoke(it: PaddingValues) {
        val dimens = LocalDimens.current
        // When isLoading is true, neither the form nor the button is composed; only
        // feedbackSuccessView is shown, with the same incoming padding.
        if (!isLoading) {
            // The incoming padding is applied to the outer column, so both the scrolling area and
            // the button stay inside it.
            Column(
                modifier = Modifier
                    .padding(it)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // weight(1f) gives this column all the height the button leaves free, so long
                // content scrolls here while the button stays visible below. The blank-click
                // handler is remembered per onBlankClick, so a new handler object is made only
                // when that callback changes.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .pointerInput(Unit, remember(onBlankClick) { BlankClickPointerHandler(onBlankClick) })
                        .verticalScroll(rememberScrollState())
                        .padding(
                            horizontal = dimens.pagePadding(),
                            vertical = dimens.pagePadding()
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // 标签
                    if (!titleText.isNullOrEmpty()) {
                        // The type label is skipped for both a null and an empty title.
                        feedbackTypeDisplayView(
                            typeText = titleText
                        )
                    }

                    // 反馈内容
                    feedbackContentDisplayView(
                        inputText = inputText,
                        onInputChange = onInputChange
                    )

                    // 图片区域
                    imageUploadGridView(
                        imageUris,
                        0,
                        0,
                        onImageRemove,
                        onLinkClick,
                        onShowImageClick
                    )

                    // 联系方式
                    contactDisplayView(
                        footerText = footerText,
                        onFooterClick = onFooterClick
                    )
                }
                // Null input counts as length 0, and trimming means leading and trailing
                // whitespace never counts toward the length.
                val inputTrimLength = inputText?.trim()?.length ?: 0
                // Five trimmed characters enable the button: "  abcd  " trims to 4 and leaves it
                // disabled, while "abcde" enables it.
                val isEdited = inputTrimLength >= 5
                // 提交按钮
                zbButton(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .withTestTag("btn_feedback")
                        .padding(dimens.pagePadding()),
                    text = stringResource(R.string.feedback_page_submit_explain),
                    style = ShapeDefaults,
                    onClick = onSubmitClick,
                    size = ButtonSize.Large,
                    layout = ButtonLayout.TextOnly,
                    state = if (isEdited) ButtonState.Default else ButtonState.Disabled,
                    type = TypographyType.Button1
                )
            }
        } else {
            feedbackSuccessView(
                modifier = Modifier
                    .padding(it)
                    .fillMaxSize()
            )
        }
    }
}
