/*
 * Packages a native-call message as a Kotlin Function0 for deferred execution. invoke passes the
 * stored message info, WebJSObject, tag and optional extra to one of two static WebJSObject tasks,
 * chosen by kind, and returns the Unit result.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zb.sph.zaobaochina.core.ui.widget.webview.model.CallNativeMessageInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NativeCallAction implements Function0 {
    /**
     * 类型
     */
    public final int kind;
    @NonNull
    public final CallNativeMessageInfo info;
    @NonNull
    public final WebJSObject jsObject;
    @NonNull
    public final String tag;
    /**
     * May be null; it is forwarded unchanged to whichever task kind selects.
     */
    @Nullable
    public final String extra;

    public NativeCallAction(@NonNull CallNativeMessageInfo info,
        @NonNull WebJSObject jsObject, @NonNull String tag,
        @Nullable String extra,
        int kind) {
        this.kind = kind;
        this.info = info;
        this.jsObject = jsObject;
        this.tag = tag;
        this.extra = extra;
    }

    @Override
    public Object invoke() {
        Unit result;
        // Kind 0 runs the update-state task; every other value, for example 1, runs the
        // resize-initialize task.
        switch (kind) {
            case 0: {
                // updateState
                result = WebJSObject.postNativeUpdateStateTask(info, jsObject, tag, extra);
                break;
            }
            default: {
                // resizeInitial
                result = WebJSObject.postNativeResizeInitializeTask(info, jsObject, tag, extra);
            }
        }
        return result;
    }
}
