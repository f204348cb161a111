/*
 * Merges Completables so that every source runs to its end even when some fail, and signals the
 * result only after all of them have finished. Each source's outcome is turned into a value, the
 * values are merged, and only the last one lets the stored first failure through. With no sources,
 * nothing is emitted and the result completes.
 */
package com.welredor.android.common

import io.reactivex.Completable
import io.reactivex.Single
import n.g_2
import n.i
import n.k
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

object Completables {

    /**
     * Turns each source into an optional error, merges them and reduces the
     * filtered result to a single Completable.
     */
    fun safeMergeArray(vararg sources: Completable): Completable = Completable.defer {
        // Counts sources not yet finished. The filter passes only the emission that brings this to
        // zero, so the outcome is decided exactly once.
        val activeSources = AtomicInteger(sources.size)
        // Holds g_2 until the first k value arrives. compareAndSet keeps later failures from
        // replacing the first one.
        val firstError = AtomicReference<i<Throwable>>(g_2)

        // onErrorReturn turns a failure into a k value, so one failing source does not end the
        // merge early for the others.
        sources.map { source ->
            source.toSingleDefault<i<Throwable>>(g_2)
                .onErrorReturn { k(it) }
        }
            .let { Single.merge(it) }
            .filter { maybeThrowable ->
                if (maybeThrowable is k<*>) firstError.compareAndSet(g_2, maybeThrowable)
                activeSources.decrementAndGet() == 0
            }
            .map { firstError.get() }
            .flatMapCompletable { maybeThrowable ->
                when (maybeThrowable) {
                    is g_2 -> Completable.complete()
                    is k<*> -> Completable.error(maybeThrowable.b() as Throwable)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
    }
}
