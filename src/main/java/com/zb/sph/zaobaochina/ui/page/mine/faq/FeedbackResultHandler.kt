/*
 * Turns one callback result into FaqFeedbackViewModel state updates, with type fixed at
 * construction. Type 0 reads a list of picked files, while type 1 and other types pass the
 * argument as a nullable String to FeedbackInputStateUpdater with 0 or 1.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeStateReducer
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqFeedbackViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FaqStateUpdater
import java.io.File

/**
 * 意见反馈结果处理器
 */
class FeedbackResultHandler(
    private val viewModel: FaqFeedbackViewModel,
    private val type: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                p1 as List<File?>
                // 若没有选择图片，则直接返回
                if (p1.isNotEmpty()) {
                    // The first file's existence gates the update, but the last file is stored:
                    // for [a, b] on disk, b goes to FaqStateUpdater.
                    val firstFile = p1.firstOrNull()
                    if (firstFile != null && firstFile.exists()) {
                        // 取最后一张图片
                        val img1 = p1.lastOrNull()
                        if (img1 != null && img1.exists()) {
                            viewModel.updateUiState(FaqStateUpdater(img1, 2))
                        } else {
                            viewModel.updateUiState(HomeStateReducer(6))
                        }
                    }
                }
            }
            1 -> {
                viewModel.updateUiState(FeedbackInputStateUpdater(p1 as String?, 0))
            }
            else -> {
                viewModel.updateUiState(FeedbackInputStateUpdater(p1 as String?, 1))
            }
        }
    }
}
