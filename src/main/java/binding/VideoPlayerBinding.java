/*
 * Holds a Media3 PlayerView and its container next to the root, stored as given by the
 * constructor. getRoot returns the root as a View; there is no ConstraintLayout-typed root getter.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

public final class VideoPlayerBinding implements ViewBinding {
    @NonNull
    public final PlayerView playerView;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout videoPlayerContainer;

    /**
     * Root and container arrive as separate arguments and are not required to be the same view.
     */
    public VideoPlayerBinding(ConstraintLayout rootView, PlayerView playerView, ConstraintLayout videoPlayerContainer) {
        this.rootView = rootView;
        this.playerView = playerView;
        this.videoPlayerContainer = videoPlayerContainer;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
