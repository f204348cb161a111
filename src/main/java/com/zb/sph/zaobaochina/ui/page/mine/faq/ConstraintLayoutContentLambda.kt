/*
 * Builds the content of a constraint layout, a snapshot image above a bottom operation bar. Each
 * run resets the scope's helpers, creates two refs, places both children, then compares helper
 * hash codes to decide whether to report a change. The image's content scale moves between Fit and
 * Crop through three load callbacks that share one state.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil3.compose.AsyncImage
import com.sg.selsadex.zb.common.compose.singleClickable
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.utils.view.rememberImagePlaceholderPainter
import dimens.Dimens
import app.theme.LocalUiUseDarkTheme
import java.io.File

class ConstraintLayoutContentLambda(
    private val contentTracker: MutableState<Any>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val snapshotImgVersion: Long,
    private val localDimens: Dimens,
    private val screenRatioText: String,
    private val snapShotImg: File,
    private val onItemClick: (Int) -> Unit,
    private val onCancelClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Written first on every composition of this content, before the helpers are reset.
        contentTracker.value = Unit
        // Saves the helper hash code before reset() clears the scope, so it can be compared once
        // the new refs and constraints exist.
        val previousHelperHashCode = with(receiver = scope) {
            val previousHashCode = helpersHashCode
            reset()
            previousHashCode
        }
        // The refs are taken after the reset: refView is for the image and bottomBarRef is for the
        // operation bar.
        val (refView, bottomBarRef) = scope.createRefs()
        // When snapshotImgVersion changes, for example from 3 to 4, everything remembered inside
        // is dropped and rebuilt, so the scale starts again at Fit.
        key(snapshotImgVersion) {
            val imgScaleType = remember {
                mutableStateOf(
                    value = ContentScale.Fit
                )
            }
            val defaultImagePainter = rememberImagePlaceholderPainter(
                imgRes = R.drawable.ic_list_default_image,
                imgResNight = R.drawable.ic_list_default_image_night
            )
            // Rebuilt only when the dimens, the bar ref or the ratio text change. Otherwise the
            // same block is reused on recomposition.
            val imageConstrainBlock = remember(localDimens, bottomBarRef, screenRatioText) {
                buildBottomViewConstraintBlock(
                    localDimens = localDimens,
                    bottomBarRef = bottomBarRef,
                    screenRatioText = screenRatioText
                )
            }
            // Binds the image to refView, clips it to the dimens corner radius and paints a light
            // or dark backdrop, chosen by LocalUiUseDarkTheme.
            val clickableModifier = Modifier.then(
                other = with(receiver = scope) {
                    with(receiver = Modifier) {
                        constrainAs(ref = refView, constrainBlock = imageConstrainBlock)
                    }
                }.clip(shape = RoundedCornerShape(size = localDimens.cornerRadius))
                    .background(color = if (!LocalUiUseDarkTheme.current) Color(color = 0xFFF5F5F5) else Color(color = 0xFF333333))
            ).singleClickable(
                enabled = false,
                onClick = NoOpUnitAction
            )
            var imgScaleType2 by imgScaleType
            // Loading sets Fit, success switches to Crop and error resets to Fit. One placeholder
            // painter serves as the placeholder, the error image and the fallback.
            AsyncImage(
                modifier = clickableModifier,
                model = snapShotImg,
                contentScale = imgScaleType2,
                contentDescription = null,
                placeholder = defaultImagePainter,
                error = defaultImagePainter,
                fallback = defaultImagePainter,
                onLoading = remember { ImageFitScaleSetter(imgScaleType = imgScaleType) },
                onSuccess = remember { ImageCropScaleSetter(imgScaleType = imgScaleType) },
                onError = remember { ImageFitScaleResetter(imgScaleType = imgScaleType) }
            )
        }
        val clickableModifier2 = with(receiver = scope) {
            with(receiver = Modifier) {
                constrainAs(ref = bottomBarRef, constrainBlock = BottomAnchoredConstraints)
            }
        }.singleClickable(
            enabled = false,
            onClick = EmptyAction
        )
        BottomOperateView(
            onCancelClick = onCancelClick,
            onItemClick = onItemClick,
            modifier = clickableModifier2
        )
        val afterHelperHashCode = with(receiver = scope) {
            val afterHashCode = helpersHashCode
            afterHashCode
        }
        // SideEffect runs onHelpersChanged after composition succeeds, and only when the helper
        // hash after this run differs from the hash saved before the reset.
        if (afterHelperHashCode != previousHelperHashCode) SideEffect(effect = onHelpersChanged)
    }
}
