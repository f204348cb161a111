/*
 * Logs the creation, then builds a TacticalHandler from the client's handlerConfig. It wires the
 * handler's data-loaded and report-sheet callbacks to that client's methods.
 */
package com.sg.elrenix.client

import com.sg.brisarex.app.PerfLogger
import com.sg.elrenix.handler.TacticalHandler

internal class ZbWebViewClientTacticalHandlerInit(
    private val client: ZbWebViewClient,
) : () -> TacticalHandler {

    override fun invoke(): TacticalHandler {
        PerfLogger.log(ZbWebViewClient.TAG, "统计 ---- tacticalHandler init")
        return TacticalHandler(client.handlerConfig).apply {
            // Bound references keep calling this same client instance.
            onDataLoaded = client::loadData
            onShowReportSheet = client::showReportSheet
        }
    }

}
