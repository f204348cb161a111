/*
 * Holds three string lists, cohorts, gam and xandrSsp, mapped to JSON by Moshi.
 */
package com.welredor.android.classificationmodels.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ClmSegmentationResponse(
  val cohorts: List<String>,
  val gam: List<String>,
  val xandrSsp: List<String>
)
