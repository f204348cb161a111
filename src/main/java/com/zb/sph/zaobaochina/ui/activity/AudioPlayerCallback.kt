package com.zb.sph.zaobaochina.ui.activity

import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteCompanion
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import kotlin.Pair
import kotlin.jvm.functions.Function2
import app.util.ShareUtils

class AudioPlayerCallback(
    val activity: HostActivity,
    val action: Int
) : Function2<Any?, Any?, Any?> {
    // action 0 opens the article detail screen; any other value shares a title and text
    override fun invoke(arg1: Any?, arg2: Any?): Any {
        val action = this.action
        val activity = this.activity
        return when (action) {
            0 -> {
                // Both arguments are cast unchecked, so a caller passing other types gets a
                // ClassCastException here.
                val articleId = arg1 as String
                // Each pair's first and second become the document id and headline, keeping list
                // order; every item but the first has a previous one, every item but the last a next.
                val region = arg2 as List<Pair<String, String>>
                val articles = region.mapIndexed { index, it ->
                    NewsArticleListInfo(
                        documentId = it.first,
                        headline = it.second,
                        hasPreArticle = index != 0,
                        hasNextArticle = index != region.lastIndex
                    )
                }
                AppNavigatorRouteCompanion.openRoute(activity, AppNavRouter.ArticleDetail(articleId, articles))
                Unit
            }
            else -> {
                // The title must be a non-null String, while a null text is shared as an empty
                // string.
                ShareUtils.shareText(
                    activity = activity,
                    title = arg1 as String,
                    text = arg2 as String? ?: ""
                )
                Unit
            }
        }
    }
}
