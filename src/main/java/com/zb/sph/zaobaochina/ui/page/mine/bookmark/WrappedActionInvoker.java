/*
 * Adapts a stored Function0 so callers get a fixed return shape for each caseIndex. The Unit cases
 * call the action and discard its result. Cases 5, 13, 14, 24, 25, 26 and the default do nothing
 * when the action is null, while the other Unit cases call it directly and throw
 * NullPointerException on a null action. Case 27 turns an SSLPeerUnverifiedException from the
 * action into the empty list, and any other exception propagates.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

/**
 * caseIndex picks the return value. 0 returns the action's List, 27 returns its List or an empty
 * one, and the rest return Unit.
 */
public final class WrappedActionInvoker implements Function0 {
    /**
     * Values 0 through 27 each have their own branch. Any other value, including a negative one,
     * reaches the default.
     */
    public final int caseIndex;
    public final Function0 action;

    public WrappedActionInvoker(int i, Function0 function0) {
        this.caseIndex = i;
        this.action = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        List list;
        switch (this.caseIndex) {
            case 0:
                // A non-List result throws ClassCastException here, and a null result is returned
                // as null.
                return (List) this.action.invoke();
            case 1:
                // The action's own return value is dropped and Unit is returned in its place;
                // cases 1 to 4, 6 to 12 and 15 to 23 repeat this same body.
                this.action.invoke();
                return Unit.INSTANCE;
            case 2:
                this.action.invoke();
                return Unit.INSTANCE;
            case 3:
                this.action.invoke();
                return Unit.INSTANCE;
            case 4:
                this.action.invoke();
                return Unit.INSTANCE;
            case 5:
                Function0 function0 = this.action;
                // A null action is allowed here and turns the call into a no-op.
                if (function0 != null) {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            case 6:
                this.action.invoke();
                return Unit.INSTANCE;
            case 7:
                this.action.invoke();
                return Unit.INSTANCE;
            case 8:
                this.action.invoke();
                return Unit.INSTANCE;
            case 9:
                this.action.invoke();
                return Unit.INSTANCE;
            case 10:
                this.action.invoke();
                return Unit.INSTANCE;
            case 11:
                this.action.invoke();
                return Unit.INSTANCE;
            case 12:
                this.action.invoke();
                return Unit.INSTANCE;
            case 13:
                Function0 function02 = this.action;
                if (function02 != null) {
                    function02.invoke();
                }
                return Unit.INSTANCE;
            case 14:
                Function0 function03 = this.action;
                if (function03 != null) {
                    function03.invoke();
                }
                return Unit.INSTANCE;
            case 15:
                this.action.invoke();
                return Unit.INSTANCE;
            case 16:
                this.action.invoke();
                return Unit.INSTANCE;
            case 17:
                this.action.invoke();
                return Unit.INSTANCE;
            case 18:
                this.action.invoke();
                return Unit.INSTANCE;
            case 19:
                this.action.invoke();
                return Unit.INSTANCE;
            case 20:
                this.action.invoke();
                return Unit.INSTANCE;
            case 21:
                this.action.invoke();
                return Unit.INSTANCE;
            case 22:
                this.action.invoke();
                return Unit.INSTANCE;
            case 23:
                this.action.invoke();
                return Unit.INSTANCE;
            case 24:
                Function0 function04 = this.action;
                if (function04 != null) {
                    function04.invoke();
                }
                return Unit.INSTANCE;
            case 25:
                Function0 function05 = this.action;
                if (function05 != null) {
                    function05.invoke();
                }
                return Unit.INSTANCE;
            case 26:
                Function0 function06 = this.action;
                if (function06 != null) {
                    function06.invoke();
                }
                return Unit.INSTANCE;
            case 27:
                Function0 function07 = this.action;
                try {
                    // Lets the checked exception be caught below
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    // Only SSLPeerUnverifiedException is caught, so a null action or a non-List
                    // result still throws out of invoke.
                    list = (List) function07.invoke();
                } catch (SSLPeerUnverifiedException unused) {
                    // EmptyList.INSTANCE is Kotlin's shared read-only empty list. A failing action
                    // therefore yields a list of size 0 rather than an exception.
                    list = EmptyList.INSTANCE;
                }
                return list;
            default:
                // 28 and the rest: the vote option items' click, which runs the option's action
                // when it has one.
                if (this.action != null) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
