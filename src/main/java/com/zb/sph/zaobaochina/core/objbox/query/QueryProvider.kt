/*
 * Declares the accessor that BookmarkQuery.getBookmarkQuery resolves from the application
 * component.
 */
package com.zb.sph.zaobaochina.core.objbox.query

interface QueryProvider {
    fun getBookmarkQuery(): BookmarkQuery
}
