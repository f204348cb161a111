/*
 * Holds direct references to the views of a category panel layout so callers reach them without
 * lookups. The constructor only stores each view it is given; no inflate or lookup happens here,
 * so whoever builds it must find every view first. getRootLayout and getRoot return the same root,
 * typed as ConstraintLayout and as the View that ViewBinding requires.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class CategoryPanelBinding implements ViewBinding {
    @NonNull
    public final View bottomLine;
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final ImageView imgClose;
    @NonNull
    public final RecyclerView lvCategory;
    /**
     * Private, so outside code reaches the root only through the two getters below.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout titleBar;
    @NonNull
    public final TextView tvOrder;
    @NonNull
    public final TextView tvSubTitle;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View vOther;

    /**
     * Views are stored exactly as passed, with no null check at runtime despite the annotations.
     */
    public CategoryPanelBinding(ConstraintLayout rootView, View bottomLine, ConstraintLayout clRoot, ImageView imgClose, RecyclerView lvCategory, ConstraintLayout titleBar, TextView tvOrder, TextView tvSubTitle, TextView tvTitle, View vOther) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.clRoot = clRoot;
        this.imgClose = imgClose;
        this.lvCategory = lvCategory;
        this.titleBar = titleBar;
        this.tvOrder = tvOrder;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
        this.vOther = vOther;
    }

    public final ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
