/*
 * Click action that forwards to BaseBindingViewModelFragment.shareArticleUrl for the captured
 * fragment.
 */
package com.sg.selsadex.ui.share

class ShareTypeChooseOnCreateViewAction1(val receiver: BaseBindingViewModelFragment):Function0<Unit> {
    override fun invoke() {
        BaseBindingViewModelFragment.shareArticleUrl(receiver)
    }
}
