/*
 * Fills a ConstraintLayoutScope with the mine home screen's children: a top background image, a
 * header card, a system config group, a divider and a zb service group. Each child is tied to one
 * reference from the scope and gets a remembered constraint block built from other references and
 * the AppDimens. Dark or light resources are chosen from useDarkTheme. The helpers hash is
 * compared before and after building, and a change is reported through onHelpersChanged.
 */
package com.sg.selsadex.ui.home.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.res.colorResource
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.sg.selsadex.R
import com.sg.selsadex.ui.theme.AppDimens
import com.sg.selsadex.utils.view.drawablePainter
import com.sg.selsadex.vm.home.main.MineUiState

@Composable
private fun MineHomeLayoutContent(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    useDarkTheme: Boolean,
    onHeaderViewPlaced: (LayoutCoordinates) -> Unit,
    onHeaderItemClick: (id: Int) -> Unit,
    uiState: MineUiState,
    onSystemConfigItemClick: (id: Int) -> Unit,
    onZbServiceItemClick: (id: String) -> Unit
) {
    // Writes the tracker state at the start of each run of this content.
    contentTracker.value = Unit
    // The hash is read before reset so it can be compared with the hash after this pass's children
    // are built.
    val helpersHashCode: Int = scope.helpersHashCode
    // Clearing the scope lets createRefs hand out references again in the same order on each run.
    scope.reset()
    val dimens: AppDimens = com.google.android.exoplayer2.b.B(currentComposer, -271494502) as AppDimens
    // The five references are handed out in this order, which fixes which child gets which
    // reference.
    val (
        bgRef: ConstrainedLayoutReference,
        headerViewRef: ConstrainedLayoutReference,
        systemConfigRef: ConstrainedLayoutReference,
        dividerRef: ConstrainedLayoutReference,
        zbServiceRef: ConstrainedLayoutReference
    ) = scope.createRefs()
    Image(
        painter = drawablePainter(
            when (useDarkTheme) {
                true -> R.mipmap.bg_mine_top_night
                else -> R.mipmap.bg_mine_top
            }
        ),
        contentDescription = null,
        modifier = with(scope) {
            Modifier.constrainAs(
                ref = bgRef,
                constrainBlock = remember(headerViewRef) {
                    TopBackgroundConstraints(headerViewRef)
                }
            )
        },
        contentScale = ContentScale.FillWidth
    )
    HeaderView(
        with(scope) {
            Modifier.constrainAs(
                ref = headerViewRef,
                constrainBlock = remember(dimens) {
                    HeaderViewConstraints(dimens)
                }
            )
        }
            .padding(
                vertical = dimens.cardVerticalPadding()
            )
            .background(
                color = colorResource(
                    id = when (useDarkTheme) {
                        true -> R.color.card_bg_color_night
                        else -> R.color.card_bg_color
                    }
                ),
                shape = RoundedCornerShape(
                    dimens.cardCornerRadius()
                )
            )
            .onPlaced(
                onPlaced = onHeaderViewPlaced
            ),
        useDarkTheme,
        onHeaderItemClick
    )
    MineItemGroup(
        modifier = with(scope) {
            Modifier.constrainAs(
                ref = systemConfigRef,
                constrainBlock = remember(headerViewRef, dimens) {
                    SystemConfigConstraints(headerViewRef, dimens)
                }
            )
        },
        useDarkTheme = useDarkTheme,
        content = {
            SystemConfigContent(uiState, useDarkTheme, onSystemConfigItemClick)
        }
    )
    Box(
        modifier = with(scope) {
            Modifier.constrainAs(
                ref = dividerRef,
                constrainBlock = remember(systemConfigRef, dimens) {
                    DividerConstraints(systemConfigRef, dimens)
                }
            )
        }
            .background(
                color = colorResource(
                    id = when (useDarkTheme) {
                        true -> R.color.fragment_mine_divider_color_night
                        else -> R.color.fragment_mine_divider_color
                    }
                )
            )
    )
    MineItemGroup(
        modifier = with(scope) {
            Modifier.constrainAs(
                ref = zbServiceRef,
                constrainBlock = remember(systemConfigRef, dimens) {
                    ZbServiceConstraints(systemConfigRef, dimens)
                }
            )
        },
        titleRes = R.string.fragment_mine_cyletor_service,
        useDarkTheme = useDarkTheme,
        content = {
            ZbServiceContent(dimens, useDarkTheme, onZbServiceItemClick)
        }
    )
    // Closes the group that b.B started above
    currentComposer.endReplaceGroup()
    // When building this pass changed the helpers, onHelpersChanged runs as a SideEffect after the
    // composition is applied; when the hash is unchanged, nothing is scheduled.
    if (scope.helpersHashCode != helpersHashCode) {
        SideEffect(
            effect = onHelpersChanged
        )
    }
}
