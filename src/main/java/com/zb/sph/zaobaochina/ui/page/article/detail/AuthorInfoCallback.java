/*
 * Function1 that forwards an author to the news card handler: kind 0 opens the author's page and
 * any other kind contacts the author.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo;
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEventHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AuthorInfoCallback implements Function1 {

    public final int kind;
    public final NewsCardEventHandler listener;

    public AuthorInfoCallback(NewsCardEventHandler listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object value) {
        // The cast lets null through, and both branches ignore a null author; an argument that is
        // not a NewsAuthorInfo throws ClassCastException.
        NewsAuthorInfo author = (NewsAuthorInfo) value;
        switch (kind) {
            case 0: {
                if (author != null) {
                    listener.openAuthorPage(author);
                }
                return Unit.INSTANCE;
            }
            default: {
                if (author != null) {
                    listener.contactAuthor(author);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
