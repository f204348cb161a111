/*
 * Lays out an author row: a circular avatar loaded with Coil, then a column with the name and an
 * optional designation. Every value is read from info.item?.author, so a missing author still
 * draws the row, with the default avatar and an empty name. The whole row is one click target, and
 * theme colours and dimensions come from composition locals.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import app.theme.LocalColorPallet
import coil3.compose.AsyncImage
import com.cyletor.theme.ui.base.ZbText
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.sg.selsadex.zb.theme.font.TypographyType
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.utils.view.rememberImagePlaceholderPainter
import dimens.LocalDimens

/**
 * Inside of the author card: the author's round photo beside the name and designation; tapping
 * anywhere on it calls onClick (the card opens the author's news list).
 */
@Composable
fun AuthorCardContentLambda(onClick: () -> Unit, info: NewsCardInfo) {
    // When author is null, the photo model is null, the name is an empty string and the
    // designation line is skipped.
    val author = info.item?.author
    // One painter serves as placeholder, error and fallback, so loading, a failed load and a null
    // photo all show the default avatar; the second drawable is the night-theme variant.
    val placeholder = rememberImagePlaceholderPainter(
        R.drawable.ic_default_author_avatar,
        R.drawable.ic_default_author_avatar_night,
    )
    // The click modifier sits on the Row, so taps on the avatar, the text or the empty space all
    // call onClick.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Padding comes before clip and size, so the end gap sits outside the circle: the image is
        // a circle of avatarSize, followed by contentSpacing of empty space.
        AsyncImage(
            modifier = Modifier
                .applyTestTag("iv_author_avatar")
                .padding(end = LocalDimens.current.contentSpacing)
                .clip(CircleShape)
                .size(LocalDimens.current.avatarSize),
            model = author?.photo,
            contentDescription = null,
            placeholder = placeholder,
            error = placeholder,
            fallback = placeholder,
            contentScale = ContentScale.Crop,
        )
        // weight(1f) gives the text column whatever width the avatar leaves, so a long name is cut
        // off with an ellipsis instead of pushing past the row.
        Column(modifier = Modifier.weight(1f)) {
            ZbText(
                modifier = Modifier.applyTestTag("tv_author_name"),
                type = TypographyType.Header3,
                text = author?.name.orEmpty(),
                color = LocalColorPallet.current.titleTextColor,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The designation is drawn only when it is non-empty, so a row without one shows the
            // name alone, centred against the avatar.
            if (!author?.designation.isNullOrEmpty()) {
                ZbText(
                    modifier = Modifier.applyTestTag("tv_author_designation"),
                    type = TypographyType.Label2,
                    text = author?.designation.orEmpty(),
                    color = LocalColorPallet.current.labelColor(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
