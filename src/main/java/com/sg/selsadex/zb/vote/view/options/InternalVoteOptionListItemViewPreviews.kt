/*
 * Declares private Compose previews of InternalVoteOptionListItemView, and all three use the same
 * long option text.
 */
package com.sg.selsadex.zb.vote.view.options

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.sg.selsadex.zb.vote.data.beans.VoteAnswerItemInfo

@Preview
@Composable
private fun renderUnselectedListItemPreview() {
    // Uses the same item, total and isPublic as the next preview, and only showVoteResult differs,
    // false here.
    InternalVoteOptionListItemView(
        isPublic = true,
        item = VoteAnswerItemInfo(
            content = "会。DeepSeek重新定义AI技术发展，让中国弯道超车",
            count = 10,
        ),
        total = 20,
        showVoteResult = false,
    )
}

@Preview
@Composable
private fun renderSelectedListItemPreview() {
    InternalVoteOptionListItemView(
        isPublic = true,
        item = VoteAnswerItemInfo(
            content = "会。DeepSeek重新定义AI技术发展，让中国弯道超车",
            count = 10,
        ),
        total = 20,
        showVoteResult = true,
    )
}

@Preview
@Composable
private fun renderLongTextListItemPreview() {
    // Only an item without a count is passed, so isPublic, total and showVoteResult keep the
    // view's defaults.
    InternalVoteOptionListItemView(
        item = VoteAnswerItemInfo(
            content = "会。DeepSeek重新定义AI技术发展，让中国弯道超车",
        ),
    )
}
