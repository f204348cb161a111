/*
 * Draws one placeholder image cell followed by a fixed horizontal gap inside a row. The instance
 * fixes the base width and whether night mode is on. Each call adds the image and the spacer to
 * the caller's row, and the index only labels the content description.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.zb.sph.zaobaochina.R
import dimens.LocalDimens

class RowImageLambda(private val baseWidth: Float, private val nightMode: Boolean) {
    @Composable
    operator fun invoke(rowScope: RowScope, index: Int, times: Int) {
        // Chooses the night drawable only when nightMode is true. The width is 0.7 × baseWidth in
        // dp, and aspectRatio 1.5 sets the height. For example, 200 gives 140.dp wide by about
        // 93.3.dp tall. Crop fills that box, and the corner radius reuses topPadding.
        AsyncImage(
            model = if (!nightMode) R.drawable.ic_list_default_image else R.drawable.ic_list_default_image_night,
            contentDescription = "Page图片 - $index",
            modifier = Modifier
                .padding(top = LocalDimens.current.topPadding)
                .width(baseWidth.times(0.7f).dp)
                .aspectRatio(1.5f)
                .clip(RoundedCornerShape(LocalDimens.current.topPadding)),
            contentScale = ContentScale.Crop,
        )
        // The gap follows every image, including the last one, so a row of n images ends with a
        // trailing horizontalPadding space.
        Box(modifier = Modifier.width(LocalDimens.current.horizontalPadding))
    }
}
