/*
 * Shows the success screen after feedback is submitted: an icon, a title and a centered
 * description stacked vertically in a ConstraintLayout. Each element is linked to both parent
 * edges so it is horizontally centered. Each element below the first hangs off the bottom of the
 * one above, separated by the theme's vertical spacing.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.AppText as ThemedText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import dimens.LocalDimens
import app.theme.LocalColorPallet as LocalColorPalette

/**
 * 反馈页面：提交成功 UI。
 */
@Composable
fun FeedbackSuccessView() {
    ConstraintLayout {
        val dimens = LocalDimens.current
        // Three references, one per child; each constrainAs below must use a distinct one.
        val (ivFeedbackSuccess, tvTitle, tvDesc) = createRefs()
        // Decorative image, so no content description is given to accessibility services.
        Image(
            painter = drawablePainter(R.drawable.ic_feedback_success),
            contentDescription = null,
            modifier = Modifier.constrainAs(ivFeedbackSuccess) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
        )
        ThemedText(
            typographyType = TypographyType.SubHeader2,
            modifier = Modifier.constrainAs(tvTitle) {
                top.linkTo(ivFeedbackSuccess.bottom, margin = dimens.verticalSpacing)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            text = stringResource(R.string.feedback_page_submit_success_title),
            color = LocalColorPalette.current.textPrimary,
        )
        // Only the description gets horizontal padding, which keeps long multi-line text away from
        // the screen edges, and TextAlign.Center centers each wrapped line.
        ThemedText(
            typographyType = TypographyType.Body2,
            modifier = Modifier
                .padding(horizontal = LocalDimens.current.horizontalPadding)
                .constrainAs(tvDesc) {
                    top.linkTo(tvTitle.bottom, margin = dimens.verticalSpacing)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            textAlign = TextAlign.Center,
            color = LocalColorPalette.current.textSecondary,
            text = stringResource(R.string.feedback_page_submit_success_description),
        )
    }
}
