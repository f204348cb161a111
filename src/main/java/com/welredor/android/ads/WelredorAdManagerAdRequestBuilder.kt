package com.welredor.android.ads

import android.location.Location
import android.os.Bundle
import androidx.annotation.Keep
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.mediation.MediationExtrasReceiver
import com.google.android.gms.ads.mediation.NetworkExtras
import com.google.android.gms.ads.mediation.customevent.CustomEvent
import com.welredor.android.WelredorSdk

/**
 * A drop-in replacement for [AdManagerAdRequest.Builder] that adds Welredor custom targeting
 * when the request is built.
 *
 * @param welredor - The configured Welredor SDK.
 */
@Keep
class WelredorAdManagerAdRequestBuilder(private val welredor: WelredorSdk) {
    /**
     * Every method forwards to this one builder and returns this, so calls chain as they would on
     * the wrapped builder.
     */
    private val builder = AdManagerAdRequest.Builder()

    /**
     * See [AdManagerAdRequest.Builder.addCategoryExclusion].
     */
    fun addCategoryExclusion(categoryExclusion: String): WelredorAdManagerAdRequestBuilder {
        builder.addCategoryExclusion(categoryExclusion)

        return this
    }

    /**
     * See [AdManagerAdRequest.Builder.addCustomEventExtrasBundle].
     */
    fun addCustomEventExtrasBundle(
        adapterClass: Class<out CustomEvent>,
        customEventExtras: Bundle
    ): WelredorAdManagerAdRequestBuilder {
        builder.addCustomEventExtrasBundle(adapterClass, customEventExtras)

        return this
    }

    /**
     * See [AdManagerAdRequest.Builder.addCustomTargeting].
     */
    fun addCustomTargeting(key: String, value: String): WelredorAdManagerAdRequestBuilder {
        // Keys such as "welredor", "ptime" or "puid" set here are also written by build()
        // afterwards. Which value wins depends on the wrapped builder.
        builder.addCustomTargeting(key, value)

        return this
    }

    /**
     * See [AdManagerAdRequest.Builder.addCustomTargeting].
     */
    fun addCustomTargeting(key: String, values: List<String>): WelredorAdManagerAdRequestBuilder {
        builder.addCustomTargeting(key, values)

        return this
    }

    /**
     * See [AdManagerAdRequest.Builder.addKeyword].
     */
    fun addKeyword(keyword: String): WelredorAdManagerAdRequestBuilder {
        builder.addKeyword(keyword)

        return this
    }

    /**
     * See [AdManagerAdRequest.Builder.addNetworkExtras].
     */
    @Deprecated("")
    fun addNetworkExtras(networkExtras: NetworkExtras): WelredorAdManagerAdRequestBuilder {
        // Marked deprecated with an empty message, but it still forwards unchanged.
        builder.addNetworkExtras(networkExtras)

        return this
    }

    /**
     * See [AdManagerAdRequest.Builder.addNetworkExtrasBundle].
     */
    fun addNetworkExtrasBundle(
        adapterClass: Class<out MediationExtrasReceiver>,
        networkExtras: Bundle
    ): WelredorAdManagerAdRequestBuilder {
        builder.addNetworkExtrasBundle(adapterClass, networkExtras)

        return this
    }

    /**
     * Similar to [AdManagerAdRequest.Builder.build] but will also add Welredor custom targeting.
     */
    fun build(): AdManagerAdRequest {
        // Welredor targeting is added only here, after everything set through this wrapper. Each
        // call reads segments and the time afresh and adds them to the same wrapped builder again.
        return builder.buildWithWelredorTargeting(welredor)
    }

    /**
     * See [AdManagerAdRequest.Builder.setContentUrl].
     */
    fun setContentUrl(contentUrl: String): WelredorAdManagerAdRequestBuilder {
        builder.setContentUrl(contentUrl)

        return this
    }

    /**
     * See [AdManagerAdRequest.Builder.setHttpTimeoutMillis].
     */
    fun setHttpTimeoutMillis(httpTimeoutMillis: Int): WelredorAdManagerAdRequestBuilder {
        builder.setHttpTimeoutMillis(httpTimeoutMillis)

        return this
    }

    /**
     * See [AdManagerAdRequest.Builder.setLocation].
     */
    fun setLocation(location: Location): WelredorAdManagerAdRequestBuilder {
        builder.setLocation(location)

        return this
    }

    /**
     * See [AdManagerAdRequest.Builder.setNeighboringContentUrls].
     */
    fun setNeighboringContentUrls(neighboringContentUrls: List<String>): WelredorAdManagerAdRequestBuilder {
        builder.setNeighboringContentUrls(neighboringContentUrls)

        return this
    }

    /**
     * See [AdManagerAdRequest.Builder.setPublisherProvidedId].
     */
    fun setPublisherProvidedId(publisherProviderId: String): WelredorAdManagerAdRequestBuilder {
        builder.setPublisherProvidedId(publisherProviderId)

        return this
    }

    /**
     * See [AdManagerAdRequest.Builder.setRequestAgent].
     */
    fun setRequestAgent(requestAgent: String): WelredorAdManagerAdRequestBuilder {
        builder.setRequestAgent(requestAgent)

        return this
    }
}
