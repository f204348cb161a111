/*
 * Turns one object into either of two callbacks, chosen by which secondary constructor builds it.
 * The private constructor stores a mode, a screen name, an untyped target and a State, and invoke
 * casts them back by mode. In mode 1 the argument is filled in place from the article, and the
 * stored lambda runs on fresh params to supply a source scene id.
 */
package app.article.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.IntSize
import app.analytics3.StatisticsEvent
import app.device.AnalyticsParams
import app.tracking3.AnalyticsParamsImpl
import com.sg.selsadex.zb.vote.view.options.expandGrid
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ScreenName
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo

/**
 * Serves two callbacks: mode 0 forwards a measured size to the vote grid,
 * mode 1 fills the screen-view statistics of an article.
 */
class ArticleDetailScreenAction private constructor(
    private val mode: Int,
    private val screenName: String,
    private val target: Any?,
    private val state: State<*>,
) : (Any?) -> Any? {

    /**
     * gridState becomes the target and expandState the state.
     */
    constructor(
        screenName: String,
        gridState: MutableState<*>,
        expandState: MutableState<*>,
    ) : this(0, screenName, gridState, expandState)

    /**
     * The article may be null, and then only the section and the source scene id are set.
     */
    constructor(
        article: ArticleDetailInfo?,
        screeName: String,
        analyticsParams: State<AnalyticsParams.() -> Unit>
    ) : this(1, screeName, article, analyticsParams)

    /**
     * The casts are unchecked, so a wrong argument type throws ClassCastException here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> expandGrid(screenName, target as MutableState<*>, state as MutableState<*>, p1 as IntSize)
        else -> {
            val article = target as ArticleDetailInfo?
            (p1 as StatisticsEvent).apply {
                article?.let {
                    setUrl(it.url)
                    // Null names are dropped before joining, so "A", null, "B" gives "A,B". A null
                    // list gives null.
                    setAuthors(
                        it.authors?.mapNotNull {
                            it.name
                        }?.joinToString(",")
                    )
                    setKeywords(
                        it.keywords?.mapNotNull { keywork ->
                            keywork.name
                        }?.joinToString(",")
                    )
                    setPublicationDate(it.publicationDateText)
                    setDocumentId(it.documentId)
                    // A null cue id leaves any earlier value on the event.
                    it.articleCueId?.let { id ->
                        setArticleCueId(id)
                    }
                }
                // Only the home screen gets its section cleared to an empty string.
                if(screenName == ScreenName.HOME.value){
                    setSection("")
                }
                // The lambda is read from state at each call, so it is always the latest value. It
                // writes into fresh params, and a missing "source_scene_id" yields null.
                val params: AnalyticsParams = AnalyticsParamsImpl()
                (state.value as AnalyticsParams.() -> Unit).invoke(params)
                setSourceSceneId(params.get("source_scene_id")?.toString())
            }
            // The event is changed in place, not returned.
            Unit
        }
    }
}
