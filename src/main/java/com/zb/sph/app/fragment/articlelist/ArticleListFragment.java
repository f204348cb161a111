/*
 * Shows one section's articles in a scrolling list, fetching pages from a server when a network is
 * available and falling back to the local database when it is not. refreshIfStale,
 * loadMoreArticles, the fetch listener and the scroll listener all share the page state
 * (currentPage, refreshing, loadingMore). showArticles and showArticleError end a request by
 * clearing those flags, and a failed page request steps currentPage back. showArticles renders
 * only after setUserVisibleHint has marked the fragment visible. onCreate must run before
 * onCreateView because both read the section taken from the arguments, and clicks are forwarded to
 * the host through ArticleListCallback.
 */
package com.zb.sph.app.fragment.articlelist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import analytics.events.model.PageType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selsadex.foundationkitandroid.FoundationKitManager;
import com.selsadex.foundationkitandroid.database.model.Article;
import com.selsadex.foundationkitandroid.database.model.Section;
import com.selsadex.foundationkitandroid.listener.IArticleCallbackListener;
import com.selsadex.foundationkitandroid.session.SphAppSession;
import com.zb.sph.app.activity.MainActivity;
import com.zb.sph.app.adapter.ArticleListAdapter;
import com.zb.sph.app.banner.BannerStore;
import com.zb.sph.app.banner.BannerStoreImpl;
import com.zb.sph.app.fragment.BaseFragment;
import com.zb.sph.app.fragment.RotatorArticleFragment;
import com.zb.sph.app.tracking.analytics.ArticleTracker;
import com.zb.sph.app.usecase.webviewbanner.WebViewBannerLoader;
import com.zb.sph.app.util.AnalyticsManager;
import com.zb.sph.app.util.AnalyticsTracker;
import com.zb.sph.app.util.AnalyticsUtil;
import com.zb.sph.app.util.ApiConfigManager;
import com.zb.sph.app.util.AppPreferences;
import com.zb.sph.app.util.AppUtils;
import com.zb.sph.app.util.BannerEligibility;
import com.zb.sph.zaobaochina.R;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ArticleListFragment extends BaseFragment implements RotatorArticleFragment.RotatorCallback, ArticleListAdapter.ListingCallback {

    /**
     * Implemented by the host context. Both click handlers pass it the article position, the
     * section and a label naming the source, either "rotator" or "listing page".
     */
    public interface ArticleListCallback {
        void onSectionSelected(int position, Section section, String name);
    }

    @BindView(R.id.nestedSV)
    NestedScrollView nestedSV;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefreshView;

    @BindView(R.id.article_list_background)
    View mBackground;

    @BindView(R.id.layout_highlight_news)
    View mHighlightNewsLayout;

    @BindView(R.id.tv_highlight_news)
    TextView mHighlightNewsTitle;

    @BindView(R.id.ic_special_news)
    ImageView icSpecialNews;

    @BindView(R.id.webviewBanner)
    WebView webViewBanner;

    /**
     * Set in onAttach, and only when the host context implements ArticleListCallback.
     */
    private ArticleListFragment.ArticleListCallback callback;

    private FoundationKitManager foundationKitManager = null;

    private static final String logTag = ArticleListFragment.class.getSimpleName();

    /**
     * True from the start of a refresh until a response or an error clears it. showArticles clears
     * it and stops the swipe spinner, so onSuccess copies it first to decide on page tracking.
     */
    private boolean refreshing = false;

    /**
     * One-based page number placed in the request URL. loadMoreArticles raises it and failures
     * step it back, so a failed request for page 2 returns it to 1.
     */
    private int currentPage = 1;

    /**
     * Stops loadMoreArticles from starting overlapping requests, and tells showArticles to append
     * the result rather than replace the list.
     */
    private boolean loadingMore = false;
    private ArticleListAdapter adapter;

    private Section section;
    private String date;
    private String displayType;
    /**
     * Added to lastVisibleItem in the scroll listener's comparison before it asks for more
     * articles.
     */
    private int prefetchThreshold = 3;
    private int lastVisibleItem, firstVisibleItem;

    /**
     * The list last fetched or shown. onResume forces a refresh while it is empty.
     */
    private List<Article> articles = new ArrayList<>();
    /**
     * Filled by showArticles for the home view, then cleared at the end of the same call and on
     * each refresh, so it lives only for one render.
     */
    private List<Article> rotatorArticles;

    /**
     * Copied from setUserVisibleHint. showArticles does nothing while it is false.
     */
    private boolean userVisible = false;

    private BannerStore bannerStore = new BannerStoreImpl();

    public ArticleListFragment() {
        // Required empty public constructor
    }

    /**
     * With the last refresh at time T and the default cooldown of 15 minutes, the threshold is T +
     * 900000 ms, so a call at T + 10 minutes fetches nothing unless force is true. When offline it
     * shows database articles instead. Swipe-to-refresh is enabled afterwards in every case, since
     * onCreateView disables it.
     */
    private void refreshIfStale(boolean force) {
        if (AppUtils.isNetworkAvailable(getActivity())) {

            long currentTimeMillis = System.currentTimeMillis();
            // The refresh time is stored per feed, so each section keeps its own cooldown.
            long articleLastAutoRefreshTimeMillis = AppPreferences.getLastRefreshTime(section.getFeed());

            long autoRefreshCooldownMins = ApiConfigManager.getInstance().getInt("auto_refresh_cooldown", 15);
            long thresholdTimeMillis = articleLastAutoRefreshTimeMillis + autoRefreshCooldownMins * 60 * 1000;

            // force refresh
            if (force || currentTimeMillis > thresholdTimeMillis) {
                refreshing = true;
                // Going back to page 1 and dropping the rotator state makes the fresh result
                // replace the list instead of being appended as a later page.
                currentPage = 1;
                rotatorArticles = null;
                Log.d(logTag, "onRefresh fetchArticlesFromServer url");
                fetchArticlesFromServer(true, true);
            }
        } else {
            loadArticlesFromDb();
        }

        mSwipeRefreshView.setEnabled(true);
    }

    /**
     * Sends the listing page view and the section page event, but only while the page is visible
     * and the section has metadata. Exceptions are caught and printed so a tracking failure cannot
     * break list loading.
     */
    private void sendPageTracking(int pageNumber) {

        if (!isPageVisible()) {
            return;
        }

        Log.d(logTag, "sendATTag pagination " + pageNumber);
        try {
            if (section != null && section.getMetaData() != null) {
                // chapter is only logged; neither tracker call below receives it.
                String chapter = null;

                if (section.getParentSectionId() != 0) {
                    chapter = section.getTitle();
                }
                Log.d(logTag, "chapter1=" + chapter);
                ArticleTracker.trackPageView(section, null, pageNumber, null, null, PageType.LISTING);

                AnalyticsTracker.trackSectionPage(section, String.valueOf(pageNumber));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendDmpTag(String tagName) {
        AnalyticsManager.getInstance().sendTag(tagName);
    }

    private void showNoInternetToast() {
        try {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.no_internet_access, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The special-news strip appears only when it is enabled in preferences and the section's
     * display type is HOMEVIEW. A missing or invalid image URL from the config falls back to the
     * bundled logo drawable.
     */
    private void updateHighlightNews() {
        if (AppPreferences.isSpecialNewsEnabled() && "HOMEVIEW".equals(displayType)) {
            mHighlightNewsLayout.setVisibility(View.VISIBLE);
            String highlightNewsImageUrl = ApiConfigManager.getInstance().getString("special_news_image_url", "");
            if (TextUtils.isEmpty(highlightNewsImageUrl) || !URLUtil.isValidUrl(highlightNewsImageUrl)) {
                icSpecialNews.setImageResource(R.drawable.ic_95_logo_portrait);
            } else {
                Glide.with(getActivity())
                        .load(highlightNewsImageUrl)
                        .into(icSpecialNews);
            }

            mHighlightNewsTitle.setText(AppPreferences.getSpecialNewsTitle());
        } else {
            mHighlightNewsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the page URL from the feed (spaces encoded as %20), the current page and the optional
     * date, then picks a manager call. When offline it optionally shows a toast, then undoes a
     * pending refresh or page load, moving currentPage back by one.
     */
    private void fetchArticlesFromServer(boolean displayNoInternetToast, boolean isSwipeToRefresh) {
        String url = null;
        if (AppUtils.isNetworkAvailable(getActivity())) {
            String feedUrl = section.getFeed().replaceAll(" ", "%20");
            if (date != null) {
                url = String.format(Locale.getDefault(), "https://appapi.news.example/mobileapi/china/section/%s/page/%d/?date=%s",
                        feedUrl, currentPage, date);
            } else {
                url = String.format(Locale.getDefault(), "https://appapi.news.example/mobileapi/china/section/%s/page/%d",
                        feedUrl, currentPage);
            }

            Log.d(logTag, "fetchArticlesFromServer url = " + url);

            // The URI round trip turns non-ASCII characters into percent-escapes through
            // toASCIIString. If parsing fails, the string built above is used unchanged.
            try {
                URI uri = new URI(url);
                url = uri.toASCIIString();
                Log.d(logTag, "fetchArticlesFromServer toASCIIString = " + url);
            } catch (Exception e) {
                e.printStackTrace();
            }

            final boolean finalDisplayNoInternetToast = displayNoInternetToast;
            IArticleCallbackListener listener = new IArticleCallbackListener() {
                @Override
                public void onFail(String error) {
                    // The toast appears only if the network is down at failure time and the caller
                    // asked for it. showArticleError then rolls back the request flags.
                    if (!AppUtils.isNetworkAvailable(getActivity()) && finalDisplayNoInternetToast) {
                        showNoInternetToast();
                    }
                    showArticleError(error);
                }

                @Override
                public void onSuccess(List<Article> result) {

                    // The cache session key is the feed, with the date appended for dated lists.
                    if (result != null && !result.isEmpty()) {
                        String sessionKey = section.getFeed();

                        if (date != null) {
                            sessionKey += date;
                        } else {
                            // For undated lists, a result no larger than the list already held
                            // marks the adapter as on its last page and redraws its final item.
                            // For example, holding 20 articles and receiving 20 ends paging.
                            if (result.size() > articles.size()) {
                                // has new articles
                            } else {
                                // has no more article
                                adapter.setLastPage(true);
                                adapter.notifyItemChanged(adapter.getItemCount() - 1);
                            }
                        }
                        SphAppSession.saveFeedCacheSession(sessionKey);
                        Log.d(logTag, section.getTitle() + " onSuccess size = " + result.size());
                        articles = result;

                        for (Article article : result) {
                            Log.d(logTag, "article onSuccess " + article.getHeadline());
                        }
                        // Copied before showArticles clears refreshing. Tracking then runs after a
                        // refresh, or for any page past the first.
                        boolean wasRefreshing = refreshing;
                        showArticles(articles);

                        if (wasRefreshing || currentPage != 1) {
                            sendPageTracking(currentPage);
                        }

                        // Recording the time here restarts the cooldown that refreshIfStale
                        // checks.
                        AppPreferences.setLastRefreshTime(System.currentTimeMillis(), section.getFeed());

                    } else {
                        // A null or empty result marks the last page and ends any refresh or page
                        // load, but currentPage is not stepped back here.
                        Log.d(logTag, section.getTitle() + " onSuccess article list is null");
                        adapter.setLastPage(true);
                        adapter.notifyItemChanged(adapter.getItemCount()-1);
                        if (refreshing) {
                            refreshing = false;
                            mSwipeRefreshView.setRefreshing(false);
                        }
                        loadingMore = false;
                    }
                }
            };

            // A date selects the print-article call. Otherwise a swipe selects the pull-to-refresh
            // call, and any other request uses the regular article call.
            if (date != null) {
                foundationKitManager.getPrintArticleDataFromServer(section.getSectionId(), url, isSwipeToRefresh, listener);
            } else {
                if (isSwipeToRefresh) {
                    foundationKitManager.getPullToRefreshArticles(section.getSectionId(), url, false, listener);
                } else {
                    foundationKitManager.getArticleDataFromServer(section.getSectionId(), url, isSwipeToRefresh, false, listener);
                }
            }
        } else {
            if (displayNoInternetToast) {
                showNoInternetToast();
            }
            if (refreshing) {
                refreshing = false;
                mSwipeRefreshView.setRefreshing(false);
            }
            if (loadingMore) {
                loadingMore = false;
                currentPage--;
            }
        }
    }

    /**
     * Reads dated print articles when a date is set, and otherwise the section's articles. An
     * empty result is only logged, leaving whatever is on screen as it is. For the home view, the
     * rotator count comes from preferences.
     */
    private void loadArticlesFromDb() {

        if (date != null) {
            articles = FoundationKitManager.getInstance(getActivity()).getPrintArticlesFromDB(section.getSectionId(), date);
        } else {
            articles = FoundationKitManager.getInstance(getActivity()).getArticlesBySectionFromDB(section.getSectionId());
        }

        if (articles == null || articles.isEmpty()) {
            Log.d(logTag, "no articles found from DB");
        } else {
            Log.d(logTag, "mArticles loaded from DB");
            if (isHomeView() && adapter != null) {
                adapter.setRotatorCount(AppPreferences.getRotatorCount());
            }
            showArticles(articles);
        }
    }

    /**
     * synchronized together with the loadingMore check, so a second scroll event during an
     * in-flight page returns at once. The flag is cleared later by showArticles, showArticleError,
     * the empty-result branch or the offline branch.
     */
    private synchronized void loadMoreArticles() {

        if (loadingMore) {
            return;
        }

        loadingMore = true;
        currentPage++;
        Log.d(logTag, "loadMoreArticles mCurrentPage = " + currentPage);

        fetchArticlesFromServer(true, false);
    }

    /**
     * The arguments carry the section as a Serializable and the date, which may be null; a null
     * date selects the undated listing.
     */
    public static ArticleListFragment newInstance(Section section, String date) {
        Log.d(logTag, "ArticleListFragment date = " + date);
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle args = new Bundle();
        args.putSerializable("section", section);
        args.putString("date", date);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRotatorArticleClicked(int index, Section section) {
        // The rotator index is mapped to a list position through the adapter before it reaches the
        // host.
        AnalyticsUtil.trackArticleClick(adapter.getArticles());
        callback.onSectionSelected(adapter.getArticlePosition(index), section, "rotator");
    }

    @Override
    public void onArticleClicked(int position, Section articleSection) {
        AnalyticsUtil.trackArticleClick(adapter.getArticles());
        callback.onSectionSelected(position, articleSection, "listing page");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ArticleListFragment.ArticleListCallback) {
            callback = (ArticleListFragment.ArticleListCallback) context;
        } else {
            Log.e(logTag, " must implement ArticleListFragmentCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments must hold a section, because section is dereferenced right after they are
        // read. displayType stays null when the section has no metadata.
        super.onCreate(savedInstanceState);

        foundationKitManager = FoundationKitManager.getInstance(getActivity());

        Bundle args = getArguments();
        if (args != null) {
            section = (Section) args.getSerializable("section");
            date = args.getString("date");
        }

        if (section.getMetaData() != null) {
            displayType = (String) section.getMetaData().get("display_type");
        }
    }

    @OnClick(R.id.ic_close_highlight_news)
    public void onCloseHighlightNewsClicked() {
        mHighlightNewsLayout.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_article_list, container, false);
        // The adapter starts empty with a rotator count of 5, swipe-to-refresh stays off until
        // refreshIfStale enables it, and tracking is sent for the current page.
        ButterKnife.bind(this, view);

        Log.d(logTag, "onCreateView " + section.getTitle());

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        adapter = new ArticleListAdapter(this, this, new ArrayList<>(), section, 5);
        mRecyclerView.setAdapter(adapter);

        nestedSV.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Loads more only when scrolled to the bottom while moving down. For example, with
                // a child 3000 px tall and a 1000 px viewport, it triggers at scrollY of 2000 or
                // more. It then compares manager.b0() with manager.j2() plus the threshold.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()))
                            && scrollY > oldScrollY) {
                        firstVisibleItem = manager.b0();
                        lastVisibleItem = manager.j2();
                        if (firstVisibleItem <= (lastVisibleItem + prefetchThreshold)) {
                            loadMoreArticles();

                        }
                    }
                }
            }
        });

        mSwipeRefreshView.setEnabled(false);
        mSwipeRefreshView.setColorSchemeResources(com.fentario.OBSDK.R.color.white);
        mSwipeRefreshView.setProgressBackgroundColorSchemeResource(com.fentario.OBSDK.R.color.colorPrimary);
        mSwipeRefreshView.setOnRefreshListener(() -> {
            refreshIfStale(true);
        });

        updateHighlightNews();

        // The web banner is loaded only when BannerEligibility accepts this section.
        if (BannerEligibility.INSTANCE.shouldShowBanner(section)) {
            WebViewBannerLoader webViewBannerLoader = new WebViewBannerLoader(bannerStore);
            webViewBannerLoader.load(webViewBanner, new BannerListener(getActivity()));
        }

        sendPageTracking(currentPage);

        return view;
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.onDestroy();
        }
        super.onDestroy();
    }

    @OnClick(R.id.highlight_news)
    public void onHighlightNewsClicked() {
        // Hides the strip first, then opens the stored link only if it is non-empty.
        mHighlightNewsLayout.setVisibility(View.GONE);
        String highlightNewsLink = AppPreferences.getSpecialNewsLink();
        if (!TextUtils.isEmpty(highlightNewsLink)) {
            AppUtils.openUrl(getActivity(), highlightNewsLink);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the view pager reports a swipe, the fragment is visible and currentPage is
        // positive, the swipe flag is cleared. A visible fragment then refreshes if stale, and the
        // refresh is forced while no articles are held.
        boolean isMainActivityResumed = false;

        if (MainActivity.instance != null) {
            isMainActivityResumed = MainActivity.instance.isViewPagerSwiped();
        }

        if (isVisible() && (currentPage > 0) && isMainActivityResumed) {

            if (MainActivity.instance != null) {
                MainActivity.instance.setViewPagerSwiped(false);
            }
        }

        if (adapter != null) {
            adapter.onResume();
        }

        if (isVisible()) {
            refreshIfStale(articles.size() == 0);
        }
    }

    public boolean isHomeView() {
        return displayType != null && displayType.equals("HOMEVIEW");
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        Log.d(logTag, " setMenuVisibility " + menuVisible);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Besides recording visibility, this re-renders the held articles on becoming visible,
        // because showArticles skipped them while the fragment was hidden. Tracking is attempted
        // each time, and sendPageTracking returns early when the page is not visible.
        super.setUserVisibleHint(isVisibleToUser);
        // showArticles only renders while the fragment is visible to the user
        this.userVisible = isVisibleToUser;
        sendPageTracking(currentPage);
        if (isVisibleToUser) {
            if (articles != null && articles.size() > 0) {
                showArticles(articles);

            }
        }
    }

    /**
     * Undoes a page load by stepping currentPage back, so the next scroll asks for the same page
     * again. It also stops the refresh spinner.
     */
    public void showArticleError(String errorMsg) {
        Log.e(logTag, "onArticleFail error : " + errorMsg);
        if (loadingMore) {
            loadingMore = false;
            currentPage--;
        }

        if (refreshing) {
            refreshing = false;
            mSwipeRefreshView.setRefreshing(false);
        }
    }

    /**
     * On page 1 it sends the DMP tag, with any exception ignored. It then hides the placeholder
     * background and collects the rotator articles for the home view. Finally it either builds an
     * adapter or updates the existing one, appending while loading more and replacing otherwise.
     */
    public void showArticles(List<Article> articleList) {

        if (!userVisible) {
            return;
        }

        // send DMP tag
        if (currentPage == 1) {
            try {
                String dmpTag = AppUtils.getDmpTag(section);
                Log.d(logTag, "DMP tag = " + dmpTag);
                sendDmpTag(dmpTag);
            } catch (Exception ex) {

            }
        }

        Log.d(logTag, "onArticleSuccess articleList size = " + articleList.size());

        if (mBackground.getVisibility() == View.VISIBLE) {
            mBackground.setVisibility(View.GONE);
        }

        try {
            for (Article article : articleList) {

                // An article without metadata throws here, and the surrounding catch ends the scan
                // early.
                if (isHomeView() && "rotator".equals(article.getMetaData().get("queue_groupname"))) {

                    if (rotatorArticles == null) {
                        rotatorArticles = new ArrayList<>();
                    }
                    Log.d(logTag, "Adding article to rotator " + article.getHeadline());
                    rotatorArticles.add(article);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (adapter == null) {

            // When no rotator articles were collected, a new adapter keeps the default count of 5.
            int rotatorArticlesCount = 5;
            if (rotatorArticles != null) {
                rotatorArticlesCount = rotatorArticles.size();
            }

            adapter = new ArticleListAdapter(this, this, articleList,
                    section, rotatorArticlesCount);

            mRecyclerView.setAdapter(adapter);
        } else {

            if (refreshing) {
                refreshing = false;
                mSwipeRefreshView.setRefreshing(false);
            }

            // A page load appends to the list. A full load sets the rotator count first, so the
            // adapter knows how many leading items to treat as rotator.
            if (loadingMore) {
                adapter.addArticles(articleList);
            } else {
                // show rotator
                if (rotatorArticles != null) {
                    adapter.setRotatorCount(rotatorArticles.size());
                }
                adapter.setArticles(articleList);
            }
        }

        // Reset after every render so the next request starts from a clean state.
        loadingMore = false;
        rotatorArticles = null;
    }
}
