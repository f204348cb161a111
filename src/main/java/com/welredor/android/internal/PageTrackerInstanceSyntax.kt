/*
 * Declares two callbacks for adding a page tracker and handling its closing.
 */
package com.welredor.android.internal

import com.welredor.android.PageTracker

internal interface PageTrackerInstanceSyntax {

    fun addNewPageTracker(pageTracker: PageTracker)

    fun onPageTrackerClosed(pageTracker: PageTracker)

}
