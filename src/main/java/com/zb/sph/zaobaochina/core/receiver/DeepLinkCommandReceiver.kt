/*
 * Receives deep-link command broadcasts, reads a HomePageDeepLinkData parcel from the extras and
 * hands it to one registered listener, then clears the stored deep-link URI through
 * DeepLinkHelper. The data class holds the target tab indexes and feed path, plus the id and
 * consumed flag that DeepLinkCommandDataConsumerAction uses to apply a command only once.
 */
package com.zb.sph.zaobaochina.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.core.os.BundleCompat
import com.zb.sph.zaobaochina.app.config.DeepLinkHelper
import java.util.UUID
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

class DeepLinkCommandReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION = "ACTION_DEEP_LINK_COMMAND"
        const val EXTRA_DATA_DEEP_LINK = "EXTRA_DATA_DEEP_LINK"
    }

    /**
     * Each instance gets a fresh random UUID by default, so two commands with equal fields still
     * differ by id. Parcelize lets it travel in an Intent.
     */
    @Parcelize
    @Serializable
    data class HomePageDeepLinkData(
        override var id: String? = UUID.randomUUID().toString(),
        val mainTabIndex: Int = 0,
        val subTabIndex: Int? = null,
        val thirdTabIndex: Int? = null,
        val targetFeedPath: String? = null,
        override var isConsumed: Boolean = false
    ) : Parcelable, Consumable

    /**
     * Only one listener is kept: setting a new one replaces the old one, and null removes it.
     */
    private var onHomePageDeepLinkDataChanged: ((HomePageDeepLinkData?) -> Unit)? = null

    fun setOnHomePageDeepLinkDataChanged(onHomePageDeepLinkDataChanged: ((HomePageDeepLinkData?) -> Unit)?) {
        this.onHomePageDeepLinkDataChanged = onHomePageDeepLinkDataChanged
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) {
            return
        }

        when (intent.action) {
            ACTION -> {
                if (intent.hasExtra(EXTRA_DATA_DEEP_LINK)) {
                    // BundleCompat reads the parcel with an explicit class on all API levels; the
                    // result may be null and is passed on as is.
                    val parcelable: HomePageDeepLinkData? = intent.extras?.let {
                        BundleCompat.getParcelable(it, EXTRA_DATA_DEEP_LINK, HomePageDeepLinkData::class.java)
                    }
                    onHomePageDeepLinkDataChanged?.invoke(parcelable)

                    // Cleared only when the extra is present, and only after the listener has run.
                    DeepLinkHelper.setDeeplinkUri2(null)
                }
            }
        }
    }
}
