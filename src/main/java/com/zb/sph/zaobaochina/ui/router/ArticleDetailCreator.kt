/*
 * Rebuilds an AppNavRouter.ArticleDetail from a Parcel by reading its four fields in a fixed
 * order: a nullable string id, a flagged list of NewsArticleListInfo, then flagged
 * HybridAnalyticsParamsInfo and ArticleDetailInfo values. Parcel stores no field names, so the
 * reads must match the order in which the parcel was written, and one misplaced read shifts every
 * later value.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo

public class ArticleDetailCreator : Parcelable.Creator<AppNavRouter.ArticleDetail> {
    override fun createFromParcel(source: Parcel): AppNavRouter.ArticleDetail {
        var newsId: String?
        var articleList: ArrayList<NewsArticleListInfo>?
        var analyticsParams: HybridAnalyticsParamsInfo?
        var detailInfo: ArticleDetailInfo?
        newsId = source.readString()
        run {
            // A presence flag precedes the list size
            val present = source.readInt()
            // A zero flag yields null and reads no size, so an absent list comes back as null
            // rather than empty; otherwise len items follow, e.g. flag 1 and len 2 read two
            // entries through the NewsArticleListInfo creator.
            articleList = if (present == 0) {
                null
            } else {
                val len = source.readInt()
                val tmpList = ArrayList<NewsArticleListInfo>(len)
                repeat(len) { _ ->
                    tmpList.add(parcelableCreator<NewsArticleListInfo>().createFromParcel(source))
                }
                tmpList
            }
        }
        // Each nested object uses the same int flag: 0 means null and nothing more is read for it,
        // while any other value means that type's own parcel fields follow.
        analyticsParams = if (source.readInt() == 0) {
            null
        } else {
            parcelableCreator<HybridAnalyticsParamsInfo>().createFromParcel(source)
        }
        detailInfo = if (source.readInt() == 0) {
            null
        } else {
            parcelableCreator<ArticleDetailInfo>().createFromParcel(source)
        }
        return AppNavRouter.ArticleDetail(
            newsId,
            articleList,
            analyticsParams,
            detailInfo
        )
    }
    /**
     * Returns an array of the requested size with every slot null, as Parcelable.Creator expects.
     */
    override fun newArray(size: Int): Array<AppNavRouter.ArticleDetail?> =
        arrayOfNulls(size)
}
