/*
 * Builds several different Compose UI pieces behind one three-argument function object, choosing
 * the body in invoke by the integer variant. Each secondary constructor packs its named arguments
 * into the generic first, second and third fields, the boolean flag and a fixed variant number.
 * invoke casts those fields back to their real types. For most bodies it reads p1 as the Modifier
 * or inner content, p2 as the Composer and p3 as the Int changed-flags. Variants 0 to 2 forward to
 * library helpers, variant 3 lays out a bookmark bottom toolbar, and every other value draws a
 * contact-field decoration row with a hint or a clear button.
 */
package androidx.compose.foundation

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.a1_2
import androidx.compose.foundation.selection.ToggleableKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.text.TextFieldScrollKt
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.draw.DrawModifierKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState

import com.sg.selsadex.zb.common.compose.ComposeUtils
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.CircleCheckStyle
import com.cyletor.theme.ui.base.ZbCheckBox
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.ui.page.mine.faq.FaqMultiAction
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardRenderer
import com.zb.sph.zaobaochina.utils.view.ViewUtilsKt

import dimens.Dimens
import dimens.LocalDimens

import app.theme.ColorPalette
import app.theme.ColorPaletteLocals

/**
 * Several composable lambdas sharing one class; [variant] selects which body [invoke] runs.
 */
class z(
    val first: Any?,
    val flag: Boolean,
    val second: Any?,
    val third: Any?,
    val variant: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Maps to variant 4, which lands in invoke's else branch: contactText becomes first, dimens
     * becomes second, onContactChange becomes third and nightMode becomes flag. The field order
     * differs from the parameter order, so reordering either side would make the casts in invoke
     * fail.
     */
    constructor(
        contactText: String?,
        dimens: Dimens,
        onContactChange: (String) -> Unit,
        nightMode: Boolean,
    ) : this(contactText, nightMode, dimens, onContactChange, 4)

    /**
     * Maps to variant 3: selectedItems goes to first, onActionClick to second, onSelectAll to
     * third and allSelected to flag. The toolbar later uses flag as the checkbox's checked state.
     */
    constructor(
        onSelectAll: () -> Unit,
        selectedItems: List<*>,
        onActionClick: () -> Unit,
        allSelected: Boolean,
    ) : this(selectedItems, allSelected, onActionClick, onSelectAll, 3)

    /**
     * Maps to variant 0: label goes to first, role to second, onClick to third and enabled to
     * flag. The primary constructor is the only way to reach variants 1 and 2.
     */
    constructor(
        enabled: Boolean,
        label: String?,
        role: Role?,
        onClick: () -> Unit,
    ) : this(label, enabled, role, onClick, 0)

    /**
     * Each branch casts its fields and arguments without checking them, so a field whose type does
     * not match the chosen variant throws ClassCastException at the cast rather than falling
     * through.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Copies the properties into locals once so that every branch reads the same snapshot.
        val variant = this.variant
        val third = this.third
        val second = this.second
        val first = this.first
        when (variant) {
            // Forwards the stored flag, label, role and click callback, together with the caller's
            // modifier, composer and flags, and returns that call's result unchanged.
            0 -> {
                val label = first as String?
                val role = second as Role?
                val onClick = third as () -> Unit
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                val changedFlags = p3 as Int
                return ClickableKt.c(flag, label, role, onClick, modifier, composer, changedFlags)
            }
            // Here first must be a ToggleableState and flag is passed as the second argument; the
            // call's result is returned as is.
            1 -> {
                val state = first as ToggleableState
                val role = second as Role?
                val onClick = third as () -> Unit
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                val changedFlags = p3 as Int
                return ToggleableKt.a(state, flag, role, onClick, modifier, composer, changedFlags)
            }
            // Passes the scroller position, flag, optional overscroll effect and optional
            // interaction source through, along with the caller's modifier, composer and flags.
            2 -> {
                val position = first as TextFieldScrollerPosition
                val effect = second as OverscrollEffect?
                val source = third as MutableInteractionSource?
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                val changedFlags = p3 as Int
                return TextFieldScrollKt.b(position, flag, effect, source, modifier, composer, changedFlags)
            }
            // The toolbar body ignores p1; it is a full-width row holding a clickable select-all
            // group, a spacer and an outlined action button.
            3 -> {
                val onSelectAll = third as () -> Unit
                val selectedItems = first as List<*>
                val onActionClick = second as () -> Unit
                val composer = p2 as Composer
                val changedFlags = p3 as Int
                // Tracing runs only while a trace is active, and this start must be matched by the
                // traceEventEnd call at the end of the branch.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(196907659, changedFlags, -1,
                            "com.zb.sph.zaobaochina.ui.page.mine.bookmark.BottomToolbar.<anonymous> (BookmarkPageView.kt:401)")
                }
                val dividerColor = (composer.consume(ColorPaletteLocals.localColors()) as ColorPalette).dividerColor()
                val companion = Modifier.Companion
                // The row fills the available width and is painted with the palette's toolbar
                // background colour.
                val background = BackgroundKt.`background_bw27NRU$default`(SizeKt.`fillMaxWidth$default`(companion,
                        0.0f, 1, null), (composer.consume(ColorPaletteLocals.localColors()) as ColorPalette).toolbarBackground(), null, 2, null)
                // The draw block is rebuilt only when the divider colour changes or nothing has
                // been remembered yet. Otherwise the same instance is reused across
                // recompositions, so the modifier stays equal and no redraw is forced.
                val colorChanged = composer.changed(dividerColor)
                var drawBlock = composer.rememberedValue()
                if (colorChanged || drawBlock === Composer.Empty) {
                    drawBlock = androidx.compose.foundation.text.b_2(dividerColor, 6)
                    composer.updateRememberedValue(drawBlock)
                }
                // The remembered block, built from dividerColor, is applied with drawWithContent,
                // so it runs around the row's own content drawing.
                val withDivider = DrawModifierKt.drawWithContent(background, drawBlock as (ContentDrawScope) -> Unit)
                val verticalPadding = (composer.consume(LocalDimens.localDimens()) as Dimens).toolbarPaddingVertical()
                // Horizontal padding comes from NewsCardRenderer and vertical padding from the
                // current Dimens, and both are applied on top of the background and divider.
                val padded = PaddingKt.padding_VpY3zN4(withDivider,
                        NewsCardRenderer.horizontalPadding(composer), verticalPadding)
                val alignment = Alignment.Companion
                val centerVertically = alignment.CenterVertically
                val arrangement = Arrangement
                // Children are arranged from the start of the row and centred vertically.
                val rowPolicy = RowKt.rowMeasurePolicy(arrangement.Start, centerVertically, composer,
                        48)
                val compositeKey = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0)
                // Folds the 64-bit composite key into an Int by XOR-ing its high and low halves.
                // For example, key 0x0000000100000002 gives 1 xor 2, which is 3.
                val keyHash = (compositeKey xor (compositeKey ushr 32)).toInt()
                val localMap = composer.currentCompositionLocalMap
                val rowModifier = ComposedModifierKt.materializeModifier(composer, padded)
                val nodeCompanion = ComposeUiNode.Companion
                val constructor = nodeCompanion.Constructor
                // invalidApplier is reached only when the composer has no applier, which means
                // there is no UI tree to attach a node to.
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                // On first composition (inserting) a new layout node is created; on later passes
                // the existing node is reused. Every start here needs a matching endNode.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                // The updater writes the measure policy and the composition locals into the node,
                // then sets the materialized modifier, with the key hash folded in through the
                // nested call.
                val rowUpdater = Updater.constructor_impl(composer)
                android.support.v4.media.a_2.B(nodeCompanion, rowUpdater, rowPolicy, rowUpdater, localMap)
                Updater.set_impl_2(rowUpdater, rowModifier,
                        androidx.compose.animation.c_2.u(nodeCompanion, rowUpdater, keyHash, rowUpdater))
                val rowScope = RowScopeInstance
                // The select-all click lambda is rebuilt only when onSelectAll changes, so
                // clickable sees a stable callback between recompositions.
                val selectAllChanged = composer.changed(onSelectAll)
                var selectAllClick = composer.rememberedValue()
                if (selectAllChanged || selectAllClick === Composer.Empty) {
                    selectAllClick = androidx.navigation.internal.d(29, onSelectAll)
                    composer.updateRememberedValue(selectAllClick)
                }
                // The whole inner row is clickable, so tapping either the checkbox or the label
                // triggers the same remembered select-all action.
                val selectAllModifier = ClickableKt.`clickable_oSLSa3U$default`(companion, false, null, null, null,
                        selectAllClick as () -> Unit, 15, null)
                val innerCenterVertically = alignment.CenterVertically
                val innerRowPolicy = RowKt.rowMeasurePolicy(arrangement.Start, innerCenterVertically, composer,
                        48)
                val innerCompositeKey = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0)
                // Uses the same key folding as the outer row, applied to this nested node's own
                // composite key.
                val innerKeyHash = (innerCompositeKey xor (innerCompositeKey ushr 32)).toInt()
                val innerLocalMap = composer.currentCompositionLocalMap
                val innerRowModifier = ComposedModifierKt.materializeModifier(composer, selectAllModifier)
                val innerConstructor = nodeCompanion.Constructor
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(innerConstructor)
                } else {
                    composer.useNode()
                }
                val innerRowUpdater = Updater.constructor_impl(composer)
                android.support.v4.media.a_2.B(nodeCompanion, innerRowUpdater, innerRowPolicy, innerRowUpdater,
                        innerLocalMap)
                Updater.set_impl_2(innerRowUpdater, innerRowModifier,
                        androidx.compose.animation.c_2.u(nodeCompanion, innerRowUpdater, innerKeyHash, innerRowUpdater))
                // The checkbox is sized to the icon dimension and gets an end-only padding that
                // separates it from the label.
                val checkBoxModifier = SizeKt.size_3ABfNKs(PaddingKt.`padding_qDBjuR0$default`(companion, 0.0f, 0.0f,
                        (composer.consume(LocalDimens.localDimens()) as Dimens).checkBoxEndPadding(), 0.0f, 11, null),
                        (composer.consume(LocalDimens.localDimens()) as Dimens).iconSize())
                val checkStyle = CircleCheckStyle
                val checkStyleFlags = CircleCheckStyle.`$stable` shl 3
                // Checked state comes from flag, which holds allSelected, so the checkbox mirrors
                // whether every item is selected.
                ZbCheckBox.render(checkBoxModifier, checkStyle, flag, null, composer, checkStyleFlags, 8)
                val selectAllText = StringResources_androidKt.stringResource(R.string.bookmark_page_btn_select_all,
                        composer, 0)
                val textColor = (composer.consume(ColorPaletteLocals.localColors()) as ColorPalette).textPrimary()
                ZbText.render(null, TypographyType.Body2, null, selectAllText, textColor, 0, false, 0, 0, null, 0L, null, null, 0L, 0L, null,
                        null, composer, 48, 0, 524261)
                // Closes the inner select-all row that was opened by the second startReusableNode.
                composer.endNode()
                // Sits between the select-all group and the button; its modifier is built from the
                // row scope with a factor of 1.0f.
                SpacerKt.Spacer(a1_2.a(rowScope, companion, 1.0f, false, 2, null), composer, 0)
                // The button wraps its content, with a minimum height taken from Dimens.
                val buttonModifier = SizeKt.`sizeIn_qDBjuR0$default`(SizeKt.`wrapContentSize$default`(companion, null,
                        false, 3, null), 0.0f, (composer.consume(LocalDimens.localDimens()) as Dimens).buttonMinHeight(), 0.0f, 0.0f, 13, null)
                // The border alpha tracks the selection: 1.0 when selectedItems has entries and
                // 0.4 when it is empty. For example, with no selection the accent border is drawn
                // at 40 percent opacity.
                val stroke = BorderStrokeKt.BorderStroke_cXLIe8U((composer.consume(LocalDimens.localDimens()) as Dimens).borderWidth(),
                        Color.`copy_wmQWz5c$default`((composer.consume(ColorPaletteLocals.localColors()) as ColorPalette).accentColor(),
                        if (!selectedItems.isEmpty()) 1.0f else 0.4f, 0.0f, 0.0f, 0.0f, 14, null))
                val contentPadding: PaddingValues = PaddingKt.`PaddingValues_YgX7TsA$default`((composer.consume(LocalDimens.localDimens()) as Dimens)
                        .buttonPaddingHorizontal(), 0.0f, 2, null)
                // Content uses the accent colour, and the disabled content colour is the same
                // accent at 0.4 alpha, which matches the dimmed border.
                val colors: ButtonColors = ButtonDefaults.outlinedButtonColors_ro_MJ88(0L,
                        (composer.consume(ColorPaletteLocals.localColors()) as ColorPalette).accentColor(), 0L,
                        Color.`copy_wmQWz5c$default`((composer.consume(ColorPaletteLocals.localColors()) as ColorPalette).accentColor(), 0.4f, 0.0f, 0.0f, 0.0f,
                        14, null), composer, ButtonDefaults.`$stable` shl 12, 5)
                // The button is enabled only when selectedItems is not empty, and pressing it
                // calls onActionClick. Its content is a remembered composable lambda built from
                // selectedItems.
                ButtonKt.OutlinedButton(onActionClick, buttonModifier, !selectedItems.isEmpty(), null, colors, null, stroke,
                        contentPadding, null,
                        ComposableLambdaKt.rememberComposableLambda(862270945, true,
                        androidx.lifecycle.viewmodel.navigation3.a_2(selectedItems, 5), composer, 54) as Function3<RowScope, Composer, Int, Unit>, composer,
                        805306368, 296)
                // Closes the outer toolbar row; this must come after the inner row's endNode so
                // the nodes nest correctly.
                composer.endNode()
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd()
                }
                return Unit
            }
            else -> {
                // Decoration body for a text field: p1 is the inner text field composable, which
                // is drawn inside a weighted box, followed by an optional clear icon.
                val contactText = first as String?
                val dimens = second as Dimens
                val onContactChange = third as (String) -> Unit
                val innerTextField = p1 as Function2<Composer, Int, Unit>
                val composer = p2 as Composer
                var changedFlags = p3 as Int
                // If the caller left the bits for the first parameter unset, they are filled in
                // here. The value is 4 when innerTextField is a different instance from last time
                // and 2 when it is the same.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if (composer.changedInstance(innerTextField)) 4 else 2
                }
                // The body runs unless the masked flags equal 18. For example, flags of 2 mask to
                // 2, so it executes; skipping needs both the "same" bit and bit 16 to be set.
                if (composer.shouldExecute((changedFlags and 0x13) != 18, changedFlags and 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-457618633, changedFlags, -1,
                                "com.zb.sph.zaobaochina.ui.page.mine.faq.ContactDisplayView.<anonymous> (FeedbackPage.kt:504)")
                    }
                    val companion = Modifier.Companion
                    // The row fills the width and centres its box and icon vertically.
                    val rowBaseModifier = SizeKt.`fillMaxWidth$default`(companion, 0.0f, 1, null)
                    val alignment = Alignment.Companion
                    val centerVertically = alignment.CenterVertically
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, centerVertically,
                            composer, 48)
                    val compositeKey = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0)
                    val keyHash = (compositeKey xor (compositeKey ushr 32)).toInt()
                    val localMap = composer.currentCompositionLocalMap
                    val rowModifier = ComposedModifierKt.materializeModifier(composer, rowBaseModifier)
                    val nodeCompanion = ComposeUiNode.Companion
                    val constructor = nodeCompanion.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val rowUpdater = Updater.constructor_impl(composer)
                    android.support.v4.media.a_2.B(nodeCompanion, rowUpdater, rowPolicy, rowUpdater,
                            localMap)
                    Updater.set_impl_2(rowUpdater, rowModifier,
                            androidx.compose.animation.c_2.u(nodeCompanion, rowUpdater, keyHash, rowUpdater))
                    // The box takes the row's remaining width after the clear icon and aligns its
                    // children to the centre-start.
                    val weighted = a1_2.a(RowScopeInstance, companion, 1.0f, false, 2, null)
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignment.CenterStart, false)
                    val boxCompositeKey = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0)
                    val boxKeyHash = (boxCompositeKey xor (boxCompositeKey ushr 32)).toInt()
                    val boxLocalMap = composer.currentCompositionLocalMap
                    val boxModifier = ComposedModifierKt.materializeModifier(composer, weighted)
                    val boxConstructor = nodeCompanion.Constructor
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(boxConstructor)
                    } else {
                        composer.useNode()
                    }
                    val boxUpdater = Updater.constructor_impl(composer)
                    android.support.v4.media.a_2.B(nodeCompanion, boxUpdater, boxPolicy, boxUpdater,
                            boxLocalMap)
                    Updater.set_impl_2(boxUpdater, boxModifier,
                            androidx.compose.animation.c_2.u(nodeCompanion, boxUpdater, boxKeyHash, boxUpdater))
                    val boxScope = BoxScopeInstance
                    // The inner text field is composed first and the hint after it, so inside the
                    // box the hint is stacked over the field. Only the bits for this parameter
                    // (mask 0xe) are passed down.
                    innerTextField.invoke(composer, changedFlags and 0xe)
                    // Non-empty text produces an empty replace group. Each state keeps its own
                    // group key, so switching between the text and hint states replaces the group
                    // cleanly.
                    if (contactText != null && contactText.length != 0) {
                        composer.startReplaceGroup(-816838111)
                        composer.endReplaceGroup()
                    } else {
                        // Hint shown while the contact field is empty
                        composer.startReplaceGroup(-817110756)
                        val type = TypographyType.Body2
                        val hintColor = (composer.consume(ColorPaletteLocals.localColors()) as ColorPalette).textHint()
                        ZbText.render(null, type, null,
                                StringResources_androidKt.stringResource(R.string.feedback_page_contact_editor_hint,
                                composer, 0), hintColor, 0, false, 0, 0, null, 0L, null, null, 0L, 0L, null, null, composer,
                                48, 0, 524261)
                        composer.endReplaceGroup()
                    }
                    // Closes the box, so the clear icon below becomes a direct child of the row.
                    composer.endNode()
                    // The clear icon appears only for non-null, non-empty text. For example, an
                    // empty string "" takes the empty group instead.
                    if (contactText != null && contactText.length != 0) {
                        // Clear button shown once text has been entered
                        composer.startReplaceGroup(1054011638)
                        // The icon is tagged for tests, padded, sized to iconSize and clipped to a
                        // circle, so the click ripple stays round.
                        val clearModifier = ClipKt.clip(SizeKt.size_3ABfNKs(PaddingKt.padding_3ABfNKs(ComposeUtils.testTag(companion,
                                "btn_clear_contact_text"), dimens.iconOuterPadding()), dimens.iconSize()), RoundedCornerShapeKt.getCircleShape())
                        // The clear action is a FaqMultiAction built from onContactChange and 2,
                        // and it is rebuilt only when that callback changes.
                        val callbackChanged = composer.changed(onContactChange)
                        var onClear = composer.rememberedValue()
                        if (callbackChanged || onClear === Composer.Empty) {
                            onClear = FaqMultiAction(onContactChange, 2)
                            composer.updateRememberedValue(onClear)
                        }
                        // The click area covers the clipped circle, and the inner padding is
                        // applied after it, shrinking the drawn icon inside that area.
                        val clickModifier = PaddingKt.padding_3ABfNKs(ComposeUtils.clickable(clearModifier,
                                false, onClear as () -> Unit, 63), dimens.iconInnerPadding())
                        // flag holds nightMode here, so true picks the night drawable and false
                        // picks the day one.
                        ImageKt.Image(ViewUtilsKt.painter(if (!flag)
                                R.drawable.ic_feedback_editor_input_clear
                                else R.drawable.ic_feedback_editor_input_clear_night, composer, 0), null, clickModifier,
                                null, null, 0.0f, null, composer, Painter.`$stable` or 0x30, 120)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1054753127)
                        composer.endReplaceGroup()
                    }
                    // Closes the row that holds the box and the optional clear icon.
                    composer.endNode()
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    // When execution is skipped, the previous output for this group is kept
                    // untouched.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
