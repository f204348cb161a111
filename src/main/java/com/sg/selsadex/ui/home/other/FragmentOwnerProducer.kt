/*
 * Hands back the same HomeListFragment on every call wherever a Fragment-producing function is
 * expected.
 */
package com.sg.selsadex.ui.home.other

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(
    private val fragment: HomeListFragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
