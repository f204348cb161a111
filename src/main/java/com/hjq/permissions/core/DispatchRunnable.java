/*
 * Packs a target object and an integer opcode into one Runnable, so one class can stand for many
 * different deferred actions. run() switches on opcode, casts target to the type that branch
 * expects and calls into it. The pairing of opcode and target type is fixed only by the switch, so
 * a mismatched pair fails with ClassCastException when run, not when built.
 */
package com.hjq.permissions.core;

import android.app.Activity;
import android.util.Log;
import android.webkit.WebView;

import androidx.compose.foundation.lazy.DeferredAction;

import com.sg.selsadex.zb.audio_player.ui.activity.AudioPlayerPendingIntentActivity;
import com.sg.selsadex.zb.tracking.tracker.EventTracker;

import app.lambda.AudioPlayerIntents;
import logging.AppLogger;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToMany;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run(). Values 0 to 9 each have their own case, and any other value,
     * including negatives, falls to the ToMany branch.
     */
    public final int opcode;
    /**
     * Object the chosen branch acts on. Its runtime type must match that opcode's cast; for
     * example, opcode 9 needs a String and opcode 4 an Activity.
     */
    public final Object target;

    public DispatchRunnable(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    // Runs the action selected by opcode against target.
    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                ((PermissionChannelImpl) target).handlerPermissionCallback();
                return;
            case 1:
                ((PermissionChannelImplByRequestPermissions) target).handlerPermissionCallback();
                return;
            // Cases 2 to 5, case 9 and the default hand target to a static method of the named
            // class instead of calling a method on it.
            case 2:
                PermissionChannelImplByStartActivity.a((PermissionChannelImplByStartActivity) target);
                return;
            case 3:
                PermissionRequestMainLogic.b((PermissionRequestMainLogic) target);
                return;
            case 4:
                PermissionRequestMainLogic.a((Activity) target);
                return;
            case 5:
                EventTracker.runScheduled((EventTracker) target);
                return;
            case 6:
                {
                    ((DeferredAction) target).invoke();
                    return;
                }
            case 7:
                {
                    WebView webView = (WebView) target;
                    Result.Companion companion = Result.Companion;
                    Object result = Unit.INSTANCE;
                    // destroy() is wrapped so that any Throwable it raises becomes a failure value
                    // and does not escape run(). A failure is only logged and never rethrown.
                    try {
                        webView.destroy();
                    } catch (Throwable error) {
                        Result.Companion companion2 = Result.Companion;
                        result = ResultKt.a(error);
                    }
                    Throwable failure = Result.a(result);
                    if (failure != null) {
                        AppLogger.d("WebViewUtils[webview-destroy]", failure);
                        return;
                    }
                    return;
                }
            case 8:
                {
                    Activity activity = (AudioPlayerPendingIntentActivity) target;
                    AudioPlayerIntents audioPlayerIntents = AudioPlayerPendingIntentActivity.Companion;
                    // finish() is only reached for an activity that is neither finishing nor
                    // destroyed.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    try {
                        activity.finish();
                        return;
                    } catch (IllegalStateException e) {
                        String message = e.getMessage();
                        // Only an IllegalStateException whose message passes the StringsKt.k check
                        // against "top position already set" is logged and swallowed. A null
                        // message, or any other message, is rethrown.
                        if (message == null || !StringsKt.k(message, "top position already set", false)) {
                            throw e;
                        }
                        Log.e("PendingIntentActivity", "Caught framework bug when finishing activity", e);
                        return;
                    }
                }
            case 9:
                BoxStore.b((String) target);
                return;
            // Catch-all: every opcode other than 0 to 9 lands here, so target must then be a
            // ToMany.
            default:
                ToMany.a((ToMany) target);
                return;
        }
    }
}
