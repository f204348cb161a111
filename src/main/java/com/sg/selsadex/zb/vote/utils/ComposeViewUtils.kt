/*
 * Adds Compose Modifier helpers for test tags, tap handling without visual feedback, theme-based
 * placeholder images, and click throttling. applyTestTag reads the app package name from
 * LocalContext inside composed, and then writes the tag into semantics through
 * applyTestTagSemantics. singleClickable keeps the time of the last accepted click in remembered
 * state and wraps onClick so that clicks arriving too soon are dropped.
 */
package com.sg.selsadex.zb.vote.utils

import androidx.annotation.DrawableRes
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId

import app.theme.LocalUiUseDarkTheme

@Suppress("unused")
fun Modifier.applyTestTag(
    tag: String?,
    tagAsResourceId: Boolean = true,
): Modifier = this.composed(factory = { applyTestTagModifier(tag, tagAsResourceId, this) })

@Composable
private fun applyTestTagModifier(
    tag: String?,
    tagAsResourceId: Boolean,
    modifier: Modifier,
): Modifier {
    // A null or empty tag returns the modifier unchanged and adds no semantics.
    return if (tag.isNullOrEmpty()) {
        modifier
    } else {
        val packageName = LocalContext.current.packageName
        // The resource-id form is used only when it is requested and a package name exists. For
        // example, package "a.b" with tag "btn" gives the test tag "a.b:id/btn".
        val applyTestTag = tagAsResourceId && packageName.isNotEmpty()
        modifier.semantics {
            applyTestTagSemantics(tag, applyTestTag, packageName, this)
        }
    }
}

private fun applyTestTagSemantics(
    tag: String,
    tagAsResourceId: Boolean,
    packageName: String,
    semantics: SemanticsPropertyReceiver,
) {
    // The tag also becomes the content description, so accessibility services read it aloud.
    semantics.contentDescription = tag
    if (tagAsResourceId) {
        semantics.testTag = "$packageName:id/$tag"
    } else {
        semantics.testTag = tag
    }
    semantics.testTagsAsResourceId = tagAsResourceId
}

fun Modifier.noEffectClick(onClick: () -> Unit) = then(
    Modifier.pointerInput(Unit) {
        // detectTapGestures gives no ripple or indication and adds no click semantics.
        detectTapGestures(onTap = { onClick() })
    }
)

/**
 * Picks darkResId when LocalUiUseDarkTheme is true and lightResId otherwise.
 */
@Suppress("unused")
@Composable
fun rememberImagePlaceholderPainter(@DrawableRes lightResId: Int, @DrawableRes darkResId: Int) = painterResource(
    id = if (LocalUiUseDarkTheme.current) darkResId else lightResId
)

fun Modifier.singleClickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    useLocalIndication: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    clickLimitTime: Long = 800L,
    onClick: (() -> Unit)? = null,
) = composed {
    // A value of 0 means no click has been accepted yet, so the first click always passes.
    var lastClickTime by remember { mutableLongStateOf(0L) }

    if (onClick == null) {
        this
    } else {
        // When useLocalIndication is false, the indication is null and clicks show no visual
        // feedback.
        val useInd = if (!useLocalIndication) null else LocalIndication.current
        val safeClick = remember(clickLimitTime, onClick) {
            {
                // Ignore clicks that arrive before the limit time has passed since the last accepted one
                val currentTime = System.currentTimeMillis()
                // A negative limit counts as 0, which lets every click through.
                val safeMillis = if (clickLimitTime < 0L) 0L else clickLimitTime
                // With a limit of 800, a last accepted click at 1000 and a new click at 1500, the
                // gap of 500 is too short, so the click is ignored. Ignored clicks do not reset
                // the timer, so a click at 1800 passes.
                if (lastClickTime == 0L || currentTime - lastClickTime >= safeMillis) {
                    onClick()
                    lastClickTime = currentTime
                }
            }
        }

        clickable(
            interactionSource = interactionSource,
            indication = useInd,
            enabled = enabled,
            onClickLabel = onClickLabel,
            role = role,
            onClick = safeClick
        )
    }
}
