package validation

import com.sg.selsadex.zb.audio_player.data.AudioItemInfo

/** Whether an audio item can be played: it has an id and either an audio URL or text to read. */
object AudioItemValidation {
    fun isValid(item: AudioItemInfo): Boolean =
        !item.audioId.isNullOrEmpty() && (!item.audioUrl.isNullOrBlank() || !item.audioTextContent.isNullOrBlank())
}
