package app.ui.newscard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo

/**
 * The read and bookmark state of one card, kept across recompositions of the same card data;
 * in previews (edit mode) nothing is read from or written to storage.
 */
@Composable
fun rememberNewsCardState(newsCardInfo: NewsCardInfo?): NewsCardState {
    val context = LocalContext.current
    val isInEditMode = LocalInspectionMode.current
    return remember(newsCardInfo, isInEditMode) { NewsCardState(context, newsCardInfo, isInEditMode) }
}

@JvmName("rememberNewsCardStateOf")
@Composable
fun NewsCardInfo?.rememberNewsCardState(): NewsCardState = rememberNewsCardState(this)
