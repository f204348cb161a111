package com.sg.elrenix.analytics

/**
 * url 类型
 */
enum class WebUrlType {

    /** 资讯 */
    Article,

    /** keywords */
    Keywords,

    /** 作者页 */
    Byline,

    /** 普通链接 */
    Normal;

    /**
     * An empty companion object lets extensions be declared on the type.
     */
    companion object

}
