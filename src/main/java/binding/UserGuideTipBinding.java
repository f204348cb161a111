/*
 * Holds the views of a user guide tip layout: a next button, the app's cover view, a
 * LinearLayoutCompat tip container, its text and a plain View. The constructor stores them as
 * passed, and getRootLayout and getRoot both expose the single private root, typed as
 * ConstraintLayout and as View.
 */
package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.zb.sph.zaobaochina.ui.widget.guide_view.UserGuideCoverView;

public final class UserGuideTipBinding implements ViewBinding {
    @NonNull
    public final MaterialButton btnNext;
    @NonNull
    public final UserGuideCoverView hugcv;
    @NonNull
    public final LinearLayoutCompat llcTip;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvTip;
    /**
     * Typed only as View, so any view class in the layout can fill this slot.
     */
    @NonNull
    public final View vArrow;

    public UserGuideTipBinding(ConstraintLayout rootView, MaterialButton btnNext, UserGuideCoverView hugcv, LinearLayoutCompat llcTip, TextView tvTip, View vArrow) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.hugcv = hugcv;
        this.llcTip = llcTip;
        this.tvTip = tvTip;
        this.vArrow = vArrow;
    }

    public final ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
