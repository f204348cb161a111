/*
 * Maps a tap on an email link to the email callback, passing the stored author info.
 */
package com.zb.sph.zaobaochina.ui.widget.textview

import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo

class EmailLinkClickListener(
    private val onEmailClick: (NewsAuthorInfo) -> Unit,
    private val authorInfo: Triple<String, String, NewsAuthorInfo>
) : LinkInteractionListener {

    override fun onClick(link: LinkAnnotation) {
        // Only the triple's third element is passed, and the tapped annotation is not read.
        onEmailClick.invoke(authorInfo.third)
    }
}
