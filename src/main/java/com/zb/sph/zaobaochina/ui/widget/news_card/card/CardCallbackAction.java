/*
 * Wraps a click handler and a news card as a no-argument callback that passes either the whole
 * card or only its header to $onClick, chosen by $r8$classId.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import com.zb.sph.zaobaochina.data.news.list.CardHeaderInfo;
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CardCallbackAction implements Function0 {

    public final int $r8$classId;
    public final Function1 $onClick;
    public final NewsCardInfo $info;

    public CardCallbackAction(Function1 onClick, NewsCardInfo newsCardInfo, int classId) {
        this.$r8$classId = classId;
        this.$onClick = onClick;
        this.$info = newsCardInfo;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                this.$onClick.invoke(this.$info);
                return Unit.INSTANCE;
            // Only id 1 sends the header, so $info must be non-null for this id; id 0 and every
            // other id send the card itself.
            case 1:
                CardHeaderInfo header = this.$info.getHeader();
                this.$onClick.invoke(header);
                return Unit.INSTANCE;
            default:
                this.$onClick.invoke(this.$info);
                return Unit.INSTANCE;
        }
    }
}
