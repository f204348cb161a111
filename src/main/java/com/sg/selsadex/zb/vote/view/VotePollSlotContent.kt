/*
 * Packs the data for one of three row layouts into a single object and draws it later inside a
 * caller's RowScope. Each public constructor stores a fixed kind code with its arguments in two
 * untyped slots and one boolean. invoke casts the slots back according to kind: 0 draws the vote
 * button label, 1 draws back and share icon buttons pushed apart by a weighted spacer, and any
 * other code draws a tappable search text. The casts match the slots because only the private
 * constructor, reached through those three constructors, sets kind and the slots together.
 */
package com.sg.selsadex.zb.vote.view

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text
import androidx.compose.ui.unit.sp
import com.sg.selsadex.zb.vote.R as VoteR
import com.sg.selsadex.zb.common.compose.noRippleClickable
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.sg.selsadex.zb.vote.data.beans.VoteDataInfo
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.ui.page.article.detail.ActionIconButton
import app.theme.LocalUiUseDarkTheme as LocalDarkMode
import dimens.LocalDimens

// Row content for several bars; [kind] selects which content is shown.
class VotePollSlotContent private constructor(
    private val kind: Int,
    private val first: Any?,
    private val flag: Boolean,
    private val second: Any?,
) {
    // vote result row
    constructor(
        voteData: VoteDataInfo,
        enabledFlag: Boolean,
        typographyScaleType: TypographyScaleType,
    ) : this(0, voteData, enabledFlag, typographyScaleType)

    // bottom bar with back (left) and share (right) buttons; isTablet picks the larger icons
    constructor(
        onLeftClick: () -> Unit,
        onRightClick: () -> Unit,
        isTablet: Boolean,
    ) : this(1, onLeftClick, isTablet, onRightClick)

    // search button of the top bar
    constructor(
        onSearch: (FocusManager) -> Unit,
        focusManager: FocusManager,
        enabledFlag: Boolean,
    ) : this(2, onSearch, enabledFlag, focusManager)

    /**
     * Casts to function types are unchecked because lambda parameter types are erased at runtime,
     * so this suppression covers the kind 1 and search branches.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: RowScope) {
        // The search constructor passes 2, which reaches the else branch, so any code other than 0
        // or 1 is drawn as the search button.
        when (kind) {
            0 -> {
                val voteData = first as VoteDataInfo
                val typographyScaleType = second as TypographyScaleType
                // The vote button's label: ended, limit reached (flag), voted before, or first
                // vote, in that order, sized like the poll's other texts.
                val label = when {
                    voteData.isVotePollEnded -> stringResource(VoteR.string.app_user_vote_poll_ended)
                    // flag is checked only once the poll has not ended, and a null item or user
                    // count is read as 0, which leads to the first-vote label.
                    flag -> stringResource(VoteR.string.app_user_vote_poll_limit)
                    (voteData.item?.userCount ?: 0) > 0 -> stringResource(VoteR.string.app_user_vote_poll_exec_again)
                    else -> stringResource(VoteR.string.app_user_vote_poll_exec)
                }
                // The scale is added to a 15 sp base, so a scale of 2 gives 17 sp and a negative
                // scale gives less than 15 sp.
                Text(text = label, fontSize = (15 + typographyScaleType.scale).sp)
            }
            1 -> {
                val onBack = first as () -> Unit
                val onShare = second as () -> Unit
                // The back button gets the start margin and the share button gets the end margin,
                // so both sit the same horizontal padding in from the row edges.
                val backPadding = PaddingValues(LocalDimens.current.iconButtonPadding)
                val backMargin = PaddingValues(start = LocalDimens.current.horizontalPadding)
                // flag holds the isTablet value given to the constructor, and it is forwarded to
                // both buttons.
                ActionIconButton(flag, onBack, R.drawable.ic_back_home, backMargin, backPadding)
                // weight is only available through RowScope, which is why invoke takes the scope;
                // the spacer takes all leftover width.
                Spacer(with(scope) { Modifier.weight(1f) })
                val sharePadding = PaddingValues(LocalDimens.current.iconButtonPadding)
                ActionIconButton(
                    flag,
                    onShare,
                    R.drawable.ic_share_article,
                    PaddingValues(end = LocalDimens.current.horizontalPadding),
                    sharePadding,
                )
            }
            else -> {
                val onSearch = first as (FocusManager) -> Unit
                val focusManager = second as FocusManager
                val type = TypographyType.Button1
                val modifier = Modifier
                    .padding(end = LocalDimens.current.horizontalPadding)
                    .wrapContentSize()
                    .clip(RoundedCornerShape(LocalDimens.current.buttonCornerRadius))
                // Keyed on both values, the same click lambda is kept across recompositions until
                // onSearch or focusManager changes.
                val onSearchClick = remember(onSearch, focusManager) {
                    { onSearch(focusManager) }
                }
                // Clickable comes after clip and before the inner padding, so the tap area
                // includes the padded text inside the rounded shape but excludes the end margin.
                val clickableModifier = modifier.noRippleClickable(onClick = onSearchClick)
                // Here flag holds the enabledFlag constructor argument, and true selects the
                // larger vertical padding.
                val verticalPadding = if (flag) {
                    LocalDimens.current.largeButtonVerticalPadding
                } else {
                    LocalDimens.current.buttonVerticalPadding
                }
                val paddedModifier = clickableModifier.padding(
                    horizontal = LocalDimens.current.buttonHorizontalPadding,
                    vertical = verticalPadding,
                )
                // The colour follows the dark mode read from the composition local, not any
                // constructor argument.
                val color = colorResource(
                    if (!LocalDarkMode.current) R.color.button_ghost_default else R.color.button_ghost_default_night
                )
                ZbText(
                    modifier = paddedModifier,
                    type = type,
                    text = stringResource(R.string.news_search_page_btn_search),
                    color = color,
                )
            }
        }
    }
}
