/*
 * Sends image files to the view model one at a time, pausing 200 ms before each; an empty list
 * sends nothing.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackDetailViewModel
import java.io.File
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

internal suspend fun sendImagesSequentially(
    outputFile: List<File>,
    viewModel: FeedbackDetailViewModel
) {
    outputFile.forEach { file ->
        // 每张图片发送前等200毫秒
        delay(200.milliseconds)

        // The list item id is the current time in ms, so with the delay, three files get ids at
        // least 200 ms apart.
        viewModel.sendFeedbackImageMessage(
            imageFile = file,
            listItemId = System.currentTimeMillis(),
            isUpdate = false
        )
    }
}
