/*
 * Lays out chat image entries inside a flow row, one view per entry. Entries whose display flag is
 * not 1 get a square forbidden tile. Other entries load through a Coil painter, from a local file
 * or from the raw content string, and show a placeholder until the load succeeds. The image's
 * pixel size comes from the entry's metadata or, failing that, from the loaded result. With one
 * column that size drives a bounded box, and with more columns each tile is a square of the shared
 * tile size. A tap reports the entry's index to the caller.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import android.content.Context
import android.util.Size
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import com.sg.selsadex.zb.common.compose.WindowSizeUtils
import com.sg.selsadex.zb.common.compose.tapClickable
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.feedback.ContentRiskInfo
import com.zb.sph.zaobaochina.utils.view.rememberImagePlaceholderPainter
import dimens.LocalDimens
import java.io.File
import kotlin.math.min
import app.theme.LocalUiUseDarkTheme as LocalIsDarkTheme

/**
 * imageSizeState holds the tile edge in dp used by grid tiles and fallbacks, columnsState picks
 * between single-image and grid sizing, and context supplies the display density for pixel to dp
 * conversion.
 */
internal class ChatImageContentLambda(
    private val images: List<ContentRiskInfo>,
    private val onImageClick: (index: Int) -> Unit,
    private val imageSizeState: State<Dp>,
    private val context: Context,
    private val columnsState: State<Int>,
) {

    @Composable
    operator fun invoke(p1: FlowRowScope) {
        p1.run {
            // The index is the position in the whole list, forbidden entries included, so the
            // click callback can address the same list it was given.
            images.forEachIndexed { index, image ->
                if (image.display != 1) {
                    ForbiddenImageContentView(
                        modifier = Modifier
                            .size(imageSizeState.value)
                            .aspectRatio(1f)
                    )
                } else {
                    // Keyed on the entry, so the model is rebuilt only when the entry changes;
                    // strings without the prefix, and null, go to the painter unchanged.
                    val imgFile = remember(image) {
                        val checkContent = image.checkContent
                        if (checkContent?.startsWith("file://") == true) {
                            File(checkContent.removePrefix("file://"))
                        } else {
                            checkContent
                        }
                    }
                    // A missing, zero or negative width or height leaves the size null, which both
                    // routes single-column layout to the fallback box and lets the effect below
                    // fill it in.
                    val size = remember(image) {
                        val imageWidth = image.imageWidth ?: 0
                        val imageHeight = image.imageHeight ?: 0
                        mutableStateOf(
                            if (imageWidth > 0 && imageHeight > 0) {
                                Size(imageWidth, imageHeight)
                            } else null
                        )
                    }
                    val defaultErrorImage =
                        rememberImagePlaceholderPainter(
                            R.drawable.ic_list_default_image,
                            R.drawable.ic_list_default_image_night
                        )
                    val painter = rememberAsyncImagePainter(
                        model = imgFile,
                    )
                    val imageState by painter.state.collectAsStateWithLifecycle()
                    // Readers recompose only when success flips, not on every loading state
                    // change.
                    val imageSuccessState = remember {
                        derivedStateOf {
                            imageState is AsyncImagePainter.State.Success
                        }
                    }
                    // Take the image size from the loaded image when it was not known beforehand
                    LaunchedEffect(imageState) {
                        val successState =
                            imageState as? AsyncImagePainter.State.Success ?: return@LaunchedEffect
                        if (size.value == null) {
                            val loadedImage = successState.result.image
                            size.value = Size(loadedImage.width, loadedImage.height)
                        }
                    }
                    // 根据图片状态选择显示的内容
                    val imageToDisplay =
                        if (imageSuccessState.value) painter else defaultErrorImage
                    val imageSize = size.value
                    // The bottom bar height is turned into whole pixels so it can be subtracted
                    // from the window width, which is also in pixels.
                    val bottomHeight =
                        with(LocalDensity.current) {
                            return@with LocalDimens.current.bottomBarHeight().toPx().toInt()
                        }
                    val screenWidth = WindowSizeUtils.getWindowWidthPixel()
                    Image(
                        painter = imageToDisplay,
                        contentDescription = null,
                        modifier = Modifier
                            .clip(RoundedCornerShape(LocalDimens.current.cornerRadius()))
                            .background(color = if (!LocalIsDarkTheme.current) Color(0xFFF5F5F5) else Color(0xFF333333))
                            .then(
                                if (columnsState.value == 1) {
                                    // Until a size is known, a single image takes the tile width
                                    // with a 0.75 width-to-height ratio, so it is taller than
                                    // wide.
                                    if (
                                        imageSize != null
                                        && imageSize.height > 0
                                    ) {
                                        // For example, 672 px at a density of 3 becomes 224 dp.
                                        val pxToDp: (Float) -> Dp = { px ->
                                            (px / context.resources.displayMetrics.density).dp
                                        }
                                        // Fit the image into 70% of the width left beside the bottom bar,
                                        // keeping it between the minimum and maximum bounds
                                        val maxWidth = (screenWidth - bottomHeight) * 0.7f
                                        // With a 1080 px window and a 120 px bar: maxWidth 672,
                                        // minWidth 201.6, maxHeight 504, minHeight 151.2.
                                        val minWidth = 0.3f * maxWidth
                                        val maxHeight = 3.0f * maxWidth / 4.0f
                                        val minHeight = 3 * minWidth / 4
                                        val originWidth = imageSize.width.toFloat()
                                        val originHeight = imageSize.height.toFloat()
                                        // Capping at 1 keeps small images from being enlarged
                                        // here; only the minimum bounds below can grow them. A
                                        // 2000x1000 image scales by 0.336 to 672x336, which passes
                                        // both checks unchanged.
                                        val scale = min(min(maxWidth / originWidth, maxHeight / originHeight), 1.0f)
                                        val scaledWidth = originWidth * scale
                                        val scaledHeight = originHeight * scale
                                        // A narrow image is widened to the minimum and given the
                                        // full height: 200x2000 scales by 0.252 to 50.4x504, then
                                        // becomes 201.6x504.
                                        val (fittedWidth, fittedHeight) =
                                            if (scaledWidth < minWidth) minWidth to maxHeight
                                            else scaledWidth to scaledHeight
                                        // A flat image gets the full width and the minimum height:
                                        // 3000x300 scales by 0.224 to 672x67.2, then becomes
                                        // 672x151.2.
                                        val (displayWidth, displayHeight) =
                                            if (fittedHeight < minHeight) maxWidth to minHeight
                                            else fittedWidth to fittedHeight
                                        Modifier.size(
                                            width = pxToDp(displayWidth),
                                            height = pxToDp(displayHeight)
                                        )
                                    } else {
                                        Modifier
                                            .width(imageSizeState.value)
                                            .aspectRatio(0.75f)
                                    }
                                } else {
                                    // Grid tiles are squares whatever the image's own shape.
                                    Modifier
                                        .size(imageSizeState.value)
                                        .aspectRatio(1f)
                                }
                            )
                            .tapClickable {
                                onImageClick.invoke(index)
                            },
                        contentScale = if (imageSuccessState.value)
                            ContentScale.Crop else ContentScale.Inside
                    )
                }
            }
        }
    }
}
