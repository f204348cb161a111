/*
 * Click handler that acts only when the owning fragment sits inside a HomeFragment. In that case
 * it logs a navigation-dismiss click event and asks the HomeFragment to dismiss its navigation.
 * Under any other parent the click is ignored.
 */
package com.sg.selsadex.ui.home.other

import android.view.View
import com.google.android.exoplayer2.ui.e_2
import com.sg.selsadex.core.analytic.firebase.AnalyticManager
import com.sg.selsadex.core.analytic.firebase.usecase.AnalyticType
import com.sg.selsadex.core.analytic.firebase.usecase.ClickAction
import com.sg.selsadex.core.analytic.firebase.usecase.ClickCategory
import com.sg.selsadex.core.analytic.firebase.usecase.ClickLabel
import com.sg.selsadex.ui.home.main.HomeFragment

internal class DismissNavigationClick(private val owner: NewsCategoriesFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        if (owner.parentFragment is HomeFragment) {
            // Double-checked creation under the class lock makes the shared AnalyticManager on
            // first use, so concurrent clicks build only one instance before the non-null
            // assertion below.
            if (AnalyticManager.instance == null) {
                synchronized(AnalyticManager::class.java) {
                    if (AnalyticManager.instance == null) {
                        AnalyticManager.instance = AnalyticManager()
                    }
                }
            }
            AnalyticManager.instance!!.logEvent(
                AnalyticType.CLICK_EVENT,
                e_2.i(
                    ClickCategory.NAVIGATION_DISMISS,
                    ClickAction.CLICK,
                    ClickLabel.DEFAULT.label
                )
            )

            (owner.parentFragment as HomeFragment).dismissNavigation()
        }
    }
}
