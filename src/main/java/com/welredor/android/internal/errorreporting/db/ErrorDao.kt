/*
 * Room data access for the errors table. New reports are admitted only after old rows are pruned
 * and a count cap is checked, all inside one transaction. Unpublished rows are streamed as a Flow,
 * and callers mark them published by id afterwards.
 */
package com.welredor.android.internal.errorreporting.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

import com.welredor.android.internal.errorreporting.db.model.ErrorEntity

import java.util.Date

import kotlinx.coroutines.flow.Flow

@Dao
internal abstract class ErrorDao {

    @Insert
    abstract suspend fun reportError(errorEntity: ErrorEntity): Long

    @Transaction
    open suspend fun cullAndAttemptToReportError(errorEntity: ErrorEntity, cleanBefore: Date, maxErrors: Int): Long? {
        dropErrors(cleanBefore)

        val errorCount = countErrors(cleanBefore)
        if (errorCount >= maxErrors) return null

        return reportError(errorEntity)
    }

    @Query(
        """
        SELECT count(*) FROM errors
        WHERE timeStamp >= :fromTime
        """
    )
    abstract suspend fun countErrors(fromTime: Date): Int

    /**
     * Deletes rows strictly older than fromTime. A row stamped exactly fromTime is kept and
     * counted.
     */
    @Query(
        """
        DELETE FROM errors
        WHERE id IN ( SELECT id
                      FROM errors
                      WHERE timeStamp < :fromTime)
    """
    )
    abstract suspend fun dropErrors(fromTime: Date)

    @Query(
        """
        SELECT * FROM errors
        WHERE isPublished = 0
        """
    )
    /**
     * Room re-emits the list whenever the errors table changes, so published rows drop out after
     * setPublished.
     */
    @Transaction
    abstract fun unpublishedErrors(): Flow<List<ErrorEntity>>

    @Query(
        """
        UPDATE errors SET isPublished = 1
        WHERE id IN (:errorId)
        """
    )
    /**
     * Ids that match no row are ignored by the IN clause.
     */
    abstract suspend fun setPublished(errorId: LongArray)
}
