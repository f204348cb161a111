package com.zb.sph.zaobaochina.ui.router;

import android.content.Context;

import com.zb.sph.zaobaochina.api.repo.NewsApiRepoProvider;
import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteCompanion;
import com.zb.sph.zaobaochina.core.ui.widget.webview.analytics.WebUrlType;
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo;
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo;
import com.zb.sph.zaobaochina.data.news.list.LinkInfo;
import com.zb.sph.zaobaochina.data.news.list.LinkInfoType;
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo;
import com.zb.sph.zaobaochina.data.web.WebContentType;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import app.api.response.SuccessResult;
import urlcoding.UrlCodingKt;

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
            // The URL is classified once. Each handled branch opens its own screen or request and
            // ends with break, so there is no fall-through.
            switch (WebUrlType.Companion.parse(url)) {
                case Article:
                    // The article is fetched by its Base64-encoded URL. Fallback is handed to the
                    // result callback and is not called directly in this branch.
                    NewsApiRepoProvider.provideNewsApiRepo(context).getArticleDetail(
                            UrlCodingKt.toBase64Encode(url),
                            result -> {
                                // A loaded article opens in the app's article page; any failure
                                // or an article without id goes to fallback with the content.
                                Object data = result instanceof SuccessResult ? ((SuccessResult<?>) result).getData() : null;
                                ArticleDetailInfo detail = data instanceof ArticleDetailInfo ? (ArticleDetailInfo) data : null;
                                String documentId = detail != null ? detail.getDocumentId() : null;
                                if (documentId != null && documentId.length() != 0) {
                                    AppNavigatorRouteCompanion.INSTANCE.openRoute(context, new AppNavRouter.ArticleDetail(
                                            documentId,
                                            Collections.emptyList(),
                                            sceneAnalyticsParams(previousPageName),
                                            detail));
                                } else {
                                    fallback.invoke(content);
                                }
                                return Unit.INSTANCE;
                            });
                    break;
                case Byline:
                    // The same id expression, built from the URL, "?" and "byline/", feeds both
                    // NewsAuthorInfo and LinkInfo; change both together. The "?" branch applies
                    // only to URLs matching ^https?://.+ that also pass the second check; other
                    // URLs are used as given.
                    String bylineId = pathSegmentAfter(url, "byline/");
                    AppNavigatorRouteCompanion.INSTANCE.openRoute(context, new AppNavRouter.AuthorNewsList(
                            new NewsAuthorInfo("", null, null, "", "", "", "", "", "", null, bylineId),
                            sceneAnalyticsParams(previousPageName),
                            new LinkInfo("", LinkInfoType.Byline.getValue(), "", "", "", "", null, null,
                                    bylineId, LinkInfoType.Byline.getValue())));
                    break;
                case Keywords:
                    // This mirrors the Byline derivation but uses the "keywords/" marker, with the
                    // Keyword link type in both type fields. previousPageName is passed straight
                    // to the route.
                    AppNavigatorRouteCompanion.INSTANCE.openRoute(context, new AppNavRouter.NewsArticleList(
                            null,
                            new LinkInfo("", LinkInfoType.Keyword.getValue(), "", "", "", "", null, null,
                                    pathSegmentAfter(url, "keywords/"), LinkInfoType.Keyword.getValue()),
                            null,
                            previousPageName));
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
     * The part of url after marker (the byline or keyword id); an http(s) URL loses its query
     * first. Null when the marker is absent.
     */
    private static String pathSegmentAfter(final String url, final String marker) {
        String path = url.matches("^https?://.+") && StringsKt.contains(url, "?", false)
                ? CollectionsKt.first(StringsKt.split(url, new String[]{"?"}, false, 0))
                : url;
        return CollectionsKt.getOrNull(StringsKt.split(path, new String[]{marker}, false, 0), 1);
    }

    /** Analytics params that carry only the source page, as the scene id. */
    private static HybridAnalyticsParamsInfo sceneAnalyticsParams(final String previousPageName) {
        return new HybridAnalyticsParamsInfo(
                null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, previousPageName, null, null, null);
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
        return (ArraysKt.contains(new WebUrlType[]{
                        WebUrlType.Article,
                        WebUrlType.Byline,
                        WebUrlType.Keywords
                },
                WebUrlType.Companion.parse(url)));
    }
}
