/*
 * Copies the TTS player manager's current item, play state, speed and playlist position into view
 * state each time syncUIState is called. Playback progress is pushed in separately by callers
 * through updatePlayProgress.
 */
package com.sg.selsadex.vm.home.article

import com.sg.selsadex.app.manager.TtsPlayerManager
import com.sg.selsadex.core.vm.ComposeViewModel

class ArticleTTSPlayViewModel(
    private val ttsPlayerManager: TtsPlayerManager,
) : ComposeViewModel<ArticleTTSPlayViewState>() {

    override fun createInitialState() =
        ArticleTTSPlayViewState(null, null, false, 0f, null, null, false, false, true)

    override fun copyState(origin: ArticleTTSPlayViewState): ArticleTTSPlayViewState = origin.copy()

    fun syncUIState() {
        val ttsBean = ttsPlayerManager.currentTtsBean()
        applyNewState {
            headline = ttsBean?.headline
            image = ttsBean?.images?.firstOrNull()?.img
            playState = ttsPlayerManager.playState()
            speed = ttsPlayerManager.speed()
            // Both flags depend only on the index. In a three-item playlist, index 0 gives
            // hasPrevious false and index 2 gives hasNext false.
            hasPrevious = ttsPlayerManager.currentIndex() != 0
            hasNext = ttsPlayerManager.currentIndex() != ttsPlayerManager.playlist().size - 1
        }
    }

    fun updatePlayProgress(progress: Float?, currentTime: String?, durationTime: String?) = applyNewState {
        // A null progress is stored as 0f instead of being kept as null.
        this.progress = progress ?: 0f
        this.currentTime = currentTime
        this.durationTime = durationTime
    }
}
