package com.sg.selsadex.audio_player.manager;

import android.app.NotificationManager;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import coil3.request.t_2;
import coil3.w;

import com.sg.selsadex.zb.audio_player.ui.widget.AudioPlayerNotificationView;

import kotlin.Unit;

/**
 * Callback for the cover image request. Either outcome rebuilds the player notification with the
 * current play state.
 */
public final class AudioPlayerNotificationListener implements coil3.request.i_2 {
    final TtsNotificationManager manager;

    public AudioPlayerNotificationListener(TtsNotificationManager ttsNotificationManager) {
        this.manager = ttsNotificationManager;
    }

    // No artwork available: show the default image and refresh the notification.
    @Override // coil3.request.i_2
    public final void a() {
        // View and builder edits happen under the manager's notification lock, so a rebuild from
        // another thread cannot interleave with them.
        synchronized (TtsNotificationManager.getNotificationStateLock(this.manager)) {
            AudioPlayerNotificationView notificationView = TtsNotificationManager.getNotificationView(this.manager);
            if (notificationView != null) {
                notificationView.showDefaultImage();
            }
            // The view is read again rather than reused. Either read may be null, and each step is
            // skipped on its own.
            AudioPlayerNotificationView notificationView2 = TtsNotificationManager.getNotificationView(this.manager);
            if (notificationView2 != null) {
                notificationView2.setPlayingState(this.manager.getPlayerManager().isPlayerPlaying());
            }
            NotificationCompat.Builder notificationBuilder = TtsNotificationManager.getNotificationBuilder(this.manager);
            if (notificationBuilder != null) {
                NotificationManager notificationManager = TtsNotificationManager.getNotificationManager(this.manager);
                if (notificationManager != null) {
                    // Posting under the same id replaces the notification already shown instead of
                    // adding a second one.
                    notificationManager.notify(1000013, notificationBuilder.build());
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    // Artwork loaded: show it as cover and refresh the notification.
    @Override // coil3.request.i_2
    public final void b(t_2 result) {
        // The bitmap is taken before the lock, so the lock is held only for the view edits and the
        // post.
        Bitmap bitmap = w.k(result.getImage());
        synchronized (TtsNotificationManager.getNotificationStateLock(this.manager)) {
            AudioPlayerNotificationView notificationView = TtsNotificationManager.getNotificationView(this.manager);
            if (notificationView != null) {
                notificationView.setCoverBitmap(bitmap);
            }
            AudioPlayerNotificationView notificationView2 = TtsNotificationManager.getNotificationView(this.manager);
            if (notificationView2 != null) {
                notificationView2.setPlayingState(this.manager.getPlayerManager().isPlayerPlaying());
            }
            NotificationCompat.Builder notificationBuilder = TtsNotificationManager.getNotificationBuilder(this.manager);
            if (notificationBuilder != null) {
                NotificationManager notificationManager = TtsNotificationManager.getNotificationManager(this.manager);
                if (notificationManager != null) {
                    notificationManager.notify(1000013, notificationBuilder.build());
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }
}
