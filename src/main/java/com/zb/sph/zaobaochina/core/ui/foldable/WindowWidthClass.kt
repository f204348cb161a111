package com.zb.sph.zaobaochina.core.ui.foldable

/**
 * 窗口宽度分类
 */
enum class WindowWidthClass {
    /**
     * 紧凑宽度
     */
    Compact,
    /**
     * 中等宽度
     */
    Medium,
    /**
     * 展开宽度
     */
    Expanded
}
