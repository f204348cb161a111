/*
 * Adapts two static helpers of BasicTextContextMenuProvider to Compose's two-argument function
 * shape, which takes a Composer and an Integer. The stored provider, content lambda and changed
 * value are passed along with the call's own arguments. Selector 0 calls b, and any other value
 * calls a.
 */
package androidx.compose.foundation.text.contextmenu.provider;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class a_2 implements Function2 {
    public final int selector;
    public final BasicTextContextMenuProvider provider;
    public final Function0 content;
    /**
     * Kept apart from the Integer given to invoke; both reach the helper, with this stored value
     * first.
     */
    public final int changed;

    public a_2(BasicTextContextMenuProvider basicTextContextMenuProvider, Function0 function0, int n, int n2) {
        this.selector = n2;
        this.provider = basicTextContextMenuProvider;
        this.content = function0;
        this.changed = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = this.selector;
        Composer composer = (Composer)object;
        // Unboxing means a null second argument throws NullPointerException before either helper
        // runs.
        int n2 = (Integer)object2;
        switch (n) {
            case 0: {
                return BasicTextContextMenuProvider.b(this.provider, this.content, this.changed, composer, n2);
            }
        }
        return BasicTextContextMenuProvider.a(this.provider, this.content, this.changed, composer, n2);
    }
}
