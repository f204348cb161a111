package com.selsadex.analyze.data.database.query

// Maps each id to a "?" placeholder for the delete query's argument list
private object TrackingLogQueryIdSymbol : (Int) -> String {

    /**
     * The id value is ignored; only how many ids there are matters.
     */
    override fun invoke(id: Int): String = "?"
}
