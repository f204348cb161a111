/*
 * Maps a tap on an author-name link to the author callback, passing the stored author info.
 */
package com.zb.sph.zaobaochina.ui.widget.textview

import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo

class AuthorNameClickListener(
    private val onAuthorClick: (NewsAuthorInfo) -> Unit,
    private val authorInfo: Triple<String, String, NewsAuthorInfo>
) : LinkInteractionListener {

    override fun onClick(link: LinkAnnotation) {
        // Only the triple's third element reaches the callback, whatever annotation was tapped.
        onAuthorClick.invoke(authorInfo.third)
    }
}
