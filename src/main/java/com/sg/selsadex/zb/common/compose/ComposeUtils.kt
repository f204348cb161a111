/*
 * Gathers small Compose helpers for the window, test tags, exposure tracking, text measurement and
 * click handling. KeepScreenOn ties the keep-screen-on window flag to a composition's lifetime.
 * applyTestTag exposes a tag as an Android resource id, and four aliases forward to it unchanged.
 * The click helpers differ in feedback and timing: tapClickable uses raw tap detection,
 * noRippleClickable keeps click semantics without a ripple, and singleClickable hands off to
 * SingleClickModifier for debouncing.
 */
package com.sg.selsadex.zb.common.compose

import android.view.WindowManager
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.IntSize

@Composable
fun KeepScreenOn(keepScreenOn: Boolean) {
    val activity = LocalActivity.current
    // Keying on the flag means that a change first disposes the old effect, which clears the flag,
    // and then applies the new value.
    DisposableEffect(keepScreenOn) {
        // Outside an activity the window is null, and every flag call is skipped.
        val window = activity?.window
        if (keepScreenOn) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // The flag is cleared even if it was never set, so leaving the composition always releases
        // the screen.
        onDispose {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}

@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.applyTestTag(text: String?): Modifier = composed {
    // The composed block reads the context at each place the modifier is used.
    if (text.isNullOrEmpty()) return@composed this
    val context = LocalContext.current
    semantics {
        testTagsAsResourceId = true
        testTag = "${context.packageName}:id/$text"
    }
}

/** Callers name [applyTestTag] withTestTag, testTag, testTagId and resourceTag too. */
fun Modifier.withTestTag(tag: String?): Modifier = applyTestTag(tag)

fun Modifier.testTag(tag: String?): Modifier = applyTestTag(tag)

fun Modifier.testTagId(tag: String?): Modifier = applyTestTag(tag)

fun Modifier.resourceTag(tag: String?): Modifier = applyTestTag(tag)

/**
 * 组件首次出现在窗口中时回调 onExposure
 */
fun Modifier.trackExposure(tag: String?, onExposure: () -> Unit) = composed {
    // Because the state is keyed on tag, a new tag resets it and lets the callback fire again.
    var exposed by remember(tag) { mutableStateOf(false) }
    onGloballyPositioned { coordinates ->
        if (!exposed && !coordinates.boundsInWindow().isEmpty) {
            exposed = true
            // The flag is set before the callback runs, so later layout passes cannot call it a
            // second time for the same tag.
            onExposure()
        }
    }
}

/**
 * 返回一个文本布局的大小
 */
@Composable
fun measureTextSize(
    text: String,
    textStyle: TextStyle,
): IntSize {
    val textMeasurer = rememberTextMeasurer()
    // The result is cached only per text and style, and a change to either one measures again.
    val measureResult = remember(text, textStyle) {
        textMeasurer.measure(AnnotatedString(text), textStyle, softWrap = true).size
    }
    return measureResult
}

/**
 * 点击检测
 *
 * 与Modifier.clickable有何不同？
 *  Modifier.clickable会增加点击效果 ripple,如需避免多余效果可替代使用
 *  Modifier.tapClickable
 *
 */
fun Modifier.tapClickable(onClick: () -> Unit): Modifier =
        then(Modifier.pointerInput(Unit, TapGestureHandler(onClick)))

/**
 * 无水波纹点击：Modifier.clickable without the ripple indication, click semantics kept.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // The interaction source is remembered so the same instance lasts across recompositions. A
    // null indication removes the ripple.
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
}

/**
 * 因点击过快引发事件多次分发导致业务相关问题
 * Modifier.singleClickable：内置点击事件分发防抖（默认一次点击800ms）
 */
fun Modifier.singleClickable(
    enabled: Boolean = true,
    onClick: (() -> Unit)?,
    debounceMillis: Long = 800L,
): Modifier = composed {
    // The debouncer is built inside composed, so its remembered timestamp belongs to each place
    // the modifier is used.
    SingleClickModifier(
        debounceMillis = debounceMillis,
        onClick = onClick,
        enabled = enabled,
    ).decorate(this@composed)
}
