/*
 * Turns a NewsCardType into the NewsCardRenderer that draws it and holds the extras keys that
 * renderers read. createCardView builds a new renderer on every call, passing it the card data.
 * The renderer is then handed to NewsCardViewDefaults.renderCardView, which calls render. The
 * padding getter is composable, so it can only be read during composition.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.AuthorCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.AuthorProfileCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.BannerCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.GoogleAdCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.GraphicFloatCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.GraphicNoVideoCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.GraphicVideoCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.HorizontalListCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.HorizontalPageCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.NewsStickerCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.PollCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.PosterRoundedCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.PosterStandardCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.RankCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.RealtimeNewsCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.RealtimeTextCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.RotatorCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.StandardCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.StandardTextCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.SubTextLinkCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.TitleOnlyCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.TransientBannerView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.UnknownCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.VerticalListCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.CyletorImageAdCardView
import com.zb.sph.zaobaochina.ui.widget.news_card.card_impl.CyletorTextAdCardView
import dimens.LocalDimens

/**
 * Factory to create the appropriate news card view based on the card type.
 */
object NewsCardFactory {
    /**
     * Keys for the extras map passed to NewsCardRenderer.render.
     */
    const val EXTRA_DATA_PAGE_NAME: String = "page_name"
    /**
     * Each key is a plain string, and the value types are set by whichever renderer reads them.
     * Two constants with the same string would collide in the map.
     */
    const val EXTRA_DATA_NUMBER_INDEX: String = "number_index"
    const val EXTRA_DATA_ALLOW_DELETE: String = "allow_delete"
    const val EXTRA_DATA_PAGE_TEMPLATE_TYPE: String = "page_template_type"
    const val EXTRA_DATA_ALLOW_SELECT: String = "allow_select"
    const val EXTRA_DATA_SELECT_STATE: String = "select_state"
    const val EXTRA_DATA_SEARCH_KEYWORD: String = "search_keyword"
    const val EXTRA_DATA_SEARCH_KEYWORD_LIGHTS: String = "search_keyword_lights"
    const val EXTRA_DATA_SEARCH_REQUEST_ID: String = "search_request_id"
    const val EXTRA_DATA_AD_DATA: String = "ad_data"
    const val EXTRA_DATA_IS_READ_GRAY: String = "is_read_gray"

    /**
     * This is read from LocalDimens on each access, so different composition trees can get
     * different padding.
     */
    val NEWS_LIST_HORIZONTAL_PADDING: Dp
        @Composable get() = LocalDimens.current.horizontalPadding

    /**
     * The when is an expression that covers null and every enum entry. A new NewsCardType entry
     * will not compile until it gets a branch here. cardFrom defaults to List and only matters for
     * Advertisement.
     */
    fun createCardView(
        type: NewsCardType?,
        newsCardData: NewsCardInfo,
        cardFrom: NewsCardFromType = NewsCardFromType.List,
    ): NewsCardRenderer = when (type) {
        // A missing type still yields a renderer, so callers never get null back.
        null -> UnknownCardView(newsCardData)

        // Container cards
        NewsCardType.TransientBanner -> TransientBannerView(newsCardData)
        NewsCardType.Rotator -> RotatorCardView(newsCardData)
        NewsCardType.Poll -> PollCardView(newsCardData)
        NewsCardType.NewsSticker -> NewsStickerCardView(newsCardData)

        NewsCardType.VerticalList -> VerticalListCardView(newsCardData)
        NewsCardType.HorizontalList -> HorizontalListCardView(newsCardData)
        NewsCardType.HorizontalPage -> HorizontalPageCardView(newsCardData)

        // Graphic maps to the floating-layout view. Video and no-video cards have their own
        // entries.
        NewsCardType.Graphic -> GraphicFloatCardView(newsCardData)
        NewsCardType.GraphicVideo -> GraphicVideoCardView(newsCardData)
        NewsCardType.GraphicNoVideo -> GraphicNoVideoCardView(newsCardData)
        // Each of these ad types matches two identifiers in NewsCardType, and both identifiers
        // land on the same view.
        NewsCardType.CyletorTextAdv -> CyletorTextAdCardView(newsCardData)
        NewsCardType.CyletorImageAdv -> CyletorImageAdCardView(newsCardData)
        // Only article pages show this ad card. For example, createCardView(Advertisement, data)
        // with the default List gives UnknownCardView, while Article gives GoogleAdCardView.
        NewsCardType.Advertisement ->
            if (cardFrom == NewsCardFromType.Article) {
                GoogleAdCardView(newsCardData)
            } else {
                UnknownCardView(newsCardData)
            }

        NewsCardType.Standard -> StandardCardView(newsCardData)
        NewsCardType.StandardText -> StandardTextCardView(newsCardData)
        NewsCardType.PosterRounded -> PosterRoundedCardView(newsCardData)
        NewsCardType.PosterStandard -> PosterStandardCardView(newsCardData)
        NewsCardType.Banner -> BannerCardView(newsCardData)
        // SmallTitle is drawn by the sub-text link view.
        NewsCardType.SmallTitle -> SubTextLinkCardView(newsCardData)
        NewsCardType.AuthorSimple -> AuthorCardView(newsCardData)
        NewsCardType.AuthorProfile -> AuthorProfileCardView(newsCardData)
        NewsCardType.Rank -> RankCardView(newsCardData)
        NewsCardType.RealtimeText -> RealtimeTextCardView(newsCardData)
        NewsCardType.RealtimeStandard -> RealtimeNewsCardView(newsCardData)

        NewsCardType.TitleOnly -> TitleOnlyCardView(newsCardData)
        // An explicit Unknown type ends in the same view as a null type.
        NewsCardType.Unknown -> UnknownCardView(newsCardData)
    }
}
