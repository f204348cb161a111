/*
 * Suspend wrapper that passes each new page index to the callback.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

class PagerPageChangeCollector(
    private val onPageChanged: (Int) -> Unit
) {
    suspend operator fun invoke(page: Int) {
        onPageChanged(page)
    }
}
