/*
 * One-argument callback bound to a TextFieldDecoratorModifierNode. It passes the node, together
 * with the argument cast to the type the chosen helper takes, to a static helper picked by the
 * selector. Codes 2, 3, 5 and 6 expect a DragAndDropEvent, 4 an Offset, 7 a KeyCommand, 0 and 1 a
 * Boolean, and any other value a List. A mismatch throws ClassCastException.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.KeyCommand;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.geometry.Offset;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class v implements Function1 {
    public final int selector;
    public final TextFieldDecoratorModifierNode node;

    public v(TextFieldDecoratorModifierNode textFieldDecoratorModifierNode, int n) {
        this.selector = n;
        this.node = textFieldDecoratorModifierNode;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.selector) {
            default: {
                return TextFieldDecoratorModifierNode.w(this.node, (List)object);
            }
            case 7: {
                return TextFieldDecoratorModifierNode.A(this.node, (KeyCommand)((Object)object));
            }
            case 6: {
                return TextFieldDecoratorModifierNode.d(this.node, (DragAndDropEvent)object);
            }
            case 5: {
                return TextFieldDecoratorModifierNode.n(this.node, (DragAndDropEvent)object);
            }
            case 4: {
                return TextFieldDecoratorModifierNode.g(this.node, (Offset)object);
            }
            case 3: {
                return TextFieldDecoratorModifierNode.e(this.node, (DragAndDropEvent)object);
            }
            case 2: {
                return TextFieldDecoratorModifierNode.v(this.node, (DragAndDropEvent)object);
            }
            case 1: {
                // Unboxing means a null argument throws NullPointerException before the helper
                // runs, and the same holds for case 0 below.
                boolean bl = (Boolean)object;
                return TextFieldDecoratorModifierNode.u(this.node, bl);
            }
            // Case 0 leaves the switch, so it reaches the Boolean branch after it rather than the
            // default List branch.
            case 0: 
        }
        boolean bl = (Boolean)object;
        return TextFieldDecoratorModifierNode$startInputSession$1$1.g(this.node, bl);
    }
}
