/*
 * Builds a DisposableEffect body that registers one of four in-app broadcast receivers, chosen by
 * type. It returns the result that unregisters that receiver when the effect is disposed. Each
 * receiver's callback is a wrapper that reads callbackState when a broadcast arrives. The caller
 * therefore keeps the current callback in State, and this factory only routes calls to it. Every
 * receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts from other apps are not
 * delivered to it.
 */
package com.zb.sph.zaobaochina.core.receiver

import android.content.Context
import android.content.IntentFilter
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat

class ReceiverEffectFactory(
    val context: Context,
    val callbackState: State<*>,
    val type: Int
    ) : (DisposableEffectScope) -> DisposableEffectResult{
    /**
     * callbackState.value is read on each broadcast, so later state changes reach the
     * receiver. The generic casts are unchecked, so a mismatched callback fails only when invoked.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Types 0, 1 and 2 select fixed receivers. Any other value, including negatives, falls
        // through to the screen-states receiver.
        when (type) {
            0 -> {
                val receiver = AppRunningInBackgroundReceiver()
                @Suppress("UNCHECKED_CAST")
                receiver.setOnChange { v: Boolean? -> (callbackState.value as Function1<Boolean?, Unit>)(v) }
                // The filter action must equal the string the matching broadcast uses. A mismatch
                // registers without error but never delivers anything.
                ContextCompat.registerReceiver(
                    context,
                    receiver,
                    IntentFilter("AppRunningInBackgroundReceiver"),
                    ContextCompat.RECEIVER_NOT_EXPORTED,
                )
                return AppRunningInBackgroundDisposable(context, receiver)
            }
            // Type 1 pairs with DeepLinkCommandSender, which broadcasts on the same
            // ACTION_DEEP_LINK_COMMAND action. Its disposal is an anonymous object rather than a
            // named class, but it unregisters the receiver in the same way.
            1 -> {
                val receiver = DeepLinkCommandReceiver()
                @Suppress("UNCHECKED_CAST")
                receiver.setOnHomePageDeepLinkDataChanged { v: DeepLinkCommandReceiver.HomePageDeepLinkData? -> (callbackState.value as Function1<DeepLinkCommandReceiver.HomePageDeepLinkData?, Unit>)(v) }
                ContextCompat.registerReceiver(
                    context,
                    receiver,
                    IntentFilter("ACTION_DEEP_LINK_COMMAND"),
                    ContextCompat.RECEIVER_NOT_EXPORTED,
                )
                val disposable = object :DisposableEffectResult{
                    override fun dispose() {
                        context.unregisterReceiver(receiver)
                    }
                }
                return disposable
            }
            2 -> {
                val receiver = ScreenOrientationChangeReceiver()
                @Suppress("UNCHECKED_CAST")
                receiver.setOnScreenOrientationChange { v: Int -> (callbackState.value as Function1<Int, Unit>)(v) }
                ContextCompat.registerReceiver(
                    context,
                    receiver,
                    IntentFilter("ScreenOrientationChangeReceiver"),
                    ContextCompat.RECEIVER_NOT_EXPORTED,
                )
                return ScreenOrientationReceiverDisposable(context, receiver)
            }
            else -> {
                val receiver = ScreenStatesChangedReceiver()
                // Unlike the other branches, this one uses a nullable cast and a null-safe invoke.
                // A null callbackState value skips the call instead of throwing, but a non-null
                // value of the wrong type still fails the cast.
                receiver.setOnScreenOrientationChange { v: Int -> (callbackState.value as ((Int) -> Unit)?)?.invoke(v) }
                ContextCompat.registerReceiver(
                    context,
                    receiver,
                    IntentFilter("ScreenStatesChangedReceiver"),
                    ContextCompat.RECEIVER_NOT_EXPORTED,
                )
                return ScreenStatesDisposable(context, receiver)
            }
        }
    }
}
