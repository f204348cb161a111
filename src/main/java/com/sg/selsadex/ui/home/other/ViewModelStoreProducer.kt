/*
 * Returns the view model store of the owner held in the Lazy, resolving that owner only on invoke,
 * so it need not exist when this object is built.
 */
package com.sg.selsadex.ui.home.other

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val ownerProducerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val ownerProducer by ownerProducerDelegate
        return ownerProducer.viewModelStore
    }
}
