/*
 * Wraps an action so that it runs only when the web page view model says navigation in the
 * matching direction is possible. If navigation is not possible, invoking it does nothing and
 * still returns Unit.
 */
package com.zb.sph.zaobaochina.ui.page.common;

import com.zb.sph.zaobaochina.ui.viewmodel.common.WebPageViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalInvokeAction implements Function0 {
    public final Function0 action;
    public final WebPageViewModel viewModel;
    /**
     * Chooses which check gates the action: 0 and 2 require canGoBack, while 1 and any other value
     * require canGoForward. For example, kind 5 gates on canGoForward.
     */
    public final int kind;

    public ConditionalInvokeAction(WebPageViewModel webPageViewModel, Function0 function0, int kind) {
        this.kind = kind;
        this.viewModel = webPageViewModel;
        this.action = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                if (this.viewModel.canGoBack()) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                if (this.viewModel.canGoForward()) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            case 2:
                if (this.viewModel.canGoBack()) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            default:
                if (this.viewModel.canGoForward()) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
