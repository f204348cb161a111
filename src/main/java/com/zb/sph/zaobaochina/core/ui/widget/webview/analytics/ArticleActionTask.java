/*
 * Wraps an article action as a Kotlin Function0 so it can run later. invoke chooses a static
 * WebJSObject task by kind, applies it to the stored article info and JS object, and returns the
 * Unit result.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.analytics;

import androidx.annotation.NonNull;

import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ArticleActionTask implements Function0 {
    /**
     * 类型
     */
    public final int kind;

    public final ArticleDataInfo info;
    public final WebJSObject jsObject;

    public ArticleActionTask(@NonNull ArticleDataInfo info, @NonNull WebJSObject jsObject, int kind) {
        this.kind = kind;
        this.info = info;
        this.jsObject = jsObject;
    }

    @Override
    public Object invoke() {
        Unit result;
        // Kind 0 runs the delete-from-read-history-or-collections task; any other value, such as
        // 1, falls to the collect task.
        switch (kind) {
            case 0:
                // deleteReadHistoryOrCollectionsTask
                result = WebJSObject.deleteReadHistoryOrCollectionsTask(info, jsObject);
                break;
            default:
                // collectArticleTask
                result = WebJSObject.collectArticleTask(info, jsObject);
        }

        return result;
    }
}
