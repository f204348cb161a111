/*
 * Stores an error entry through the DAO, subject to a quota window and limit taken from the latest
 * configuration. The cutoff time is the current time from the injected clock minus the configured
 * period. The DAO receives the entry, that cutoff and the limit. A null DAO result becomes
 * ErrorQuotaReached, other results become Success, and non-fatal exceptions are wrapped as Other.
 */
package com.welredor.android.internal.errorreporting

import com.welredor.android.config.ConfigProvider
import com.welredor.android.internal.errorreporting.db.ErrorDao
import com.welredor.android.internal.errorreporting.db.model.ErrorEntity
import kotlinx.coroutines.rx2.awaitFirstOrElse
import m1.isNonFatal
import n.Failure
import n.Outcome
import n.Success
import java.util.Date
import java.util.concurrent.TimeUnit

internal class ErrorRecorderImpl(
    private val errorDao: ErrorDao,
    private val configProvider: ConfigProvider,
    private val currentTimeFunc: () -> Long
) : ErrorRecorder {

    override suspend fun recordError(error: ErrorEntity): Outcome<ErrorRecorder.RecordErrorFailure, Unit> {
        val result = try {
            // Fetch the quota period and max errors with reference to the latest config
            val config = configProvider
                .getConfiguration()
                .awaitFirstOrElse { throw NoSuchElementException() }

            // The period in seconds is converted to milliseconds before subtracting. For example,
            // a period of 3600 at time 10,000,000 gives a cutoff of 10,000,000 - 3,600,000 =
            // 6,400,000.
            val earlietsTimestamp = currentTimeFunc() - TimeUnit.MILLISECONDS.convert(config.errorQuotaPeriodInSeconds.toLong(), TimeUnit.SECONDS)
            val earliestDate = Date(earlietsTimestamp)

            // The DAO result is kept unchanged inside Success so the mapping below can test it for
            // null.
            Success(errorDao.cullAndAttemptToReportError(error, earliestDate, config.errorQuotaLimit))
        } catch (t: Throwable) {
            // Fatal throwables are rethrown, the rest become a failure
            if (!isNonFatal(t)) {
                throw t
            }
            // This also covers an empty configuration stream, which surfaces as the
            // NoSuchElementException thrown above.
            Failure(t)
        }

        return when (result) {
            is Success -> if (result.value == null) {
                // Null response means quota has been reached
                Failure(ErrorRecorder.RecordErrorFailure.ErrorQuotaReached)
            } else {
                Success(Unit)
            }
            is Failure -> Failure(
                ErrorRecorder.RecordErrorFailure.Other(
                    result.value
                )
            )
        }
    }
}
