/*
 * Turns a Fragment producer into a ViewModelStoreOwner producer, calling it on each invoke so the
 * owner is whatever fragment it returns then.
 */
package com.sg.selsadex.ui.home.other

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class ViewStoreOwnerProducer(
    private val fragmentProducer: () -> Fragment
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return fragmentProducer() as ViewModelStoreOwner
    }
}
