/*
 * Defers one of two WebJSObject tasks behind a Kotlin Function0. The task is fixed at construction
 * and runs when invoke is called.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics;

import com.zb.sph.zaobaochina.core.ui.widget.webview.model.CallNativeMessageInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NativeCallInvoker implements Function0 {
    /**
     * 类型
     */
    public final int kind;
    public final CallNativeMessageInfo info;
    public final WebJSObject jsObject;

    /**
     * The argument order picks the task: (info, jsObject) sets kind 0, which runs
     * postNativeGetPostRequestTask.
     */
    public NativeCallInvoker(CallNativeMessageInfo info, WebJSObject jsObject) {
        kind = 0;
        this.info = info;
        this.jsObject = jsObject;
    }

    /**
     * The reversed order (jsObject, info) sets kind 1, which runs postNativeAnalyticsTask;
     * swapping the arguments changes which task runs.
     */
    public NativeCallInvoker(WebJSObject jsObject, CallNativeMessageInfo info) {
        kind = 1;
        this.jsObject = jsObject;
        this.info = info;
    }

    @Override
    public Object invoke() {
        Unit result;
        switch (kind) {
            case 0: {
                result = WebJSObject.postNativeGetPostRequestTask(jsObject, info);
                break;
            }
            default: {
                result = WebJSObject.postNativeAnalyticsTask(jsObject, info);
            }
        }
        return result;
    }
}
