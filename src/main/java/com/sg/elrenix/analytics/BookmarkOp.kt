package com.sg.elrenix.analytics

/**
 * 收藏操作
 *
 * 参数取值：add 添加收藏,del 删除收藏
 */
enum class BookmarkOp(val action: String) {

    /**
     * action holds the lowercase value the parameter expects, not the enum name.
     */
    Add("add"),

    Del("del");

    companion object

}
