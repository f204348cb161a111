package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.zb.sph.zaobaochina.core.objbox.table.DecoratedNewsCard
import com.zb.sph.zaobaochina.data.feedback.ContentRiskInfo
import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo
import com.zb.sph.zaobaochina.data.feedback.FeedbackReplyInfo
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import com.zb.sph.zaobaochina.data.news.list.ImageInfo
import com.zb.sph.zaobaochina.data.news.list.KeywordInfo
import com.zb.sph.zaobaochina.data.news.list.NewsAuthorInfo
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.data.news.list.NewsItemInfo
import com.zb.sph.zaobaochina.data.news.list.SectionInfo
import com.zb.sph.zaobaochina.ui.page.common.FontSizeSettingsDialog
import com.zb.sph.zaobaochina.ui.page.home.HomeLambdas
import com.zb.sph.zaobaochina.ui.page.home.news.NewsSectionContentView
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.BookmarkPageView
import com.zb.sph.zaobaochina.ui.page.mine.faq.FaqFeedbackPage
import com.zb.sph.zaobaochina.ui.page.mine.faq.FeedbackHistoryPage
import com.zb.sph.zaobaochina.ui.page.mine.faq.ScreenshotFaqPage
import com.zb.sph.zaobaochina.ui.page.mine.other.ClearCachePage
import com.zb.sph.zaobaochina.ui.router.RouterTransitions
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackHistoryUiState
import dimens.DimensLocals
import palette.ThemeColorLocals
import java.util.UUID

/**
 * Two-argument lambdas shared by several pages; [id] selects which one [invoke] runs.
 */
@OptIn(InternalComposeApi::class, ComposeCompilerApi::class)
class ComposableLambdas(@JvmField val id: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Preview body for the feedback history list. When shouldExecute refuses, the whole group is
     * skipped, so nothing in the body may be required to run on every pass.
     */
    private fun feedbackHistoryPreview(p1: Any?, p2: Any?): Any? {
        val composer: Composer = p1 as Composer;
        val changed: Int = p2 as Int;
        // The body runs unless the low two bits of changed equal 2 and the composer allows
        // skipping. When it skips, skipToGroupEnd keeps the composer's position in step with the
        // groups it already holds.
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            // The start and end trace events are guarded by the same isTraceInProgress check, so
            // they stay paired. Keep them paired if the body ever gains an early return.
            if (isTraceInProgress())
                traceEventStart(905231785, changed, -1, "com.zb.sph.zaobaochina.ui.page.mine.faq.ComposableSingletons\$FeedbackHistoryPageKt.lambda\$905231785.<anonymous> (FeedbackHistoryPage.kt:339)");
            // The two entries cover both layouts. The first carries a reply and a true flag, and
            // the second has no reply and a false flag.
            val previewFeedbacks: List<FeedbackInfo> = listOf(FeedbackInfo(null, null, null, null, null, null, null, null, null, null, "\u8fd9\u662f\u4e00\u6761\u53cd\u9988\u6807\u9898\uff0c\u53ef\u80fd\u6bd4\u8f83\u957f\uff0c\u9700\u8981\u6d4b\u8bd5\u591a\u884c\u663e\u793a\u7684\u6548\u679c", null, null, null, null, null, true, null, null, null, null, FeedbackReplyInfo(null, null, 1, "2023-10-27 10:00:22", null, ContentRiskInfo(null, null, null, null, "\u8fd9\u662f\u6700\u65b0\u7684\u56de\u590d\u5185\u5bb9\uff0c\u7528\u4e8e\u6d4b\u8bd5\u9884\u89c8\u663e\u793a\u6548\u679c\u3002", null, null, null, 1, null, null, null, 3823, null), emptyList(), null, null, 403, null), 2030591, null), FeedbackInfo(null, null, null, null, null, null, null, null, null, null, "\u8fd9\u662f\u4e00\u6761\u53cd\u9988\u6807\u9898\uff0c\u53ef\u80fd\u6bd4\u8f83\u957f\uff0c\u9700\u8981\u6d4b\u8bd5\u591a\u884c\u663e\u793a\u7684\u6548\u679c", null, null, null, null, null, false, null, null, null, null, null, 4127743, null));
            // The preview state is rebuilt on every pass that executes, because nothing here is
            // remembered.
            FeedbackHistoryPage.FeedbackHistoryContent(null, null, FeedbackHistoryUiState(previewFeedbacks, null, 60), null, null, null, composer, 0, 59);
            if (isTraceInProgress())
                traceEventEnd()
        } else
            composer.skipToGroupEnd();
        return Unit;
    }

    /**
     * Preview of the empty state. It takes no data, only the composer.
     */
    private fun emptyFeedbackHistoryPreview(p1: Any?, p2: Any?): Any? {
        val composer: Composer = p1 as Composer;
        val changed: Int = p2 as Int;
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (isTraceInProgress())
                traceEventStart(68057551, changed, -1, "com.zb.sph.zaobaochina.ui.page.mine.faq.ComposableSingletons\$FeedbackHistoryPageKt.lambda\$68057551.<anonymous> (FeedbackHistoryPage.kt:380)");
            FeedbackHistoryPage.EmptyFeedbackHistory(composer, 0);
            if (isTraceInProgress())
                traceEventEnd()
        } else
            composer.skipToGroupEnd();
        return Unit;
    }

    private fun screenshotFaqPreview(p1: Any?, p2: Any?): Any? {
        val composer: Composer = p1 as Composer;
        val changed: Int = p2 as Int;
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (isTraceInProgress())
                traceEventStart(-2063484903, changed, -1, "com.zb.sph.zaobaochina.ui.page.mine.faq.ComposableSingletons\$ScreenshotFaqPageKt.lambda\$-2063484903.<anonymous> (ScreenshotFaqPage.kt:342)");
            // ScreenshotFaqContent receives 0L as its first argument and null for the other
            // optional ones.
            ScreenshotFaqPage.ScreenshotFaqContent(0L, null, null, null, composer, 0, 15);
            if (isTraceInProgress())
                traceEventEnd()
        } else
            composer.skipToGroupEnd();
        return Unit;
    }

    // List key of a reply: server id, then local id, then the list index.
    private fun feedbackReplyKey(p1: Any?, p2: Any?): Any? {
        // p1 must be an Int index and p2 a FeedbackReplyInfo. Any other types throw
        // ClassCastException.
        val index: Int = p1 as Int;
        val reply: FeedbackReplyInfo = p2 as FeedbackReplyInfo;
        // The index is widened to Long. When both ids are null the key is the position, so it
        // changes when entries above it are added or removed.
        return reply.id ?: reply.localId ?: index.toLong();
    }

    // List key of a feedback entry: its app feedback id, else the list index.
    private fun feedbackKey(p1: Any?, p2: Any?): Any? {
        val index: Int = p1 as Int;
        val feedback: FeedbackInfo = p2 as FeedbackInfo;
        // Here the index fallback stays an Int, unlike the reply key, which widens it to Long.
        return feedback.appFeedbackId ?: index;
    }

    private fun clearCachePreview(p1: Any?, p2: Any?): Any? {
        val composer: Composer = p1 as Composer;
        val changed: Int = p2 as Int;
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (isTraceInProgress())
                traceEventStart(-376853740, changed, -1, "com.zb.sph.zaobaochina.ui.page.mine.other.ComposableSingletons\$ClearCachePageKt.lambda\$-376853740.<anonymous> (ClearCachePage.kt:119)");
            ClearCachePage.ClearCacheContent(null, null, composer, 0, 3);
            if (isTraceInProgress())
                traceEventEnd()
        } else
            composer.skipToGroupEnd();
        return Unit;
    }

    private fun popContentTransition(p1: Any?, p2: Any?): Any? {
        // Only p1 is used, and it must be an AnimatedContentTransitionScope. p2 is ignored.
        val scope: AnimatedContentTransitionScope<*> = p1 as AnimatedContentTransitionScope<*>;
        return RouterTransitions.defaultPopTransition(scope);
    }

    @Suppress("UNCHECKED_CAST")
    private fun slideDownPopTransition(p1: Any?, p2: Any?): Any? {
        // The incoming content appears at once while the outgoing content slides vertically over
        // 600 ms. The slide offset comes from UnaryLambdas(1), and the cast assumes that object
        // takes and returns an Int. Both arguments are ignored.
        return EnterTransition.None togetherWith slideOutVertically(tween(600), UnaryLambdas(1) as (Int) -> Int);
    }

    private fun noPopTransition(p1: Any?, p2: Any?): Any? {
        // Neither side animates, so the swap is instant. Both arguments are ignored.
        return EnterTransition.None togetherWith ExitTransition.None;
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        // Ids 19, 20, 22 and 28, and any id without a branch, do nothing and return Unit.
        return when (id) {
            0 -> {
                val composer: Composer = p1 as Composer;
                val changed: Int = p2 as Int;
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (isTraceInProgress())
                        traceEventStart(-447801194, changed, -1, "com.zb.sph.zaobaochina.ui.page.article.detail.ComposableSingletons\$ArticleFragmentPageKt.lambda\$-447801194.<anonymous> (ArticleFragmentPage.kt:2852)");
                    // Cases 0 and 1 pass the same article. Here it is the first element of the
                    // Pair with the second null, and case 1 swaps the two, so both one-sided
                    // layouts are previewed.
                    ArticleFragmentPage.PrevNextArticles(null, Pair(NewsArticleListInfo(null, "\u65b0\u52a0\u5761\u603b\u7406\u674e\u663e\u9f99\u5ba3\u5e03\u5c06\u5378\u4efb\uff0c\u9ec4\u5faa\u8d22\u5c06\u63a5\u4efb\u603b\u7406\u804c\u52a1", null, null, null, 29, null), null), null, null, composer, 0, 13);
                    if (isTraceInProgress())
                        traceEventEnd()
                } else
                    composer.skipToGroupEnd();
                Unit
            }
            1 -> {
                val composer: Composer = p1 as Composer;
                val changed: Int = p2 as Int;
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (isTraceInProgress())
                        traceEventStart(-1657043433, changed, -1, "com.zb.sph.zaobaochina.ui.page.article.detail.ComposableSingletons\$ArticleFragmentPageKt.lambda\$-1657043433.<anonymous> (ArticleFragmentPage.kt:2863)");
                    ArticleFragmentPage.PrevNextArticles(null, Pair(null, NewsArticleListInfo(null, "\u65b0\u52a0\u5761\u603b\u7406\u674e\u663e\u9f99\u5ba3\u5e03\u5c06\u5378\u4efb\uff0c\u9ec4\u5faa\u8d22\u5c06\u63a5\u4efb\u603b\u7406\u804c\u52a1", null, null, null, 29, null)), null, null, composer, 0, 13);
                    if (isTraceInProgress())
                        traceEventEnd()
                } else
                    composer.skipToGroupEnd();
                Unit
            }
            2 -> {
                val composer: Composer = p1 as Composer;
                val changed: Int = p2 as Int;
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (isTraceInProgress())
                        traceEventStart(269796820, changed, -1, "com.zb.sph.zaobaochina.ui.page.article.detail.ComposableSingletons\$ArticleFragmentPageKt.lambda\$269796820.<anonymous> (ArticleFragmentPage.kt:2877)");
                    // The three sections differ in id, label and colour string, so each card
                    // renders with its own section style.
                    val sectionLocal: SectionInfo = SectionInfo("local", null, null, "\u672c\u5730", null, null, null, null, null, "#FF6B35", null, null, null, null, null, 32246, null);
                    val localImages: List<ImageInfo> = listOf(ImageInfo(1, "\u674e\u663e\u9f99\u603b\u7406\u5728\u56fd\u5e86\u7fa4\u4f17\u5927\u4f1a\u4e0a\u53d1\u8868\u8bb2\u8bdd", null, null, null, "https://example.com/large1.jpg", "https://example.com/medium1.jpg", null, null, null, "https://example.com/thumbnail1.jpg", null, null, null, 15260, null));
                    val localAuthors: List<NewsAuthorInfo> = listOf(NewsAuthorInfo("author1", "\u793a\u4f8b\u65b0\u95fb", "https://example.com/author1.jpg", null, null, null, null, null, null, null, null, 2040, null));
                    // The three articles carry the values 3L, 4L and 5L and the stamps 1744065589,
                    // 1744061989 and 1744058389. Each stamp is 3600 below the one before it, so
                    // the cards are evenly spaced and in descending order.
                    val localArticle: ArticleDataInfo = ArticleDataInfo("preview_doc_1", null, "\u65b0\u52a0\u5761\u603b\u7406\u674e\u663e\u9f99\u5ba3\u5e03\u5c06\u5378\u4efb\uff0c\u9ec4\u5faa\u8d22\u5c06\u63a5\u4efb\u603b\u7406\u804c\u52a1", "\u674e\u663e\u9f99\u603b\u7406\u5728\u56fd\u5e86\u7fa4\u4f17\u5927\u4f1a\u4e0a\u5ba3\u5e03\u8fd9\u4e00\u91cd\u8981\u51b3\u5b9a", "\u65b0\u52a0\u5761\u603b\u7406\u674e\u663e\u9f99\u5728\u56fd\u5e86\u7fa4\u4f17\u5927\u4f1a\u4e0a\u5ba3\u5e03\uff0c\u4ed6\u5c06\u5728\u660e\u5e74\u5378\u4efb\u603b\u7406\u804c\u52a1\uff0c\u7531\u526f\u603b\u7406\u9ec4\u5faa\u8d22\u63a5\u4efb\u3002", null, localImages, sectionLocal, null, 3L, null, 1744065589L, null, null, null, null, localAuthors, null, null, null, null, null, null, null, null, null, null, 67040546, null);
                    val sectionBusiness: SectionInfo = SectionInfo("business", null, null, "\u8d22\u7ecf", null, null, null, null, null, "#4CAF50", null, null, null, null, null, 32246, null);
                    val businessImages: List<ImageInfo> = listOf(ImageInfo(2, "\u65b0\u52a0\u5761\u4e2d\u592e\u5546\u4e1a\u533a\u591c\u666f", null, null, null, "https://example.com/large2.jpg", "https://example.com/medium2.jpg", null, null, null, "https://example.com/thumbnail2.jpg", null, null, null, 15260, null));
                    val businessAuthors: List<NewsAuthorInfo> = listOf(NewsAuthorInfo("author2", "\u8d22\u7ecf\u8bb0\u8005", "https://example.com/author2.jpg", null, null, null, null, null, null, null, null, 2040, null));
                    val businessArticle: ArticleDataInfo = ArticleDataInfo("preview_doc_2", null, "\u65b0\u52a0\u5761\u7ecf\u6d4e\u7b2c\u4e09\u5b63\u5ea6\u589e\u957f2.8%\uff0c\u8d85\u51fa\u5e02\u573a\u9884\u671f", "\u5236\u9020\u4e1a\u548c\u670d\u52a1\u4e1a\u8868\u73b0\u5f3a\u52b2\uff0c\u63a8\u52a8\u7ecf\u6d4e\u589e\u957f", "\u65b0\u52a0\u5761\u7ecf\u6d4e\u5728\u7b2c\u4e09\u5b63\u5ea6\u8868\u73b0\u5f3a\u52b2\uff0c\u540c\u6bd4\u589e\u957f2.8%\uff0c\u8d85\u51fa\u5e02\u573a\u9884\u671f\u76842.5%\u3002", null, businessImages, sectionBusiness, null, 4L, null, 1744061989L, null, null, null, null, businessAuthors, null, null, null, null, null, null, null, null, null, null, 67040546, null);
                    val sectionTech: SectionInfo = SectionInfo("technology", null, null, "\u79d1\u6280", null, null, null, null, null, "#2196F3", null, null, null, null, null, 32246, null);
                    val techImages: List<ImageInfo> = listOf(ImageInfo(3, "\u7814\u7a76\u4eba\u5458\u5728\u5b9e\u9a8c\u5ba4\u4e2d\u6d4b\u8bd5\u65b0\u578b\u6750\u6599", null, null, null, "https://example.com/large3.jpg", "https://example.com/medium3.jpg", null, null, null, "https://example.com/thumbnail3.jpg", null, null, null, 15260, null));
                    val techAuthors: List<NewsAuthorInfo> = listOf(NewsAuthorInfo("author3", "\u79d1\u6280\u8bb0\u8005", "https://example.com/author3.jpg", null, null, null, null, null, null, null, null, 2040, null));
                    val techArticle: ArticleDataInfo = ArticleDataInfo("preview_doc_3", null, "\u65b0\u52a0\u5761\u56fd\u7acb\u5927\u5b66\u7814\u7a76\u56e2\u961f\u53d1\u73b0\u65b0\u578b\u73af\u4fdd\u6750\u6599", "\u8be5\u6750\u6599\u53ef\u6709\u6548\u964d\u89e3\u5851\u6599\u6c61\u67d3\uff0c\u5177\u6709\u91cd\u8981\u73af\u4fdd\u610f\u4e49", "\u65b0\u52a0\u5761\u56fd\u7acb\u5927\u5b66\u7684\u7814\u7a76\u56e2\u961f\u6210\u529f\u5f00\u53d1\u51fa\u4e00\u79cd\u65b0\u578b\u73af\u4fdd\u6750\u6599\uff0c\u80fd\u591f\u6709\u6548\u964d\u89e3\u5851\u6599\u6c61\u67d3\u3002", null, techImages, sectionTech, null, 5L, null, 1744058389L, null, null, null, null, techAuthors, null, null, null, null, null, null, null, null, null, null, 67040546, null);
                    // The background colour is read through composer.consume, so this preview
                    // recomposes when the theme colours change. All three cards use the "Standard"
                    // type and differ only in their ids and the article they wrap.
                    ArticleFragmentPage.RecommendedArticles(Modifier.background(composer.consume(ThemeColorLocals.localColors()).pageBackground()), null, listOf(NewsCardInfo("preview_card_1", null, null, null, "\u63a8\u8350\u5361\u72471", null, null, null, null, "Standard", null, null, null, null, null, null, NewsItemInfo("preview_article_1", null, null, null, null, null, null, null, null, null, null, null, null, localArticle, null, null, null, null, null, 516094, null), null, null, null, null, null, 4128238, null), NewsCardInfo("preview_card_2", null, null, null, "\u63a8\u8350\u5361\u72472", null, null, null, null, "Standard", null, null, null, null, null, null, NewsItemInfo("preview_article_2", null, null, null, null, null, null, null, null, null, null, null, null, businessArticle, null, null, null, null, null, 516094, null), null, null, null, null, null, 4128238, null), NewsCardInfo("preview_card_3", null, null, null, "\u63a8\u8350\u5361\u72473", null, null, null, null, "Standard", null, null, null, null, null, null, NewsItemInfo("preview_article_3", null, null, null, null, null, null, null, null, null, null, null, null, techArticle, null, null, null, null, null, 516094, null), null, null, null, null, null, 4128238, null)), null, null, null, null, composer, 0, 122);
                    if (isTraceInProgress())
                        traceEventEnd()
                } else
                    composer.skipToGroupEnd();
                Unit
            }
            3 -> {
                val composer: Composer = p1 as Composer;
                val changed: Int = p2 as Int;
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (isTraceInProgress())
                        traceEventStart(-1850242688, changed, -1, "com.zb.sph.zaobaochina.ui.page.article.detail.ComposableSingletons\$ArticleFragmentPageKt.lambda\$-1850242688.<anonymous> (ArticleFragmentPage.kt:3002)");
                    // The background is applied before both paddings, so it also fills the padded
                    // area. All five keywords share the id "1" and differ only by name.
                    ArticleFragmentPage.KeywordTags(Modifier.background(composer.consume(ThemeColorLocals.localColors()).surfaceBackground()).padding(horizontal = composer.consume(DimensLocals.localDimens()).horizontalPadding()).padding(top = composer.consume(DimensLocals.localDimens()).verticalSpacing()), listOf(KeywordInfo("1", "\u4e2d\u7f8e\u5173\u7cfb1", null, null, 12, null), KeywordInfo("1", "\u4e2d\u7f8e\u5173\u7cfb2", null, null, 12, null), KeywordInfo("1", "\u4e2d\u7f8e3", null, null, 12, null), KeywordInfo("1", "\u4e2d\u7f8e\u5173\u7cfb4", null, null, 12, null), KeywordInfo("1", "\u4e2d\u7f8e\u5173\u7cfb5", null, null, 12, null)), null, composer, 0, 4);
                    if (isTraceInProgress())
                        traceEventEnd()
                } else
                    composer.skipToGroupEnd();
                Unit
            }
            4 -> {
                val composer: Composer = p1 as Composer;
                val changed: Int = p2 as Int;
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (isTraceInProgress())
                        traceEventStart(-1023722936, changed, -1, "com.zb.sph.zaobaochina.ui.page.common.ComposableSingletons\$FontSizeSettingsDialogKt.lambda\$-1023722936.<anonymous> (FontSizeSettingsDialog.kt:63)");
                    if (isTraceInProgress())
                        traceEventEnd()
                } else
                    composer.skipToGroupEnd();
                Unit
            }
            5 -> {
                val composer: Composer = p1 as Composer;
                val changed: Int = p2 as Int;
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (isTraceInProgress())
                        traceEventStart(-1155797041, changed, -1, "com.zb.sph.zaobaochina.ui.page.common.ComposableSingletons\$FontSizeSettingsDialogKt.lambda\$-1155797041.<anonymous> (FontSizeSettingsDialog.kt:139)");
                    // Both top corners use the cornerRadius from the same dimens, and the bottom
                    // corners stay square. For example, a cornerRadius of 12.dp gives 12.dp on the
                    // top-left and top-right corners and 0 at the bottom.
                    val topRadius = composer.consume(DimensLocals.localDimens()).cornerRadius();
                    // clip comes before background, so the fill is cut to the rounded shape.
                    FontSizeSettingsDialog.FontSizeSettingsPanel(Modifier.clip(RoundedCornerShape(topStart = composer.consume(DimensLocals.localDimens()).cornerRadius(), topEnd = topRadius)).background(composer.consume(ThemeColorLocals.localColors()).surfaceBackground()), null, null, composer, 0, 6);
                    if (isTraceInProgress())
                        traceEventEnd()
                } else
                    composer.skipToGroupEnd();
                Unit
            }
            6 -> {
                val composer: Composer = p1 as Composer;
                val changed: Int = p2 as Int;
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (isTraceInProgress())
                        traceEventStart(323138610, changed, -1, "com.zb.sph.zaobaochina.ui.page.home.news.ComposableSingletons\$NewsSectionContentViewKt.lambda\$323138610.<anonymous> (NewsSectionContentView.kt:766)");
                    if (isTraceInProgress())
                        traceEventEnd()
                } else
                    composer.skipToGroupEnd();
                Unit
            }
            7 -> {
                val composer: Composer = p1 as Composer;
                val changed: Int = p2 as Int;
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (isTraceInProgress())
                        traceEventStart(-1906846404, changed, -1, "com.zb.sph.zaobaochina.ui.page.home.news.ComposableSingletons\$NewsSectionContentViewKt.lambda\$-1906846404.<anonymous> (NewsSectionContentView.kt:1255)");
                    // The callback is created once and stored in the composition. Later passes
                    // reuse the same instance, so SectionActionRow does not receive a new argument
                    // each time.
                    var onAction: Any? = composer.rememberedValue();
                    if (onAction === Composer.Empty) {
                        onAction = HomeLambdas(4);
                        composer.updateRememberedValue(onAction);
                    }
                    NewsSectionContentView.SectionActionRow(null, onAction as Function0<Unit>, composer, 48, 1);
                    if (isTraceInProgress())
                        traceEventEnd()
                } else
                    composer.skipToGroupEnd();
                Unit
            }
            8 -> {
                val composer: Composer = p1 as Composer;
                val changed: Int = p2 as Int;
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (isTraceInProgress())
                        traceEventStart(1877587649, changed, -1, "com.zb.sph.zaobaochina.ui.page.home.news.ComposableSingletons\$NewsSectionContentViewKt.lambda\$1877587649.<anonymous> (NewsSectionContentView.kt:1262)");
                    // There are five columns. Only the first sets the extra "1" field and has its
                    // own name, while the other four repeat one name, so duplicate labels appear
                    // in the bar.
                    val columns: List<NewsColumnInfo> = listOf(
                        NewsColumnInfo(null, "\u680f\u76ee1", null, null, null, null, null, null, null, null, null, null,
                            null, null, "1", null, null, null, null, null, null, null,
                            null, null, null, null, null, null, false, 0, null, false, -16387, null),
                        NewsColumnInfo(null, "\u680f\u76ee2", null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, false, 0, null, false, -3, null),
                        NewsColumnInfo(null, "\u680f\u76ee2", null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, false, 0, null, false, -3, null),
                        NewsColumnInfo(null, "\u680f\u76ee2", null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, false, 0, null, false, -3, null),
                        NewsColumnInfo(null, "\u680f\u76ee2", null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, false, 0, null, false, -3, null));
                    // Same remember pattern as case 7, with HomeLambdas(3) as the stored callback.
                    var onAction: Any? = composer.rememberedValue();
                    if (onAction === Composer.Empty) {
                        onAction = HomeLambdas(3);
                        composer.updateRememberedValue(onAction);
                    }
                    NewsSectionContentView.ColumnTabBar(null, 0, false, 0, columns, 0L, null, onAction as Function0<Unit>, composer, 12585984, 103);
                    if (isTraceInProgress())
                        traceEventEnd()
                } else
                    composer.skipToGroupEnd();
                Unit
            }
            9 -> {
                val composer: Composer = p1 as Composer;
                val changed: Int = p2 as Int;
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (isTraceInProgress())
                        traceEventStart(-709438775, changed, -1, "com.zb.sph.zaobaochina.ui.page.home.news.ComposableSingletons\$NewsSectionContentViewKt.lambda\$-709438775.<anonymous> (NewsSectionContentView.kt:1280)");
                    // This differs from case 8 by passing 1 instead of 0 as the second argument
                    // and by passing no callback. None of its columns sets the extra field.
                    NewsSectionContentView.ColumnTabBar(null, 1, false, 0, listOf(
                        NewsColumnInfo(null, "\u680f\u76ee1", null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, false, 0, null, false, -3, null),
                        NewsColumnInfo(null, "\u680f\u76ee2", null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, false, 0, null, false, -3, null),
                        NewsColumnInfo(null, "\u680f\u76ee2", null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, false, 0, null, false, -3, null),
                        NewsColumnInfo(null, "\u680f\u76ee2", null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, false, 0, null, false, -3, null),
                        NewsColumnInfo(null, "\u680f\u76ee2", null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, false, 0, null, false, -3, null)), 0L, null, null, composer, 3120, 229);
                    if (isTraceInProgress())
                        traceEventEnd()
                } else
                    composer.skipToGroupEnd();
                Unit
            }
            10 -> {
                val composer: Composer = p1 as Composer;
                val changed: Int = p2 as Int;
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (isTraceInProgress())
                        traceEventStart(2090982301, changed, -1, "com.zb.sph.zaobaochina.ui.page.home.news.ComposableSingletons\$NewsSectionContentViewKt.lambda\$2090982301.<anonymous> (NewsSectionContentView.kt:1297)");
                    // The callback is remembered once like the others. The cast assumes
                    // UnaryLambdas(16) accepts a single argument.
                    var onSelect: Any? = composer.rememberedValue();
                    if (onSelect === Composer.Empty) {
                        onSelect = UnaryLambdas(16);
                        composer.updateRememberedValue(onSelect);
                    }
                    NewsSectionContentView.ColumnPicker(null, onSelect as Function1<Any, Unit>, composer, 48, 1);
                    if (isTraceInProgress())
                        traceEventEnd()
                } else
                    composer.skipToGroupEnd();
                Unit
            }
            11 -> {
                // Falls back to a random key when the card has no document id.
                val decorated: DecoratedNewsCard = p2 as DecoratedNewsCard;
                // A new UUID is drawn on every call, so a card without a document id gets a
                // different key each time this runs.
                decorated.card.item?.articleData?.documentId ?: UUID.randomUUID().toString()
            }
            12 -> {
                val composer: Composer = p1 as Composer;
                val changed: Int = p2 as Int;
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (isTraceInProgress())
                        traceEventStart(1387650960, changed, -1, "com.zb.sph.zaobaochina.ui.page.mine.bookmark.ComposableSingletons\$BookmarkPageViewKt.lambda\$1387650960.<anonymous> (BookmarkPageView.kt:474)");
                    BookmarkPageView.BookmarkContent(true, false, null, null, null, composer, 6, 30);
                    if (isTraceInProgress())
                        traceEventEnd()
                } else
                    composer.skipToGroupEnd();
                Unit
            }
            13 -> {
                val composer: Composer = p1 as Composer;
                val changed: Int = p2 as Int;
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (isTraceInProgress())
                        traceEventStart(-676008300, changed, -1, "com.zb.sph.zaobaochina.ui.page.mine.bookmark.ComposableSingletons\$BookmarkPageViewKt.lambda\$-676008300.<anonymous> (BookmarkPageView.kt:480)");
                    BookmarkPageView.BookmarkDateHeader("\u4eca\u65e5", true, composer, 54);
                    if (isTraceInProgress())
                        traceEventEnd()
                } else
                    composer.skipToGroupEnd();
                Unit
            }
            14 -> {
                // Only p2 is read. All cards without a document id map to the same empty string.
                val card: NewsCardInfo = p2 as NewsCardInfo;
                card.item?.articleData?.documentId ?: ""
            }
            15 -> {
                val composer: Composer = p1 as Composer;
                val changed: Int = p2 as Int;
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (isTraceInProgress())
                        traceEventStart(1144395022, changed, -1, "com.zb.sph.zaobaochina.ui.page.mine.faq.ComposableSingletons\$FaqFeedbackPageKt.lambda\$1144395022.<anonymous> (FaqFeedbackPage.kt:414)");
                    FaqFeedbackPage.FaqFeedbackContent(null, null, true, null, null, null, null, null, null, composer, 384, 507);
                    if (isTraceInProgress())
                        traceEventEnd()
                } else
                    composer.skipToGroupEnd();
                Unit
            }
            // Ids 16 to 27 pass both arguments unchanged to the helpers above.
            16 -> feedbackHistoryPreview(p1, p2)
            17 -> emptyFeedbackHistoryPreview(p1, p2)
            18 -> screenshotFaqPreview(p1, p2)
            19 -> Unit
            20 -> Unit
            21 -> feedbackReplyKey(p1, p2)
            22 -> Unit
            23 -> feedbackKey(p1, p2)
            24 -> clearCachePreview(p1, p2)
            25 -> slideDownPopTransition(p1, p2)
            26 -> popContentTransition(p1, p2)
            27 -> noPopTransition(p1, p2)
            28 -> Unit
            else -> Unit
        }
    }
}
