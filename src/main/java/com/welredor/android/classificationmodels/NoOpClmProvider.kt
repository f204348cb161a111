/*
 * Implements both provider interfaces with flows that emit exactly one empty result and then
 * complete, so collectors get no cohorts or activations.
 */
package com.welredor.android.classificationmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

public class NoOpClmProvider : ClmCohortsProvider, ClmActivationsProvider {
    override fun classificationModelActivations(): Flow<ClassificationModelActivations> = flow {
        emit(ClassificationModelActivations(emptyList(), emptyList()))
    }

    override fun classificationModelCohorts(): Flow<List<String>> = flow {
        emit(emptyList())
    }
}
