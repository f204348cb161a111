/*
 * Rebuilds an AppNavRouter.AuthorNewsList from a Parcel by reading three nullable objects in
 * order: author info, analytics params, then link info. Each is preceded by an int flag, where 0
 * yields null and any other value hands the parcel to that type's own creator, so the order here
 * must mirror how the parcel was written.
 */
package com.zb.sph.zaobaochina.ui.router

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo
import com.zb.sph.zaobaochina.data.news.list.LinkInfo
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo

public class AuthorNewsListCreator : Parcelable.Creator<AppNavRouter.AuthorNewsList> {
    override fun createFromParcel(source: Parcel): AppNavRouter.AuthorNewsList {
        var authorInfo: NewsAuthorInfo?
        var analyticsParams: HybridAnalyticsParamsInfo?
        var linkInfo: LinkInfo?
        authorInfo = if (source.readInt() == 0) {
            null
        } else {
            parcelableCreator<NewsAuthorInfo>().createFromParcel(source)
        }
        analyticsParams = if (source.readInt() == 0) {
            null
        } else {
            parcelableCreator<HybridAnalyticsParamsInfo>().createFromParcel(source)
        }
        linkInfo = if (source.readInt() == 0) {
            null
        } else {
            parcelableCreator<LinkInfo>().createFromParcel(source)
        }
        // All three values go to the constructor by name, so a null read here stays null in the
        // result.
        return AppNavRouter.AuthorNewsList(
            authorInfo = authorInfo,
            analyticsParams = analyticsParams,
            linkInfo = linkInfo
        )
    }
    override fun newArray(size: Int): Array<AppNavRouter.AuthorNewsList?> =
        arrayOfNulls(size)
}
