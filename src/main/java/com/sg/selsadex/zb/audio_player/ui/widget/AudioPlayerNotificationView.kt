/*
 * Builds the audio player's custom notification layout as RemoteViews. The constructor wires the
 * play, pause, next and previous buttons to broadcasts aimed at AudioNotificationActionReceiver,
 * and wires the title and cover to open an activity. Callers then push state through the cover,
 * theme, playing-state, navigation and progress methods. Each of those calls only records an
 * action on these RemoteViews, so the change is seen once the views are posted again. applyTheme
 * and updateNavigationButtons share the theme flag and the next/previous flags, so either one can
 * pick the matching icon set.
 */
package com.sg.selsadex.zb.audio_player.ui.widget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import com.sg.selsadex.zb.audio_player.R
import com.sg.selsadex.zb.audio_player.receiver.AudioNotificationActionReceiver
import com.sg.selsadex.zb.audio_player.ui.activity.AudioPlayerPendingIntentActivity

import app.lambda.AudioPlayerIntents
import kotlin.math.min
import com.sg.selsadex.zb.theme.R as ThemeR

class AudioPlayerNotificationView(
    private val context: Context,
) : RemoteViews(
    context.packageName,
    R.layout.view_notification_tts,
) {
    /**
     * Corner radius for the cover art, read once from the theme dimension and passed to
     * toRoundedBitmap.
     */
    private var radiusPx: Float = context.resources.getDimension(ThemeR.dimen.dp_4)
    /**
     * Cached rounded default cover, reused by showDefaultImage until releaseBitmap recycles it and
     * clears it.
     */
    private var defaultBitmap: Bitmap? = null

    private var endTimeUpdateTimeMs: Long = 0L
    /**
     * Time of the last accepted progress update; 0 means none yet, so the first updateProgress
     * call always goes through.
     */
    private var progressUpdateTimeMs: Long = 0L
    /**
     * While true, the next setCoverBitmap call is applied and clears this flag, so later covers
     * are ignored until showDefaultImage sets it again.
     */
    private var isUseDefaultImage: Boolean = true
    /**
     * Time of the last accepted updateNavigationButtons call, used to drop calls that come within
     * 500 ms.
     */
    private var updateNextPreviousDataTimeMs: Long = 0L
    /**
     * Both flags start true, so an applyTheme call before any navigation update shows the enabled
     * next and previous icons.
     */
    private var hasNextData: Boolean = true
    private var hasPreviousData: Boolean = true

    /**
     * Builds an explicit broadcast to AudioNotificationActionReceiver carrying the given action.
     * Different request codes keep separate PendingIntents even when the action is the same, and
     * FLAG_UPDATE_CURRENT refreshes an existing one that has the same code.
     */
    private fun createActionBroadcast(
        context: Context,
        requestCode: Int,
        action: String
    ): PendingIntent {
        val intent = Intent(context, AudioNotificationActionReceiver::class.java)
            .apply {
                setAction(action)
            }

        return PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }

    init {

        // Play and pause send the same action with request codes 10 and 11. setPlayingState
        // decides which of the two buttons is visible.
        setOnClickPendingIntent(
            R.id.iv_btn_play,
            createActionBroadcast(
                context,
                10,
                "${context.packageName}.playorpause"
            )
        )

        setOnClickPendingIntent(
            R.id.iv_btn_pause,
            createActionBroadcast(
                context,
                11,
                "${context.packageName}.playorpause"
            )
        )

        setOnClickPendingIntent(
            R.id.iv_btn_play_next,
            createActionBroadcast(
                context,
                12,
                "${context.packageName}.play_next"
            )
        )

        setOnClickPendingIntent(
            R.id.iv_btn_play_previous,
            createActionBroadcast(
                context,
                13,
                "${context.packageName}.play_previous"
            )
        )

        // Title and cover both launch the intent from AudioPlayerIntents, using request codes 14
        // and 15.
        setOnClickPendingIntent(
            R.id.tv_audio_title,
            PendingIntent.getActivity(
                context,
                14,
                AudioPlayerIntents().createIntent(context),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        )

        setOnClickPendingIntent(
            R.id.iv_audio_cove,
            PendingIntent.getActivity(
                context,
                15,
                AudioPlayerIntents().createIntent(context),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        )
    }

    companion object {
        /**
         * Center-crops to the shorter side and then scales to 128x128; null input gives null.
         * Example: 300x200 gives size 200, xOffset 50 and yOffset 0, so the middle 200x200 is kept
         * and then scaled down.
         */
        private fun cropToSquare(bitmap: Bitmap?): Bitmap? {
            if (bitmap == null) {
                return null // Return null if the input bitmap is null
            }

            val width = bitmap.width
            val height = bitmap.height
            val size = min(width, height)

            val xOffset = (width - size) / 2
            val yOffset = (height - size) / 2

            val squareBitmap = Bitmap.createBitmap(bitmap, xOffset, yOffset, size, size)
            return Bitmap.createScaledBitmap(squareBitmap, 128, 128, true)
        }

        /**
         * Paints the source through a clamped BitmapShader into a new bitmap of the same size,
         * filling only a rounded rectangle. The pixels outside the rounded corners stay
         * transparent.
         */
        private fun toRoundedBitmap(bitmap: Bitmap, cornerRadius: Float): Bitmap {
            val output = createBitmap(bitmap.width, bitmap.height)
            val canvas = Canvas(output)

            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            paint.setShader(shader)

            val rectF = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)

            return output
        }
    }

    /**
     * Only the first cover after the default image takes effect. A null bitmap passes null to the
     * image view instead of a cropped, rounded image.
     */
    fun setCoverBitmap(bitmap: Bitmap?) {
        if (isUseDefaultImage) {
            isUseDefaultImage = false
            setImageViewBitmap(
                R.id.iv_audio_cove,
                cropToSquare(bitmap)?.let {
                    toRoundedBitmap(
                        it,
                        radiusPx
                    )
                })
        }
    }

    /**
     * Stored by applyTheme so that updateNavigationButtons picks night or day icons later.
     */
    private var useDarkTheme: Boolean = false

    /**
     * Recycles the cached default only when it is not already recycled. The next showDefaultImage
     * call then rebuilds it.
     */
    fun releaseBitmap() {
        if (defaultBitmap != null && defaultBitmap?.isRecycled?.not() == true) {
            defaultBitmap?.recycle()
        }
        defaultBitmap = null
    }

    /**
     * Rebuilds the default cover only when there is none or it was recycled, then shows it. The
     * drawable goes through the same crop and round steps. The crop already yields 128x128, so the
     * final scale keeps that size.
     */
    fun showDefaultImage() {
        isUseDefaultImage = true
        if (defaultBitmap == null || defaultBitmap?.isRecycled == true) {
            defaultBitmap = ((ContextCompat.getDrawable(
                context,
                R.drawable.ic_tts_player_default_image_rounded
            ) as BitmapDrawable?)?.bitmap?.let {
                cropToSquare(it)?.let { cropBitmap ->
                    toRoundedBitmap(
                        cropBitmap,
                        radiusPx
                    )
                }
            }
                ?.let { rounded ->
                    Bitmap.createScaledBitmap(rounded, 128, 128, true)
                })
        }
        setImageViewBitmap(R.id.iv_audio_cove, defaultBitmap)
    }

    /**
     * Resolves the background colour, text colour and all four button icons for the chosen theme.
     * The next and previous icons also depend on the stored hasNextData and hasPreviousData, so
     * disabled buttons keep their disabled look.
     */
    fun applyTheme(useDarkTheme: Boolean) {
        this.useDarkTheme = useDarkTheme
        context.apply {
            val backgroundColor = ContextCompat.getColor(
                context,
                if (useDarkTheme) {
                    ThemeR.color.background_tertiary_night
                } else {
                    ThemeR.color.background_tertiary
                }
            )
            val textColor = ContextCompat.getColor(
                context,
                if (useDarkTheme) {
                    ThemeR.color.text_primary_night
                } else {
                    ThemeR.color.text_primary
                }
            )

            val pauseIconRes = if (useDarkTheme) {
                R.drawable.ic_tts_notification_btn_pause_night
            } else {
                R.drawable.ic_tts_notification_btn_pause
            }

            val playIconRes = if (useDarkTheme) {
                R.drawable.ic_tts_notification_btn_play_night
            } else {
                R.drawable.ic_tts_notification_btn_play
            }

            val playNextRes = if (hasNextData) {
                if (useDarkTheme) {
                    R.drawable.ic_tts_notification_btn_next_night
                } else {
                    R.drawable.ic_tts_notification_btn_next
                }
            } else {
                if (useDarkTheme) {
                    R.drawable.ic_tts_notification_btn_next_disabled_night
                } else {
                    R.drawable.ic_tts_notification_btn_next_disabled
                }
            }
            val playPreviousRes = if (hasPreviousData) {
                if (useDarkTheme) {
                    R.drawable.ic_tts_notification_btn_previous_night
                } else {
                    R.drawable.ic_tts_notification_btn_previous
                }
            } else {
                if (useDarkTheme) {
                    R.drawable.ic_tts_notification_btn_previous_disabled_night
                } else {
                    R.drawable.ic_tts_notification_btn_previous_disabled
                }
            }
            // setColorStateList on RemoteViews exists from Android 12 (S), so the background is
            // tinted there. Older versions set a plain background colour instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                setColorStateList(
                    R.id.ll_root,
                    "setBackgroundTintList",
                    ColorStateList.valueOf(backgroundColor)
                )
            } else {
                setInt(R.id.ll_root, "setBackgroundColor", backgroundColor)
            }

            setTextColor(
                R.id.tv_audio_title,
                textColor
            )
            setImageViewResource(R.id.iv_btn_play, playIconRes)
            setImageViewResource(R.id.iv_btn_pause, pauseIconRes)
            setImageViewResource(R.id.iv_btn_play_next, playNextRes)
            setImageViewResource(R.id.iv_btn_play_previous, playPreviousRes)
        }
    }

    /**
     * Keeps exactly one of play and pause visible: pause while playing, play otherwise.
     */
    fun setPlayingState(isPlaying: Boolean) {
        setViewVisibility(R.id.iv_btn_play, if (isPlaying) View.GONE else View.VISIBLE)
        setViewVisibility(R.id.iv_btn_pause, if (isPlaying) View.VISIBLE else View.GONE)
    }

    /**
     * Calls within 500 ms of the last accepted one are dropped without storing their values.
     * Example: accepted at t=0, then hasNext=false at t=300 is lost, so the next icon stays
     * enabled until a call at t>=500. The first call passes because the stored time starts at 0.
     */
    fun updateNavigationButtons(hasNext: Boolean, hasPrevious: Boolean) {
        val currentTimeMs = System.currentTimeMillis()
        if (currentTimeMs - updateNextPreviousDataTimeMs < 500L) {
            return
        }
        hasNextData = hasNext
        val playNextRes = if (hasNextData) {
            if (useDarkTheme) {
                R.drawable.ic_tts_notification_btn_next_night
            } else {
                R.drawable.ic_tts_notification_btn_next
            }
        } else {
            if (useDarkTheme) {
                R.drawable.ic_tts_notification_btn_next_disabled_night
            } else {
                R.drawable.ic_tts_notification_btn_next_disabled
            }
        }
        setImageViewResource(
            R.id.iv_btn_play_next,
            playNextRes
        )

        hasPreviousData = hasPrevious
        val playPreviousRes = if (hasPreviousData) {
            if (useDarkTheme) {
                R.drawable.ic_tts_notification_btn_previous_night
            } else {
                R.drawable.ic_tts_notification_btn_previous
            }
        } else {
            if (useDarkTheme) {
                R.drawable.ic_tts_notification_btn_previous_disabled_night
            } else {
                R.drawable.ic_tts_notification_btn_previous_disabled
            }
        }
        setImageViewResource(R.id.iv_btn_play_previous, playPreviousRes)
        updateNextPreviousDataTimeMs = currentTimeMs
    }

    /**
     * Progress is drawn against a maximum of 100. A call is dropped when 500 ms or less have
     * passed since the last accepted one. Example: accepted at 1000, so 1500 is dropped and 1501
     * passes.
     */
    fun updateProgress(progress: Int) {
        val currentTime = System.currentTimeMillis()
        if (progressUpdateTimeMs != 0L && currentTime - progressUpdateTimeMs <= 500L) {
            return
        }
        setProgressBar(
            R.id.pb_progressbar,
            100,
            progress,
            false
        )
        progressUpdateTimeMs = currentTime
    }
}
