package app.bookmark2

/**
 * Hears a migration of the old database: progress per copied row of a table, then completion
 * (always called, also after a failure).
 */
interface MigrationListener {
    fun onProgress(tbName: String, dataCount: Int, progress: Int)

    fun onComplete()
}
