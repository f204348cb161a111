/*
 * Immutable event value with a required cbId and optional bookmarkId and cardData, compared by
 * value.
 */
package app.bookmark

data class BookmarkDeleteCollectionNotifyEvent(val cbId: String, val bookmarkId: String?, val cardData: String?)
