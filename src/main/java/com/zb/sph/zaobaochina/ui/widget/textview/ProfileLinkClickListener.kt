/*
 * Maps a tap on a profile link to the author callback, passing the pair's author info.
 */
package com.zb.sph.zaobaochina.ui.widget.textview

import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo

class ProfileLinkClickListener(
    private val onAuthorClick: (NewsAuthorInfo) -> Unit,
    private val profile: Pair<String, NewsAuthorInfo>,
) : LinkInteractionListener {

    override fun onClick(link: LinkAnnotation) {
        // Only the pair's second element is passed, whatever annotation was tapped.
        onAuthorClick.invoke(profile.second)
    }
}
