/*
 * Maps a nullable segmentation response to activations. A null response or null list becomes an
 * empty list.
 */
package com.welredor.android.classificationmodels

import com.welredor.android.classificationmodels.api.model.ClmSegmentationResponse

internal fun ClmSegmentationResponse?.toClmActivations(): ClassificationModelActivations =
    ClassificationModelActivations(this?.gam.orEmpty(), this?.xandrSsp.orEmpty())
