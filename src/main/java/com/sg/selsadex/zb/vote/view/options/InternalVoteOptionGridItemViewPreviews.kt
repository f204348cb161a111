/*
 * Declares Compose previews that render InternalVoteOptionGridItemView with the same
 * single-character option while changing which of selected, count, total, showVoteResult, enabled
 * and onClick they pass. Each preview is private and takes no parameters, so nothing outside this
 * file can call it, and the previews share no state.
 */
package com.sg.selsadex.zb.vote.view.options

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.sg.selsadex.zb.vote.data.beans.VoteAnswerItemInfo

@Preview
@Composable
private fun renderDefaultGridItemPreview() {
    // Only item is passed, and it has no count, so every other argument takes the view's default.
    InternalVoteOptionGridItemView(
        item = VoteAnswerItemInfo(
            content = "战",
        ),
    )
}

@Preview
@Composable
private fun renderSelectedGridItemPreview() {
    // Count 20 of total 30 with results shown and onClick set to null.
    InternalVoteOptionGridItemView(
        selected = false,
        item = VoteAnswerItemInfo(
            content = "战",
            count = 20,
        ),
        total = 30,
        showVoteResult = true,
        enabled = true,
        onClick = null,
    )
}

@Preview
@Composable
private fun renderSmallGridItemPreview() {
    // Count 4 of total 10 with results shown, while selected and onClick keep their defaults.
    InternalVoteOptionGridItemView(
        item = VoteAnswerItemInfo(
            content = "战",
            count = 4,
        ),
        total = 10,
        showVoteResult = true,
        enabled = true,
    )
}

@Preview
@Composable
private fun renderUnselectedGridItemPreview() {
    // Uses the same numbers as the 20-of-30 preview above but with showVoteResult false and
    // onClick left at its default.
    InternalVoteOptionGridItemView(
        selected = false,
        item = VoteAnswerItemInfo(
            content = "战",
            count = 20,
        ),
        total = 30,
        showVoteResult = false,
        enabled = true,
    )
}

@Preview
@Composable
private fun renderGridItemPreviewWithoutAction() {
    // This is the only grid preview that sets enabled to false.
    InternalVoteOptionGridItemView(
        selected = false,
        item = VoteAnswerItemInfo(
            content = "战",
            count = 20,
        ),
        total = 30,
        showVoteResult = true,
        enabled = false,
        onClick = null,
    )
}
