/*
 * Inflates the default loading dialog layout and binds its progress bar and tip text. inflate
 * looks each child up by id in turn, and if either is absent it throws a NullPointerException
 * naming the missing resource instead of returning a partial binding.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zb.sph.zaobaochina.R;

public final class DialogDefaultLoadingBinding implements ViewBinding {
    @NonNull
    public final ProgressBar pbLoading;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvTipText;

    public DialogDefaultLoadingBinding(ConstraintLayout rootView, ProgressBar pbLoading, TextView tvTipText) {
        this.rootView = rootView;
        this.pbLoading = pbLoading;
        this.tvTipText = tvTipText;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static DialogDefaultLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_default_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id is reassigned before each lookup so that on failure it holds the id that was not
        // found; a found progress bar with no tip text leaves id at R.id.tv_tip_text for the
        // message.
        int id = R.id.pb_loading;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
        if (progressBar != null) {
            id = R.id.tv_tip_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(root, id);
            if (textView != null) {
                // The root is cast to ConstraintLayout, so the layout's top view must be one or
                // this throws ClassCastException.
                return new DialogDefaultLoadingBinding((ConstraintLayout) root, progressBar, textView);
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
