/*
 * Static defaults for RecomposerInfo: a returns the shared DefaultErrorStateFlow, b returns null,
 * and c does nothing.
 */
package androidx.compose.runtime;

import androidx.compose.runtime.tooling.CompositionObserverHandle;
import androidx.compose.runtime.tooling.CompositionRegistrationObserver;

import kotlinx.coroutines.flow.e1_2;

public abstract class m0_2 {
    static {
        RecomposerInfo.Companion companion = RecomposerInfo.Companion_2;
    }

    public static e1_2 a(RecomposerInfo info) {
        return RecomposerInfo.Companion.DefaultErrorStateFlow;
    }

    public static CompositionObserverHandle b(RecomposerInfo info, CompositionRegistrationObserver observer) {
        return null;
    }

    public static void c() {}
}
