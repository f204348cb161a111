/*
 * Reads the device advertising ID once, when an instance is built, and passes it to the inherited
 * alias methods under the key "aaid". The lookup runs as a Single on the io scheduler, so the
 * constructor returns before Play services answers and the result is handled on a background
 * thread. If limit ad tracking is on, the alias is cleared instead of set. Only errors other than
 * I/O failures or Play services being missing or repairable reach reportError.
 */
package com.welredor.android.aaid

import android.content.Context

import androidx.annotation.Keep
import androidx.annotation.RequiresPermission

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.welredor.android.identity.AliasProvider

import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.io.IOException

@Keep
class AaidAliasProvider
@RequiresPermission("com.google.android.gms.permission.AD_ID")
constructor(
    private val context: Context
) : AliasProvider("aaid") {

    init {
        Single.fromCallable<AdvertisingIdClient.Info> { AdvertisingIdClient.getAdvertisingIdInfo(context) }
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { throwable ->
                    // Play services being unavailable or an I/O failure are expected and not reported
                    val isExpectedError = when (throwable) {
                        is IOException, is GooglePlayServicesNotAvailableException -> true
                        is GooglePlayServicesRepairableException -> true
                        else -> false
                    }

                    if (!isExpectedError) {
                        reportError(throwable)
                    } else {
                        Unit
                    }
                },
                onSuccess = {
                    when {
                        // The limit-ad-tracking flag wins over the ID, so a returned ID is never
                        // set while tracking is limited.
                        it.isLimitAdTrackingEnabled -> clearAlias()
                        else -> setAlias(it.id)
                    }
                }
            )
    }

    private companion object {
        @Deprecated("")
        private val TAG = "aaid"
    }
}
