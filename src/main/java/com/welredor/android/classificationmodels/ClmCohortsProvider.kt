/*
 * Supplies classification model cohorts to collectors as a Flow of string lists.
 */
package com.welredor.android.classificationmodels

import kotlinx.coroutines.flow.Flow

public interface ClmCohortsProvider {
    public fun classificationModelCohorts(): Flow<List<String>>
}
