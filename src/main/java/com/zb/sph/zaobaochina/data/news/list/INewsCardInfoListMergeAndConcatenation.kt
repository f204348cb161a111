/*
 * Contract to expand a NewsCardInfo list through an extension, plus a recovery() call.
 */
package com.zb.sph.zaobaochina.data.news.list

interface INewsCardInfoListMergeAndConcatenation {
    fun List<NewsCardInfo>.getExpandNewsCards(): List<NewsCardInfo>
    fun recovery()
}
