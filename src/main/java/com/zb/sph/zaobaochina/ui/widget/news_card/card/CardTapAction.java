/*
 * Tap handler for news cards. invoke passes the card's NewsCardInfo to onSelect, then passes scope
 * and a new coroutine body built from tracker to g0_2.q. kind selects which card's coroutine body
 * is created: values 0 through 6 each have their own, and any other value uses the default. The
 * four-argument constructor always sets kind to 0. Every path returns Unit.INSTANCE.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo;

import app.ui.newscard.NewsCardState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CardTapAction implements Function0 {
    public final int kind;
    public final NewsCardInfo info;
    public final Function1 onSelect;
    public final CoroutineScope scope;
    /**
     * Read only as the argument to each coroutine body's constructor. invoke never inspects it
     * directly.
     */
    public final NewsCardState tracker;

    /**
     * Stores the arguments as given. Note that this constructor takes onSelect before info, while
     * the four-argument one takes info first.
     */
    public CardTapAction(Function1 onSelect, NewsCardInfo info, CoroutineScope scope,
                         NewsCardState tracker, int kind) {
        this.kind = kind;
        this.onSelect = onSelect;
        this.info = info;
        this.scope = scope;
        this.tracker = tracker;
    }

    public CardTapAction(NewsCardInfo info, Function1 onSelect, CoroutineScope scope,
                         NewsCardState tracker) {
        // Fixes kind at 0, so instances built this way take the null-checked path in invoke.
        this(onSelect, info, scope, tracker, 0);
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                // Kind 0 is the only case that checks info. When info is null, neither onSelect
                // nor g0_2.q runs, and the tap does nothing.
                NewsCardInfo newsCardInfo = info;
                if (newsCardInfo != null) {
                    onSelect.invoke(newsCardInfo);
                    kotlinx.coroutines.g0_2.q(
                            scope,
                            null,
                            null,
                            (Function2)(new GraphicNoVideoCardViewKt$GraphicNoVideoCardView$3$1$1$1(tracker, null)),
                            3
                    );
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Kinds 1 through 6 and the default pass info to onSelect even when it is null, so
                // onSelect must accept that. After onSelect returns, each case hands a different
                // card's coroutine body to g0_2.q.
                onSelect.invoke(this.info);
                kotlinx.coroutines.g0_2.q(
                        scope,
                        null,
                        null,
                        (Function2)(new RankCardViewKt$RankCardView$2$2$1$1(tracker, null)),
                        3
                );
                return Unit.INSTANCE;
            }
            case 2: {
                onSelect.invoke(info);
                kotlinx.coroutines.g0_2.q(
                        scope,
                        null,
                        null,
                        (Function2)(new RealtimeNewsCardViewKt$RealtimeNewsCardView$2$1$1(tracker, null)),
                        3
                );
                return Unit.INSTANCE;
            }
            case 3: {
                onSelect.invoke(info);
                kotlinx.coroutines.g0_2.q(
                        scope,
                        null,
                        null,
                        (Function2)(new RealtimeTextCardViewKt$RealtimeTextCardView$2$1$1$1(tracker, null)),
                        3
                );
                return Unit.INSTANCE;
            }
            case 4: {
                onSelect.invoke(info);
                kotlinx.coroutines.g0_2.q(
                        scope,
                        null,
                        null,
                        (Function2)(new StandardCardViewKt$StandardCardView$2$2$1$1$1(tracker, null)),
                        3
                );
                return Unit.INSTANCE;
            }
            case 5: {
                onSelect.invoke(info);
                kotlinx.coroutines.g0_2.q(
                        scope,
                        null,
                        null,
                        (Function2)(new StandardTextCardViewKt$StandardTextCardView$2$2$1$1(tracker, null)),
                        3
                );
                return Unit.INSTANCE;
            }
            case 6: {
                onSelect.invoke(info);
                kotlinx.coroutines.g0_2.q(
                        scope,
                        null,
                        null,
                        (Function2)(new SubTextLinkCardViewKt$SubTextLinkCardView$2$1$1$1(tracker, null)),
                        3
                );
                return Unit.INSTANCE;
            }
            // Reached for any kind outside 0 to 6, for example 7 or -1.
            default: {
                onSelect.invoke(info);
                kotlinx.coroutines.g0_2.q(
                        scope,
                        null,
                        null,
                        (Function2)(new TitleOnlyCardViewKt$TitleOnlyCardView$3$1$1(tracker, null)),
                        3
                );
                return Unit.INSTANCE;
            }
        }
    }
}
