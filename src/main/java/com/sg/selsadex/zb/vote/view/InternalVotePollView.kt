/*
 * Renders one poll as a card and keeps the user's pending answer picks in composition state tied
 * to the poll id. Flags derived from the poll (limited, showResult, total, multiple) decide which
 * answers can be toggled, whether shares and a total line appear, and what the vote button says.
 * Title, link and button clicks go to the event handler. The button first reports tracking, then
 * passes the picks to onExecVoteClick with a callback that empties them. VoteOptionRow draws a
 * single answer with its icon, its percentage and a share bar.
 */
package com.sg.selsadex.zb.vote.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalColorPallet
import com.sg.selsadex.zb.vote.R
import com.sg.selsadex.zb.vote.data.beans.VoteAnswerItemInfo
import com.sg.selsadex.zb.vote.data.beans.VoteDataInfo
import com.sg.selsadex.zb.vote.data.extras.DisplayLocation
import com.sg.selsadex.zb.vote.data.view.LocalVoteCardViewConfig
import com.sg.selsadex.zb.vote.utils.applyTestTag
import com.sg.selsadex.zb.vote.view.handler.VotePollViewEventHandler
import com.sg.selsadex.zb.vote.view.other.CardDividerView

/** Question type whose answers may be picked together; any other type takes one answer. */
private const val QUEST_TYPE_MULTIPLE = 2

/**
 * The vote card: title, question, answers, and the vote button. Answers show their share of the
 * votes once the user has voted, the poll has ended or the limit is reached, and the poll shows
 * results. Every action goes through [eventHandler].
 */
@Composable
internal fun InternalVotePollView(
    modifier: Modifier,
    pageType: String?,
    data: VoteDataInfo?,
    displayLocation: DisplayLocation,
    eventHandler: VotePollViewEventHandler,
) {
    // A null poll renders nothing: the early return leaves before any layout is emitted.
    val voteData = data ?: return
    val config = LocalVoteCardViewConfig.current
    val colors = LocalColorPallet.current
    // textScale is added to each base font size in sp, so a scale of 2 turns the 13sp label into
    // 15sp.
    val textScale = config.typographyScaleType.scale
    val question = voteData.item
    val answers = question?.answers.orEmpty()
    // Holds answer ids (id, else itemId). Keyed on the poll id: a different poll starts with an
    // empty list, while recompositions of the same poll keep the picks.
    val selected = remember(voteData.id) { mutableStateListOf<String>() }
    // A positive userCount switches the button to the vote-again text and makes the button also
    // send vote-again tracking.
    val userCount = question?.userCount ?: 0
    // The second term compares the question's userCount with any positive limit, whatever
    // limitType says. For example, limit 2 with userCount 2 gives true, while a limit of 0 or a
    // missing limit leaves only the poll-level check.
    val limited = voteData.isVoteLimitState() ||
        (voteData.setting?.limit?.let { it > 0 && userCount >= it } ?: false)
    // Needs the setting flag plus one trigger. With showResult true, userCount 0, the poll open
    // and no limit reached, no shares are shown.
    val showResult = voteData.setting?.showResult == true &&
        (userCount > 0 || limited || voteData.isVotePollEnded)
    // The elvis only falls back on null. A server itemTotal of 0 is kept, which hides the total
    // line and makes every share 0. Without itemTotal, counts 3, null and 5 give 8.
    val total = question?.itemTotal ?: answers.sumOf { it.voteCount ?: 0 }
    // A null or any other questType means single choice.
    val multiple = question?.questType == QUEST_TYPE_MULTIPLE
    // Only the news list insets the card 16dp from the sides.
    val horizontal = if (displayLocation == DisplayLocation.NewsList) 16.dp else 0.dp

    Column(modifier = modifier.fillMaxWidth().applyTestTag("vote_poll_view")) {
        CardDividerView(config = config.pollCardViewBorder?.top)
        // Modifier order matters: the first padding is a margin outside the rounded background,
        // and the 16dp after it pads the content inside the background.
        Column(
            modifier = Modifier
                .padding(horizontal = horizontal, vertical = 12.dp)
                .fillMaxWidth()
                .background(colors.cardBackground, RoundedCornerShape(config.pollBgRadius))
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                text = stringResource(R.string.app_user_vote_poll_title),
                color = colors.labelColor,
                fontSize = (13 + textScale).sp,
            )
            // An empty title is skipped. A click sends linkUrl, or the question's link when
            // linkUrl is null.
            voteData.title?.takeIf { it.isNotEmpty() }?.let { title ->
                Text(
                    text = title,
                    color = colors.textPrimary,
                    fontSize = (18 + textScale).sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.clickable { eventHandler.onVoteTitleClick(voteData, voteData.linkUrl ?: question?.link) },
                )
            }
            question?.name?.takeIf { it.isNotEmpty() }?.let { name ->
                Text(text = name, color = colors.textPrimary, fontSize = (16 + textScale).sp)
            }
            // A null limitType counts as not "no_limit", so limit 3 with no limitType still shows
            // the limit line.
            voteData.setting?.limit?.takeIf { it > 0 && voteData.setting?.limitType != "no_limit" }?.let { limit ->
                Text(
                    text = stringResource(R.string.app_user_vote_poll_limit_vote, limit),
                    color = colors.textSecondary,
                    fontSize = (12 + textScale).sp,
                )
            }
            answers.forEach { answer ->
                val answerId = answer.id ?: answer.itemId ?: return@forEach
                // Rows stop toggling while the poll is limited or ended, even when results are
                // hidden.
                VoteOptionRow(
                    answer = answer,
                    checked = answerId in selected,
                    multiple = multiple,
                    showResult = showResult,
                    total = total,
                    textScale = textScale,
                    enabled = !limited && !voteData.isVotePollEnded,
                    useDarkTheme = config.useDarkTheme,
                ) {
                    // Tapping a picked answer unpicks it. In single mode a new pick clears the old
                    // one first, so the list holds at most one id: picking B while A is held
                    // leaves [B].
                    if (answerId in selected) {
                        selected.remove(answerId)
                    } else {
                        if (!multiple) selected.clear()
                        selected.add(answerId)
                    }
                }
            }
            // Both checks are needed: the total line appears only with visible results and a
            // positive total.
            if (showResult && total > 0) {
                Text(
                    text = stringResource(R.string.app_user_vote_poll_total_count, total),
                    color = colors.textSecondary,
                    fontSize = (12 + textScale).sp,
                )
            }
            // Order sets priority: an ended poll the user voted in shows the ended text, not
            // vote-again.
            val buttonText = when {
                voteData.isVotePollEnded -> stringResource(R.string.app_user_vote_poll_ended)
                limited -> stringResource(R.string.app_user_vote_poll_limit)
                userCount > 0 -> stringResource(R.string.app_user_vote_poll_exec_again)
                else -> stringResource(R.string.app_user_vote_poll_exec)
            }
            // Items keep answer order while the ids keep pick order. Titles are joined with
            // commas, and a null title adds an empty part. toList copies the ids, so clearing the
            // picks later does not change the list passed on. The button needs at least one pick,
            // no limit reached and an open poll.
            Button(
                onClick = {
                    val items = answers.filter { (it.id ?: it.itemId) in selected }
                    if (userCount > 0) eventHandler.onTrackVoteAgainClick(pageType, voteData)
                    eventHandler.onTrackVoteClick(pageType, items.joinToString(",") { it.title.orEmpty() }, voteData)
                    eventHandler.onExecVoteClick(selected.toList() to items, voteData) { selected.clear() }
                },
                enabled = selected.isNotEmpty() && !limited && !voteData.isVotePollEnded,
                colors = ButtonDefaults.buttonColors(containerColor = colors.primaryColor, contentColor = colors.onPrimaryColor),
                modifier = Modifier.fillMaxWidth().applyTestTag("vote_poll_exec"),
            ) {
                Text(text = buttonText, fontSize = (15 + textScale).sp)
            }
            // The button passes linkUrl even when it is null.
            voteData.linkText?.takeIf { it.isNotEmpty() }?.let { linkText ->
                TextButton(
                    onClick = { eventHandler.onLinkButtonClick(voteData, voteData.linkUrl) },
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                ) {
                    Text(text = linkText, color = colors.linkColor, fontSize = (14 + textScale).sp)
                }
            }
            // The link text is shown raw and sent as the url on click.
            voteData.setting?.link?.takeIf { it.isNotEmpty() }?.let { extLink ->
                Text(
                    text = extLink,
                    color = colors.linkColor,
                    fontSize = (12 + textScale).sp,
                    modifier = Modifier.clickable { eventHandler.onVoteExtLinkClick(voteData, extLink) },
                )
            }
        }
        CardDividerView(config = config.pollCardViewBorder?.bottom)
    }
}

/**
 * One answer row. The whole row, including the bar, is the click target, and it does nothing when
 * enabled is false.
 */
@Composable
private fun VoteOptionRow(
    answer: VoteAnswerItemInfo,
    checked: Boolean,
    multiple: Boolean,
    showResult: Boolean,
    total: Int,
    textScale: Int,
    enabled: Boolean,
    useDarkTheme: Boolean,
    onToggle: () -> Unit,
) {
    val colors = LocalColorPallet.current
    // Square boxes mean multiple choice and circles mean single choice. Each has a night variant
    // used when useDarkTheme is set.
    val icon = when {
        multiple && checked -> if (useDarkTheme) R.drawable.ic_zb_checkbox_selected_night else R.drawable.ic_zb_checkbox_selected
        multiple -> if (useDarkTheme) R.drawable.ic_zb_checkbox_night else R.drawable.ic_zb_checkbox
        checked -> if (useDarkTheme) R.drawable.ic_zb_checkbox_circle_selected_night else R.drawable.ic_zb_checkbox_circle_selected
        else -> if (useDarkTheme) R.drawable.ic_zb_checkbox_circle_night else R.drawable.ic_zb_checkbox_circle
    }
    Column(modifier = Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onToggle)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Icon(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(20.dp), tint = colors.iconTint)
            Text(
                text = answer.title.orEmpty(),
                color = colors.textPrimary,
                fontSize = (15 + textScale).sp,
                modifier = Modifier.weight(1f),
            )
            if (showResult) {
                val count = answer.voteCount ?: 0
                // Integer division truncates: three answers with 1 vote each and a total of 3 show
                // 33, 33 and 33, which sum to 99. A total of 0 gives 0 instead of dividing by
                // zero.
                val percent = if (total > 0) count * 100 / total else 0
                Text(
                    text = stringResource(R.string.app_user_vote_poll_percent_result, percent),
                    color = colors.textSecondary,
                    fontSize = (13 + textScale).sp,
                )
            }
        }
        if (showResult) {
            // A float share in the usual 0..1 range feeds the bar, so 1 of 3 gives about 0.333.
            val share = if (total > 0) (answer.voteCount ?: 0).toFloat() / total else 0f
            LinearProgressIndicator(
                progress = { share },
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                color = colors.primaryColor,
                trackColor = colors.divider,
            )
        }
    }
}
