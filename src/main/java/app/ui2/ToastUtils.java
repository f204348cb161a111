/*
 * Shows a toast that replaces any toast this object showed before. getInstance returns null until
 * setInstance stores an instance. Styling runs in its own guarded block, so a styling failure is
 * logged and the toast still shows.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.context2.ApplicationComponentProvider;
import app.dimens.DimensionUtils;
import logging.AppLogger;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class ToastUtils {
    private static ToastUtils mInstance;
    private Toast mToast;
    public static final ToastUtils getInstance() {
        return mInstance;
    }
    public static final void setInstance(ToastUtils instance) {
        mInstance = instance;
    }

    public ToastUtils() {
    }

    public final void showToast(String message) {
        Object result;
        try {
            if (message != null && message.length() != 0) {
                // Cancelling first makes a new call replace the visible message instead of
                // queueing behind it.
                Toast previousToast = this.mToast;
                if (previousToast != null) {
                    previousToast.cancel();
                    this.mToast = null;
                }

                Context context = ApplicationComponentProvider.INSTANCE.getInstance().getContext();
                // The old toast is already cancelled by this point, so a missing context leaves
                // nothing on screen.
                if (context == null) {
                    return;
                }

                // Duration 0 is Toast.LENGTH_SHORT.
                Toast toast = Toast.makeText(context, message, 0);
                try {
                    View view = toast.getView();

                    TextView messageView = view != null ? (TextView) view.findViewById(android.R.id.message) : null;
                    if (messageView != null) {
                        // 17 is Gravity.CENTER and 4 is View.TEXT_ALIGNMENT_CENTER.
                        messageView.setGravity(17);
                        messageView.setTextAlignment(4);
                        messageView.setMaxLines(3);
                    }

                    // 81 is Gravity.BOTTOM | CENTER_HORIZONTAL, and the y offset is 120 dp
                    // converted to pixels.
                    toast.setGravity(81, 0, (int) DimensionUtils.dpToPxCurrent(120));
                    result = Unit.INSTANCE;
                } catch (Throwable e) {
                    result = ResultKt.createFailure(e);
                }

                Throwable t = (result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null);
                if (t != null) {
                    String methodTag = "ToastUtils";
                    AppLogger.d(methodTag, t);
                }
                // Stored before show so that the next call can cancel it.
                this.mToast = toast;
                Toast shownToast = toast;
                if (shownToast != null) {
                    shownToast.show();
                }

            }
        } catch (Exception e) {
            String methodTag = "ToastUtils";
            AppLogger.d(methodTag, e);
        }

    }

}
