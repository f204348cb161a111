package com.sg.selsadex.ui.common.widget.news_card

/**
 * value holds each style's type string. Only TransientBanner differs from its entry name, with
 * "TransientsViewer", so match on value, not name.
 */
enum class NewsCardType(val value: String) {

    // 普通版配置切换信息楼层
    TransientBanner(value = "TransientsViewer"),

    // 首页手动拖动大图楼层
    Carousel(value = "Carousel"),

    // 首页横滑楼层
    HorizontalList(value = "HorizontalList"),

    // 首页滚动评论-通用评论楼层
    OpinionList(value = "OpinionList"),

    // 首页滚动漫画
    ComicList(value = "ComicList"),

    // 首页滚动专题文章
    SpecialList(value = "SpecialList"),

    // 首页滚动合集文章
    VerticalList(value = "VerticalList"),

    // 普通新闻卡片样式
    Standard(value = "Standard"),

    // 渐变楼层
    Gradient(value = "Gradient"),

    // 自动刷新漫画楼层样式
    Comic(value = "Comic"),

    // Rank样式 右上角找序号
    Rank(value = "Rank"),

    // Author样式 左上角显示作者名
    Author(value = "Author"),

    // StandardAuthor样式 增加币种标识
    StandardAuthor(value = "StandardAuthor"),

    // TextLink样式 标题下增加描述文本内容
    TextLink(value = "TextLink"),

    // Poll样式 右侧显示投票结果
    Poll(value = "Poll"),

    // AuthorProfile样式 作者控件更新
    AuthorProfile(value = "AuthorProfile"),

    // SubTextLink水平显示描述文本内容
    SubTextLink(value = "SubTextLink"),

    // Banner样式 左侧显示竖向标签
    Banner(value = "Banner"),

    // 图文混排-相当于图3不要大图
    Graphic(value = "Graphic"),

    // 图文混排-相当于图1横过来浮动
    GraphicFloat(value = "GraphicFloat"),

    // 图文混排-相当于图5有视频
    GraphicVideo(value = "GraphicVideo"),

    // 广告
    Advertisement(value = "Advertisement"),

    // 自定义图片广告
    CustomImageAd(value = "CustomImageAd"),

    // 自定义文本广告
    CustomTextAd(value = "CustomTextAd"),

    // 图文混排-相当于图5没有视频
    GraphicNoVideo(value = "GraphicNoVideo"),

    // 图文混排-相当于图5纯图片
    Picture(value = "Picture"),

    /**
     * Keep this entry last, since it closes the entry list with ';' before the companion.
     */
    Unknown(value = "Unknown");

    /**
     * This companion is empty so that extension functions can be declared on
     * NewsCardType.Companion.
     */
    companion object

}
