package com.zb.sph.zaobaochina.ui.widget.news_card

/**
 * isContainer marks cards that hold other cards. names lists the string identifiers of each entry.
 * verticalMargin defaults to 0.
 */
enum class NewsCardType(
    val isContainer: Boolean,
    val names: Array<String>,
    val verticalMargin: Int = 0
) {
    TransientBanner(true, arrayOf("Slider"), 8),
    Rotator(true, arrayOf("Rotator"), 16),
    HorizontalList(true, arrayOf("Horizontal")),
    HorizontalPage(true, arrayOf("HorizontalPage")),
    VerticalList(true, arrayOf("Vertical")),
    Standard(false, arrayOf("Standard")),
    StandardText(false, arrayOf("StandardText")),
    Rank(false, arrayOf("Rank")),
    AuthorSimple(false, arrayOf("AuthorSimple")),
    Poll(true, arrayOf("Poll"), 16),
    AuthorProfile(false, arrayOf("AuthorProfile")),
    SmallTitle(false, arrayOf("SmallTitle")),
    Banner(false, arrayOf("Banner")),
    PosterRounded(false, arrayOf("PosterRounded")),
    PosterStandard(false, arrayOf("PosterStandard")),
    Graphic(false, arrayOf("Graphic")),
    GraphicVideo(false, arrayOf("Video")),
    GraphicNoVideo(false, arrayOf("GraphicNoVideo")),
    Advertisement(false, arrayOf("Advertisement")),
    /**
     * Two identifiers share this entry, and the same holds for CyletorTextAdv.
     */
    CyletorImageAdv(false, arrayOf("CustomImageAd", "ZbPicAd")),
    CyletorTextAdv(false, arrayOf("CustomTextAd", "ZbTextAd")),

    NewsSticker(true, arrayOf("NewsSticker"), 16),
    RealtimeText(false, arrayOf("RealtimeText")),
    RealtimeStandard(false, arrayOf("RealtimeStandard")),
    TitleOnly(false, arrayOf("TitleOnly")),

    /**
     * Fallback entry, rendered by UnknownCardView.
     */
    Unknown(false, arrayOf("Unknown"));

    companion object {
        /** Same as [NewsCardType.isAdvertisement] for a nullable type; null is no advertisement. */
        fun isAdvertisement(type: NewsCardType?): Boolean = type?.isAdvertisement() == true

        /**
         * Types that keep their own layout when a page template forces one card style on its
         * items (HotRank shows the others as Rank, Search as Standard): containers and ads.
         */
        fun isFixedType(type: NewsCardType?): Boolean =
            type != null && (type.isContainer || type.isAdvertisement())
    }
}
