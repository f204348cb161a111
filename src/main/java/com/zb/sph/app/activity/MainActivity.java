/*
 * Hosts the app's home screen: a drawer with the section navigation list, a tabbed pager of
 * article-list sections, and login, rewards, PDF and menu actions. onCreate wires the views, then
 * loads sections from a session cache, the server, the local database or a bundled JSON asset, in
 * that order of preference. Each source ends in onSectionSuccess, which feeds the shared sections
 * list to both the pager adapter and the navigation menu. Incoming intents (deep links, push
 * extras, PDF requests) go through onNewIntent to article, browser, rewards or PDF screens. Login
 * results come back through the f, u and b callbacks and the Google login callbacks; each
 * refreshes the login button and tracking state.
 */
package com.zb.sph.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.onesignal.n0;
import com.selsadex.foundationkitandroid.FoundationKitManager;
import com.selsadex.foundationkitandroid.database.model.Article;
import com.selsadex.foundationkitandroid.database.model.Section;
import com.selsadex.foundationkitandroid.listener.IArticleCallbackListener;
import com.selsadex.foundationkitandroid.listener.ISectionCallbackListener;
import com.selsadex.foundationkitandroid.session.SphAppSession;
import com.selsadex.foundationkitandroid.utils.ParsingUtils;
import com.selsadex.foundationkitandroid.utils.sectionparsingmodel.JsonSection;
import com.selsadex.rewardsmodule.model.User;
import com.wang.avi.AVLoadingIndicatorView;
import com.zb.sph.app.adapter.NavigationAdapter;
import com.zb.sph.app.adapter.SectionPagerAdapter;
import com.zb.sph.app.analytics.TrackingCategory;
import com.zb.sph.app.analytics.tracker.ArticleTracker;
import com.zb.sph.app.analytics.tracker.TrackerAction;
import com.zb.sph.app.fragment.articlelist.ArticleListFragment;
import com.zb.sph.app.google.GoogleLoginCallback;
import com.zb.sph.app.event.SectionClickedEvent;
import com.zb.sph.app.model.NavigationSection;
import com.zb.sph.app.pdf.views.PDFCoverActivity;
import com.zb.sph.app.util.AppPreferences;
import com.zb.sph.app.util.AppUtils;
import com.zb.sph.app.util.AnalyticsManager;
import com.zb.sph.app.util.LoginDialogHelper;
import com.zb.sph.app.util.DeviceHelper;
import com.zb.sph.app.util.ApiConfigManager;
import com.zb.sph.app.util.AnalyticsTracker;
import com.zb.sph.app.util.AnalyticsUtil;
import com.zb.sph.app.util.SessionHelper;
import com.zb.sph.app.util.EventLogger;
import com.zb.sph.app.views.HackyViewPager;
import com.zb.sph.zaobaochina.R;

import j.j.b.d;
import j.j.b.e;
import j.j.b.h_2;
import j.j.b.i_2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the h_2 and i_2 callbacks (f, u and b below) along with the Google login and
 * article-list callbacks, so this activity is the listener passed to the login helpers and the
 * article-list fragments.
 */
@Instrumented
public class MainActivity extends BaseActivity
        implements h_2, i_2, GoogleLoginCallback, ArticleListFragment.ArticleListCallback {

    private static final String TAG = "ZBMainActivity";

    /**
     * Static handle to the live activity; onCreate sets it and onDestroy clears it only while it
     * still points at that same instance, so a newer instance is not wiped by an older one being
     * destroyed.
     */
    public static MainActivity instance;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;

    @BindView(R.id.viewpager)
    HackyViewPager mViewPager;

    @BindView(R.id.progress_bar)
    AVLoadingIndicatorView mProgressBar;

    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    @BindView(R.id.nav_recycler_view)
    RecyclerView mNavigationRecyclerView;

    @BindView(R.id.btn_user)
    Button mButtonLogin;

    @BindView(R.id.btn_horoscope)
    ImageButton mBtnHoroscope;

    @BindView(R.id.btn_pdf)
    Button mBtnPdf;

    @BindView(R.id.btn_info)
    ImageButton mBtnInfo;

    @BindView(R.id.btn_premium)
    Button mBtnPremium;

    @BindView(R.id.brand_layout)
    View mBrandView;

    @BindView(R.id.action_reward)
    ImageView mActionReward;

    private SectionPagerAdapter sectionAdapter;

    private NavigationAdapter navigationAdapter;
    private FoundationKitManager foundationManager;

    /**
     * Built in onCreate over the FirebaseDatabase instance; every login and logout callback below
     * passes the user record or the FirebaseAuth instance to it.
     */
    private j.j.d.a userDatabase;

    private ProgressDialog progressDialog;

    /**
     * Sections actually shown, with hidden ones already filtered out; the pager adapter and
     * buildNavigationMenu both read this same list, so they stay in step.
     */
    private List<Section> sections = new ArrayList<>();
    /**
     * Rebuilt from sections in buildNavigationMenu; until then it is the empty list handed to the
     * first NavigationAdapter in setupNavigation.
     */
    private List<NavigationSection> navigationSections = new ArrayList<>();

    i.s.a.a.a authHelper;

    @BindView(R.id.container)
    RelativeLayout container;
    /**
     * Kept from showRewardTooltip so the reward click handler can call k() on it; stays null
     * whenever the tooltip was not built.
     */
    private j.g.a.a.a.k_2 rewardTooltip;

    /**
     * Replaces the navigation adapter with one built from the current sections, one
     * NavigationSection per Section in the same order; with no sections it returns early and
     * leaves the existing adapter in place.
     */
    private void buildNavigationMenu() {
        if (sections != null && sections.size() > 0) {
            navigationSections = new ArrayList<>();
            for (int index = 0; index < sections.size(); index++) {
                Section section = sections.get(index);
                Log.d(TAG, "addNavigationMenu section = " + section.getTitle());

                navigationSections.add(new NavigationSection(section));
            }

            // The first entry starts highlighted; after that, page changes call highlightSection
            // on whatever adapter the field then holds.
            if (navigationSections.size() > 0 && navigationSections.get(0) != null) {
                navigationSections.get(0).setHighlighted(true);
            }

            // Assigning the field matters: the page-change listener set up in onCreate reads
            // navigationAdapter at call time, so it uses this new adapter from here on.
            navigationAdapter = new NavigationAdapter(MainActivity.this, navigationSections, mNavigationRecyclerView);
            navigationAdapter.o(new j.e.a.a.a.a_2() {
                @Override
                public void a(final int position) {
                }

                // Scrolls the drawer's scroll view down by the space the expanded children take,
                // estimated as the row's own height times the number of its children.
                @Override
                public void b(int position) {
                    try {
                        LinearLayoutManager manager = (LinearLayoutManager) mNavigationRecyclerView.getLayoutManager();

                        // Uses the height of the view the layout manager returns for this row as
                        // the height of each child row.
                        int viewHeight = manager.F(position).getHeight();
                        Log.d(TAG, "view height = " + viewHeight);


                        // Example: a row 120 px tall with 3 child items gives dyToScroll = 120 * 3
                        // = 360 px. If any step throws, for instance on a row with no view, the
                        // catch below swallows it and no scroll happens.
                        int childItemListSize =
                                ((j.e.a.b.a) navigationAdapter.h().get(position)).getChildItemList().size();
                        Log.d(TAG, "childItemListSize = " + childItemListSize);

                        // Scroll down by the height of the expanded child items
                        int dyToScroll = viewHeight * childItemListSize;
                        Log.d(TAG, "dyToScroll = " + dyToScroll);

                        // Posted so the scroll runs on a later turn of the UI thread's message
                        // queue, after the expanded children have been added.
                        mScrollView.post(() -> mScrollView.G(0, dyToScroll));
                    } catch (Exception e) {
                    }
                }
            });

            if (mNavigationRecyclerView != null) {
                mNavigationRecyclerView.setAdapter(navigationAdapter);
            }
        }
    }


    /**
     * Fetches the article for a push notification by id and opens the detail screen; on failure
     * only the error is logged.
     */
    private void openArticleById(String articleId) {
        foundationManager.getArticleByIds("https://api.newsapp.example/mobileapi/china/article/" + articleId,
                new IArticleCallbackListener() {
                    @Override
                    public void onSuccess(List<Article> list) {
                        // The fetched articles reach the detail screen through
                        // AnalyticsUtil.setArticles, not through the intent; the intent carries
                        // only the section and the "from" origin.
                        AnalyticsUtil.setArticles(list);
                        Intent intent = new Intent(MainActivity.this, ArticleDetailActivity.class);
                        intent.putExtra("section", AppUtils.getArticleSection());
                        intent.putExtra("from", "push notification");
                        startActivity(intent);
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        Log.e(TAG, errorMessage);
                    }
                });

    }

    /**
     * Resolves a URL to articles through the article URL API; a non-empty result opens the in-app
     * detail screen, while an empty or null result or a failed request falls back to the external
     * browser with the same url.
     */
    private void openArticleByUrl(final String url, final boolean fromPush) {
        foundationManager.getArticleByUrl("https://api.newsapp.example/mobileapi/china/url/" + url, new IArticleCallbackListener() {

            @Override
            public void onSuccess(List<Article> list) {
                // fromPush only changes the "from" extra: "push notification" for push payloads
                // and "url" for ACTION_VIEW deep links.
                if (list != null && list.size() > 0) {
                    AnalyticsUtil.setArticles(list);
                    Intent intent = new Intent(MainActivity.this, ArticleDetailActivity.class);
                    intent.putExtra("section", AppUtils.getArticleSection());
                    if (fromPush) {
                        intent.putExtra("from", "push notification");
                    } else {
                        intent.putExtra("from", "url");
                    }
                    startActivity(intent);
                } else {
                    // Open in external browser
                    launchInBrowser(url);
                }
            }

            // A failed lookup still shows the page, just outside the app.
            @Override
            public void onFail(String errorMessage) {
                Log.e(TAG, errorMessage);
                launchInBrowser(url);
            }
        });

    }

    /**
     * Prepares the drawer: hides edition-specific buttons, checks the login state and attaches an
     * adapter and vertical layout manager to the navigation list. The list starts empty;
     * buildNavigationMenu fills it later.
     */
    private void setupNavigation() {
        if (AppUtils.isChinaEdition()) {
            mBtnPremium.setVisibility(View.GONE);
            mBtnPdf.setVisibility(View.GONE);
        }
        // Runs during onCreate, before progressDialog is created near the end of onCreate, so
        // login callbacks arriving early depend on the null checks in googleLoginSuccess and
        // googleLoginFail.
        checkLoginState();

        navigationAdapter = new NavigationAdapter(MainActivity.this, navigationSections, mNavigationRecyclerView);
        if (mNavigationRecyclerView != null) {
            mNavigationRecyclerView.setAdapter(navigationAdapter);
        }

        if (mNavigationRecyclerView != null) {
            LinearLayoutManager manager = new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false);
            manager.F1(true);
            mNavigationRecyclerView.setLayoutManager(manager);
        }

        if (AppUtils.isChinaEdition()) {
            mBrandView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the reward tooltip at most once across launches, because the preference is set right
     * after the tooltip is built.
     */
    private void showRewardTooltip() {
        if (AppPreferences.isRewardTooltipShown()) return;

        // Only a visible reward button gets the tooltip; onCreate sets that visibility before
        // calling this method, so an edition or remote-config flag that hides the button skips the
        // tooltip without marking it as shown.
        if (mActionReward.getVisibility() == View.VISIBLE) {
            j.g.a.a.a tooltip = j.g.a.a.a.k(mActionReward);
            tooltip.f(false, 15000L);
            tooltip.c(j.g.a.a.a.d.CENTER);
            tooltip.l(j.g.a.a.a.i_2.BOTTOM);
            tooltip.n(getString(R.string.tooltip_title));
            tooltip.o(Color.BLACK);
            tooltip.h(Color.parseColor(getString(R.color.tooltip_bg)));
            tooltip.d(15);
            tooltip.e(15);
            tooltip.g(true);
            rewardTooltip = tooltip.m();
            AppPreferences.setRewardTooltipShown(true);
        }
    }

    /**
     * Restores or refreshes the signed-in session, but only when the network is up. If
     * d.c().p(360L) and d.c().o() both hold, a stored Google value causes a silent Google sign-in;
     * otherwise a device login runs. When only d.c().o() holds, the user record is written
     * straight away. The login button's click listener is attached in every case, online or not.
     */
    private void checkLoginState() {
        e.F(this);
        if (AppUtils.isNetworkAvailable(this)) {
            if (d.c().p(360L) && d.c().o()) {
                if (d.c().b() != null && !d.c().b().isEmpty()) {
                    // Signed in with Google before: refresh the session silently
                    GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken("YOUR_GOOGLE_SERVER_CLIENT_ID")
                            .requestEmail().build();
                    GoogleSignIn.getClient(this, options);
                    // silentSignIn may already be complete; if so the account is used at once,
                    // otherwise the completion listener below handles it. An ApiException there
                    // leaves the session as it is.
                    Task<GoogleSignInAccount> task = GoogleSignIn.getClient(this, options).silentSignIn();
                    if (task.isSuccessful()) {
                        GoogleSignInAccount account = task.getResult();
                        AppUtils.loginWithGoogle(this, account.getIdToken(), account.getEmail(), this);
                    } else {
                        task.addOnCompleteListener(completedTask -> {
                            try {
                                GoogleSignInAccount account = completedTask.getResult(ApiException.class);
                                AppUtils.loginWithGoogle(this, account.getIdToken(), account.getEmail(), this);
                            } catch (ApiException exception) {
                            }
                        });
                    }
                } else {
                    AnalyticsTracker.setUserProperty("visitor_category", "Subscriber");
                    Log.d(TAG, "auto login");
                    // Device login posts the device id; the anonymous h_2 below handles the result
                    // instead of this activity's own f and u, so the toast and status updates here
                    // apply to this automatic login only.
                    e.q().H(this);
                    e.j("https://api.newsapp.example/mobileapi/api/device/login", AppUtils.getDeviceId(this),
                            new h_2() {
                                @Override
                                public void f(int code, String message, String data, String userId) {
                                    Toast.makeText(MainActivity.this, R.string.login_success, Toast.LENGTH_SHORT).show();
                                    updateLoginButton();
                                    ArticleTracker.setLoggedIn(true);
                                    AppUtils.setUserStatus("subscribed_eshop");
                                    // Every '[' and ']' is removed from the string form of
                                    // d.c().a(), so a value printing as [a, b] is stored as a, b.
                                    // The same conversion appears in each login success path.
                                    User user = new User(userId,
                                            d.c().a().toString().replace("[", "").replace("]", ""),
                                            System.currentTimeMillis());
                                    userDatabase.c(d.c().j(), user, FirebaseAuth.getInstance(), result -> {}, error -> {});
                                }

                                // On failure the user is reported as logged out for tracking
                                // purposes and the status is reset to anonymous.
                                @Override
                                public void u(int code, String message, String data, String userId) {
                                    AppUtils.showLoginFailure(MainActivity.this, data, this);
                                    updateLoginButton();
                                    ArticleTracker.setLoggedIn(false);
                                    AppUtils.setUserStatus("anonymous");
                                }
                            });
                }
            } else if (d.c().o()) {
                User user = new User(d.c().k(), d.c().a().toString().replace("[", "").replace("]", ""),
                        System.currentTimeMillis());
                userDatabase.c(d.c().j(), user, FirebaseAuth.getInstance(), result -> {}, error -> {});
            }
            // This runs after the branch above, so it decides the final visitor_category:
            // Subscriber when d.c().d() is non-empty, Registered when only d.c().o() holds,
            // otherwise Anonymous.
            if (d.c().d() != null && !d.c().d().isEmpty()) {
                AnalyticsTracker.setUserProperty("visitor_category", "Subscriber");
            } else if (d.c().o()) {
                AnalyticsTracker.setUserProperty("visitor_category", "Registered");
            } else {
                AnalyticsTracker.setUserProperty("visitor_category", "Anonymous");
            }
        }
        // The login dialog receives this activity for three roles (context plus two callbacks)
        // together with authHelper.
        mButtonLogin.setOnClickListener(view -> LoginDialogHelper.INSTANCE.showLoginDialog(this, this, this, authHelper));
    }

    /**
     * Opens a URL outside the app after AppUtils.addTrackingCode has added a fixed tracking code;
     * a null url is only logged.
     */
    private void launchInBrowser(String url) {
        Log.d(TAG, "launchInBrowserActivity");
        if (url != null) {
            AppUtils.openInBrowser(this, AppUtils.addTrackingCode(url, "CS2-21"));
        } else {
            Log.d(TAG, "Url is null");
        }
    }

    /**
     * Loads the section list. Online: a cached list is used directly; without one, stored sections
     * are deleted and a fresh list is requested from the server. Offline: the database or the
     * bundled asset is used and a no-internet toast is shown. Every path hides the progress bar.
     */
    private void loadSectionData() {
        Log.d(TAG, "loadSectionData");
        if (AppUtils.isNetworkAvailable(this)) {
            // getCachedList returns null once the cache has expired; that is what triggers the
            // server request below.
            List cachedList = SphAppSession.getInstance(this).getCachedList("sections_cache", Section.class);
            if (cachedList != null) {
                Log.d(TAG, "loadSectionData loaded from cache");
                onSectionSuccess(cachedList);
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            } else {
                // Stored sections are deleted before the fetch, so if the request then fails,
                // onSectionLoadFailed finds the database empty and falls back to the bundled
                // asset.
                FoundationKitManager.getInstance(this).deleteAllSections();
                Log.d(TAG, "loadSectionData cache expired... load from server now...");
                FoundationKitManager.getInstance(this)
                        .getSectionDataFromServer("https://api.newsapp.example/mobileapi/china/navigation",
                                new ISectionCallbackListener() {
                                    @Override
                                    public void onFail(String errorMessage) {
                                        if (mProgressBar != null) {
                                            mProgressBar.setVisibility(View.GONE);
                                        }
                                        onSectionLoadFailed(errorMessage);
                                    }

                                    @Override
                                    public void onSuccess(List<Section> list) {
                                        if (mProgressBar != null) {
                                            mProgressBar.setVisibility(View.GONE);
                                        }
                                        // The new list is cached with
                                        // AppUtils.getSectionCacheExpiry(), so the next loads
                                        // within that window take the cache branch above.
                                        SphAppSession.getInstance(MainActivity.this)
                                                .cacheValue("sections_cache", list, AppUtils.getSectionCacheExpiry(), Boolean.TRUE);
                                        onSectionSuccess(list);
                                    }
                                });
            }
        } else {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
            loadSectionFromDatabase();
            Toast.makeText(this, R.string.no_internet_access, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fallback chain: sections stored in the database, else the bundled default JSON for the
     * current edition, parsed with Gson into JsonSection[] and converted by ParsingUtils. If
     * parsing fails, only the stack trace is printed and no sections are delivered.
     */
    private void loadSectionFromDatabase() {
        List<Section> allSectionsFromDB = FoundationKitManager.getInstance(this).getAllSectionsFromDB();
        if (allSectionsFromDB != null && !allSectionsFromDB.isEmpty()) {
            Log.d(TAG, "loadSectionFromDatabase");
            onSectionSuccess(allSectionsFromDB);
        } else {
            Log.d(TAG, "loadSectionFromDatabase using default asset");
            try {
                String fileName = AppUtils.isChinaEdition() ? "default_sections_cn.json" : "default_sections.json";
                onSectionSuccess(ParsingUtils.createSectionList(GsonInstrumentation.fromJson(new Gson(),
                        AppUtils.readAssetFile(this, fileName), JsonSection[].class), null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Allows a splash ad when none has been shown yet (stored time 0) or when enough whole minutes
     * have passed since the last one to reach splash_freqency (default 10). Example: 1,500,000 ms
     * elapsed gives 25 minutes, 25 >= 10, so true; 594,000 ms gives 9 (integer division), so
     * false.
     */
    private boolean shouldShowSplashAd() {
        long lastShown = AppPreferences.getLastSplashAdTime();
        if (lastShown == 0L) {
            return true;
        }
        // Minutes since the last splash ad against the configured frequency
        return (int) ((new Date().getTime() - lastShown) / 60000L)
                >= ApiConfigManager.getInstance().getInt("splash_freqency", 10);
    }

    /**
     * Handles push payload extras. Unless launchinbrowser is true (a missing key reads as false),
     * articleId and url are each handled independently, so both are acted on when both are
     * present.
     */
    private void processOneSignalIntent(Bundle bundle) {
        Log.d(TAG, "processOneSignalIntent");
        if (bundle != null) {
            String articleId = bundle.getString("articleId");
            String url = bundle.getString("url");
            if (!bundle.getBoolean("launchinbrowser")) {
                if (articleId != null) {
                    openArticleById(articleId);
                }
                if (url != null) {
                    openArticleByUrl(url, true);
                }
            } else {
                // In browser mode only url is used; launchInBrowser logs and does nothing when it
                // is null.
                launchInBrowser(url);
            }
        }
    }

    private void trackMenuClick(String menuName) {
        AnalyticsManager.getInstance().trackMenuClick(menuName);
    }

    /**
     * Chooses the notification or start ad unit from the current intent's KEY_IS_PUSH_NOTIFICATION
     * flag. onCreate calls this after onNewIntent has run setIntent, so getIntent() already holds
     * the launching intent.
     */
    private void loadSplashAd() {
        String adUnit;
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().getBoolean("KEY_IS_PUSH_NOTIFICATION", false)) {
            adUnit = "/YOUR_AD_NETWORK/news_app_android/splash/notification";
        } else {
            adUnit = "/YOUR_AD_NETWORK/news_app_android/splash/start";
        }
        Log.d(TAG, "splashAdUnit = " + adUnit);
        if (shouldShowSplashAd()) {
            PublisherInterstitialAd interstitialAd = new PublisherInterstitialAd(getApplicationContext());
            interstitialAd.setAdUnitId(adUnit);
            // The ad is shown only once it has loaded, and the last-shown time is recorded only
            // then, so an ad that fails to load does not restart the frequency window in
            // shouldShowSplashAd.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    interstitialAd.show();
                    AppPreferences.setLastSplashAdTime(new Date().getTime());
                }
            });
            com.selsadex.common.petai.a.d_3.i(interstitialAd);
        }
    }

    /**
     * Redraws the login button from the state in d.c(). Logged in (d.c().e() true): logout icon
     * and colour, with d.c().j() as the text. Otherwise: login icon and colour with the not-login
     * string. The text is always lower-cased. It is called from onResume and from every login
     * callback, so it returns quietly if the view is not bound.
     */
    private void updateLoginButton() {
        if (mButtonLogin == null) {
            return;
        }
        boolean loggedIn = d.c().e();
        int iconRes = loggedIn ? R.drawable.ic_logout : R.drawable.ic_login;
        mButtonLogin.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        int colorRes = loggedIn ? R.color.logout_text : R.color.login_text;
        mButtonLogin.setTextColor(ContextCompat.getColor(this, colorRes));
        String text = loggedIn ? d.c().j() : getResources().getString(R.string.not_login);
        mButtonLogin.setText(text.toLowerCase());
    }

    /**
     * Delivered by EventBus only between onStart and onStop, since registration happens there. It
     * maps the clicked section name to its pager position, switches to that page, then calls
     * mDrawerLayout.h().
     */
    @Subscribe
    public void SectionOnClickedEvent(SectionClickedEvent event) {
        if (mViewPager != null) {
            if (sectionAdapter != null) {
                int position = sectionAdapter.getSectionPosition(event.getSectionName());
                mViewPager.setCurrentItem(position);
                mDrawerLayout.h();
            }
        }
    }

    /**
     * i_2 callback: refreshes the button, passes userType "anonymous" to n0.X0, and passes the
     * FirebaseAuth instance to userDatabase.d with an empty error handler.
     */
    @Override
    public void b(int code, String message, String data) {
        updateLoginButton();
        n0.X0("userType", "anonymous");
        userDatabase.d(FirebaseAuth.getInstance(), error -> {});
    }

    /**
     * Falls back to the local sources first and then shows the load error, so any sections found
     * there are delivered before the error appears.
     */
    public void onSectionLoadFailed(String errorMessage) {
        loadSectionFromDatabase();
        AppUtils.showLoadError(this);
    }

    /**
     * Common sink for every section source. A null list changes nothing. Otherwise non-hidden
     * sections are appended to the shared sections list, then the navigation menu, pager adapter
     * and tabs are refreshed. An empty list still reaches the refresh steps.
     */
    public void onSectionSuccess(List<Section> list) {
        if (list == null) {
            return;
        }
        if (!list.isEmpty()) {
            for (Section section : list) {
                Log.d(TAG, "onSectionSuccess = " + section.getTitle());
                if (!AppUtils.isHiddenSection(section)) {
                    sections.add(section);
                }
            }
        }
        buildNavigationMenu();
        // onCreate always creates the adapter first, so after startup this takes the
        // updateSections branch; the null branch covers a call before the adapter exists.
        if (sectionAdapter == null) {
            sectionAdapter = new SectionPagerAdapter(this, getSupportFragmentManager(), sections);
            mViewPager.setAdapter(sectionAdapter);
        } else {
            sectionAdapter.updateSections(sections);
        }
        // Tabs are bound again after the pager data changes so they reflect the updated sections.
        if (mTabLayout != null) {
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    /**
     * Uses the same KEY_OPEN_PDF extra name that onNewIntent reads from incoming intents.
     */
    public void openPdf(String pdfCode) {
        Intent intent = new Intent(this, PDFCoverActivity.class);
        intent.putExtra("KEY_OPEN_PDF", pdfCode);
        startActivity(intent);
    }

    /**
     * h_2 success callback for logins that list this activity as the callback, such as the login
     * dialog. Unlike the Google path it shows a success dialog and records a login event.
     */
    @Override
    public void f(int code, String message, String data, String userId) {
        AppUtils.showLoginSuccessDialog(this, (dialog, which) -> {});
        updateLoginButton();
        ArticleTracker.setLoggedIn(true);
        ArticleTracker.trackLogin();
        AppUtils.setUserStatus("subscribed_eshop");
        User user = new User(userId, d.c().a().toString().replace("[", "").replace("]", ""), System.currentTimeMillis());
        userDatabase.c(d.c().j(), user, FirebaseAuth.getInstance(), result -> {}, error -> {});
    }

    /**
     * Builds the rewards URL from remote config. With a non-empty user id it adds ?uid= plus the
     * encoded id, then &svc=reg when d.c().d() is non-empty or &svc=zbs otherwise. Example: id abc
     * with an empty d.c().d() gives base?uid=abc&svc=zbs. If encoding fails, the base URL is used
     * as it stands after logging.
     */
    public void openRewards() {
        String userId = d.c().k();
        String url = FirebaseRemoteConfig.getInstance().getString("reward_nav_bar_button_url");
        if (!userId.equals("")) {
            try {
                url = url + "?uid=" + AppUtils.urlEncode(userId);
                if (d.c().d() != null && !d.c().d().equals("")) {
                    url = url + "&svc=reg";
                } else {
                    url = url + "&svc=zbs";
                }
            } catch (UnsupportedEncodingException exception) {
                Log.e(TAG, exception.toString());
            }
        }
        ArticleTracker.trackEvent("app_rewards", TrackerAction.CLICK.getValue(), "app_rewards_home", null, null,
                TrackingCategory.MENU, null);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", getString(R.string.reward));
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Only the progress dialog shown in onActivityResult is dismissed; the button and tracking
     * state stay as they were.
     */
    @Override
    public void googleLoginFail(int code, String message, String data, String userId) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Same state updates as f, without the success dialog or login event; also closes the progress
     * dialog opened in onActivityResult.
     */
    @Override
    public void googleLoginSuccess(int code, String message, String data, String userId) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        updateLoginButton();
        ArticleTracker.setLoggedIn(true);
        AppUtils.setUserStatus("subscribed_eshop");
        User user = new User(userId, d.c().a().toString().replace("[", "").replace("]", ""), System.currentTimeMillis());
        userDatabase.c(d.c().j(), user, FirebaseAuth.getInstance(), result -> {}, error -> {});
    }

    /**
     * Overlays a full-screen help image on the window's decor view until it is tapped. Only the
     * tap marks it as seen, so it reappears on each launch until then.
     */
    public void showPdfHelpScreen() {
        if (!AppPreferences.isPdfHelpShown()) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            ImageView helpView = new ImageView(this);
            helpView.setOnClickListener(view -> {
                AppPreferences.setPdfHelpShown(true);
                decorView.removeView(helpView);
            });
            helpView.setBackgroundResource(R.drawable.helpscreen_pdf_hide);
            decorView.addView(helpView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Opens the detail screen at the tapped article's position in its section; "from" is added
     * only when given.
     */
    @Override
    public void onArticleClicked(int position, Section section, String from) {
        Intent intent = new Intent(this, ArticleDetailActivity.class);
        intent.putExtra("section", section);
        intent.putExtra("article_position", position);
        if (from != null) {
            intent.putExtra("from", from);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.alpha_opacity_full_to_half);
    }

    /**
     * Handles only request code 10002. A RESULT_OK result is turned into a Google account, the
     * progress dialog is shown, and the backend login runs; that login's callbacks dismiss the
     * dialog. Any other result code shows the user-aborted toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 10002) {
            if (resultCode == RESULT_OK) {
                Task<GoogleSignInAccount> signedInAccountFromIntent = GoogleSignIn.getSignedInAccountFromIntent(intent);
                try {
                    GoogleSignInAccount account = signedInAccountFromIntent.getResult(ApiException.class);
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                    AppUtils.loginWithGoogle(this, account.getIdToken(), account.getEmail(), this);
                } catch (ApiException exception) {
                    Toast.makeText(this, getString(R.string.google_login_failed), Toast.LENGTH_LONG).show();
                    Log.w(TAG, "Google sign in failed", exception);
                }
            } else {
                Toast.makeText(this, getString(R.string.user_aborted), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * When mDrawerLayout.C(8388611) is true, the back press goes to mDrawerLayout.d with the same
     * argument instead of the default handling.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.C(8388611)) {
            mDrawerLayout.d(8388611);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters: ButterKnife binds views before any use; navigation and the pager adapter
     * exist before loadSectionData delivers data; onNewIntent runs before loadSplashAd reads the
     * intent; reward visibility is set before showRewardTooltip checks it.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_zbmain);
        ButterKnife.bind(this);
        userDatabase = new j.j.d.a(new j.j.d.b.a(FirebaseDatabase.getInstance()));
        instance = this;
        foundationManager = FoundationKitManager.getInstance(this);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().u(false);
            getSupportActionBar().y(false);
            getSupportActionBar().r(false);
            getSupportActionBar().t(false);
        }
        androidx.appcompat.app.b drawerToggle = new androidx.appcompat.app.b(this, mDrawerLayout, mToolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerToggle.h(false);
        mDrawerLayout.a(drawerToggle);
        drawerToggle.j();
        setupNavigation();
        // The adapter starts on the still-empty sections list; onSectionSuccess later fills it
        // through updateSections.
        sectionAdapter = new SectionPagerAdapter(this, getSupportFragmentManager(), sections);
        mViewPager.setAdapter(sectionAdapter);
        // Keeps the drawer's highlight in step with the page that is showing.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Section section = sectionAdapter.getSection(position);
                navigationAdapter.highlightSection(section);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        });
        if (mTabLayout != null) {
            mTabLayout.setupWithViewPager(mViewPager);
        }
        loadSectionData();
        // Only a fresh start processes the launching intent; a recreated activity with saved state
        // does not replay its deep link or push action.
        if (bundle == null) {
            onNewIntent(getIntent());
        }
        // The update dialog is offered only when the network is available, using four fixed text
        // strings.
        if (AppUtils.isNetworkAvailable(this)) {
            ApiConfigManager.getInstance().showUpdateDialog(this, "\u65b0\u95fb\u5ba2\u6237\u7aef",
                    "\u662f\u5426\u66f4\u65b0\u65b0\u95fb\u5ba2\u6237\u7aef\uff1f",
                    "\u66f4\u65b0", "\u53d6\u6d88");
        }
        loadSplashAd();
        if (AppUtils.isChinaEdition()) {
            mBtnHoroscope.setVisibility(View.GONE);
            mActionReward.setVisibility(View.GONE);
        } else {
            mBtnInfo.setVisibility(View.GONE);
            // Outside the China edition, a remote-config flag decides whether the reward button is
            // visible.
            if (FirebaseRemoteConfig.getInstance().getBoolean("reward_nav_bar_button_enabled")) {
                mActionReward.setVisibility(View.VISIBLE);
            } else {
                mActionReward.setVisibility(View.GONE);
            }
        }
        if (!AppUtils.isChinaEdition()) {
            EventLogger.logEvent("EVENT_OPEN_APP");
        }
        // Refreshes the session through SessionHelper on SDK 24 and later when d.c().p(360L) is
        // false and d.c().o() is true, which is the case the first branch of checkLoginState does
        // not handle.
        if (Build.VERSION.SDK_INT >= 24 && !d.c().p(360L) && d.c().o()) {
            SessionHelper.refreshSession(this);
        }
        AnalyticsTracker.initialize();
        showRewardTooltip();
        // Created last; onActivityResult shows it and the Google login callbacks dismiss it.
        progressDialog = new ProgressDialog(this);
        if (AppUtils.isChinaEdition()) {
            showPdfHelpScreen();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * setIntent keeps getIntent() current for later readers such as loadSplashAd. A rewards deep
     * link, matched by the remote-config keyword in the data string, excludes everything else.
     * Otherwise an ACTION_VIEW link and the extras are each handled, so one intent can trigger
     * both.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent");
        setIntent(intent);
        Bundle extras = intent.getExtras();
        String action = intent.getAction();
        String dataString = intent.getDataString();
        String rewardKeyword = FirebaseRemoteConfig.getInstance().getString("reward_deep_link_search_keyword");
        if (dataString != null && dataString.contains(rewardKeyword)) {
            ArticleTracker.trackEvent("app_rewards", TrackerAction.CLICK.getValue(), "app_rewards_deeplink", null,
                    null, TrackingCategory.MENU, null);
            openRewards();
        } else {
            if ("android.intent.action.VIEW".equals(action) && dataString != null) {
                Log.d(TAG, "onNewIntent ACTION_VIEW data = " + dataString);
                openArticleByUrl(dataString, false);
            }
            if (extras != null) {
                if (extras.containsKey("key_from")) {
                    processOneSignalIntent(extras);
                }
                // An extra with a null value is logged but does not open a PDF.
                if (extras.containsKey("KEY_OPEN_PDF")) {
                    String pdfCode = extras.getString("KEY_OPEN_PDF", null);
                    Log.d(TAG, "KEY_OPEN_PDF = " + pdfCode);
                    if (pdfCode != null) {
                        openPdf(pdfCode);
                    }
                }
            } else {
                Log.d(TAG, "Bundle is null on New Intent");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * The navigation adapter handles its own saved state; onSaveInstanceState below hands it the
     * bundle under the same pairing.
     */
    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        navigationAdapter.m(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateLoginButton();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        navigationAdapter.n(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * The dialog is dismissed so it is not left attached to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @OnClick(2131296423)
    public void openHoroscopePage() {
        trackMenuClick("Horoscope");
        startActivity(new Intent(this, HoroscopeActivity.class));
    }

    @OnClick(2131297146)
    public void openNewsletterPage() {
        ArticleTracker.trackEvent("newsletter", TrackerAction.CLICK.getValue(), "Newsletter", null, null,
                TrackingCategory.MENU, null);
        AppUtils.openInBrowser(this, "http://www.newsapp.example/newsletter/signup");
    }

    /**
     * Bound to two views. After the tip dialog is confirmed, it tracks the click with a Section
     * titled "Menu" and opens the "zb" PDF.
     */
    @OnClick({2131296431, 2131296318})
    public void openPdfPage(View view) {
        AppUtils.showConfirmDialog(this, getString(R.string.text_dialog_pdf_tips), dialogView -> {
            trackMenuClick("PDF");
            Section section = new Section();
            section.setTitle("Menu");
            ArticleTracker.trackEvent("PDF", TrackerAction.CLICK.getValue(), "PDF", section, null,
                    TrackingCategory.PDF, null);
            openPdf("zb");
        });
    }

    @OnClick(2131296434)
    public void openPremiumPage() {
        trackMenuClick("Premium");
        startActivity(new Intent(this, PrintEditionActivity.class));
    }

    @OnClick(2131296424)
    public void openProductInfoPage() {
        trackMenuClick("Info");
        AppUtils.openWebView(this, getString(R.string.about_us), "file:///android_asset/webview/about.html");
    }

    /**
     * Tracks the click, calls k() on the tooltip when one was built, then opens the rewards page.
     */
    @OnClick(2131296321)
    public void openRewardPage() {
        ArticleTracker.trackEvent("app_rewards", TrackerAction.CLICK.getValue(), "app_rewards_home", null, null,
                TrackingCategory.MENU, null);
        if (rewardTooltip != null) {
            rewardTooltip.k();
        }
        openRewards();
    }

    /**
     * Bound to two views; the view id selects the tracking label, "Menu" for btn_search and
     * "Header" for action_search, before opening search.
     */
    @OnClick({2131296442, 2131296322})
    public void openSearchPage(View view) {
        trackMenuClick("Search");
        if (view.getId() == R.id.btn_search) {
            ArticleTracker.trackClick("Internal Search", "Menu", null, null, TrackingCategory.MISCELLANEOUS.getValue());
        }
        if (view.getId() == R.id.action_search) {
            ArticleTracker.trackClick("Internal Search", "Header", null, null, TrackingCategory.MISCELLANEOUS.getValue());
        }
        Log.d(TAG, "openSearchPage");
        startActivity(new Intent(this, SearchActivity.class));
    }

    @OnClick(2131296445)
    public void openSettingsPage() {
        trackMenuClick("Settings");
        startActivity(new Intent(this, SettingsActivity.class));
    }

    /**
     * The register URL comes from remote config; its default depends on whether DeviceHelper
     * reports a phone or a tablet.
     */
    @OnClick(2131297149)
    public void openSubscribePage() {
        ArticleTracker.trackClick("Subscription", null, null, null, TrackingCategory.MISCELLANEOUS.getValue());
        DeviceHelper deviceHelper = new DeviceHelper(this);
        e.q().H(this);
        AppUtils.openInBrowser(this,
                ApiConfigManager.getInstance()
                        .getString("menu_left_register_button_url",
                                deviceHelper.isPhone()
                                        ? "http://eshop.newsapp.example/eshop/?r=registerevent/china2016&utm_medium=cnaphone&utm_source=loginpage&utm_campaign=productpage&utm_term=tactical"
                                        : "http://eshop.newsapp.example/eshop/?r=registerevent/china2016&utm_medium=cnatablet&utm_source=loginpage&utm_campaign=productpage&utm_term=tactical"));
    }

    @OnClick(2131296448)
    public void openTipOffPage() {
        trackMenuClick("Tip Off");
        ArticleTracker.trackClick("Email", "Menu", null, null, TrackingCategory.MISCELLANEOUS.getValue());
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    /**
     * Calls mDrawerLayout.K(3) only when mDrawerLayout.C(3) is false.
     */
    @OnClick(2131296311)
    public void toggleDrawer() {
        if (!mDrawerLayout.C(3)) {
            mDrawerLayout.K(3);
        }
    }

    /**
     * h_2 failure callback: resets tracking to logged out and the status to anonymous, without
     * touching the login button.
     */
    @Override
    public void u(int code, String message, String data, String userId) {
        ArticleTracker.setLoggedIn(false);
        AppUtils.setUserStatus("anonymous");
    }

}
