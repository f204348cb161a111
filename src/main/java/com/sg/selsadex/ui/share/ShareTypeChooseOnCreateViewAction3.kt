/*
 * Click action that forwards to BaseBindingViewModelFragment.shareArticleScreenshot for the
 * captured fragment.
 */
package com.sg.selsadex.ui.share

class ShareTypeChooseOnCreateViewAction3(val receiver: BaseBindingViewModelFragment):Function0<Unit> {
    override fun invoke() {
        BaseBindingViewModelFragment.shareArticleScreenshot(receiver)
    }
}
