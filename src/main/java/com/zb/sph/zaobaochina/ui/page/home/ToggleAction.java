/*
 * Two-call close confirmation driven by a Boolean MutableState that persists between calls. When
 * the state is false, it becomes true and tag is shown as a snackbar within scope. When it is
 * true, it is reset to false, the activity, if present, is finished, and the process is killed.
 */
package com.zb.sph.zaobaochina.ui.page.home;

import android.app.Activity;

import androidx.compose.runtime.MutableState;

import com.zb.sph.zaobaochina.utils.view.ComposeViewUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.util.ContextUtils;

public final class ToggleAction implements Function0 {
    public final MutableState expandedState;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final Activity activity;
    public final String tag;

    public ToggleAction(Activity activity, kotlinx.coroutines.CoroutineScope scope, String str, MutableState mutableState) {
        this.activity = activity;
        this.scope = scope;
        this.tag = str;
        this.expandedState = mutableState;
    }

    // The first trigger arms the state and shows the message; the second closes the screen.
    @Override
    public final Object invoke() {
        MutableState mutableState = this.expandedState;
        if (((Boolean) mutableState.getValue()).booleanValue()) {
            mutableState.setValue(Boolean.FALSE);
            Activity activity = this.activity;
            // A null activity skips finish but still reaches killProcess.
            if (activity != null) {
                activity.finish();
            }
            ContextUtils.killProcess();
        } else {
            mutableState.setValue(Boolean.TRUE);
            // The tag string is the snackbar text, and the state stays true until the next call.
            ComposeViewUtilsKt.showSnackBarTextInScope(this.scope, this.tag);
        }
        return Unit.INSTANCE;
    }
}
