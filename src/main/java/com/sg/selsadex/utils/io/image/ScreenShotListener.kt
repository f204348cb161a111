/*
 * Opens the screenshot FAQ screen for a newly seen image file. After a one-second pause and an
 * existence check, it switches to the main thread and starts that screen from the home activity,
 * with the file path attached.
 */
package com.sg.selsadex.utils.io.image

import android.content.Intent
import coil3.network.m
import com.sg.brisarex.R
import com.sg.selsadex.ui.home.main.HomeActivityRef
import com.sg.selsadex.ui.mine.faq.ScreenShotFaqActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ScreenShotListener {

    private var homeActivityProvider: HomeActivityProvider? = null

    private suspend fun handleMediaRowData(filePath: String) {
        // If the path does not exist after this pause, the call ends without doing anything.
        delay(1000L)
        val imagePath = File(filePath)
        if (imagePath.exists()) {
            // Activities are started on the main thread, so the work moves off the calling
            // dispatcher here.
            withContext(Dispatchers.Main) {
                // Nothing is launched while no provider is set. The cast below throws if the
                // provider is not a HomeActivityRef.
                homeActivityProvider?.let { provider ->
                    val homeRef = provider as HomeActivityRef
                    homeRef.activity.startActivity(
                        Intent(homeRef.activity, ScreenShotFaqActivity::class.java)
                            .putExtra("feedback_image_path", filePath)
                    )
                    m.e(homeRef.activity, R.anim.fade_in, 0)
                }
            }
        }
    }
}
