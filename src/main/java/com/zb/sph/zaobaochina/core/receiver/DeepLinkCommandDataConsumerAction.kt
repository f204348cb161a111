/*
 * Applies one deep-link command to the home screen's tabs at most once, then marks it consumed and
 * reports its id. The callbacks are read from Compose State when run is called, so the newest
 * lambdas are used, and a null tab callback is simply skipped.
 */
package com.zb.sph.zaobaochina.core.receiver

import androidx.compose.runtime.State

class DeepLinkCommandDataConsumerAction(
    private val cmdData: Consumable?,
    private val funOnHomeIndexPageFeedPathChange: State<((subTabIndex: Int?, thirdTabIndex: Int?) -> Unit)?>,
    private val funOnTopicPageFeedPathChange: State<((targetFeedPath: String?) -> Unit)?>,
    private val funOnHomeRankingPageChange: State<((subTabIndex: Int?) -> Unit)?>,
    private val funOnDeepLinkCommandDataConsumed: State<(String?) -> Unit>
) {
    fun run() {
        if (cmdData == null || cmdData.isConsumed) {
            return
        }
        if (cmdData is DeepLinkCommandReceiver.HomePageDeepLinkData) {
            val targetFeedPath = cmdData.targetFeedPath
            // mainTabIndex 0 picks the home index page by sub and third tab, 2 the topic page by
            // feed path, and 1 the ranking page by subTabIndex.
            if (cmdData.mainTabIndex == 0) {
                funOnHomeIndexPageFeedPathChange.value?.invoke(cmdData.subTabIndex, cmdData.thirdTabIndex)
            } else if (cmdData.mainTabIndex == 2) {
                funOnTopicPageFeedPathChange.value?.invoke(targetFeedPath)
            } else if (cmdData.mainTabIndex == 1) {
                val currentMainTabIndex = cmdData.subTabIndex
                funOnHomeRankingPageChange.value?.invoke(currentMainTabIndex)
            }
        }

        // Set even for other data types or unmatched tab indexes, so a later run with the same
        // object stops at the first check.
        cmdData.isConsumed = true
        funOnDeepLinkCommandDataConsumed.value(cmdData.id)
    }
}
