/*
 * Wraps a modifier in a ripple-free clickable that drops repeat clicks coming within a debounce
 * window. A remembered timestamp of the last click that ran is shared by the remembered click
 * lambda, which compares each new click against it. Clicks that are dropped do not move the
 * timestamp. A null callback leaves the modifier unchanged.
 */
package com.sg.selsadex.zb.common.compose

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class SingleClickModifier(
    private val debounceMillis: Long,
    private val onClick: (() -> Unit)?,
    private val enabled: Boolean,
) {

    @Composable
    fun decorate(modifier: Modifier): Modifier {
        // The timestamp is remembered before the null check, so it survives while onClick switches
        // between null and a value.
        val lastClickTime = remember { mutableLongStateOf(0L) }

        if (onClick == null) return modifier
        val tappedBlock = remember(debounceMillis, onClick) {
            {
                // Runs the first click, then only clicks at least debounceMillis (negative counts
                // as 0) after the last one that ran; dropped clicks leave the timestamp alone.
                val clickTime = System.currentTimeMillis()
                // With a debounce of 800 and the last run at 1000, a click at 1500 is dropped,
                // because 500 is less than 800. A click at 1800 runs and moves the timestamp to
                // 1800.
                if (lastClickTime.longValue == 0L ||
                    clickTime - lastClickTime.longValue >= debounceMillis.coerceAtLeast(0L)
                ) {
                    onClick()
                    lastClickTime.longValue = clickTime
                }
            }
        }
        // Passing a null interaction source and a null indication gives a click with no ripple,
        // while enabled still turns it on or off.
        return modifier.clickable(
            interactionSource = null,
            indication = null,
            enabled = enabled,
            onClickLabel = null,
            role = null,
            onClick = tappedBlock,
        )
    }

}
