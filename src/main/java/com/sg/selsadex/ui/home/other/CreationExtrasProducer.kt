/*
 * Supplies CreationExtras for view model creation: the lazily resolved owner's default extras when
 * it has a default factory, otherwise CreationExtras.Empty.
 */
package com.sg.selsadex.ui.home.other

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val ownerProducerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * Always null, so invoke always takes the owner branch.
     */
    private val extrasProducer: (() -> CreationExtras)? = null

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: run {
            // Reading the delegate here resolves the Lazy owner on first invoke, not at
            // construction.
            val owner by ownerProducerDelegate
            owner.let {
                if (it is HasDefaultViewModelProviderFactory)
                    it.defaultViewModelCreationExtras
                else
                    CreationExtras.Empty
            }
        }
    }
}
