/*
 * Handles a tap on a row of the text-to-speech bottom dialog list. The selection model's
 * playback-mode flag decides what the position indexes. In playback mode it indexes the player's
 * article list and either switches article or toggles play state for the current one. Otherwise it
 * indexes the dialog's speed list, and the chosen rate is stored and applied. In both modes the
 * dialog's selection is then updated and notified, and the list gets the position.
 */
package com.sg.selsadex.ui.home.article.tts

import com.sg.selsadex.app.AppGlobalConfig
import com.sg.selsadex.app.manager.TTSPlayManager
import com.sg.elrenix.model.ArticleListInfo
import databinding.TTSPlayerBottomDialogBinding
import media.PlaybackUtil
import playback.PlaybackState
import playlist.SelectionModel

internal class SelectPositionAction(private val selection: SelectionModel, private val dialog: TTSPlayerBottomDialog, private val binding: TTSPlayerBottomDialogBinding) : (Int) -> Unit {
    override fun invoke(position: Int) {
        if (selection.isPlaybackMode) {
            // Tapping a different article marks playback as playing before selecting it by id. An
            // article with a null id changes nothing in playback, but the selection update below
            // still runs.
            if (position != TTSPlayManager.manager().currentIndex) {
                // The cast throws ClassCastException if the list entry is not an ArticleListInfo.
                val item = TTSPlayManager.manager().articleList[position] as ArticleListInfo

                val articleId = item.documentId

                if (articleId != null) {
                    val context = dialog.context
                    PlaybackUtil.updatePlayingState(context, true)
                    TTSPlayManager.manager().selectArticle(articleId)
                }
            } else {
                val context = dialog.context
                // Tapping the current article passes the inverse of its state: Playing gives
                // false, anything else gives true. resumePlayback is called either way.
                PlaybackUtil.updatePlayingState(context, TTSPlayManager.manager().playState !is PlaybackState.Playing)
                TTSPlayManager.manager().resumePlayback()
            }
        } else {
            val value = dialog.sectionList[position]
            // Entries look like "1.5X"; the part before "X" is the speech rate
            val speed = value.split("X")[0].toFloat()
            AppGlobalConfig.storage.putFloat(speed, "text_to_speech_settings")
            val manager = TTSPlayManager.manager()
            val updated = AppGlobalConfig.textToSpeechSettings

            // MP3 playback takes the new rate directly. Speech that is playing is stopped and the
            // current article selected again. When speech is not playing, the rate is only stored.
            if (manager.isMp3Mode) {
                manager.mp3Player.setSpeed(updated)
            } else if (manager.playState is PlaybackState.Playing) {
                manager.ttsPlayer.textToSpeech.stop()
                manager.selectArticle(manager.currentArticleId)
            }
        }
        // A null selection skips the update. Otherwise the change is made while holding that
        // object's lock.
        dialog.selection?.let { current ->
            synchronized(current) {
                current.selectedPosition = position
                current.notifyChanged()
            }
        }
        binding.recyclerView.b0(position)
    }
}
