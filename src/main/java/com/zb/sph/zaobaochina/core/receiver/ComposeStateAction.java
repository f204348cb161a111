/*
 * When invoked as a no-argument function, runs one of two Compose-side actions chosen by kind and
 * always returns Unit.
 */
package com.zb.sph.zaobaochina.core.receiver;

import androidx.compose.runtime.State;

import com.zb.sph.zaobaochina.app.config.ConfigHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.g0_2;

public final class ComposeStateAction implements Function0 {
    /**
     * Kind 0 expects target to be a CoroutineScope. Any other kind expects a ConfigHolder, with
     * state holding a Function1.
     */
    public final int kind;
    public final Object target;
    public final State state;

    public ComposeStateAction(Object target, State state, int kind) {
        this.kind = kind;
        this.target = target;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // The state object is passed into the launched block, which reads it there and not
            // here.
            case 0:
                {
                    // Launches the refresh handler in the given scope
                    g0_2.q((CoroutineScope) target, null, null,
                            new NewsListRefreshCommandReceiverKt$NewsListRefreshCommandReceiver$1$1$1$1(state, null), 3);
                    return Unit.INSTANCE;
                }
            // state is read at invoke time, so the most recently stored callback is the one
            // called.
            default:
                {
                    // Hands the current config value to the callback held in the state
                    ConfigHolder config = (ConfigHolder) target;
                    ((Function1) state.getValue()).invoke(config.currentValue());
                    return Unit.INSTANCE;
                }
        }
    }
}
