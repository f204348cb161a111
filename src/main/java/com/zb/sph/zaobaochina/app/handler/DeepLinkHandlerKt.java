/*
 * Connects the app-wide deep-link URI to the navigation back stack inside a composable. It
 * collects the URI flow from AppGlobalConfig with lifecycle awareness and derives the stack's
 * current top key. It then launches a DeepLinkEffect coroutine keyed on both, so the effect
 * restarts when a new URI arrives or the top screen changes. A restart scope re-enters the
 * composable through ScreenComposableDispatch selector 0.
 */
package com.zb.sph.zaobaochina.app.handler;

import android.view.View;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.FlowExtKt;
import androidx.navigation3.runtime.NavBackStack;
import androidx.navigation3.runtime.NavKey;

import com.zb.sph.zaobaochina.app.config.AppGlobalConfig;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

public abstract class DeepLinkHandlerKt {

    // ================================================================
    // Composable Entry Point
    // ================================================================

    public static void RenderDeepLink(NavBackStack appNavigator, Composer composer, int changed) {
        Composer $composer = composer.startRestartGroup(760073066);
        int dirty;
        // When changed says nothing about appNavigator (bits 2 and 4 both clear), the composer is
        // asked directly: a change sets 4 and no change sets 2. Bit 8 switches the test to
        // instance comparison.
        if ((changed & 6) == 0) {
            dirty = changed | (((changed & 8) == 0 ? $composer.changed(appNavigator) : $composer.changedInstance(appNavigator)) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // The body is skipped only when dirty & 3 equals 2, meaning the navigator is unchanged and
        // bit 0 is clear. For example, dirty 2 skips, while dirty 4 or 3 runs.
        if ($composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(760073066, dirty, -1, "com.zb.sph.zaobaochina.app.handler.DeepLinkHandler (DeepLinkHandler.kt:190)");
            }
            View view = $composer.consume(AndroidCompositionLocals_androidKt.getLocalView());
            AppGlobalConfig.Companion.getClass();
            // The URI is collected only while the lifecycle is at least STARTED (the default), and
            // the newest value is read when collection restarts.
            State queue$delegate = FlowExtKt.collectAsStateWithLifecycle((StateFlow) AppGlobalConfig.Companion.getDeeplinkUri(), (LifecycleOwner) null, (Lifecycle.State) null, (CoroutineContext) null, $composer, 0, 7);
            Object it = $composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // The derived state is created once for this call site and then reused, and it
            // recomputes only when snapshot state read inside it changes.
            if (it == companion.getEmpty()) {
                it = SnapshotStateKt.derivedStateOf(new ActivityNavKeyGetter(appNavigator));
                $composer.updateRememberedValue(it);
            }
            State currentNavKey$delegate = (State) it;

            // Reading both values during composition subscribes this scope, so a new URI or a new
            // top key recomposes it and supplies new effect keys.
            String uri = (String) queue$delegate.getValue();
            NavKey currentNavKey = (NavKey) currentNavKey$delegate.getValue();
            // Recreate the effect when the deep link state, the view or the back stack changes
            boolean invalid$iv = $composer.changed(queue$delegate) | $composer.changedInstance(view)
                    | ((dirty & 14) == 4 || ((dirty & 8) != 0 && $composer.changedInstance(appNavigator)));

            Object previousValue = $composer.rememberedValue();
            if (invalid$iv || previousValue == companion.getEmpty()) {
                DeepLinkEffect deepLinkEffect = new DeepLinkEffect(view, appNavigator, queue$delegate, currentNavKey$delegate, null);
                $composer.updateRememberedValue(deepLinkEffect);
                previousValue = deepLinkEffect;
            }
            // LaunchedEffect restarts its coroutine only when uri or currentNavKey changes. A
            // rebuilt lambda on its own does not restart anything and is picked up only at the
            // next restart.
            EffectsKt.LaunchedEffect(uri, currentNavKey, (Function2) previousValue, $composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // Compose calls this to recompose only this function, passing back the original
            // changed value rather than dirty.
            endRestartGroup.updateScope(new ScreenComposableDispatch(appNavigator, changed, 0));
        }
    }
}
