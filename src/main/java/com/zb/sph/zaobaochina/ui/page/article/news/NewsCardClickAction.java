/*
 * Builds an e-mail click event for the author card held in a UI state and passes it to a click
 * handler. The state is read when invoke runs, not when the action is built, so the event carries
 * the card that is current at click time. kind only picks how the state value is cast: UIState for
 * kind 0 and AuthorUiState otherwise. The event itself is built the same way in both branches.
 */
package com.zb.sph.zaobaochina.ui.page.article.news;

import androidx.compose.runtime.State;

import com.zb.sph.zaobaochina.data.extra.PageTemplateType;
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo;
import com.zb.sph.zaobaochina.ui.viewmodel.article.AuthorUiState;
import com.zb.sph.zaobaochina.ui.viewmodel.article.UIState;
import com.zb.sph.zaobaochina.ui.widget.news_card.RootItem;
import com.zb.sph.zaobaochina.ui.widget.news_card.event.SendEmailClick;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Sends the e-mail click (SendEmailClick) of the author card held in the current UI state.
public final class NewsCardClickAction implements Function0 {
    public final int kind;
    public final Function1 $onClick;
    /**
     * Its value must match kind: a UIState for kind 0 and an AuthorUiState for any other kind, or
     * the cast in invoke throws ClassCastException.
     */
    public final State $state;

    public NewsCardClickAction(Function1 function1, State state, int i) {
        this.kind = i;
        this.$onClick = function1;
        this.$state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                NewsCardInfo authorCardInfo = ((UIState) this.$state.getValue()).getAuthorCardInfo();
                // Every event gets a fresh Byline with both fields null, wrapped in a RootItem
                // with 0 and null, so the card info is the only part taken from the state.
                PageTemplateType.Byline byline = new PageTemplateType.Byline(null, null);
                RootItem cardConfig = new RootItem(byline, 0, null);
                SendEmailClick clickEvent = new SendEmailClick(authorCardInfo, cardConfig);
                Function1 function1 = this.$onClick;
                function1.invoke(clickEvent);
                return Unit.INSTANCE;
            default:
                // Same construction as kind 0; only the type the state value is cast to differs.
                NewsCardInfo authorCardInfo2 = ((AuthorUiState) this.$state.getValue()).getAuthorCardInfo();
                PageTemplateType.Byline byline2 = new PageTemplateType.Byline(null, null);
                RootItem cardConfig2 = new RootItem(byline2, 0, null);
                SendEmailClick clickEvent2 = new SendEmailClick(authorCardInfo2, cardConfig2);
                Function1 function12 = this.$onClick;
                function12.invoke(clickEvent2);
                return Unit.INSTANCE;
        }
    }
}
