/*
 * No-argument callback bound to one TextFieldDecoratorModifierNode, which it forwards to a static
 * helper chosen by the selector; the helper's result is returned. Selectors 2 to 12 use helpers on
 * the node's own class. Selector 1 uses TextFieldDecoratorModifierNode$startInputSession$1$1, and
 * 0 uses TextFieldDecoratorModifierNode$pointerInputNode$1$1$1$2. Any value outside 0 to 12 uses
 * k.
 */
package androidx.compose.foundation.text.input.internal;

import kotlin.jvm.functions.Function0;

public final class u_2 implements Function0 {
    /**
     * Final, so each instance stays tied to one helper; several instances over the same node give
     * it several distinct callbacks.
     */
    public final int selector;
    public final TextFieldDecoratorModifierNode node;

    public u_2(TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, int n) {
        this.selector = n;
        this.node = textFieldDecoratorModifierNode;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            default: {
                return TextFieldDecoratorModifierNode.k(this.node);
            }
            case 12: {
                return TextFieldDecoratorModifierNode.o(this.node);
            }
            case 11: {
                return TextFieldDecoratorModifierNode.s(this.node);
            }
            case 10: {
                return TextFieldDecoratorModifierNode.f(this.node);
            }
            case 9: {
                return TextFieldDecoratorModifierNode.i(this.node);
            }
            case 8: {
                return TextFieldDecoratorModifierNode.m(this.node);
            }
            case 7: {
                return TextFieldDecoratorModifierNode.t(this.node);
            }
            case 6: {
                return TextFieldDecoratorModifierNode.p(this.node);
            }
            case 5: {
                return TextFieldDecoratorModifierNode.a(this.node);
            }
            case 4: {
                return TextFieldDecoratorModifierNode.z(this.node);
            }
            case 3: {
                return TextFieldDecoratorModifierNode.r(this.node);
            }
            case 2: {
                return TextFieldDecoratorModifierNode.j(this.node);
            }
            case 1: {
                return TextFieldDecoratorModifierNode$startInputSession$1$1.h(this.node);
            }
            // Case 0 has no body, so it leaves the switch and reaches the final return below
            // instead of the default branch.
            case 0: 
        }
        return TextFieldDecoratorModifierNode$pointerInputNode$1$1$1$2.g(this.node);
    }
}
