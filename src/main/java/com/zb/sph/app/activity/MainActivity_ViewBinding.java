/*
 * Binds a MainActivity layout: it fills the activity's toolbar, drawer, pager, tab, navigation
 * list, scroll, progress and button fields and attaches debounced click listeners that forward
 * taps to the activity's page-opening and drawer methods. Every lookup is a required one, so a
 * layout lacking any of these ids makes construction throw. Each clickable view is also kept in a
 * private field of this class, because several of them have no field on the activity and unbind
 * must still reach them to remove their listeners. The constructor must run before any handler can
 * fire, and unbind reverses both the field assignments and the listeners exactly once.
 */
package com.zb.sph.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.zb.sph.app.views.HackyViewPager;
import com.zb.sph.zaobaochina.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each view-prefixed field holds a clicked view only for unbind; thirteen views get listeners
   * here, and eight of them also have a field on the activity.
   */
  private View viewBtnPremium;

  private View viewBtnPdf;

  private View viewBtnInfo;

  private View viewBtnHoroscope;

  private View viewActionReward;

  private View viewTvSubscribe;

  private View viewTvNewsletter;

  private View viewBtnTipOff;

  private View viewBtnSearch;

  private View viewActionSearch;

  private View viewActionPdf;

  private View viewBtnSettings;

  private View viewActionHamburger;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Plain fields use one typed lookup; views that also take a click are first found untyped,
    // then cast, so the same instance serves both the field and the listener.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", HackyViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mNavigationRecyclerView = Utils.findRequiredViewAsType(source, R.id.nav_recycler_view, "field 'mNavigationRecyclerView'", RecyclerView.class);
    target.mButtonLogin = Utils.findRequiredViewAsType(source, R.id.btn_user, "field 'mButtonLogin'", Button.class);
    View view;
    // The description string appears in the exception message when the id is missing, naming both
    // the field and the handler that depend on it.
    view = Utils.findRequiredView(source, R.id.btn_premium, "field 'mBtnPremium' and method 'openPremiumPage'");
    target.mBtnPremium = Utils.castView(view, R.id.btn_premium, "field 'mBtnPremium'", Button.class);
    viewBtnPremium = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openPremiumPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pdf, "field 'mBtnPdf' and method 'openPdfPage'");
    target.mBtnPdf = Utils.castView(view, R.id.btn_pdf, "field 'mBtnPdf'", Button.class);
    viewBtnPdf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This handler receives the tapped view, unlike most others, so the activity can tell
        // which of its two PDF triggers fired.
        target.openPdfPage(v);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, com.facebook.R.id.progress_bar, "field 'mProgressBar'", AVLoadingIndicatorView.class);
    // Bound as a plain View with no cast, so any view type at this id is accepted.
    target.mBrandView = Utils.findRequiredView(source, R.id.brand_layout, "field 'mBrandView'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_info, "field 'mBtnInfo' and method 'openProductInfoPage'");
    target.mBtnInfo = Utils.castView(view, R.id.btn_info, "field 'mBtnInfo'", ImageButton.class);
    viewBtnInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openProductInfoPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_horoscope, "field 'mBtnHoroscope' and method 'openHoroscopePage'");
    target.mBtnHoroscope = Utils.castView(view, R.id.btn_horoscope, "field 'mBtnHoroscope'", ImageButton.class);
    viewBtnHoroscope = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openHoroscopePage();
      }
    });
    target.container = Utils.findRequiredViewAsType(source, com.karumi.dexter.R.id.container, "field 'container'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.action_reward, "field 'mActionReward' and method 'openRewardPage'");
    target.mActionReward = Utils.castView(view, R.id.action_reward, "field 'mActionReward'", ImageView.class);
    viewActionReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openRewardPage();
      }
    });
    // From here on views are bound for clicks only: the activity has no field for them, so this
    // class's view fields are the only references used to unhook them.
    view = Utils.findRequiredView(source, R.id.tv_subscribe, "method 'openSubscribePage'");
    viewTvSubscribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openSubscribePage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_newsletter, "method 'openNewsletterPage'");
    viewTvNewsletter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openNewsletterPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tip_off, "method 'openTipOffPage'");
    viewBtnTipOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openTipOffPage();
      }
    });
    // The search button here and the search action below both call openSearchPage with the tapped
    // view.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'openSearchPage'");
    viewBtnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openSearchPage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_search, "method 'openSearchPage'");
    viewActionSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openSearchPage(v);
      }
    });
    // A second entry point to openPdfPage alongside the button bound above.
    view = Utils.findRequiredView(source, R.id.action_pdf, "method 'openPdfPage'");
    viewActionPdf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openPdfPage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_settings, "method 'openSettingsPage'");
    viewBtnSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openSettingsPage();
      }
    });
    // The hamburger action only toggles the drawer; its open or closed state is left to the
    // activity.
    view = Utils.findRequiredView(source, R.id.action_hamburger, "method 'toggleDrawer'");
    viewActionHamburger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleDrawer();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind twice throws; this.target is cleared first so the check works on the next
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the eight view fields of the activity are nulled; views bound for clicks alone never
    // had an activity field.
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mNavigationRecyclerView = null;
    target.mButtonLogin = null;
    target.mBtnPremium = null;
    target.mBtnPdf = null;
    target.mProgressBar = null;
    target.mBrandView = null;
    target.mScrollView = null;
    target.mBtnInfo = null;
    target.mBtnHoroscope = null;
    target.container = null;
    target.mActionReward = null;

    // Each listener captures the activity, so removing all thirteen listeners stops the views from
    // holding it; the fields are then nulled so this object holds no views either.
    viewBtnPremium.setOnClickListener(null);
    viewBtnPremium = null;
    viewBtnPdf.setOnClickListener(null);
    viewBtnPdf = null;
    viewBtnInfo.setOnClickListener(null);
    viewBtnInfo = null;
    viewBtnHoroscope.setOnClickListener(null);
    viewBtnHoroscope = null;
    viewActionReward.setOnClickListener(null);
    viewActionReward = null;
    viewTvSubscribe.setOnClickListener(null);
    viewTvSubscribe = null;
    viewTvNewsletter.setOnClickListener(null);
    viewTvNewsletter = null;
    viewBtnTipOff.setOnClickListener(null);
    viewBtnTipOff = null;
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
    viewActionSearch.setOnClickListener(null);
    viewActionSearch = null;
    viewActionPdf.setOnClickListener(null);
    viewActionPdf = null;
    viewBtnSettings.setOnClickListener(null);
    viewBtnSettings = null;
    viewActionHamburger.setOnClickListener(null);
    viewActionHamburger = null;
  }
}
