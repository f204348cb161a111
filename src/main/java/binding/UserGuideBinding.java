/*
 * Holds the views of a user guide overlay layout: a cover view, buttons, images, text views,
 * dividers and several nested ConstraintLayout areas. The constructor stores each view as passed,
 * with no lookup or checking. getRootLayout and getRoot return the same private root, typed as
 * ConstraintLayout and as View for the ViewBinding contract.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.zb.sph.zaobaochina.ui.widget.guide_view.UserGuideCoverView;

public final class UserGuideBinding implements ViewBinding {
    @NonNull
    public final MaterialButton btnMiddleKnow;
    @NonNull
    public final ImageView btnOpen1;
    @NonNull
    public final ImageView btnOpen2;
    @NonNull
    public final MaterialButton btnTopKnow;
    @NonNull
    public final View categoryDivider;
    @NonNull
    public final View categoryDivider2;
    /**
     * The only field typed as the app's own UserGuideCoverView; all others are platform, AndroidX
     * or Material types, so the layout must declare this class here.
     */
    @NonNull
    public final UserGuideCoverView hugcv;
    @NonNull
    public final ImageView imgMiddleHand;
    @NonNull
    public final ImageView imgMiddlePop;
    /**
     * A ConstraintLayout rather than an ImageView, as is imgTip, so image setters are not
     * available on it.
     */
    @NonNull
    public final ConstraintLayout imgMiddleTip;
    @NonNull
    public final ImageView imgMove;
    @NonNull
    public final ImageView imgMove2;
    @NonNull
    public final ImageView imgOrder;
    @NonNull
    public final ConstraintLayout imgTip;
    @NonNull
    public final ImageView imgTopHand;
    @NonNull
    public final ImageView imgTopPop;
    @NonNull
    public final ConstraintLayout middleArea;
    @NonNull
    public final ConstraintLayout middleLayout1;
    @NonNull
    public final ConstraintLayout middleLayout2;
    @NonNull
    public final ConstraintLayout middlePointArea;
    /**
     * Kept apart from the seven ConstraintLayout child fields and reached only through the two
     * getters.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout topArea;
    @NonNull
    public final TextView tvTitle1;
    @NonNull
    public final TextView tvTitle2;
    @NonNull
    public final TextView tvTopTitle;

    /**
     * Twenty-four views plus the root are taken by position, and many share a type (nine
     * ImageViews, seven ConstraintLayouts, three TextViews), so swapping two same-typed arguments
     * still compiles but binds the wrong views; keep the order matching the fields.
     */
    public UserGuideBinding(ConstraintLayout rootView, MaterialButton btnMiddleKnow, ImageView btnOpen1, ImageView btnOpen2, MaterialButton btnTopKnow, View categoryDivider, View categoryDivider2, UserGuideCoverView hugcv, ImageView imgMiddleHand, ImageView imgMiddlePop, ConstraintLayout imgMiddleTip, ImageView imgMove, ImageView imgMove2, ImageView imgOrder, ConstraintLayout imgTip, ImageView imgTopHand, ImageView imgTopPop, ConstraintLayout middleArea, ConstraintLayout middleLayout1, ConstraintLayout middleLayout2, ConstraintLayout middlePointArea, ConstraintLayout topArea, TextView tvTitle1, TextView tvTitle2, TextView tvTopTitle) {
        this.rootView = rootView;
        this.btnMiddleKnow = btnMiddleKnow;
        this.btnOpen1 = btnOpen1;
        this.btnOpen2 = btnOpen2;
        this.btnTopKnow = btnTopKnow;
        this.categoryDivider = categoryDivider;
        this.categoryDivider2 = categoryDivider2;
        this.hugcv = hugcv;
        this.imgMiddleHand = imgMiddleHand;
        this.imgMiddlePop = imgMiddlePop;
        this.imgMiddleTip = imgMiddleTip;
        this.imgMove = imgMove;
        this.imgMove2 = imgMove2;
        this.imgOrder = imgOrder;
        this.imgTip = imgTip;
        this.imgTopHand = imgTopHand;
        this.imgTopPop = imgTopPop;
        this.middleArea = middleArea;
        this.middleLayout1 = middleLayout1;
        this.middleLayout2 = middleLayout2;
        this.middlePointArea = middlePointArea;
        this.topArea = topArea;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
        this.tvTopTitle = tvTopTitle;
    }

    /**
     * Lets callers use ConstraintLayout APIs on the root without casting the View from getRoot.
     */
    public final ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
