package com.zb.sph.zaobaochina.ui.viewmodel.common

import com.zb.sph.zaobaochina.core.vm.ViewModelMarker

/**
 * 图片浏览 UI 状态
 *
 * @param title 图片组合标题
 * @param toolbarVisible 整个控件显示隐藏模式
 * @param curPageIndex 当前页码索引
 * @param imageUris 图片路径集合
 */
data class ImageViewerUiState(
    var title: String?,

    var toolbarVisible: Boolean,

    var curPageIndex: Int,

    var imageUris: List<String>
) : ViewModelMarker
