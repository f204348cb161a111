/*
 * Reports errors in the background, running at most one report at a time. The caller's thread
 * captures the timestamp and claims the shared isReporting flag. A coroutine on the given
 * dispatcher then looks up the script version, builds an ErrorEntity and passes it to
 * ErrorRecorder. The result is logged. The flag is released in finally, so a report that arrives
 * while another is in flight is dropped rather than queued.
 */
package com.welredor.android.internal.errorreporting

import com.welredor.android.engine.ScriptProvider
import com.welredor.android.context.PlatformProvider
import com.welredor.android.errorreporting.ErrorReporter
import com.welredor.android.identify.UserIdProvider
import com.welredor.android.internal.errorreporting.db.model.ErrorEntity
import com.welredor.android.internal.errorreporting.db.model.HostApp
import com.welredor.android.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirstOrElse
import kotlinx.coroutines.withTimeoutOrNull
import n.Failure
import n.Success
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

class ErrorReporterImpl(
    private val errorRecorder: ErrorRecorder,
    private val userIdProvider: UserIdProvider,
    private val scriptProvider: ScriptProvider,
    private val platformProvider: PlatformProvider,
    private val appId: String?,
    private val appVersion: String?,
    private val manufacturer: String?,
    private val osVersion: String?,
    private val logger: Logger,
    private val coroutineScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val currentTimeFunc: () -> Long
) : ErrorReporter {

    /**
     * Shared between callers and the launched coroutine. It is true only from a successful claim
     * in report until that coroutine's finally block runs.
     */
    private val isReporting = AtomicBoolean(false)

    override fun report(message: String, throwable: Throwable?) {
        // The atomic claim lets only one of several concurrent callers proceed. The others return
        // right away, and their message and throwable are not recorded anywhere.
        if (!isReporting.compareAndSet(false, true)) {
            // Already reporting error, don't launch new coroutine.
            return
        }

        // Taken before launch, so the entry records when report was called, not when the coroutine
        // ran.
        val timeStamp = Date(currentTimeFunc())
        coroutineScope.launch(dispatcher) {
            try {
                // jsVersion is null if the lookup exceeds 5000 ms. A stream error becomes an
                // "Error: <class>" string. An empty stream throws, and the catch below maps that
                // to the same format.
                val jsVersion = try {
                    // Script version lookup is limited to five seconds
                    withTimeoutOrNull(5000) {
                        // The first capture group of the header match is preferred. With no match
                        // the whole script text is used, and either way it is cut to 100
                        // characters.
                        scriptProvider
                            .getScript()
                            .onErrorReturn { "Error: ${it::class.qualifiedName}" }
                            .awaitFirstOrElse { throw NoSuchElementException() }
                            .let { script ->
                                (SCRIPT_HEADER_REGEX.find(script)?.groupValues?.getOrNull(1) ?: script).take(100)
                            }
                    }
                } catch (t: Throwable) {
                    "Error: ${t::class.qualifiedName}"
                }

                // The message is capped at 10240 characters. The device string falls back per
                // part: a null manufacturer with osVersion "13" gives "Manufacturer unavailable
                // (13)".
                val error = ErrorEntity(
                    platform = platformProvider.platform,
                    sdkVersion = "v1.9.3 (53)",
                    qlRuntimeVersion = null,
                    welredorJavascriptVersion = jsVersion,
                    timeStamp = timeStamp,
                    userId = userIdProvider.userId(),
                    errorMessage = message.take(10240),
                    stackTrace = throwable?.let {
                        // The stack trace is printed into an in-memory writer and flushed before
                        // being read back as text. It is null when no throwable was passed.
                        val writer = StringWriter()
                        val printWriter = PrintWriter(writer)
                        throwable.printStackTrace(printWriter)
                        printWriter.flush()
                        writer.toString()
                    },
                    additionDetails = null,
                    hostApp = HostApp(
                        appId = appId,
                        appVersion = appVersion
                    ),
                    device = "${manufacturer ?: "Manufacturer unavailable"} (${osVersion
                        ?: "OS version unavailable"})"
                )

                // Both failure branches log the caller's throwable alongside the reason.
                when (val res = errorRecorder.recordError(error)) {
                    is Success -> logger.d { "Error successfully added to database" }
                    is Failure -> when (val failure = res.value) {
                        is ErrorRecorder.RecordErrorFailure.Other -> logger.e(throwable) { "Could not add error to table: ${failure.e}" }
                        ErrorRecorder.RecordErrorFailure.ErrorQuotaReached -> logger.e(throwable) { "Could not add error, error quota reached" }
                    }
                }
            } catch (t: Throwable) {
                // Exceptions from building or recording the entry are logged here instead of
                // escaping the coroutine.
                logger.e(throwable) { "Could not report error due to: $t" }
            } finally {
                // Runs on success, failure or exception, so later calls to report can claim the
                // flag again.
                isReporting.set(false)
            }
        }
    }
}
