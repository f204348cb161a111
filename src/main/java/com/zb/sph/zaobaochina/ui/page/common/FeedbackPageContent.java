/*
 * Restart lambda for two composables: it calls either the web page content view or the feedback
 * detail page again, with the arguments captured at construction and fresh change flags. The
 * constructor used fixes which one runs by setting kind, and the same fields carry different
 * values for each. The composer arrives as the first invoke argument; the second is not read.
 */
package com.zb.sph.zaobaochina.ui.page.common;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo;
import com.zb.sph.zaobaochina.data.web.WebContentType;
import com.zb.sph.zaobaochina.ui.page.mine.faq.FeedbackDetailViews;
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebPageViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.common.WebUiState;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FeedbackPageContent implements Function2 {
    /**
     * Set to 0 by the web page constructor and 1 by the feedback constructor. invoke treats any
     * value other than 0 like 1, and every cast in a branch relies on the fields having been
     * filled by the matching constructor.
     */
    public final int kind;
    public final Object viewModelOrModifier;
    public final Object contentTypeOrListState;
    public final Object uiStateOrTextState;
    public final Object actionOrFeedbackInfo;
    public final Object actionOrTypes;
    public final Function2 onSubmit;
    public final Function2 onSelect;
    public final Function0 onBack;
    public final Function1 onCheck;
    /**
     * Typed as Function because it holds a Function0 for kind 0 and a Function1 for kind 1;
     * onDismiss is shared the same way. The field names do not follow the roles: each constructor
     * stores its arguments so that invoke passes them on in exactly that constructor's parameter
     * order.
     */
    public final Function onChange;
    public final Function onDismiss;
    /**
     * Two change-flag words from the original call, as Compose uses for calls with many
     * parameters; both go through updateChangedFlags before reuse.
     */
    public final int changed;
    public final int changed1;

    public FeedbackPageContent(Modifier modifier, LazyListState lazyListState, TextFieldState textFieldState, FeedbackInfo feedbackInfo, List list, Function2 function2, Function2 function22, Function0 function0, Function1 function1, Function1 function12, Function1 function13, int i, int i2) {
        this.kind = 1;
        this.viewModelOrModifier = modifier;
        this.contentTypeOrListState = lazyListState;
        this.uiStateOrTextState = textFieldState;
        this.actionOrFeedbackInfo = feedbackInfo;
        this.actionOrTypes = list;
        this.onSubmit = function2;
        this.onSelect = function22;
        this.onBack = function0;
        this.onCheck = function1;
        this.onChange = function12;
        this.onDismiss = function13;
        this.changed = i;
        this.changed1 = i2;
    }

    public FeedbackPageContent(WebPageViewModel webPageViewModel, WebContentType type, WebUiState uiState, Function0 onGoBack, Function0 function0, Function0 onReload, Function0 function02, Function1 onCheck, Function2 function2, Function0 onDismiss, Function2 function22, int i, int i2) {
        this.kind = 0;
        this.viewModelOrModifier = webPageViewModel;
        this.contentTypeOrListState = type;
        this.uiStateOrTextState = uiState;
        this.onBack = onGoBack;
        this.actionOrFeedbackInfo = function0;
        this.actionOrTypes = onReload;
        this.onChange = function02;
        this.onCheck = onCheck;
        this.onSubmit = function2;
        this.onDismiss = onDismiss;
        this.onSelect = function22;
        this.changed = i;
        this.changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                WebPageViewModel webPageViewModel = (WebPageViewModel) this.viewModelOrModifier;
                WebContentType webContentType = (WebContentType) this.contentTypeOrListState;
                WebUiState webUiState = (WebUiState) this.uiStateOrTextState;
                Function0 function02 = (Function0) this.actionOrFeedbackInfo;
                Function0 function03 = (Function0) this.actionOrTypes;
                Function0 function04 = (Function0) this.onChange;
                Function0 function05 = (Function0) this.onDismiss;
                Composer composer = (Composer) obj;
                // OR-ing in bit 0 forces the call to recompose instead of skipping. The second
                // word is converted but not forced.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
                // Each argument lands in the same position it had in the web page constructor. For
                // example, the fifth constructor argument, kept in actionOrFeedbackInfo, becomes
                // the fifth argument here.
                WebPageKt.WebPageContentView(webPageViewModel, webContentType, webUiState, this.onBack, function02, function03, function04, this.onCheck, this.onSubmit, function05, this.onSelect, composer, updateChangedFlags, updateChangedFlags2);
                return Unit.INSTANCE;
            }
            default: {
                Modifier modifier = (Modifier) this.viewModelOrModifier;
                LazyListState lazyListState = (LazyListState) this.contentTypeOrListState;
                TextFieldState textFieldState = (TextFieldState) this.uiStateOrTextState;
                FeedbackInfo feedbackInfo = (FeedbackInfo) this.actionOrFeedbackInfo;
                List list = (List) this.actionOrTypes;
                Function1 function1 = (Function1) this.onChange;
                Function1 function12 = (Function1) this.onDismiss;
                Composer composer2 = (Composer) obj;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
                // The feedback constructor follows the same positional mapping. onSubmit,
                // onSelect, onBack and onCheck hold its sixth to ninth arguments and are passed
                // sixth to ninth, with onChange and onDismiss cast back to Function1.
                FeedbackDetailViews.pageContentView(modifier, lazyListState, textFieldState, feedbackInfo, list, this.onSubmit, this.onSelect, this.onBack, this.onCheck, function1, function12, composer2, updateChangedFlags, updateChangedFlags2);
                return Unit.INSTANCE;
            }
        }
    }
}
