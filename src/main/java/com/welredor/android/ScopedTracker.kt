/*
 * A closeable tracker contract that can resume and take a viewed-content fraction.
 */
package com.welredor.android

import java.io.Closeable

internal interface ScopedTracker : Closeable {
    fun resume()

    fun updateContentPercentageViewed(percentage: Float)
}
