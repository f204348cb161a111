/*
 * Runnable that ends a PendingIntentActivity: it calls finish only while the activity is neither
 * finishing nor destroyed, and it swallows only one specific IllegalStateException. The kind field
 * picks a switch branch, but kind 0 and every other value run the same steps, so the kind passed
 * to the constructor does not change behaviour.
 */
package com.zb.sph.zaobaochina.ui.activity;

import kotlin.text.StringsKt;

import logging.AppLogger;

// Finishes the activity, tolerating a known framework IllegalStateException.
public final class ActivityFinisher implements Runnable {

    public final int kind;
    public final PendingIntentActivity activity;

    public ActivityFinisher(PendingIntentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Because finish is skipped once the activity is finishing or destroyed, a second
                // run of this Runnable does nothing.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        activity.finish();
                    } catch (IllegalStateException e) {
                        String message = e.getMessage();
                        // Matching is case-sensitive (ignoreCase is false), and an exception with
                        // a null message or any other message is rethrown unchanged.
                        if (message == null || !StringsKt.contains(message, "top position already set", false)) {
                            throw e;
                        }
                        AppLogger.logException("PendingIntentActivity", "Caught framework bug when finishing activity", e);
                    }
                }
                return;
            }
            default: {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        activity.finish();
                    } catch (IllegalStateException e) {
                        String message = e.getMessage();
                        if (message == null || !StringsKt.contains(message, "top position already set", false)) {
                            throw e;
                        }
                        AppLogger.logException("PendingIntentActivity", "Caught framework bug when finishing activity", e);
                    }
                }
                return;
            }
        }
    }
}
