/*
 * Handles player events for the video page. When playback first reaches the ready state, it clears
 * the shared loading flag. On a playback error, it shows a fixed snackbar message in the given
 * scope and, if a back stack was supplied, calls popAndEnsureHome on it.
 */
package com.zb.sph.zaobaochina.ui.page.article.video

import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.ui.router.popAndEnsureHome
import com.zb.sph.zaobaochina.utils.view.showSnackBarTextInScope
import kotlinx.coroutines.CoroutineScope

class PlayerEventListener(
    val state: MutableState<Boolean>,
    val coroutineScope: CoroutineScope,
    val appNavigator: NavBackStack<NavKey>?
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: @Player.State Int) {
        // Only STATE_READY changes the flag, so buffering or ending never sets it back to true.
        if (playbackState == Player.STATE_READY) {
            state.value = false
        }
        super.onPlaybackStateChanged(playbackState)
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        coroutineScope.showSnackBarTextInScope("\u64ad\u653e\u89c6\u9891\u65f6\u9047\u5230\u9519\u8bef!")
        appNavigator?.popAndEnsureHome()
    }
}
