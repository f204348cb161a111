/*
 * Inflates a share-article layout whose root is the container itself and wraps it as a
 * ViewBinding; inflate casts that root to ConstraintLayout and passes it as both rootView and
 * rootContainer, so the two fields point at one view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zb.sph.zaobaochina.R;

public final class ContainerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootContainer;
    @NonNull
    private final ConstraintLayout rootView;

    public ContainerBinding(ConstraintLayout rootView, ConstraintLayout rootContainer) {
        this.rootView = rootView;
        this.rootContainer = rootContainer;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout's root is the container itself (R.layout.fragment_share_article).
        View root = inflater.inflate(R.layout.fragment_share_article, parent, false);
        // Inflating with attach false and adding afterwards keeps the returned view as the
        // inflated root rather than the parent, which the cast below relies on.
        if (attachToParent) {
            parent.addView(root);
        }
        ConstraintLayout rootContainer = (ConstraintLayout) root;
        return new ContainerBinding(rootContainer, rootContainer);
    }
}
