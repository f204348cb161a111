package com.welredor.android.activations

import kotlinx.coroutines.flow.Flow

/**
 * Emits maps keyed by ad platform, each holding the activated segment IDs as strings.
 */
interface ActivationsProvider {
    /**
    * Activations Flow that can be used to collect significant information like Segment IDs and CLM information
    *
    * Usage:
    * ```
    * val cohorts = ActivationsProvider.activations()
    *        .filter { it["dfp"]?.isNotEmpty() ?: false }
    *        .catch {
    *            DummyLogger {
    *                e { it.message ?: "Failed to get segments" }
    *            }
    *        }
    *        .onEach {
    *            //Refresh Ads
    *        }
    *        .launchIn(lifecycleScope)
    * ```
    *
    */
    fun activations(): Flow<Map<String, List<String>>>
}
