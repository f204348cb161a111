/*
 * Holds a single Function2 whose integer id picks, inside invoke, one of several behaviours for
 * the article, news, bookmark, FAQ and settings pages: fixed-sample composables, list-key
 * functions or navigation transition builders. Composable cases take the Composer and the changed
 * flags as their two arguments. Each decides whether to run or skip, wraps its work in optional
 * trace events, and emits its content through the private compose helper. Key cases take an index
 * and an item and return a value that identifies a lazy-list row. Transition cases return the
 * enter and exit pair built by togetherWith or by backwardTransition. The instance holds no state
 * but its id, and any id without a branch returns Unit.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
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
import com.zb.sph.zaobaochina.ui.page.common.WidgetContentView
import com.zb.sph.zaobaochina.ui.page.home.news.AppTopBar
import com.zb.sph.zaobaochina.ui.page.home.news.TabItemMoreView
import com.zb.sph.zaobaochina.ui.page.home.news.TabMenu
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.BottomToolbar
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.HistoryDateHeaderView
import com.zb.sph.zaobaochina.ui.page.mine.faq.FeedbackListItemContent
import com.zb.sph.zaobaochina.ui.page.mine.faq.PageContentView as FaqPageContentView
import com.zb.sph.zaobaochina.ui.page.mine.other.ClearCachePageKt
import com.zb.sph.zaobaochina.ui.router.backwardTransition
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackHistoryUiState
import com.zb.sph.zaobaochina.R
import com.cyletor.theme.ui.base.ZbText
import app.theme.LocalColorPallet
import dimens.LocalDimens
import java.util.UUID

/**
 * Two-argument lambdas shared by several pages; [id] selects which one [invoke] runs.
 */
@OptIn(InternalComposeApi::class, ComposeCompilerApi::class)
class ComposableLambdas(@JvmField val id: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Runs [content] in this composer's composition. A composable lambda compiles to a function of
     * (Composer, Int), which is how the runtime itself invokes one; 1 forces it to run.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Composer.compose(content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit)(this, 1)
    }

    /**
     * Builds a sample of the feedback history list with two entries. The first is marked unread
     * and has a last reply, and the second is read and has none. p1 and p2 are the Composer and
     * the changed flags, as in every composable case below.
     */
    private fun feedbackHistoryPreview(p1: Any?, p2: Any?): Any? {
        val composer: Composer = p1 as Composer;
        val changed: Int = p2 as Int;
        // The runtime decides from these two values whether to run the body. For example, changed
        // 2 passes false, because 2 and 3 is 2, and the choice is left to the composer's skipping
        // state. changed 1 passes true and sets the force bit to 1, so the body runs. When the
        // body does not run, skipToGroupEnd keeps what was emitted earlier.
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            // Trace calls come in pairs and run only while a trace is being recorded, so this
            // start must stay matched by the traceEventEnd after the content.
            if (isTraceInProgress())
                traceEventStart(905231785, changed, -1, "com.zb.sph.zaobaochina.ui.page.mine.faq.ComposableSingletons\$FeedbackHistoryPageKt.lambda\$905231785.<anonymous> (FeedbackHistoryPage.kt:339)");
            // The first entry sets senderRole 1 and display 1 on its reply and gives it an empty
            // image list. The second leaves its other fields at their defaults, so its row takes
            // the no-reply path.
            val previewFeedbacks: List<FeedbackInfo> = listOf(FeedbackInfo(feedbackInfo = "\u8fd9\u662f\u4e00\u6761\u53cd\u9988\u6807\u9898\uff0c\u53ef\u80fd\u6bd4\u8f83\u957f\uff0c\u9700\u8981\u6d4b\u8bd5\u591a\u884c\u663e\u793a\u7684\u6548\u679c", hasUnReadMsg = true, lastReply = FeedbackReplyInfo(senderRole = 1, replyTime = "2023-10-27 10:00:22", contentRiskInfo = ContentRiskInfo(checkContent = "\u8fd9\u662f\u6700\u65b0\u7684\u56de\u590d\u5185\u5bb9\uff0c\u7528\u4e8e\u6d4b\u8bd5\u9884\u89c8\u663e\u793a\u6548\u679c\u3002", display = 1), imageRiskInfos = emptyList())), FeedbackInfo(feedbackInfo = "\u8fd9\u662f\u4e00\u6761\u53cd\u9988\u6807\u9898\uff0c\u53ef\u80fd\u6bd4\u8f83\u957f\uff0c\u9700\u8981\u6d4b\u8bd5\u591a\u884c\u663e\u793a\u7684\u6548\u679c", hasUnReadMsg = false));
            // The preview state is rebuilt on every pass that executes, because nothing here is
            // remembered. The list renders like the page's own list, and a tap does nothing.
            val uiState = FeedbackHistoryUiState(feedbackList = previewFeedbacks);
            // Emitting into the caller's composer keeps the list inside the group that
            // shouldExecute guards, so a later skipped pass can keep it intact.
            composer.compose {
                // LazyColumn composes only the rows that are in view.
                LazyColumn {
                    // itemsIndexed gets no key function here, so rows are identified by position.
                    // FeedbackListItemContent returns row content for the whole list, and that
                    // content is then invoked with the item scope and the index.
                    itemsIndexed(uiState.feedbackList) { index, _ ->
                        FeedbackListItemContent(uiState.feedbackList, uiState) { _, _ -> }.invoke(this, index)
                    }
                }
            }
            // Closes the trace section opened above, again only while tracing.
            if (isTraceInProgress())
                traceEventEnd()
        } else
            composer.skipToGroupEnd();
        // Returns Unit whether the body ran or was skipped, which matches the Any? result of
        // invoke.
        return Unit;
    }

    /**
     * Builds the empty state of the feedback history page.
     */
    private fun emptyFeedbackHistoryPreview(p1: Any?, p2: Any?): Any? {
        val composer: Composer = p1 as Composer;
        val changed: Int = p2 as Int;
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (isTraceInProgress())
                traceEventStart(68057551, changed, -1, "com.zb.sph.zaobaochina.ui.page.mine.faq.ComposableSingletons\$FeedbackHistoryPageKt.lambda\$68057551.<anonymous> (FeedbackHistoryPage.kt:380)");
            // The page's empty state: the no-data message, centred.
            composer.compose {
                // fillMaxSize together with Center puts the message in the middle of whatever
                // space the host gives this box.
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // The string resource and the palette colour are both read inside the
                    // composition, so a locale or theme change recomposes this text.
                    ZbText(
                        text = stringResource(R.string.feedback_history_page_no_data_message),
                        color = LocalColorPallet.current.textSecondary,
                    )
                }
            }
            if (isTraceInProgress())
                traceEventEnd()
        } else
            composer.skipToGroupEnd();
        return Unit;
    }

    /**
     * Builds the screenshot FAQ page content with fixed arguments.
     */
    private fun screenshotFaqPreview(p1: Any?, p2: Any?): Any? {
        val composer: Composer = p1 as Composer;
        val changed: Int = p2 as Int;
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (isTraceInProgress())
                traceEventStart(-2063484903, changed, -1, "com.zb.sph.zaobaochina.ui.page.mine.faq.ComposableSingletons\$ScreenshotFaqPageKt.lambda\$-2063484903.<anonymous> (ScreenshotFaqPage.kt:342)");
            // The screenshot page's content with every argument at its default: no screenshot
            // and no-op callbacks.
            composer.compose { FaqPageContentView(pageBottomPadding = 0L) }
            if (isTraceInProgress())
                traceEventEnd()
        } else
            composer.skipToGroupEnd();
        return Unit;
    }

    // List key of a reply: server id, then local id, then the list index.
    private fun feedbackReplyKey(p1: Any?, p2: Any?): Any? {
        // The caller passes the index first and the item second. A value of another type fails
        // these casts with ClassCastException.
        val index: Int = p1 as Int;
        val reply: FeedbackReplyInfo = p2 as FeedbackReplyInfo;
        // Example: a reply at index 3 with null id and null localId gets key 3L. A reply that has
        // an id keeps that key wherever it moves in the list. The index is widened to Long.
        return reply.id ?: reply.localId ?: index.toLong();
    }

    // List key of a feedback entry: its app feedback id, else the list index.
    private fun feedbackKey(p1: Any?, p2: Any?): Any? {
        val index: Int = p1 as Int;
        val feedback: FeedbackInfo = p2 as FeedbackInfo;
        // Example: an entry at index 2 with no appFeedbackId gets key 2. Here the key is an Int,
        // unlike the Long fallback used for replies.
        return feedback.appFeedbackId ?: index;
    }

    /**
     * Builds the clear-cache page content with fixed arguments.
     */
    private fun clearCachePreview(p1: Any?, p2: Any?): Any? {
        val composer: Composer = p1 as Composer;
        val changed: Int = p2 as Int;
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            if (isTraceInProgress())
                traceEventStart(-376853740, changed, -1, "com.zb.sph.zaobaochina.ui.page.mine.other.ComposableSingletons\$ClearCachePageKt.lambda\$-376853740.<anonymous> (ClearCachePage.kt:119)");
            // Calls the page content directly with this composer rather than through compose. The
            // two nulls fill its leading parameters and 0 passes no changed flags for them. 3 sets
            // the default bits for both parameters, so the callee uses its own default values.
            ClearCachePageKt.ClearCachePageContentView(null, null, composer, 0, 3);
            if (isTraceInProgress())
                traceEventEnd()
        } else
            composer.skipToGroupEnd();
        return Unit;
    }

    /**
     * Pop transition delegated to backwardTransition on the AnimatedContent scope. p2 is not read.
     */
    private fun popContentTransition(p1: Any?, p2: Any?): Any? {
        // A p1 that is not an AnimatedContentTransitionScope fails this cast with
        // ClassCastException. The star projection accepts any content type.
        val scope: AnimatedContentTransitionScope<*> = p1 as AnimatedContentTransitionScope<*>;
        return scope.backwardTransition();
    }

    /**
     * Returns the pair that togetherWith builds. slideOutVertically uses the lambda's result as
     * the target offset, so a positive full height moves the outgoing content downward until it
     * leaves its bounds.
     */
    @Suppress("UNCHECKED_CAST")
    private fun slideDownPopTransition(p1: Any?, p2: Any?): Any? {
        // The incoming content appears at once while the outgoing content slides vertically over
        // 600 ms by its full height (ArticleDetailActionHandler(1) returns the height it is
        // given). Both arguments are ignored.
        return EnterTransition.None togetherWith slideOutVertically(tween(600)) { ArticleDetailActionHandler(1)(it) as Int };
    }

    /**
     * Neither side animates, so the content switches at once. Both arguments are ignored.
     */
    private fun noPopTransition(p1: Any?, p2: Any?): Any? {
        return EnterTransition.None togetherWith ExitTransition.None;
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        // Dispatches on id. Composable cases read p1 as the Composer and p2 as the changed flags,
        // key cases read p2 as the item, and transition cases read p1 as the scope. An id with no
        // branch, including any negative id, returns Unit without reading either argument.
        return when (id) {
            0 -> {
                val composer: Composer = p1 as Composer;
                val changed: Int = p2 as Int;
                // Uses the same run-or-skip test and trace pairing as the helpers above. Each
                // composable branch evaluates to Unit.
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (isTraceInProgress())
                        traceEventStart(-447801194, changed, -1, "com.zb.sph.zaobaochina.ui.page.article.detail.ComposableSingletons\$ArticleFragmentPageKt.lambda\$-447801194.<anonymous> (ArticleFragmentPage.kt:2852)");
                    // Case 0 sets only the first element of the pair and case 1 only the second,
                    // so the view is shown with each side present alone.
                    composer.compose { PreNextArticleView(preNextArticle = Pair(NewsArticleListInfo(headline = "\u65b0\u52a0\u5761\u603b\u7406\u674e\u663e\u9f99\u5ba3\u5e03\u5c06\u5378\u4efb\uff0c\u9ec4\u5faa\u8d22\u5c06\u63a5\u4efb\u603b\u7406\u804c\u52a1"), null)) }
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
                    // Mirror of case 0: the first slot is null and the same headline sits in the
                    // second.
                    composer.compose { PreNextArticleView(preNextArticle = Pair(null, NewsArticleListInfo(headline = "\u65b0\u52a0\u5761\u603b\u7406\u674e\u663e\u9f99\u5ba3\u5e03\u5c06\u5378\u4efb\uff0c\u9ec4\u5faa\u8d22\u5c06\u63a5\u4efb\u603b\u7406\u804c\u52a1"))) }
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
                    // Three sample articles are built before composing, each with one section, one
                    // image and one author. They differ in their ids, section code and colour, and
                    // reading times of 3, 4 and 5. Each publicationTime is 3600 lower than the one
                    // before, so the three are in descending order.
                    val sectionLocal: SectionInfo = SectionInfo(code = "local", name = "\u672c\u5730", color = "#FF6B35");
                    val localImages: List<ImageInfo> = listOf(ImageInfo(id = 1, caption = "\u674e\u663e\u9f99\u603b\u7406\u5728\u56fd\u5e86\u7fa4\u4f17\u5927\u4f1a\u4e0a\u53d1\u8868\u8bb2\u8bdd", large = "https://example.com/large1.jpg", medium = "https://example.com/medium1.jpg", thumbnail = "https://example.com/thumbnail1.jpg"));
                    val localAuthors: List<NewsAuthorInfo> = listOf(NewsAuthorInfo(id = "author1", name = "\u793a\u4f8b\u65b0\u95fb", photo = "https://example.com/author1.jpg"));
                    // The documentId values are all distinct. Passed to case 14, the cards built
                    // from them would yield preview_doc_1, preview_doc_2 and preview_doc_3 as
                    // keys.
                    val localArticle: ArticleDataInfo = ArticleDataInfo(documentId = "preview_doc_1", headline = "\u65b0\u52a0\u5761\u603b\u7406\u674e\u663e\u9f99\u5ba3\u5e03\u5c06\u5378\u4efb\uff0c\u9ec4\u5faa\u8d22\u5c06\u63a5\u4efb\u603b\u7406\u804c\u52a1", subHeadline = "\u674e\u663e\u9f99\u603b\u7406\u5728\u56fd\u5e86\u7fa4\u4f17\u5927\u4f1a\u4e0a\u5ba3\u5e03\u8fd9\u4e00\u91cd\u8981\u51b3\u5b9a", teaser = "\u65b0\u52a0\u5761\u603b\u7406\u674e\u663e\u9f99\u5728\u56fd\u5e86\u7fa4\u4f17\u5927\u4f1a\u4e0a\u5ba3\u5e03\uff0c\u4ed6\u5c06\u5728\u660e\u5e74\u5378\u4efb\u603b\u7406\u804c\u52a1\uff0c\u7531\u526f\u603b\u7406\u9ec4\u5faa\u8d22\u63a5\u4efb\u3002", images = localImages, section = sectionLocal, readingTime = 3L, publicationTime = 1744065589L, authors = localAuthors);
                    val sectionBusiness: SectionInfo = SectionInfo(code = "business", name = "\u8d22\u7ecf", color = "#4CAF50");
                    val businessImages: List<ImageInfo> = listOf(ImageInfo(id = 2, caption = "\u65b0\u52a0\u5761\u4e2d\u592e\u5546\u4e1a\u533a\u591c\u666f", large = "https://example.com/large2.jpg", medium = "https://example.com/medium2.jpg", thumbnail = "https://example.com/thumbnail2.jpg"));
                    val businessAuthors: List<NewsAuthorInfo> = listOf(NewsAuthorInfo(id = "author2", name = "\u8d22\u7ecf\u8bb0\u8005", photo = "https://example.com/author2.jpg"));
                    val businessArticle: ArticleDataInfo = ArticleDataInfo(documentId = "preview_doc_2", headline = "\u65b0\u52a0\u5761\u7ecf\u6d4e\u7b2c\u4e09\u5b63\u5ea6\u589e\u957f2.8%\uff0c\u8d85\u51fa\u5e02\u573a\u9884\u671f", subHeadline = "\u5236\u9020\u4e1a\u548c\u670d\u52a1\u4e1a\u8868\u73b0\u5f3a\u52b2\uff0c\u63a8\u52a8\u7ecf\u6d4e\u589e\u957f", teaser = "\u65b0\u52a0\u5761\u7ecf\u6d4e\u5728\u7b2c\u4e09\u5b63\u5ea6\u8868\u73b0\u5f3a\u52b2\uff0c\u540c\u6bd4\u589e\u957f2.8%\uff0c\u8d85\u51fa\u5e02\u573a\u9884\u671f\u76842.5%\u3002", images = businessImages, section = sectionBusiness, readingTime = 4L, publicationTime = 1744061989L, authors = businessAuthors);
                    val sectionTech: SectionInfo = SectionInfo(code = "technology", name = "\u79d1\u6280", color = "#2196F3");
                    val techImages: List<ImageInfo> = listOf(ImageInfo(id = 3, caption = "\u7814\u7a76\u4eba\u5458\u5728\u5b9e\u9a8c\u5ba4\u4e2d\u6d4b\u8bd5\u65b0\u578b\u6750\u6599", large = "https://example.com/large3.jpg", medium = "https://example.com/medium3.jpg", thumbnail = "https://example.com/thumbnail3.jpg"));
                    val techAuthors: List<NewsAuthorInfo> = listOf(NewsAuthorInfo(id = "author3", name = "\u79d1\u6280\u8bb0\u8005", photo = "https://example.com/author3.jpg"));
                    val techArticle: ArticleDataInfo = ArticleDataInfo(documentId = "preview_doc_3", headline = "\u65b0\u52a0\u5761\u56fd\u7acb\u5927\u5b66\u7814\u7a76\u56e2\u961f\u53d1\u73b0\u65b0\u578b\u73af\u4fdd\u6750\u6599", subHeadline = "\u8be5\u6750\u6599\u53ef\u6709\u6548\u964d\u89e3\u5851\u6599\u6c61\u67d3\uff0c\u5177\u6709\u91cd\u8981\u73af\u4fdd\u610f\u4e49", teaser = "\u65b0\u52a0\u5761\u56fd\u7acb\u5927\u5b66\u7684\u7814\u7a76\u56e2\u961f\u6210\u529f\u5f00\u53d1\u51fa\u4e00\u79cd\u65b0\u578b\u73af\u4fdd\u6750\u6599\uff0c\u80fd\u591f\u6709\u6548\u964d\u89e3\u5851\u6599\u6c61\u67d3\u3002", images = techImages, section = sectionTech, readingTime = 5L, publicationTime = 1744058389L, authors = techAuthors);
                    // The background colour is read from LocalColorPallet, so this preview
                    // recomposes when the theme colours change. All three cards use the "Standard"
                    // type and differ only in their ids and the article they wrap.
                    composer.compose { RecommendView(modifier = Modifier.background(LocalColorPallet.current.pageBackground), items = listOf(NewsCardInfo(cardHash = "preview_card_1", sceneTitleNew = "\u63a8\u8350\u5361\u72471", layoutTypeNew = "Standard", item = NewsItemInfo(id = "preview_article_1", articleData = localArticle)), NewsCardInfo(cardHash = "preview_card_2", sceneTitleNew = "\u63a8\u8350\u5361\u72472", layoutTypeNew = "Standard", item = NewsItemInfo(id = "preview_article_2", articleData = businessArticle)), NewsCardInfo(cardHash = "preview_card_3", sceneTitleNew = "\u63a8\u8350\u5361\u72473", layoutTypeNew = "Standard", item = NewsItemInfo(id = "preview_article_3", articleData = techArticle)))) }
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
                    // Modifier order matters here. The background comes first, so it also fills
                    // the horizontal and top padding that follow around the keywords. Both padding
                    // values come from LocalDimens, so they follow the dimens provided by the
                    // surrounding theme.
                    composer.compose { KeywordView(modifier = Modifier.background(LocalColorPallet.current.surfaceColor).padding(horizontal = LocalDimens.current.horizontalPadding).padding(top = LocalDimens.current.verticalSpacing), keywords = listOf(KeywordInfo(id = "1", name = "\u4e2d\u7f8e\u5173\u7cfb1"), KeywordInfo(id = "1", name = "\u4e2d\u7f8e\u5173\u7cfb2"), KeywordInfo(id = "1", name = "\u4e2d\u7f8e3"), KeywordInfo(id = "1", name = "\u4e2d\u7f8e\u5173\u7cfb4"), KeywordInfo(id = "1", name = "\u4e2d\u7f8e\u5173\u7cfb5"))) }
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
                    composer.compose {
                        // Both top corners use LocalDimens.current.cornerRadius, read once into
                        // topRadius and once inline. The bottom corners keep the shape's zero
                        // default, so only the top is rounded.
                        val topRadius = LocalDimens.current.cornerRadius
                        // clip comes before background, so the surface colour is drawn only inside
                        // the rounded shape. In the reverse order the colour would fill the square
                        // bounds.
                        WidgetContentView(Modifier.clip(RoundedCornerShape(topStart = LocalDimens.current.cornerRadius, topEnd = topRadius)).background(LocalColorPallet.current.surfaceColor))
                    }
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
                    // The tab row's more button with a no-op callback. The compiler remembers the
                    // callback, so later passes reuse the same instance.
                    composer.compose { TabItemMoreView(resetView = {}) }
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
                    // Five columns, of which only the first carries an iconUrl, so both the icon
                    // and plain cases appear. currentIndex 0 points at that first column.
                    val columns: List<NewsColumnInfo> = listOf(
                        NewsColumnInfo(name = "\u680f\u76ee1", iconUrl = "1"),
                        NewsColumnInfo(name = "\u680f\u76ee2"),
                        NewsColumnInfo(name = "\u680f\u76ee2"),
                        NewsColumnInfo(name = "\u680f\u76ee2"),
                        NewsColumnInfo(name = "\u680f\u76ee2"));
                    // Same remembered no-op callback as case 7, here for the more button.
                    composer.compose { TabMenu(currentIndex = 0, newsColumns = columns, tabItemResetView = {}) }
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
                    // This differs from case 8 by the second level (1 instead of 0) and by having
                    // no more button. None of its columns sets the extra field.
                    val columns: List<NewsColumnInfo> = listOf(
                        NewsColumnInfo(name = "\u680f\u76ee1"),
                        NewsColumnInfo(name = "\u680f\u76ee2"),
                        NewsColumnInfo(name = "\u680f\u76ee2"),
                        NewsColumnInfo(name = "\u680f\u76ee2"),
                        NewsColumnInfo(name = "\u680f\u76ee2"));
                    // tabItemResetView is not passed here, so TabMenu uses its own default for it.
                    composer.compose { TabMenu(level = 1, currentIndex = 0, newsColumns = columns) }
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
                    // The search bar with a no-op title callback, remembered once like the others.
                    composer.compose { AppTopBar(onTitleClick = {}) }
                    if (isTraceInProgress())
                        traceEventEnd()
                } else
                    composer.skipToGroupEnd();
                Unit
            }
            11 -> {
                // Falls back to a random key when the card has no document id.
                val decorated: DecoratedNewsCard = p2 as DecoratedNewsCard;
                // Example: a card whose item or articleData is null gets a new random UUID string
                // on each call, so its key differs from one call to the next. p1 is not read.
                decorated.card.item?.articleData?.documentId ?: UUID.randomUUID().toString()
            }
            12 -> {
                val composer: Composer = p1 as Composer;
                val changed: Int = p2 as Int;
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (isTraceInProgress())
                        traceEventStart(1387650960, changed, -1, "com.zb.sph.zaobaochina.ui.page.mine.bookmark.ComposableSingletons\$BookmarkPageViewKt.lambda\$1387650960.<anonymous> (BookmarkPageView.kt:474)");
                    // Shows the toolbar with visible forced to true and its other arguments at
                    // their defaults.
                    composer.compose { BottomToolbar(visible = true) }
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
                    // Shows a date header with a fixed label and its flag set to true.
                    composer.compose { HistoryDateHeaderView("\u4eca\u65e5", true) }
                    if (isTraceInProgress())
                        traceEventEnd()
                } else
                    composer.skipToGroupEnd();
                Unit
            }
            14 -> {
                val card: NewsCardInfo = p2 as NewsCardInfo;
                // Unlike case 11, the fallback here is a fixed value rather than a random one, so
                // repeated calls for the same card return the same key. p1 is not read.
                card.item?.articleData?.documentId ?: ""
            }
            15 -> {
                val composer: Composer = p1 as Composer;
                val changed: Int = p2 as Int;
                if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    if (isTraceInProgress())
                        traceEventStart(1144395022, changed, -1, "com.zb.sph.zaobaochina.ui.page.mine.faq.ComposableSingletons\$FaqFeedbackPageKt.lambda\$1144395022.<anonymous> (FaqFeedbackPage.kt:414)");
                    // Shows the FAQ content with isExpand set to true and everything else at its
                    // defaults.
                    composer.compose { FaqPageContentView(isExpand = true) }
                    if (isTraceInProgress())
                        traceEventEnd()
                } else
                    composer.skipToGroupEnd();
                Unit
            }
            // The helpers receive both arguments unchanged and do their own casts.
            16 -> feedbackHistoryPreview(p1, p2)
            17 -> emptyFeedbackHistoryPreview(p1, p2)
            18 -> screenshotFaqPreview(p1, p2)
            // Ids 19, 20, 22 and 28 return Unit at once, just like the else branch.
            19 -> Unit
            20 -> Unit
            // Key functions: 21 is for feedback replies and 23 for feedback entries, each taking
            // the index first.
            21 -> feedbackReplyKey(p1, p2)
            22 -> Unit
            23 -> feedbackKey(p1, p2)
            24 -> clearCachePreview(p1, p2)
            // Transition builders: 25 slides the old content down, 26 defers to backwardTransition
            // and 27 uses no animation.
            25 -> slideDownPopTransition(p1, p2)
            26 -> popContentTransition(p1, p2)
            27 -> noPopTransition(p1, p2)
            28 -> Unit
            else -> Unit
        }
    }
}
