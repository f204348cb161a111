package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo

/**
 * Play mark in the bottom-start corner of a card thumbnail, shown only when the card's article
 * carries a video with a source (the same test the card uses to show the thumbnail box).
 */
@Composable
fun BoxScope.VideoMediaOverlay(cardInfo: NewsCardInfo?) {
    val hasVideo = cardInfo?.item?.articleData?.videos?.any { !it.value.isNullOrEmpty() } == true
    if (!hasVideo) return
    Icon(
        imageVector = Icons.Filled.PlayArrow,
        contentDescription = null,
        tint = Color.White,
        modifier = Modifier
            .align(Alignment.BottomStart)
            .padding(4.dp)
            .background(Color.Black.copy(alpha = 0.4f), CircleShape)
            .size(20.dp),
    )
}
