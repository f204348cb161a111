/*
 * Draws a constraint-layout dialog body with two children: an image spanning the parent width at a
 * 3:4 ratio, and a close button centred under it that fades in. invoke writes contentTracker,
 * resets the scope and creates two refs before placing the children. It then compares the scope's
 * helpers hash from before and after; if the hash changed, onHelpersChanged runs as a side effect
 * after composition. Both children use repeatable single-click handlers wired to onImgClick and
 * onCloseClick.
 */
package com.zb.sph.zaobaochina.ui.page.iam

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import coil3.compose.AsyncImage
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.common.compose.singleClickable
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import dimens.LocalDimens

class IamDialogContentBody(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onImgClick: () -> Unit,
    private val imgUrl: String,
    private val onCloseClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // 标记约束布局的内容已重新组合
        contentTracker.value = Unit

        // Captured before reset so that the check at the end can tell whether this composition
        // changed the helpers.
        val scopeHash = scope.helpersHashCode
        // Clears refs and helpers left from the previous composition so createRefs starts again
        // from a clean scope.
        scope.reset()
        val inspectionMode = LocalInspectionMode.current
        val (imgRef, closeBtnRef) = scope.createRefs()
        // Image
        with(scope) {
            Modifier
                .applyTestTag("img_of_iam_dialog")
                .constrainAs(imgRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.matchParent
                    // H,3:4 derives the height from the width, so a 300 px wide parent gives a 400
                    // px tall image.
                    height = Dimension.ratio("H,3:4")
                }
        }.let { modifier ->
            AsyncImage(
                model = imgUrl,
                contentDescription = "IMA Dialog Image",
                modifier = if (inspectionMode) {
                    // Only in inspection mode, a grey background marks the image bounds.
                    modifier.background(Color.Gray)
                } else {
                    modifier
                }.singleClickable(once = false, onImgClick),
                contentScale = ContentScale.Fit,
            )
        }
        // 关闭按鈕
        val closeBtnVisible = true
        // closeBtnVisible is fixed at true, so the button fades in over 1750 ms when it first
        // appears and no exit transition ever runs.
        AnimatedVisibility(
            modifier = with(scope) {
                Modifier.constrainAs(closeBtnRef) {
                    // The top edge links to the image's bottom edge, and the button is centred on
                    // the image rather than on the parent.
                    top.linkTo(imgRef.bottom)
                    centerHorizontallyTo(imgRef)
                    width = Dimension.preferredWrapContent
                }
            },
            visible = closeBtnVisible,
            enter = fadeIn(animationSpec = tween(durationMillis = 1750)),
            exit = ExitTransition.None,
        ) {
            Image(
                painter = drawablePainter(R.drawable.ic_dialog_close),
                contentDescription = "关闭",
                modifier = Modifier
                    .applyTestTag("btn_close_of_iam_dialog")
                    .size(LocalDimens.current.closeIconSize)
                    .clip(CircleShape)
                    .singleClickable(once = false, onCloseClick),
                contentScale = ContentScale.Fit,
            )
        }
        // A different hash means this content changed the scope's helpers, so the owner is
        // notified once the composition commits.
        if (scope.helpersHashCode != scopeHash) {
            SideEffect(onHelpersChanged)
        }
    }
}
