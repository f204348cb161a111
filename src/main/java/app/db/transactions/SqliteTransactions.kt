/*
 * Static helpers that take a SupportSQLiteDatabase; the begin calls delegate directly, and the
 * other two return fixed results.
 */
package app.db.transactions

import android.database.sqlite.SQLiteTransactionListener
import androidx.sqlite.db.SupportSQLiteDatabase

object SqliteTransactions {

    fun beginTransaction(database: SupportSQLiteDatabase) {
        // The caller still has to end this transaction with endTransaction on the same database.
        database.beginTransaction()
    }

    fun beginTransactionWithListener(database: SupportSQLiteDatabase, transactionListener: SQLiteTransactionListener) {
        // The listener receives the begin, commit and rollback callbacks of this transaction.
        database.beginTransactionWithListener(transactionListener)
    }

    // Not supported: always throws.
    fun execSQL(database: SupportSQLiteDatabase, sql: String, bindArgs: Array<Any?>) {
        throw UnsupportedOperationException()
    }

    // Never yields.
    fun yieldIfContended(database: SupportSQLiteDatabase): Boolean {
        return false
    }
}
