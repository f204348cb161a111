/*
 * Records a screenshot-share click, then shows the long-image share fragment over the current
 * activity. Tracking always runs first; the fragment part runs only when the handler's context is
 * a BaseActivity. A loading dialog is shown before the fragment is attached and hidden by the
 * fragment's share-result callback.
 */
package com.zb.sph.zaobaochina.app.handler

import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ShareType
import com.zb.sph.zaobaochina.core.ui.activity.BaseActivity
import com.zb.sph.zaobaochina.data.share.ShareContentType
import com.zb.sph.zaobaochina.data.share.SystemShareInfo
import com.zb.sph.zaobaochina.ui.page.share.ShareArticleFragment
import com.zb.sph.zaobaochina.ui.page.share.ShareArticleFragmentFactory

internal class ShareDirectlyAction(
    private val handler: NativeCallHandler,
    private val shareInfo: SystemShareInfo,
) {

    operator fun invoke() {
        // The label joins screen name, headline and share type with "::". The title is used when
        // the article or headline is null, and a null title appears as the text "null".
        val headline =
            handler.pageStatisticsCreator.getCachedScreenName(true) + "::" + (shareInfo.article?.headline
                ?: shareInfo.title) + "::" + ShareType.Screenshot.value
        handler.statisticsTracker.trackShareArticleClick(
            headline,
            { event -> event.setArticleId(shareInfo.article?.documentId); event.setUrl(shareInfo.url) },
        )

        val parentActivity = handler.context as? BaseActivity ?: return

        val imageType = shareInfo.article?.documentId

        parentActivity.showLoadingDialog()

        val fragmentManager = parentActivity.supportFragmentManager

        ShareArticleFragmentFactory.newInstance(
            imageType,
            ShareContentType.LongImage,
        ).apply fragment@{
            setOnHandleShareResultCallback { parentActivity.hideLoadingDialog() }
            // Any fragment already under this tag is removed first, so only one share fragment is
            // attached. commitNow finishes the removal before the add below.
            fragmentManager.findFragmentByTag(ShareArticleFragment.TAG)
                ?.also {
                    fragmentManager.beginTransaction().apply {
                        setReorderingAllowed(true)
                        remove(it)
                        commitNowAllowingStateLoss()
                    }
                }
            fragmentManager.beginTransaction().apply {
                setReorderingAllowed(true)
                add(android.R.id.content, this@fragment, ShareArticleFragment.TAG)
                // Commits synchronously and, by allowing state loss, does not throw once the
                // activity state is saved.
                commitNowAllowingStateLoss()
            }
        }
    }
}
