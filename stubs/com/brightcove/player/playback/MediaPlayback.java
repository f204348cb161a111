/*
 * Stand-in for the Brightcove Player SDK, which no registry serves: only the members that the
 * app's code calls; playback is handed on to media3 ExoPlayer, and videos are looked up from the
 * app's backend over HTTP (see edge/Catalog).
 */
package com.brightcove.player.playback;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import com.brightcove.player.model.Source;
import com.brightcove.player.model.Video;

import java.util.ArrayList;
import java.util.List;

/** The playlist of a video view and the ExoPlayer that plays its current entry. */
public class MediaPlayback {
    private final ExoPlayer player;
    private final List<Video> playlist = new ArrayList<>();
    private int currentIndex = -1;
    // Position to seek to once the current video is prepared (the app resets it by reflection).
    private long seekPosition = 0L;

    public MediaPlayback(ExoPlayer player) {
        this.player = player;
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public List<Video> getPlaylist() {
        return playlist;
    }

    public Video getCurrentVideo() {
        return currentIndex >= 0 && currentIndex < playlist.size() ? playlist.get(currentIndex) : null;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /** True once the current entry's source has been given to the player. */
    public boolean isSourceSet() {
        return player.getMediaItemCount() > 0;
    }

    public void setSeekPosition(long positionMs) {
        seekPosition = positionMs;
    }

    /** Makes entry index current and gives its playable source to the player; false without one. */
    public boolean setCurrent(int index) {
        currentIndex = index;
        Video video = getCurrentVideo();
        Source source = video != null ? video.findPlayableSource() : null;
        if (source == null) {
            player.clearMediaItems();
            return false;
        }
        player.setMediaItem(MediaItem.fromUri(source.getUrl()), seekPosition);
        seekPosition = 0L;
        player.prepare();
        return true;
    }

    public void clear() {
        playlist.clear();
        currentIndex = -1;
        player.stop();
        player.clearMediaItems();
    }

    public void removeAt(int index) {
        playlist.remove(index);
        if (index == currentIndex) {
            currentIndex = -1;
            player.stop();
            player.clearMediaItems();
        } else if (index < currentIndex) {
            currentIndex--;
        }
    }
}
