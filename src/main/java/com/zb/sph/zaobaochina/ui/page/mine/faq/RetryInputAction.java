/*
 * Click handler that either reports an empty input or passes the text on. If enabled is true and
 * text is null or empty, it calls onEmpty with the index; otherwise it calls onClick with the
 * index and text.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RetryInputAction implements Function0 {
    public final boolean enabled;
    public final String text;
    public final Function1 onEmpty;
    public final int index;
    public final Function2 onClick;

    public RetryInputAction(boolean enabled, String text, Function1 onEmpty, int index, Function2 onClick) {
        this.enabled = enabled;
        this.text = text;
        this.onEmpty = onEmpty;
        this.index = index;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke() {
        boolean inputEnabled;
        String text;
        int index;
        inputEnabled = this.enabled;
        text = this.text;
        index = this.index;
        // When enabled is false, onClick runs even for null or empty text.
        if (inputEnabled && (text == null || text.length() == 0)) {
            this.onEmpty.invoke((Integer) index);
        } else {
            this.onClick.invoke((Integer) index, text);
        }
        return Unit.INSTANCE;
    }
}
