/*
 * Keeps the alias table free of expired aliases by timing a deletion for the earliest expiry among
 * the current aliases.
 */
package com.welredor.android.identify

import com.welredor.android.identify.db.AliasDao
import com.welredor.android.logging.Logger
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * On start-up, find the nearest expiry date.
 *
 * Wait until the expiry date expires, delete all aliases with that expiry
 *
 * Then go back to the first step.
 */
internal class AliasExpiryHandler(
    private val dao: AliasDao,
    private val logger: Logger,
    internal val currentTimeFunc: () -> Long
) {

    /**
     * switchMap drops the pending timer whenever the DAO emits a new alias list, so the wait
     * targets that list's earliest expiry.
     */
    fun run(): Completable =
        dao.aliases()
            .f()
            .switchMap { aliases ->
                aliases.asSequence()
                    .mapNotNull { it.expiry?.time }
                    .minOrNull().let { earliestTime ->
                        if (earliestTime == null) {
                            // No alias has an expiry, so nothing is scheduled until the next list
                            // arrives.
                            Flowable.never<Long>()
                        } else {
                            // The delay is relative to now: with expiry 10000 and now 4000, it
                            // waits 6000 ms, then emits 10000 so that every alias with exactly
                            // that expiry is deleted.
                            Flowable.timer(earliestTime - currentTimeFunc(), TimeUnit.MILLISECONDS)
                                .map { earliestTime }
                        }
                    }
            }
            .doOnNext { expiry ->
                dao.deleteAliasesExpiringAt(expiry)
                    .let {
                        logger.i { "Aliases deleted due to expiry: ${it.joinToString { alias -> alias }}" }
                    }
            }
            .doOnError { logger.e(it) { "Error while handling alias expiry" } }
            .subscribeOn(Schedulers.b())
            .ignoreElements()
}
