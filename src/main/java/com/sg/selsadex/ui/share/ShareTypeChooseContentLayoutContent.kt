/*
 * Builds the body of a ConstraintLayout for choosing how to share. It emits a row of up to three
 * share option buttons (link, screenshot, copy link) and, below it, a cancel text. The constructor
 * captures the layout scope, callbacks, dimensions and theme flag, and Compose calls invoke with a
 * Composer and change bits. invoke resets the scope's refs, emits the row and column nodes
 * directly, and remembers click handlers and constraint blocks in the slot table. The helper hash
 * is read before the reset and compared afterwards, and a change is reported through
 * onHelpersChanged.
 */
package com.sg.selsadex.ui.share

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sg.selsadex.R
import com.sg.selsadex.core.data.extra.ShareOptionType
import com.sg.selsadex.ui.theme.AppDimens
import com.sg.selsadex.utils.view.TestTagModifier
import io.grpc.internal.za

/**
 * Fields are read only inside invoke. shareOptionTypes filters which buttons appear, and an empty
 * list shows all three. useDarkTheme switches every icon and the cancel text colour to the night
 * resources.
 */
class ShareTypeChooseContentLayoutContent(val contentTracker:MutableState<Unit>,
                                          val scope: ConstraintLayoutScope,
                                          val onHelpersChanged: () -> Unit,
                                          val dimens: AppDimens,
                                          val onCancelShareClick: () -> Unit,
                                          val shareOptionTypes: List<ShareOptionType>,
                                          val onShareUrlClick: () -> Unit,
                                          val useDarkTheme: Boolean,
                                          val onShareScreenShotClick: () -> Unit,
                                          val onShareCopyUrlClick: () -> Unit,
):Function2<Composer,Int,Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The body runs unless the low two bits of changed equal 2 and the composer allows
        // skipping. For example, changed = 6 gives 6 and 3 = 2, so it goes to skipToGroupEnd when
        // composer.skipping is true. changed = 1 gives 1, so the body always runs.
        if (changed and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1200550679,
                    changed,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:459)"
                )
            }
            contentTracker.value = Unit
            // Captured before reset so it can be compared at the end, after the row and cancel
            // constraints are declared. A mismatch triggers onHelpersChanged.
            val contentHash = scope.helpersHashCode
            // Reset comes before createRefs so that createRefs hands out the two refs afresh, in
            // the same order, on each run.
            scope.reset()
            val scope = this.scope
            // Every startReplaceGroup here is paired with an endReplaceGroup. This outer group
            // closes after the column node, and an unbalanced pair would misalign the composer's
            // slot table.
            composer.startReplaceGroup(-1883228946)
            val (tvShareWithUrl, tvCancel) = scope.createRefs()
            val modifier = Modifier
            composer.startReplaceGroup(2017460674)
            // The default constraint block depends on no input. It is stored the first time the
            // slot is Empty and reused on every later run.
            var hash2 = composer.rememberedValue()
            if (hash2 == Composer.Empty) {
                hash2 = DefaultConstraintBlock
                composer.updateRememberedValue(hash2)
            }
            @Suppress("UNCHECKED_CAST") val objectRef2 = hash2 as ConstrainScope.() -> Unit
            composer.endReplaceGroup()
            // Constrains the row as tvShareWithUrl, and the cancel column's constraint block later
            // receives this ref.
            val rowModifier = with(scope) {
                modifier.constrainAs(
                    tvShareWithUrl,
                    objectRef2
                )
            }
            val verticalAlignment = Alignment.Companion.CenterVertically
            // Buttons are spaced evenly across the row and centred vertically. A single visible
            // button still gets equal space on both sides.
            val rowPolicy = rowMeasurePolicy(
                Arrangement.SpaceEvenly,
                verticalAlignment
            )
            // The key hash and local map are read before startReusableNode, so they belong to the
            // surrounding group. modifier2 is the row modifier after materialize.
            val currentCompositeKeyHash =
                composer.compoundKeyHash
            val currentCompositionLocalMap =
                composer.currentCompositionLocalMap
            val modifier2 =
                composer.materialize(
                    rowModifier
                )
            val constructor =
                ComposeUiNode.Companion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            // Row node holding the share option buttons
            composer.startReusableNode()
            // A new node is created only while inserting. Otherwise the existing node is reused,
            // and only its properties are updated below.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val constructor2 =
                composer
            val set =
                androidx.compose.animation.a_2.t(
                    ComposeUiNode.Companion,
                    constructor2,
                    rowPolicy,
                    constructor2,
                    currentCompositionLocalMap
                )
            // The call below runs only for a new node or when the remembered value no longer
            // equals currentCompositeKeyHash.
            if (constructor2.inserting || constructor2.rememberedValue() != currentCompositeKeyHash) {
                android.support.v4.media.a_2.A(
                    currentCompositeKeyHash,
                    constructor2,
                    currentCompositeKeyHash, set
                )
            }
            // The materialized modifier is set on every run, so constraint changes reach the node
            // even when it is reused.
            Updater<ComposeUiNode>(constructor2).set(modifier2, ComposeUiNode.SetModifier)
            composer.startReplaceGroup(2025461420)
            // An empty shareOptionTypes means no filtering, so all three buttons show. With only
            // CopyLink in the list, this branch and the screenshot branch are skipped and one
            // button remains. Each branch sits in its own replace group, so the slots of later
            // items stay aligned whether or not this one is emitted.
            if (shareOptionTypes.isEmpty() || shareOptionTypes.contains(
                    ShareOptionType.Link
                )
            ) {
                // Each button starts from bare Modifier and gets its test tag. It is then clipped
                // to rounded corners before the za.D and padding layers are added at the call
                // site.
                val modifier3 = TestTagModifier.testTag(
                    modifier,
                    "btn_share_with_link_url"
                ).clip(
                    RoundedCornerShape(
                        dimens.cornerRadius()
                    )
                )
                composer.startReplaceGroup(2025471930)
                // The handler object is rebuilt only when onShareUrlClick differs from the last
                // composition or the slot is still Empty. An unchanged callback therefore keeps
                // the same instance across recompositions.
                val objectRef3 = composer.changed(onShareUrlClick)
                var hash3 = composer.rememberedValue()
                if (objectRef3 || hash3 == Composer.Empty) {
                    hash3 = HomeMineUserGuideCompanion(
                        onShareUrlClick
                    )
                    composer.updateRememberedValue(hash3)
                }
                @Suppress("UNCHECKED_CAST") val conduit3 = hash3 as Function0<Unit>
                composer.endReplaceGroup()
                // useDarkTheme true picks the night drawable. The label comes from string
                // resources either way.
                ShareOptionItem(
                    za.D(modifier3, conduit3, false, 15).padding(dimens.itemPadding()),
                    if (!useDarkTheme) R.drawable.ic_share_with_url_link else R.drawable.ic_share_with_url_link_night,
                    stringResource(R.string.dialog_share_type_choose_share_with_url),
                    false
                )
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(2025485661)
            if (shareOptionTypes.isEmpty() || shareOptionTypes.contains(
                    ShareOptionType.LongImage
                )
            ) {
                val modifier4 = TestTagModifier.testTag(
                    modifier,
                    "btn_share_with_screenshot"
                ).clip(
                    RoundedCornerShape(
                        dimens.cornerRadius()
                    )
                )
                composer.startReplaceGroup(2025496353)
                // Same remembering rule as the link button, keyed on onShareScreenShotClick.
                val objectRef4 = composer.changed(onShareScreenShotClick)
                var hash4 = composer.rememberedValue()
                if (objectRef4 || hash4 == Composer.Empty) {
                    hash4 = AboutUsActivityEntryPoint(
                        onShareScreenShotClick
                    )
                    composer.updateRememberedValue(hash4)
                }
                @Suppress("UNCHECKED_CAST") val conduit4 = hash4 as Function0<Unit>
                composer.endReplaceGroup()
                ShareOptionItem(
                    za.D(modifier4, conduit4, false, 15).padding(dimens.itemPadding()),
                    if (!useDarkTheme) R.drawable.ic_share_with_article_screenshot else R.drawable.ic_share_with_article_screenshot_night,
                    stringResource(R.string.dialog_share_type_choose_share_with_article_screenshot),
                    false
                )
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(2025511385)
            if (shareOptionTypes.isEmpty() || shareOptionTypes.contains(
                    ShareOptionType.CopyLink
                )
            ) {
                val modifier5 = TestTagModifier.testTag(
                    modifier,
                    "btn_share_with_copy_url"
                ).clip(
                    RoundedCornerShape(
                        dimens.cornerRadius()
                    )
                )
                composer.startReplaceGroup(2025522014)
                // Same remembering rule, keyed on onShareCopyUrlClick.
                val objectRef5 = composer.changed(onShareCopyUrlClick)
                var hash5 = composer.rememberedValue()
                if (objectRef5 || hash5 == Composer.Empty) {
                    hash5 = HomeNaviUserGuideCompanion(
                        onShareCopyUrlClick
                    )
                    composer.updateRememberedValue(hash5)
                }
                @Suppress("UNCHECKED_CAST") val conduit5 = hash5 as Function0<Unit>
                composer.endReplaceGroup()
                ShareOptionItem(
                    za.D(modifier5, conduit5, false, 15).padding(dimens.itemPadding()),
                    if (!useDarkTheme) R.drawable.ic_share_with_copy_url else R.drawable.ic_share_with_copy_url_night,
                    stringResource(R.string.dialog_share_type_choose_share_with_copy_url),
                    false
                )
            }
            composer.endReplaceGroup()
            // Closes the row node. The optional buttons are its children because they were emitted
            // between startReusableNode and here.
            composer.endNode()
            // The cancel column gets its click through TestTagModifier.onClick instead of za.D.
            val cancelModifier = TestTagModifier.testTag(
                modifier,
                "btn_share_with_cancel"
            )
            composer.startReplaceGroup(2017550474)
            val objectRef = composer.changed(tvShareWithUrl)
            val objectRef6 = composer.changedInstance(dimens)
            var hash6 = composer.rememberedValue()
            // The block is rebuilt when either the row ref or the dimens instance changes, since
            // CancelButtonConstraints is built from both.
            if (objectRef or objectRef6 || hash6 == Composer.Empty) {
                hash6 = CancelButtonConstraints(tvShareWithUrl, dimens)
                composer.updateRememberedValue(hash6)
            }
            @Suppress("UNCHECKED_CAST") val objectRef7 = hash6 as ConstrainScope.() -> Unit
            composer.endReplaceGroup()
            // Constrained as tvCancel with a block built from tvShareWithUrl, so the cancel text's
            // constraints are tied to the row's ref.
            val constrainedCancelModifier = with(scope) {
                cancelModifier.constrainAs(
                    tvCancel,
                    objectRef7
                )
            }
            composer.startReplaceGroup(2017558590)
            val objectRef8 = composer.changed(onCancelShareClick)
            var hash8 = composer.rememberedValue()
            if (objectRef8 || hash8 == Composer.Empty) {
                hash8 = CancelShareClickAdapter(
                    onCancelShareClick
                )
                composer.updateRememberedValue(hash8)
            }
            @Suppress("UNCHECKED_CAST") val conduit8 = hash8 as Function0<Unit>
            composer.endReplaceGroup()
            // The click is added after constrainAs, wrapping the constrained modifier.
            val modifierOnClick = TestTagModifier.onClick(constrainedCancelModifier, conduit8)
            val centerHorizontally = Alignment.Companion.CenterHorizontally
            // Top arrangement and horizontal centring put the single Text at the top centre of the
            // column.
            val columnPolicy = columnMeasurePolicy(
                Arrangement.Top,
                centerHorizontally
            )
            val currentCompositeKeyHash2 =
                composer.compoundKeyHash
            val currentCompositionLocalMap2 =
                composer.currentCompositionLocalMap
            val modifier4 =
                composer.materialize(
                    modifierOnClick
                )
            val constructor3 =
                ComposeUiNode.Companion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            // Column node holding the cancel text
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor3)
            } else {
                composer.useNode()
            }
            val constructor4 =
                composer
            val set6 =
                androidx.compose.animation.a_2.t(
                    ComposeUiNode.Companion,
                    constructor4,
                    columnPolicy,
                    constructor4,
                    currentCompositionLocalMap2
                )
            if (constructor4.inserting || constructor4.rememberedValue() != currentCompositeKeyHash2) {
                android.support.v4.media.a_2.A(
                    currentCompositeKeyHash2,
                    constructor4,
                    currentCompositeKeyHash2, set6
                )
            }
            Updater<ComposeUiNode>(constructor4).set(modifier4, ComposeUiNode.SetModifier)
            // The text carries its own contentPadding. Its colour switches with useDarkTheme, just
            // as the icons do.
            Text(
                modifier = modifier.padding(
                    dimens.contentPadding()
                ),
                fontSize = dimens.textSize(),
                color = colorResource(if (!useDarkTheme) R.color.text_color_secondary else R.color.tips_content_text_color_night),
                text = stringResource(R.string.dialog_share_type_choose_cancel_share)
            )
            composer.endNode()
            // Closes the outer group that was opened before createRefs.
            composer.endReplaceGroup()
            // If declaring the constraints changed the helper hash, onHelpersChanged is scheduled
            // through SideEffect. It then runs after this composition is applied rather than
            // during it.
            if (scope.helpersHashCode != contentHash) {
                SideEffect(
                    onHelpersChanged
                )
            }
            // Matches the conditional trace start. The skip path starts no trace, so it ends none.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            return
        }
        // On the skip path, everything previously emitted in this group is kept as it was.
        composer.skipToGroupEnd()
    }
}
