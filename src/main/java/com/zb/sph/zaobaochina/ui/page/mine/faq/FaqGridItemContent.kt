/*
 * Renders one cell of an image-upload grid from a list of stored paths. A cell with a path shows
 * that file cropped, with a remove button; the cell right after the last path shows an add icon;
 * later cells stay empty. The object keeps no state, so each invoke derives the cell from images
 * and index. Select and remove get the index plus the cell's path, while preview gets only the
 * index.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage
import com.sg.selsadex.zb.audio_player.ui.page.clipRounded
import com.sg.selsadex.zb.common.compose.singleClickable
import com.sg.selsadex.zb.common.compose.testTag
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import dimens.Dimens
import app.theme.ColorPaletteLocals
import java.io.File

/**
 * 图片网格项内容
 *
 * 封装网格项的图片展示、添加按钮、删除按钮及点击交互。
 */
class FaqGridItemContent(
    private val images: List<String>?,
    private val dimens: Dimens,
    private val onItemPreview: (Int) -> Unit,
    private val onItemSelect: (Int, Any?) -> Unit,
    private val onItemRemove: (Int, Any?) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // Null for the add cell, for any index past the list, and whenever images is null.
        val imageUrl = images?.getOrNull(index)
        val validImageCount = images?.size ?: 0
        // With images = [a, b], cells 0 and 1 show images and cell 2 is the add cell; a null list
        // makes cell 0 the add cell.
        val addIndex = validImageCount
        val isAddButtonPosition = !(images?.indices ?: emptyList()).contains(addIndex + 1)
        val colorPalette = ColorPaletteLocals.localColorPallet.current

        // The index in the tag lets tests find each cell, and aspectRatio(1f) makes every cell a
        // square as wide as its grid column.
        val gridItemModifier = Modifier
                .testTag("img_feedback_image_container_$index")
                .fillMaxWidth()
                .aspectRatio(1f)
                .clipRounded(dimens)
                .let {
                    // Only cells up to and including the add cell get a border and a click; with
                    // two images, index 3 fails 3 < 3 and stays inert.
                    if (index < addIndex + 1) {
                        it
                                .border(
                                    dimens.borderWidth,
                                    colorPalette.borderColor,
                                    RoundedCornerShape(dimens.cornerRadius)
                                )
                                .singleClickable(
                                    // The add slot picks an image; an image slot opens its preview.
                                    onClick = remember(isAddButtonPosition, imageUrl, onItemPreview, index, onItemSelect) {
                                        {
                                            // Index and imageUrl are remember keys, so a cell
                                            // whose content changes gets a fresh lambda rather
                                            // than one holding an old path. A tap selects only
                                            // while the cell has no path; otherwise it opens the
                                            // preview.
                                            if (isAddButtonPosition && imageUrl.isNullOrEmpty()) {
                                                onItemSelect(index, imageUrl)
                                            } else {
                                                onItemPreview(index)
                                            }
                                        }
                                    }
                        )
                    } else {
                        // Cells past the add cell keep only the tag, size and clip, so nothing is
                        // drawn and taps do nothing.
                        it
                    }
                }

        Box(
            modifier = gridItemModifier,
            contentAlignment = Alignment.Center
        ) {
            // Same bound as the modifier, so a cell draws content exactly when it is clickable.
            if (index < addIndex + 1) {
                when {
                    // Same test as the click handler, so the add icon appears exactly when a tap
                    // selects. Otherwise the path loads as a local File cropped to the square,
                    // with a remove button. Its outer padding insets it from the corner, its clip,
                    // background and click cover the closeIconSize disc, and its inner padding
                    // shrinks the icon inside that disc.
                    isAddButtonPosition && imageUrl.isNullOrEmpty() -> {
                        // Image + icon placeholder for "add image" slot
                        Column(modifier = Modifier.Companion.fillMaxSize(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Companion.CenterHorizontally) {
                            Image(
                                modifier = Modifier.testTag("img_feedback_image_add_${index}"),
                                painter = drawablePainter(R.drawable.ic_feedback_img_add),
                                contentDescription = "添加图片",
                                colorFilter = ColorFilter.tint(colorPalette.iconTint)
                            )
                        }
                    }

                    else -> {
                        // Image with remove button
                        AsyncImage(
                            modifier = Modifier
                                    .testTag("img_feedback_image_$index")
                                    .fillMaxSize(),
                            model = imageUrl?.let { File(imageUrl) },
                            contentDescription = null,
                            contentScale = ContentScale.Companion.Crop
                        )

                        // Remove button (top-end corner)
                        Image(
                            painter = drawablePainter(R.drawable.ic_close_night),
                            contentDescription = null,
                            modifier = Modifier
                                    .testTag("btn_feedback_image_remove_${index}")
                                    .align(Alignment.Companion.TopEnd)
                                    .padding(dimens.imagePadding)
                                    .size(dimens.closeIconSize)
                                    .clip(CircleShape)
                                    // A dark translucent disc keeps the light close icon visible on any image.
                                    .background(Color.Black.copy(alpha = 0.4f))
                                    .singleClickable(
                                        onClick = remember(onItemRemove, index, imageUrl) {
                                            { onItemRemove(index, imageUrl) }
                                        }
                                    )
                                    .padding(dimens.clearIconPadding)
                        )
                    }
                }
            }
        }
    }
}
