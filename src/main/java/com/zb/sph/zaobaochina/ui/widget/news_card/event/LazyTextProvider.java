/*
 * Computes a hierarchy label for a CardExposureEvent on demand. Variant 0 hands the hierarchy name
 * to orElse together with a variant-1 provider over the same event, so the parent-name lookup runs
 * only if orElse invokes it. Variant 1 returns the parent name, or empty text when it is null.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event;

import kotlin.jvm.functions.Function0;

import util.RgbColorParser;

public final class LazyTextProvider implements Function0 {

    // 0: name with the parent name as fallback; otherwise: parent name or empty text
    public final int variant;

    public final CardExposureEvent this$0;

    public LazyTextProvider(CardExposureEvent cardExposureEvent, int i) {
        this.variant = i;
        this.this$0 = cardExposureEvent;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                CardExposureEvent cardExposureEvent = this.this$0;
                String name = cardExposureEvent.getHierarchy().getName();
                return RgbColorParser.orElse(name, new LazyTextProvider(cardExposureEvent, 1));
            default:
                String parentName = this.this$0.getHierarchy().getParentName();
                return parentName == null ? "" : parentName;
        }
    }
}
