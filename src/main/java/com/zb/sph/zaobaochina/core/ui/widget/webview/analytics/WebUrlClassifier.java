/*
 * Sorts a URL into a WebUrlType by testing it in turn against the article, keywords and byline
 * matchers from CyletorWebViewClient.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics;

import androidx.annotation.NonNull;

import app.callback.CyletorWebViewClient;

public final class WebUrlClassifier {
    @NonNull
    public static WebUrlType classify(String url) {
        // The first match wins, so a URL accepted by several matchers is tried as Article, then
        // Keywords, then Byline. A null URL skips every test and yields Normal.
        if (url != null && CyletorWebViewClient.getCyletorArticleUrlRegex().getTacticalHandler(url)) {
            return WebUrlType.Article;
        } else if (url != null && CyletorWebViewClient.getCyletorKeywordsUrlRegex().getTacticalHandler(url)) {
            return WebUrlType.Keywords;
        } else if (url != null && CyletorWebViewClient.getCyletorBylineUrlRegex().getTacticalHandler(url)) {
            return WebUrlType.Byline;
        } else {
            return WebUrlType.Normal;
        }
    }
}
