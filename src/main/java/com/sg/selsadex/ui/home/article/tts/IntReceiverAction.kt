/*
 * Forwards each Int it is invoked with to the handler's onItemSelected.
 */
package com.sg.selsadex.ui.home.article.tts

private data class IntReceiverAction(
    private val receiver: TtsPlayerOptionsHandler
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        receiver.onItemSelected(p1)
    }
}
