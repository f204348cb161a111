/*
 * Holds two unrelated lambda bodies, chosen by caseIndex when the object is built. The Ref
 * constructor selects case 0, which copies captured progress and time values into a given
 * AudioPlayerUiState. The video constructor selects case 1, which prepares the passed view, starts
 * playback through the view model and returns the view. Both public constructors store their
 * arguments in untyped slots through the private one, and each case casts the slots back to the
 * types its constructor put there.
 */
package com.sg.selsadex.zb.audio_player.ui.page

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.brightcove.player.mediacontroller.BrightcoveMediaController
import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.data.news.video.BrightCoverInfo
import com.zb.sph.zaobaochina.ui.page.article.video.CloseVideoAction
import com.zb.sph.zaobaochina.ui.viewmodel.article.BrightCovePlayerViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.VideoUiState
import kotlin.jvm.internal.Ref

// Case 0 copies captured progress values into an AudioPlayerUiState; case 1 sets up a Brightcove video view.
class VideoViewFactory : Function1<Any, Any> {
    /**
     * 0 selects the state copy; any other value selects the video setup.
     */
    val caseIndex: Int
    val secondary: Any?
    val timeMs: Long
    /**
     * Case 0 keeps FloatRefs in primary and secondary; case 1 keeps the video view and the view
     * model there.
     */
    val primary: Any?
    val stateOrRef: Any?
    val stateHolder: Any?
    val callback: Any?

    // (BrightcoveExoPlayerTextureVideoView, BrightCovePlayerViewModel, Long, BrightCoverInfo, State, Function1)
    constructor(
        context: BrightcoveExoPlayerTextureVideoView,
        brightCovePlayerViewModel: BrightCovePlayerViewModel,
        time: Long,
        brightCoverInfo: BrightCoverInfo,
        stateValue: State<VideoUiState>,
        stateHolder: Function1<*, *>
    ) : this(1, context, brightCovePlayerViewModel, time, brightCoverInfo, stateValue, stateHolder)

    override fun invoke(p: Any): Any {
        when (caseIndex) {
            // The Ref constructor's first argument lands in primary and fills
            // currentBufferProgress, and its second fills currentPlayProgress. durationPlayTimeMs
            // becomes timeMs.
            0 -> {
                (p as AudioPlayerUiState).let { state ->
                    return state.copy(
                        currentBufferProgress = (primary as Ref.FloatRef).element,
                        currentPlayProgress = (secondary as Ref.FloatRef).element,
                        currentPlayTime = (stateOrRef as Ref.ObjectRef<*>).element as String?,
                        durationPlayTime = (stateHolder as Ref.ObjectRef<*>).element as String?,
                        currentPlayTimeMs = (callback as Ref.LongRef).element,
                        durationPlayTimeMs = timeMs
                    )
                }
            }
            else -> {
                val view = primary as BrightcoveExoPlayerTextureVideoView
                val viewModel = secondary as BrightCovePlayerViewModel
                val brightCoverInfo = stateOrRef as BrightCoverInfo
                @Suppress("UNCHECKED_CAST")
                val state = stateHolder as State<VideoUiState>
                @Suppress("UNCHECKED_CAST")
                val onVideoMetaChange = callback as Function1<Any, Unit>

                // The view is finished initializing before a controller is attached and its event
                // emitter is read.
                view.setBackgroundColor(Color.Transparent.toArgb())
                view.finishInitialization()
                view.setMediaController(
                    BrightcoveMediaController(
                        view,
                        R.layout.brightcove_media_controller
                    )
                )


                val eventEmitter = view.getEventEmitter()
                // With a null emitter, no listener is registered, but setup and playback still go
                // on.
                if (eventEmitter != null) {
                    eventEmitter.on("*", androidx.media3.exoplayer.source.k(view, 10, view, viewModel))
                }

                view.setMediaController(
                    BrightcoveMediaController(
                        view,
                        R.layout.brightcove_media_controller
                    )
                )

                // Values saved in the VideoUiState take precedence. brightCoverInfo and
                // playPosition fall back to the constructor arguments only when the state holds
                // null, so a saved position of 12000 ms beats timeMs. The close action wraps the
                // view model and the callback with case 0.
                viewModel.playVideo(
                    videoMeta = state.value.videoMeta,
                    brightCoverInfo = state.value.brightCoverInfo ?: brightCoverInfo,
                    playPosition = state.value.playPosition ?: timeMs,
                    surface = view,
                    onCloseAction = CloseVideoAction(viewModel, onVideoMetaChange, 0)
                )
                // Case 1 returns the same view it was given, now configured.
                return view
            }
        }
    }

    // (FloatRef, FloatRef, ObjectRef, ObjectRef, LongRef, Long)
    constructor(
        currentPlayProgressRef: Ref.FloatRef,
        currentBufferProgressRef: Ref.FloatRef,
        currentPlayTimeRef: Ref.ObjectRef<Any?>,
        durationPlayTimeRef: Ref.ObjectRef<Any?>,
        currentPlayTimeMsRef: Ref.LongRef,
        durationPlayTimeMs: Long
    ) : this(
        0,
        currentPlayProgressRef,
        currentBufferProgressRef,
        durationPlayTimeMs,
        currentPlayTimeRef,
        durationPlayTimeRef,
        currentPlayTimeMsRef
    )

    /**
     * Only this constructor assigns fields; the public ones differ in caseIndex and in which
     * argument goes into which slot.
     */
    private constructor(
        caseIndex: Int,
        primary: Any?,
        secondary: Any?,
        timeMs: Long,
        stateOrRef: Any?,
        stateHolder: Any?,
        callback: Any?
    ) {
        this.caseIndex = caseIndex
        this.primary = primary
        this.secondary = secondary
        this.timeMs = timeMs
        this.stateOrRef = stateOrRef
        this.stateHolder = stateHolder
        this.callback = callback
    }
}
