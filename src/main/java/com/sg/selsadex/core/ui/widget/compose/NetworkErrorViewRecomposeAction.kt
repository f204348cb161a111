/*
 * Draws a full-screen network-error placeholder: an image centered horizontally and placed low by
 * a vertical bias, with a secondary-colored tip string constrained below it. The whole layout
 * listens for taps and passes them to an optional callback. The image's position, width and aspect
 * ratio come from parameters, so callers can tune the picture while the text stays attached
 * beneath it.
 */
package com.sg.selsadex.core.ui.widget.compose

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.sg.selsadex.R
import com.sg.selsadex.ui.theme.LocalDimens

/**
 * 无网络错误提示
 *
 * @param modifier 修饰符对象，用于调整组件的布局和外观
 */
@SuppressLint("ModifierParameter")
@Composable
fun NetworkErrorView(
    modifier: Modifier = Modifier,
    tipImageVerticalBias: Float = 0.9f,
    tipImageWidthPercent: Float = 0.2f,
    tipImageAspectRatio: String = "w,377:240",
    onViewClick: (() -> Unit)? = null,
) {
    // LocalDimens is read once here, so the text's top margin and its font size come from the same
    // dimens instance.
    val localDimens = LocalDimens.current
    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .pointerInput(key1 = onViewClick) {
                // pointerInput is keyed on onViewClick, so the tap detector restarts when a
                // different callback is passed; with null, taps are detected but nothing runs.
                detectTapGestures {
                    onViewClick?.invoke()
                }
            },
    ) {
        val (image, text) = createRefs()
        Image(
            painter = painterResource(id = R.drawable.ic_data_load_net_error),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(image) {
                    centerHorizontallyTo(parent)
                    // With the default bias of 0.9, about 90% of the free vertical space sits
                    // above the image, which places it near the bottom of the parent.
                    centerVerticallyTo(parent, tipImageVerticalBias)
                    width = Dimension.percent(tipImageWidthPercent)
                    // Width is a share of the parent (20% by default, so 216px on a 1080px-wide
                    // parent) and height follows from the ratio string.
                    height = Dimension.ratio(tipImageAspectRatio)
                },
            contentScale = ContentScale.FillHeight,
        )
        Text(
            modifier = Modifier
                .constrainAs(text) {
                    centerHorizontallyTo(parent)
                    // The text hangs from the image's bottom edge, so moving or resizing the image
                    // moves the text with it.
                    top.linkTo(image.bottom, margin = localDimens.spacing())
                },
            text = stringResource(id = R.string.view_default_load_error_network),
            style = TextStyle(
                color = colorResource(id = R.color.text_color_secondary),
                fontSize = localDimens.tipFontSize(),
                textAlign = TextAlign.Center,
            ),
        )
    }
}
