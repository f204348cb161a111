/*
 * Collects a flow of article data sources and sends each item, by its data type, into the view
 * model's UI state. Detail items and recommendation items each update the state and then call
 * their own completion callback, on success and on failure alike. A successful, valid detail from
 * a primary request is first marked as read through the bookmark query. A failed detail is sorted
 * into a server or network error and stored in the shared `articleDetailDataResultError`
 * reference, which the holder can still read afterwards. All other data types are ignored.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article

import androidx.compose.material3.e9
import com.zb.sph.zaobaochina.core.ui.widget.zb.DispatchingLambda
import com.zb.sph.zaobaochina.core.vm.updateUiState
import com.zb.sph.zaobaochina.data.extra.ArticleDataSource
import com.zb.sph.zaobaochina.data.extra.ArticleDataType
import com.zb.sph.zaobaochina.data.extra.DataLoadResult
import com.zb.sph.zaobaochina.data.extra.DataSourceFrom
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.article.isValidArticle
import com.zb.sph.zaobaochina.utils.io.http.NetworkUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import app.api.response.SuccessResult

class ArticleDetailCollector(
    private val isAdditionalRequest: Boolean,
    private val viewModel: ArticleDetailViewModel,
    val articleDetailDataResultError: Ref.ObjectRef<DataLoadResult?>,
    private val onArticleDetailFetchFinished: (DataSourceFrom) -> Unit,
    private val onArticleRecommendationFetchFinished: () -> Unit,
    private val articleId: String,
    private val useCacheData: Boolean,
) : FlowCollector<ArticleDataSource> {

    /**
     * Handles one emitted item. Each branch ends with its callback, so a caller waiting on both
     * fetches gets exactly one signal per item of that type.
     */
    private suspend fun collectSource(it: ArticleDataSource) {
        when (it.dataType) {
            ArticleDataType.Detail -> {
                val callbackData = it.callbackData
                // Any result that is not a `SuccessResult` goes to the error path, which reads
                // `errorCode` and `errorMessage`.
                if (callbackData is SuccessResult) {
                    val requestResponseInfo =
                        callbackData.dataResult as? ArticleDetailInfo
                    if (requestResponseInfo != null && isValidArticle(requestResponseInfo)) {
                        // Additional requests skip the read mark, so only the primary load writes
                        // to the bookmark store.
                        if (!isAdditionalRequest) {
                            viewModel.getBookmarkQuery().setRead(
                                requestResponseInfo.documentId!!,
                                requestResponseInfo.toArticleDataInfo()
                            )
                        }
                    }
                    // This update runs even when the article is null or fails validation.
                    viewModel.updateUiState(
                        e9(
                            articleId,
                            requestResponseInfo,
                            useCacheData,
                            viewModel,
                            isAdditionalRequest
                        )
                    )
                } else {
                    // A missing or non-numeric code becomes null before it is passed to
                    // `isServerError`.
                    val code = callbackData.errorCode?.toIntOrNull()
                    // The result is written into the shared `Ref`, and the reducer below receives
                    // that same `Ref` object, so both read this value.
                    articleDetailDataResultError.element = if (NetworkUtils.isServerError(
                            callbackData.errorMessage,
                            code
                        )
                    ) {
                        DataLoadResult.ServerError
                    } else {
                        DataLoadResult.NetError(callbackData.errorMessage)
                    }
                    viewModel.updateUiState(
                        ArticleStateReducer(
                            articleId,
                            articleDetailDataResultError,
                            2
                        )
                    )
                }
                // The source the data came from is passed on after either outcome.
                onArticleDetailFetchFinished(it.dataFrom)
            }

            ArticleDataType.Recommendation -> {
                val callbackData = it.callbackData
                if (callbackData is SuccessResult) {
                    val requestResponseInfo =
                        callbackData.dataResult as? List<*>
                    viewModel.updateUiState(ArticleStateReducer(articleId, requestResponseInfo, 3))
                } else {
                    viewModel.updateUiState(
                        DispatchingLambda(
                            articleId,
                            11,
                            articleDetailDataResultError,
                            callbackData
                        )
                    )
                }
                // Runs after both success and failure, just as the detail callback does.
                onArticleRecommendationFetchFinished()
            }

            else -> {}
        }
    }

    /**
     * Forwards each value directly, so items are handled one at a time in the order they are
     * emitted.
     */
    override suspend fun emit(value: ArticleDataSource) {
        collectSource(value)
    }
}
