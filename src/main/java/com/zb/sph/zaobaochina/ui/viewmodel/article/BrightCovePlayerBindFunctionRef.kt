/*
 * Adapts the player view model's screen-rotation click handler into a no-argument callback.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article

/**
 * 绑定到视频控件的媒体控制器回调
 */
class BrightCovePlayerBindFunctionRef(val viewModel: BrightCovePlayerViewModel) : () -> Unit {
    override fun invoke() = viewModel.handleUserClickScreenRotation()
}
