/*
 * Holds the play list and the position in it, keeping the current item as its own copy next to the
 * index. updateItem and fillItemTitle build a new list instead of editing the old one, and they
 * leave the current item unchanged.
 */
package com.sg.selsadex.zb.audio_player.core.playback

import com.sg.selsadex.zb.audio_player.data.AudioItemInfo

internal class PlaybackQueue {

    private var items: List<AudioItemInfo> = emptyList()
    private var currentIndex: Int = 0
    private var currentItem: AudioItemInfo? = null

    fun clear() {
        items = emptyList()
        currentIndex = 0
        currentItem = null
    }

    fun getItems(): List<AudioItemInfo> = items

    fun setItems(value: ArrayList<AudioItemInfo>) {
        items = value
        // The current item survives only if the new list has the same audioId at currentIndex. For
        // example, index 2 with a two-item list resets to index 0 with no current item.
        if (currentItem != null && currentIndex >= 0 && items.size > currentIndex && items[currentIndex].audioId == currentItem?.audioId) {
            currentItem = items[currentIndex].copy()
        } else {
            currentIndex = 0
            currentItem = null
        }
    }

    fun getCurrentIndex(): Int = currentIndex

    fun getCurrentItem(): AudioItemInfo? = currentItem

    fun getItemOrNull(index: Int): AudioItemInfo? = items.getOrNull(index)

    fun setCurrentItem(index: Int, item: AudioItemInfo) {
        currentIndex = index
        currentItem = item.copy()
    }

    fun updateItem(index: Int, item: AudioItemInfo) {
        // An index outside the list is ignored.
        if (index in items.indices) {
            items = items.toMutableList().also { mutable ->
                mutable[index] = item.copy()
            }
        }
    }

    fun fillItemTitle(index: Int, title: String?) {
        // Fills only a missing or empty title, and never with an empty one.
        if (title.isNullOrEmpty()) return
        val needsTitle = items.getOrNull(index)?.let { it.audioTitle.orEmpty().isEmpty() } == true
        if (needsTitle) {
            items = items.toMutableList().also { mutable ->
                mutable[index] = mutable[index].copy(audioTitle = title)
            }
        }
    }
}
