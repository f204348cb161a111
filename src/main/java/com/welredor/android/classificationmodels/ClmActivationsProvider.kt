/*
 * Supplies classification model activations to collectors as a Kotlin Flow.
 */
package com.welredor.android.classificationmodels

import kotlinx.coroutines.flow.Flow

public interface ClmActivationsProvider {
    public fun classificationModelActivations(): Flow<ClassificationModelActivations>
}
