/*
 * Shows a centred, single-line footer whose text follows the footer phase in
 * UltraSwipeRefreshState. A small spinner sits in front of the text during Loading, and the time
 * of the last load can follow it. That time lives in remembered state and is updated by an effect
 * when the phase turns to Loading, so it marks when a load started and survives recomposition.
 */
package com.king.ultraswiperefresh.indicator.classic

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.king.ultraswiperefresh.UltraSwipeFooterState
import com.king.ultraswiperefresh.UltraSwipeRefreshState
import com.king.ultraswiperefresh.indicator.CircularProgressIndicator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The classic footer: a line of text for the footer's phase, a spinner while loading. */
@Composable
fun ClassicRefreshFooter(
    state: UltraSwipeRefreshState,
    modifier: Modifier = Modifier,
    showRefreshingTime: Boolean = true,
    contentColor: Color = Color(0xFF666666),
    fontSize: TextUnit = 14.sp,
) {
    // Starts as the moment the footer is first composed, so a time shows even before any load.
    var lastLoadTime by remember { mutableStateOf(Date()) }
    // Because the effect is keyed on the phase, it reruns on every phase change. It only stamps a
    // new time on entering Loading, so going back to PullUpToLoad keeps the last stamp.
    LaunchedEffect(state.footerState) {
        if (state.footerState == UltraSwipeFooterState.Loading) {
            lastLoadTime = Date()
        }
    }
    val text = when (state.footerState) {
        UltraSwipeFooterState.Loading -> "正在加载…"
        UltraSwipeFooterState.ReleaseToLoad -> "释放立即加载"
        // The idle phase also serves as the finished phase. While isFinishing is set, the footer
        // eases back in PullUpToLoad and shows the finished text instead of the pull prompt.
        UltraSwipeFooterState.PullUpToLoad -> if (state.isFinishing) "加载完成" else "上拉加载更多"
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (state.footerState == UltraSwipeFooterState.Loading) {
            // This 18 dp size fixes the constraints before the indicator applies its own 24 dp
            // size, so the spinner is drawn at 18 dp with a 2 dp stroke.
            CircularProgressIndicator(modifier = Modifier.size(18.dp), color = contentColor, strokeWidth = 2.dp)
            Spacer(Modifier.width(8.dp))
        }
        Text(text = text, color = contentColor, fontSize = fontSize)
        if (showRefreshingTime) {
            Spacer(Modifier.width(8.dp))
            // The time is shown at 0.8 of the main font, which is 11.2 sp for the default 14 sp.
            // The pattern gives month-day followed by 24-hour hours and minutes in the default
            // locale.
            Text(
                text = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(lastLoadTime),
                color = contentColor,
                fontSize = fontSize * 0.8f,
            )
        }
    }
}
