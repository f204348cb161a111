/*
 * Shows a one-shot activity with a transparent window that reads an operator type from its intent,
 * may bring the app's task to the front, and then closes itself without animation. For the TTS
 * play type it checks the process lifecycle, and only when the app is below STARTED does it try
 * two steps in order: moving the first app task to the front, then relaunching the package's
 * launch intent with reorder flags. Both steps log and swallow security and runtime errors.
 */
package com.sg.selsadex.zb.audio_player.ui.activity

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

class AudioPlayerPendingIntentActivity : AppCompatActivity() {

    companion object {
        private const val ARG_KEY_OPERATOR_TYPE = "operator_type"

        const val TYPE_NONE = 0

        const val TYPE_CONTROL_TTS_PLAY = 1
    }

    /**
     * Read lazily on first access; a missing extra yields TYPE_NONE, so the activity just
     * finishes.
     */
    private val operatorType by lazy { intent.getIntExtra(ARG_KEY_OPERATOR_TYPE, TYPE_NONE) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        when (operatorType.toInt()) {
            TYPE_NONE -> Unit

            TYPE_CONTROL_TTS_PLAY -> {
                val lifecycleOwner = ProcessLifecycleOwner.get()
                // STARTED or RESUMED means some activity of the process is already started, so no
                // switch is attempted.
                if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    Log.d("App", "应用已在前台，无需切换")
                } else run switchToFront@{

                    try {
                        // 无法获取 ActivityManager 时不再尝试切换
                        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                            ?: return@switchToFront
                        // Only the first entry of appTasks is moved; an empty list makes this a
                        // no-op.
                        activityManager
                            .appTasks
                            .firstOrNull()
                            ?.moveToFront()
                    } catch (e: SecurityException) {
                        Log.e("App", "无法将应用切换到前台", e)
                    } catch (e: RuntimeException) {
                        Log.e("App", "切换应用到前台失败", e)
                    }


                    // Runs whether or not moveToFront succeeded; if the package has no launch
                    // intent the result is null and nothing is started.
                    try {
                        packageManager.getLaunchIntentForPackage(packageName)
                            ?.apply {
                                // REORDER_TO_FRONT brings an existing instance of the entry
                                // activity forward instead of stacking a new one.
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                            }
                            ?.let { startActivity(it) }
                    } catch (e: SecurityException) {
                        Log.e("App", "无法通过入口页将应用切换到前台", e)
                    } catch (e: RuntimeException) {
                        Log.e("App", "通过入口页切换应用到前台失败", e)
                    }

                }

            }

            else -> Log.i("NotificationJumpActivity", "Unknown Operator Type!")
        }

        // Finishing is posted to the decor view so it runs after onCreate returns, and the zero
        // transitions keep the close invisible.
        with(window.decorView) {
            post {
                overridePendingTransition(0, 0)
                finish()
            }
        }
    }


}
