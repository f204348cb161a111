/*
 * Immutable event value with a required cbId and an optional bookmarkId, compared by value.
 */
package app.bookmark

data class BookmarkDeleteHistoryNotifyEvent(val cbId: String, val bookmarkId: String?)
