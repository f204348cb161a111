/*
 * Restart callback for the feedback page's main content. It stores every argument of one
 * pageContentView call: title, content, image list, hint, loading flag and the cancel, submit,
 * retry, image, delete, attach and send callbacks. It replays that call with the Composer it
 * receives. Because the lambdas are stored as fields, a recomposition reruns the page with the
 * same callback instances it last had.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FeedbackPageComposable implements Function2 {
    public final String title;
    public final String content;
    public final List imageUrls;
    public final String hint;
    public final boolean loading;
    public final Function0 onCancel;
    public final Function0 onSubmit;
    public final Function0 onRetry;
    public final Function1 onImageClick;
    public final Function1 onPreview;
    public final Function1 onDelete;
    public final Function2 onAttach;
    public final Function2 onSend;
    /**
     * The call takes two changed-flag words because its parameter list is too long for one. Both
     * are stored exactly as they were passed.
     */
    public final int changed;
    public final int changed1;

    public FeedbackPageComposable(String title, String content, List imageUrls, String hint, boolean loading, Function0 onCancel, Function0 onSubmit, Function0 onRetry, Function1 onImageClick, Function1 onPreview, Function1 onDelete, Function2 onAttach, Function2 onSend, int changed, int changed1) {
        this.title = title;
        this.content = content;
        this.imageUrls = imageUrls;
        this.hint = hint;
        this.loading = loading;
        this.onCancel = onCancel;
        this.onSubmit = onSubmit;
        this.onRetry = onRetry;
        this.onImageClick = onImageClick;
        this.onPreview = onPreview;
        this.onDelete = onDelete;
        this.onAttach = onAttach;
        this.onSend = onSend;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Only the first word gets bit 0 set before normalising, which forces the replay. The
        // second word is normalised as it is.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        FeedbackPageKt.pageContentView(this.title, this.content, this.imageUrls, this.hint, this.loading, this.onCancel, this.onSubmit, this.onRetry, this.onImageClick, this.onPreview, this.onDelete, this.onAttach, this.onSend, composer, updateChangedFlags, updateChangedFlags1);
        return Unit.INSTANCE;
    }
}
