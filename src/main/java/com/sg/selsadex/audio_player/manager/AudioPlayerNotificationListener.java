/*
 * Handles the result of loading notification artwork through an image request. On success the
 * loaded image becomes the cover bitmap; on failure the default image is shown. Both paths then
 * refresh the play/pause state from the player manager and repost the notification from
 * TtsNotificationManager's builder. Each update is made while holding the manager's notification
 * state lock, so view changes and the rebuilt notification do not interleave with other holders of
 * that lock.
 */
package com.sg.selsadex.audio_player.manager;

import android.app.NotificationManager;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import coil3.Image;
import coil3.Image_androidKt;
import coil3.request.ErrorResult;
import coil3.request.ImageRequest;
import coil3.request.SuccessResult;

import com.sg.selsadex.zb.audio_player.ui.widget.AudioPlayerNotificationView;

import kotlin.Unit;

public final class AudioPlayerNotificationListener implements ImageRequest.Listener {
    /**
     * Owner whose view, builder, system notification manager and lock are read through its static
     * accessors on every callback.
     */
    final TtsNotificationManager manager;

    public AudioPlayerNotificationListener(TtsNotificationManager ttsNotificationManager) {
        this.manager = ttsNotificationManager;
    }

    // No artwork available: show the default image and refresh the notification.
    @Override
    public final void onError(ImageRequest request, ErrorResult result) {
        synchronized (TtsNotificationManager.getNotificationStateLock(this.manager)) {
            AudioPlayerNotificationView notificationView = TtsNotificationManager.getNotificationView(this.manager);
            // Any of the view, builder or notification manager may be absent; each missing piece
            // is skipped, and without both a builder and a manager nothing is posted.
            if (notificationView != null) {
                notificationView.showDefaultImage();
            }
            AudioPlayerNotificationView notificationView2 = TtsNotificationManager.getNotificationView(this.manager);
            if (notificationView2 != null) {
                notificationView2.setPlayingState(this.manager.getPlayerManager().isPlayerPlaying());
            }
            NotificationCompat.Builder notificationBuilder = TtsNotificationManager.getNotificationBuilder(this.manager);
            if (notificationBuilder != null) {
                NotificationManager notificationManager = TtsNotificationManager.getNotificationManager(this.manager);
                if (notificationManager != null) {
                    // Same id as the success path, so the existing notification is replaced
                    // instead of a second one being added.
                    notificationManager.notify(1000013, notificationBuilder.build());
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    // Artwork loaded: show it as cover and refresh the notification.
    @Override
    public final void onSuccess(ImageRequest request, SuccessResult result) {
        Image image = result.getImage();
        // Converted at the image's own size before the lock is taken, so the locked section only
        // swaps the bitmap and reposts.
        Bitmap bitmap = Image_androidKt.toBitmap(image, image.getWidth(), image.getHeight());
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
