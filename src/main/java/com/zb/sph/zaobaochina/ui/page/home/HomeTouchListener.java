/*
 * A touch listener whose behaviour is picked by a type code. Type 0 passes the event to the menu
 * dialog's edge-swipe handler and returns its result. Type 1 calls the target when a touch ends or
 * is cancelled and never consumes the event. Any other type sets the video view's media controller
 * to hide after 3000 ms and consumes every event.
 */
package com.zb.sph.zaobaochina.ui.page.home;

import android.view.MotionEvent;
import android.view.View;

import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView;

public final class HomeTouchListener implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public HomeTouchListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                NewsColumnsMenuDialog dialog = (NewsColumnsMenuDialog) this.target;
                return NewsColumnsMenuDialog.handleEdgeSwipe(dialog, motionEvent);
            case 1:
                androidx.compose.foundation.lazy.staggeredgrid.g callback = (androidx.compose.foundation.lazy.staggeredgrid.g) this.target;
                // ACTION_UP or ACTION_CANCEL
                if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                    callback.invoke();
                }
                // Returning false leaves the event to the view's normal handling.
                return false;
            default:
                BrightcoveExoPlayerTextureVideoView videoView = (BrightcoveExoPlayerTextureVideoView) this.target;
                videoView.getBrightcoveMediaController().setShowHideTimeout(3000);
                // Returning true consumes the event, so the view's own touch handling does not
                // receive it.
                return true;
        }
    }
}
