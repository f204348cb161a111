/*
 * Chooses which skeleton placeholder to show while a page loads. It matches the page template's
 * column skeleton type first, then the article detail template, and falls back to the plain news
 * list skeleton.
 */
package com.zb.sph.zaobaochina.ui.widget.shimmer

import androidx.compose.runtime.Composable
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo

@Composable
fun NewsListShimmerLayout(
    type: PageTemplateType
) {
    // Branches are tried in order, so an ArticleDetail whose columnInfo carries one of the five
    // skeleton types gets that skeleton instead of the detail one; a null columnInfo fails every
    // skeletonType check.
    when {
        type.columnInfo?.skeletonType == NewsColumnInfo.SkeletonType.Home -> {
            //首页图片新闻骨架屏
            ShimmerBannerNewsListView()
        }

        type.columnInfo?.skeletonType == NewsColumnInfo.SkeletonType.Realtime -> {
            ShimmerRealtimeNewsListView()
        }

        type.columnInfo?.skeletonType == NewsColumnInfo.SkeletonType.HotRank -> {
            ShimmerRankNewsListView()
        }

        type.columnInfo?.skeletonType == NewsColumnInfo.SkeletonType.Video -> {
            ShimmerVideoView()
        }

        type.columnInfo?.skeletonType == NewsColumnInfo.SkeletonType.NormalList -> {
            ShimmerNewsListView()
        }

        type is PageTemplateType.ArticleDetail -> {
            //新闻详情页
            ShimmerArticleDetailView()
        }

        else -> {
            // Reached for a null columnInfo or an unmatched skeleton type on a template that is
            // not ArticleDetail.
            ShimmerNewsListView()
        }
    }
}
