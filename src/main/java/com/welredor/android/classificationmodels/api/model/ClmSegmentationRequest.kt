/*
 * Holds a user id and integer cohort list, turned into JSON by Moshi.
 */
package com.welredor.android.classificationmodels.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ClmSegmentationRequest(
    val userId: String,
    val userCohorts: List<Int>
)
