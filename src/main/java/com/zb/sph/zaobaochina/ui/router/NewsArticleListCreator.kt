/*
 * Rebuilds a NewsArticleList from a parcel by reading title, link info, columns and scene id in a
 * fixed order that must match the order they were written in.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.zb.sph.zaobaochina.data.news.list.LinkInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo

class NewsArticleListCreator : Parcelable.Creator<AppNavRouter.NewsArticleList> {
    override fun createFromParcel(source: Parcel): AppNavRouter.NewsArticleList {
        val title = source.readString()
        // A zero int means there is no link info, and any other value means a LinkInfo follows.
        val linkInfo = if (source.readInt() == 0) null else parcelableCreator<LinkInfo>().createFromParcel(source)
        var newsColumns: ArrayList<NewsColumnInfo>? = null
        // The list uses the same flag: if it is non-zero, a count follows and then that many
        // columns, so a size of 2 reads two entries.
        if (source.readInt() != 0) {
            val size = source.readInt()
            newsColumns = ArrayList<NewsColumnInfo>(size)
            var index = 0
            while (index != size) {
                newsColumns.add(parcelableCreator<NewsColumnInfo>().createFromParcel(source))
                index++
            }
        }
        val sceneId = source.readString()
        return AppNavRouter.NewsArticleList(title, linkInfo, newsColumns, sceneId, )
    }
    override fun newArray(size: Int): Array<AppNavRouter.NewsArticleList?> = arrayOfNulls(size)
}
