package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootContainer;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Both arguments are ConstraintLayouts, so swapping them compiles; getRoot returns the first
     * one.
     */
    public ContainerBinding(ConstraintLayout rootView, ConstraintLayout rootContainer) {
        this.rootView = rootView;
        this.rootContainer = rootContainer;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
