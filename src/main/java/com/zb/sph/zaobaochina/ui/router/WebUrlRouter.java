package com.zb.sph.zaobaochina.ui.router;

import android.content.Context;

import com.sg.selsadex.zb.audio_player.ui.page.AudioPlayerRouteProvider;
import com.sg.selsadex.zb.vote.view.VoteViewActionLambda;
import com.zb.sph.zaobaochina.api.repo.NewsApiRepo;
import com.zb.sph.zaobaochina.api.repo.NewsApiRepoProvider;
import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteReceiver;
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebUrlClassifier;
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebUrlType;
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo;
import com.zb.sph.zaobaochina.data.news.list.LinkInfo;
import com.zb.sph.zaobaochina.data.news.list.LinkInfoType;
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo;
import com.zb.sph.zaobaochina.data.web.WebContentType;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import app.net.convert.MiscUtils;

/**
 * Utility object for handling URL routing in the app.
 * <p>
 * This router intercepts specific URL types (Article, Byline, Keywords)
 * and determines whether they can be directly handled by the app via internal navigation.
 */
public final class WebUrlRouter {

    /**
     * Both methods are static, so this instance holds no state.
     */
    public static final WebUrlRouter INSTANCE = new WebUrlRouter();

    /**
     * Opens a [WebContentType.Url] in the app.
     * <p>
     * If the URL matches a known internal route (Article, Byline, Keywords), the corresponding
     * screen is navigated to within the app. Otherwise, the [fallback] function is invoked.
     *
     * @param context       Android context used to launch navigation or fetch data.
     * @param content       [WebContentType.Url] representing the content to open.
     * @param previousPageName Name of the source page which opens this content.
     * @param fallback      Function to call if the URL cannot be handled internally.
     */
    public static final void openWebUrl(
            final Context context,
            final WebContentType.Url content,
            final String previousPageName,
            final Function1 fallback) {
        // The content may be null or empty, so it is checked before any routing.
        final String url = content.getContent();
        // A null or empty URL skips classification and the repo lookup, and goes straight to
        // fallback.
        if ((url != null && url.length() != 0)) {
            final NewsApiRepo repo = NewsApiRepoProvider.provideNewsApiRepo(context);
            // The URL is classified once. Each handled branch opens its own screen or request and
            // ends with break, so there is no fall-through.
            switch (WebUrlClassifier.classify(url)) {
                case Article:
                    // The article is fetched by its Base64-encoded URL. Fallback is handed to the
                    // result callback and is not called directly in this branch.
                    repo.fetchArticleDetail(
                            MiscUtils.encodeUrlBase64(url),
                            new androidx.compose.foundation.lazy.layout.m_2(
                                    new VoteViewActionLambda(context, 1),
                                    previousPageName,
                                    new androidx.compose.runtime.snapshots.b_2(fallback, 9),
                                    url,
                                    8)
                    );
                    break;
                case Byline:
                    // The same id expression, built from the URL, "?" and "byline/", feeds both
                    // NewsAuthorInfo and LinkInfo; change both together. The "?" branch applies
                    // only to URLs matching ^https?://.+ that also pass the second check; other
                    // URLs are used as given.
                    AppNavigatorRouteReceiver.Companion.openRoute(context, new AppNavRouter.AuthorNewsList(
                            new NewsAuthorInfo(
                                    null, null, null, null,
                                    null, null, null, null,
                                    null, null, (String) CollectionsKt.G(1,
                                    StringsKt.K(
                                            AudioPlayerRouteProvider.matchesRegex("^https?://.+", url) && StringsKt.contains(url, "?", false) ?
                                                    (String) CollectionsKt.B(StringsKt.K(url, new String[]{"?"})) : url,
                                            new String[]{"byline/"})
                            ), 1023, null), new HybridAnalyticsParamsInfo(
                                    null, null, null,
                                    null, null, null,
                                    null, null, null,
                                    null, null, null,
                                    null, null, null,
                                    null, null, null,
                                    previousPageName, null, null,
                                    null, 3932159, null
                            ), new LinkInfo(
                            null, LinkInfoType.Byline.getValue(), null, null,
                            null, null, null, null,
                            (String) CollectionsKt.G(1, StringsKt.K(
                                    AudioPlayerRouteProvider.matchesRegex("^https?://.+", url) && StringsKt.contains(url, "?", false) ?
                                            (String) CollectionsKt.B(StringsKt.K(url, new String[]{"?"})) : url,
                                    new String[]{"byline/"})
                            ), LinkInfoType.Byline.getValue(),
                            253, null
                    )));
                    break;
                case Keywords:
                    // This mirrors the Byline derivation but uses the "keywords/" marker, with the
                    // Keyword link type in both type fields. previousPageName is passed straight
                    // to the route.
                    AppNavigatorRouteReceiver.Companion.openRoute(context, new AppNavRouter.NewsArticleList(
                            null, new LinkInfo(
                            null, LinkInfoType.Keyword.getValue(), null, null,
                            null, null, null, null,
                            (String) StringsKt.K(
                                    AudioPlayerRouteProvider.matchesRegex("^https?://.+", url) && StringsKt.contains(url, "?", false) ?
                                            (String) (CollectionsKt.B(StringsKt.K(url,
                                                    new String[]{"?"}))) : url, new String[]{"keywords/"}).get(1),
                            LinkInfoType.Keyword.getValue(),
                            253, null
                    ), null, previousPageName, 5));
                    break;
                // Any other classification gets fallback with the original content object, not the
                // bare URL.
                default:
                    fallback.invoke(content);
                    break;
            }
            // Without this return, every non-empty URL, routed or not, would also reach the
            // trailing fallback call.
            return;
        }
        fallback.invoke(content);
    }

    /**
     * Determines whether a given URL string is routable within the app.
     * <p>
     * Only URLs matching [WebUrlType.Article], [WebUrlType.Byline], or [WebUrlType.Keywords]
     * are considered routable.
     *
     * @param url The URL string to check.
     * @return `true` if the URL can be opened in the app; `false` otherwise.
     */
    public static final boolean isRoutableUrl(final String url) {
        // Keep this array identical to the cases handled in openWebUrl. If one changes alone, this
        // check will report URLs that method sends to fallback, or the reverse.
        return (ArraysKt.l(new WebUrlType[]{
                        WebUrlType.Article,
                        WebUrlType.Byline,
                        WebUrlType.Keywords
                },
                WebUrlClassifier.classify(url)));
    }
}
