/*
 * Holds the GAM and Xandr activation segment lists, which may be empty.
 */
package com.welredor.android.classificationmodels

public data class ClassificationModelActivations(
    public val gamActivations: List<String>,
    public val xandrActivations: List<String>,
)
