/*
 * Binds the views of a HoroscopeDetailActivity layout to the activity's fields and routes two
 * image buttons to its click handlers, then undoes all of it in unbind. The constructor looks up
 * each view in the given source by id through ButterKnife's required lookups, which throw when an
 * id is missing or has the wrong type. It keeps the two clickable views in its own fields so their
 * listeners can be detached later. The binding can be unbound once, and a null target marks it as
 * spent.
 */
package com.zb.sph.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zb.sph.app.views.HackyViewPager;
import com.zb.sph.zaobaochina.R;

public class HoroscopeDetailActivity_ViewBinding implements Unbinder {
  private HoroscopeDetailActivity target;

  /**
   * Kept only so unbind can detach its listener; the matching field on the activity is cleared
   * separately.
   */
  private View viewActionTextToSpeech;

  private View viewActionShare;

  public HoroscopeDetailActivity_ViewBinding(final HoroscopeDetailActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", HackyViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mPagination = Utils.findRequiredViewAsType(source, R.id.pagination, "field 'mPagination'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.action_text_to_speech, "field 'mBtnTextToSpeech' and method 'onClickTextToSpeech'");
    target.mBtnTextToSpeech = Utils.castView(view, R.id.action_text_to_speech, "field 'mBtnTextToSpeech'", ImageView.class);
    viewActionTextToSpeech = view;
    // The debouncing listener drops rapid repeat taps, so a double tap starts speech once; the
    // anonymous class captures the final target parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTextToSpeech();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_share, "field 'mBtnShare' and method 'onShareButtonClicked'");
    target.mBtnShare = Utils.castView(view, R.id.action_share, "field 'mBtnShare'", ImageView.class);
    viewActionShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareButtonClicked();
      }
    });
    target.mSpeedControlLayout = Utils.findRequiredViewAsType(source, R.id.speed_control_layout, "field 'mSpeedControlLayout'", RelativeLayout.class);
    target.mSpeedControlBar = Utils.findRequiredViewAsType(source, R.id.speed_control, "field 'mSpeedControlBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    HoroscopeDetailActivity target = this.target;
    // Clearing this.target before anything else is what makes a second call fail here instead of
    // on the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mToolbar = null;
    target.mPagination = null;
    target.mBtnTextToSpeech = null;
    target.mBtnShare = null;
    target.mSpeedControlLayout = null;
    target.mSpeedControlBar = null;

    // Detaching listeners drops the views' references to the listeners, which hold the activity,
    // so the views no longer keep it reachable.
    viewActionTextToSpeech.setOnClickListener(null);
    viewActionTextToSpeech = null;
    viewActionShare.setOnClickListener(null);
    viewActionShare = null;
  }
}
