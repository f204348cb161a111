/*
 * Reports whether a page load succeeded, was a load-more, and returned data.
 */
package com.zb.sph.zaobaochina.data.news

data class PageLoadFinishedInfo(val isSuccess: Boolean,
                                val isLoadMore: Boolean,
                                val hasDataOfPage: Boolean)
