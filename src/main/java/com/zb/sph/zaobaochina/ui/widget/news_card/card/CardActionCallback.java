/*
 * Bundles one callback and two values into a no-argument function, and kind decides what invoke
 * does with them. Kinds 0, 1 and 2 cast first to a CoroutineScope and second to a NewsCardState.
 * They run the callback as a Function0, then pass the scope and a new coroutine body built from
 * that state to g0_2.q. Any other kind casts callback to a Function2 that takes a NewsCardInfo and
 * a Boolean, and calls it with the Boolean negated. Every path returns Unit.INSTANCE.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo;

import app.ui.newscard.NewsCardState;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CardActionCallback implements Function0 {
    public final int kind;
    public final Function callback;
    public final Object first;
    public final Object second;

    public CardActionCallback(int kind, Object first, Object second, Function callback) {
        this.kind = kind;
        this.callback = callback;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Function0 callback;
        // Each case casts the untyped fields to the types it expects, so kind must match what the
        // caller stored. A mismatch throws ClassCastException when invoke runs, not when the
        // object is built.
        switch (kind) {
            case 0: {
                callback = (Function0) (this.callback);
                CoroutineScope coroutineScope = (CoroutineScope) (this.first);
                NewsCardState NewsCardState = (NewsCardState) (this.second);
                // Only kind 0 checks for a null callback. Kinds 1 and 2 call it directly and throw
                // NullPointerException if it is null.
                if (callback != null) {
                    callback.invoke();
                }
                // The callback runs before this call, so its effect comes first. The two nulls and
                // the 3 are passed as given.
                kotlinx.coroutines.g0_2.q(
                        coroutineScope,
                        null,
                        null,
                        (Function2) (new GraphicFloatCardViewKt$GraphicFloatCardView$1$1$1(
                                NewsCardState,
                                null
                        )),
                        3
                );
                return Unit.INSTANCE;
            }
            case 1: {
                callback = (Function0) (this.callback);
                CoroutineScope coroutineScope = (CoroutineScope) (this.first);
                NewsCardState NewsCardState = (NewsCardState) (this.second);
                callback.invoke();
                kotlinx.coroutines.g0_2.q(
                        coroutineScope,
                        null,
                        null,
                        (Function2) (new PosterRoundedCardViewKt$PosterRoundedCardView$2$1$1$1(
                                NewsCardState,
                                null
                        )),
                        3
                );
                return Unit.INSTANCE;
            }
            case 2: {
                callback = (Function0) (this.callback);
                CoroutineScope coroutineScope = (CoroutineScope) (this.first);
                NewsCardState NewsCardState = (NewsCardState) (this.second);
                callback.invoke();
                kotlinx.coroutines.g0_2.q(
                        coroutineScope,
                        null,
                        null,
                        (Function2) (new PosterStandardCardViewKt$PosterStandardCardView$3$1$1$1$1(
                                NewsCardState,
                                null
                        )),
                        3
                );
                return Unit.INSTANCE;
            }
            // Handles every kind other than 0, 1 and 2, for example 3 or -1.
            default: {
                Function2 function2 = (Function2) (this.callback);
                NewsCardInfo newsCardInfo = (NewsCardInfo) (this.first);
                Boolean current = (Boolean) (this.second);
                // The negation is evaluated only inside this check. A null second therefore fails
                // on unboxing only when function2 is non-null. Example: second = Boolean.TRUE
                // calls function2 with false.
                if (function2 != null) {
                    function2.invoke(
                            newsCardInfo,
                            !current
                    );
                }
                return Unit.INSTANCE;
            }
        }
    }
}
