/*
 * Presents a player screen for the article queue held by the TTSPlayManager singleton, and reads
 * everything it displays from that shared manager instead of keeping its own copy.
 * createViewBinding inflates the layout, looks up each child view and wires the buttons. Each
 * button either calls into the manager directly or opens a SelectionDialog filled from the shared
 * dialogItems list. The whole screen is redrawn by updateViewState on resume and on each
 * StatusChangeEvent, while a ProgressChangeEvent updates only the time labels and the seek bar.
 * The floating playback view is shown or hidden around user actions and is hidden when the
 * activity is destroyed.
 */
package com.sg.selsadex.ui.home.article.tts

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.c0_2
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.internal.ads.ws
import com.google.android.material.imageview.ShapeableImageView
import com.sg.brisarex.app.LogUtils
import com.sg.brisarex.app.ScreenUtils
import com.sg.brisarex.app.ShareUtils
import com.sg.selsadex.app.AppGlobalConfig
import com.sg.selsadex.app.manager.TTSPlayManager
import com.sg.selsadex.core.ui.activity.BaseActivity
import com.sg.selsadex.core.ui.activity.BaseBindingActivity
import com.sg.selsadex.ui.home.article.detail.ArticleDetailsActivity
import com.sg.selsadex.utils.io.image.loadImage
import com.zb.sph.zaobaochina.R
import bindings.ScriptCacheFunction
import dialogs.SelectionDialog
import imageoptions.ImageRequestOptions
import extensions.StatusBarUtils
import extensions.setOnSingleClickListener
import extensions.showToast
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import analytics.AnalyticsHelper
import playback.PlaybackState
import events.ProgressChangeEvent
import events.StatusChangeEvent
import floatingview.PlaybackUtil

class TTSPlayActivity : BaseBindingActivity<ScriptCacheFunction>() {

    /**
     * Shared by the list dialog and the speed dialog. Each click clears and refills it before
     * showing a dialog, so it holds only the items of the dialog opened last.
     */
    val dialogItems: ArrayList<String> = arrayListOf()

    companion object {
        const val defaultIndex = 0

        // Reads the title, first image, index, list size, play state and mp3 mode from the manager
        // on every call, so it can be called again whenever that state may have changed.
        fun updateViewState(binding: ScriptCacheFunction) {
            //title
            binding.tvArticleTitle.text = TTSPlayManager.getInstance().currentBean?.title
            //image
            binding.imgLogo.loadImage(
                TTSPlayManager.getInstance().currentBean?.images?.getOrNull(0)?.url,
                ws.r(ImageRequestOptions(), R.drawable.ic_tts_player_default_image),
            )
            //上一个
            val isFirst = TTSPlayManager.getInstance().currentIndex == 0
            // Index 0 picks the first drawable, and any other index picks the white one.
            binding.btnUp.setImageResource(if (isFirst) R.drawable.ic_voice_up else R.drawable.ic_voice_up_white)

            //下一个
            val isLast =
                TTSPlayManager.getInstance().currentIndex == TTSPlayManager.getInstance().articleList.size - 1
            binding.btnNext.setImageResource(if (isLast) R.drawable.ic_voice_next_gray else R.drawable.ic_voice_next)

            //暂停
            val isPause = TTSPlayManager.getInstance().playState !is PlaybackState.Playing
            // Any state other than PlaybackState.Playing counts as paused and shows the play icon.
            binding.btnPause.setImageResource(if (isPause) R.drawable.ic_voice_play else R.drawable.ic_voice_pause)
            //进度条
            binding.sbVoiceProgress.visibility =
                if (TTSPlayManager.getInstance().isMp3Mode) View.VISIBLE else View.GONE
            // Outside mp3 mode the bar and the duration labels are hidden, and the bar is also
            // disabled.
            binding.sbVoiceProgress.isEnabled = TTSPlayManager.getInstance().isMp3Mode
            binding.durationLayout.visibility =
                if (TTSPlayManager.getInstance().isMp3Mode) View.VISIBLE else View.GONE
        }
    }


    override val isImmersive: Boolean = false
    private val handler = Handler(Looper.getMainLooper())

    override fun onResultReceived(
        requestCode: Int?,
        data: Intent?,
        resultCode: Int,
        flags: Int
    ) {
        super.onResultReceived(requestCode, data, resultCode, flags)
    }

    override fun createViewBinding(): ScriptCacheFunction {
        // Inflated with no parent. The root must be a ConstraintLayout, because it is cast to one
        // when the binding is built.
        val view = layoutInflater.inflate(R.layout.activity_tts_play, null, false)

        // Finds a required child view of the inflated layout or fails with its resource name
        fun requireChild(id: Int): View =
            c0_2.i(id, view) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(id))
            )

        val btnGoarticle = requireChild(R.id.btn_goarticle) as LinearLayoutCompat
        val btnList = requireChild(R.id.btn_list) as LinearLayoutCompat
        val btnNext = requireChild(R.id.btn_next) as ImageView
        val btnPause = requireChild(R.id.btn_pause) as ImageView
        val btnShare = requireChild(R.id.btn_share) as ImageView
        val btnSpeed = requireChild(R.id.btn_speed) as LinearLayoutCompat
        val btnUp = requireChild(R.id.btn_up) as ImageView
        // Looked up only so that a missing view fails here; this view is not passed to the
        // binding.
        requireChild(R.id.cl_control_board) as ConstraintLayout
        val durationLayout = requireChild(R.id.durationLayout) as FrameLayout
        val flControlBoard = requireChild(R.id.fl_control_board) as FrameLayout
        val imgLogo = requireChild(R.id.img_logo) as ShapeableImageView
        val nestedScrollContent = requireChild(R.id.nestedScrollContent) as LinearLayoutCompat
        val sbVoiceProgress = requireChild(R.id.sb_voice_progress) as AppCompatSeekBar
        val toolbar = requireChild(R.id.toolbar) as Toolbar
        val tvArticleTitle = requireChild(R.id.tv_article_title) as TextView
        val voiceCurrentTime = requireChild(R.id.voice_currenttime) as TextView
        val voiceEndTime = requireChild(R.id.voice_endtime) as TextView
        val binding = ScriptCacheFunction(
            view as ConstraintLayout,
            btnGoarticle,
            btnList,
            btnNext,
            btnPause,
            btnShare,
            btnSpeed,
            btnUp,
            durationLayout,
            flControlBoard,
            imgLogo,
            nestedScrollContent,
            sbVoiceProgress,
            toolbar,
            tvArticleTitle,
            voiceCurrentTime,
            voiceEndTime
        )
        // Top padding equal to the status bar height moves the content below the status bar, and
        // the other paddings keep their layout values.
        val statusBarHeight = ScreenUtils.getStatusBarHeight(this)
        binding.nestedScrollContent.setPadding(
            binding.nestedScrollContent.paddingLeft,
            statusBarHeight,
            binding.nestedScrollContent.paddingRight,
            binding.nestedScrollContent.paddingBottom
        )
        // Most buttons use an 800 ms single-click window, while the playback buttons below use 100
        // ms and so accept quicker repeats.
        binding.btnGoarticle.setOnSingleClickListener(800L) {
            // Passes a copy of the queue made by toList, so later changes to the manager's list
            // are not seen by the details screen.
            ArticleDetailsActivity.openAndFinish(
                this@TTSPlayActivity,
                articleId = TTSPlayManager.getInstance().currentBean?.articleId!!,
                articleList = TTSPlayManager.getInstance().articleList.toList()
            )
        }

        binding.sbVoiceProgress.setOnSeekBarChangeListener(VoiceSeekBarListener())
        // Set here as well as in updateViewState, so the bar has its mode-based visibility before
        // the first onResume.
        binding.sbVoiceProgress.visibility =
            if (TTSPlayManager.getInstance().isMp3Mode) View.VISIBLE else View.GONE
        binding.btnShare.setOnSingleClickListener(800L) {
            TTSPlayManager.getInstance().currentBean?.let {
                // The shared text is the title and the share content joined by a space, with null
                // parts becoming empty strings. Nothing is shared or logged when there is no
                // current bean.
                ShareUtils.share(
                    this@TTSPlayActivity,
                    it.title.orEmpty(),
                    "${it.title.orEmpty()} ${it.shareContent.orEmpty()}"
                )
                AnalyticsHelper.logEvent(it.articleId)
            }
        }
        binding.btnPause.setOnSingleClickListener(100L) {
            // The flag is read before resumePlayback runs, so it reflects the state at click time:
            // true when playback is not running at that moment.
            PlaybackUtil.setFloatingViewVisible(
                this@TTSPlayActivity,
                TTSPlayManager.getInstance().playState !is PlaybackState.Playing
            )
            TTSPlayManager.getInstance().resumePlayback()
        }
        binding.btnList.setOnSingleClickListener(800L) {
            dialogItems.clear()
            val articles = TTSPlayManager.getInstance().articleList
            articles.forEach {
                // Articles with a null headline get an empty entry, so dialog positions match
                // articleList indices.
                dialogItems.add(it.headline.orEmpty())
            }
            SelectionDialog.show(
                this@TTSPlayActivity,
                "当前播放",
                TTSPlayManager.getInstance().currentIndex,
                isFirst = true,
                items = dialogItems
            )
        }
        binding.btnSpeed.setOnSingleClickListener(800L) {
            dialogItems.clear()
            // Dialog positions line up with the speed table below: position 0 is 2.0 and position
            // 3 is 1.0.
            val speeds = arrayOf("2.0 X", "1.5 X", "1.25 X", "1.0 X（正常）", "0.75 X")
            dialogItems.addAll(speeds)
            val speedSetting = AppGlobalConfig.textToSpeechSettings
            // Finds the dialog position whose speed equals the stored setting exactly, so 1.25f
            // gives position 2. A setting not in the table, such as 1.1f, falls back to
            // defaultIndex, which is position 0.
            val currentPlayIndex = hashMapOf(
                defaultIndex to 2.0f,
                defaultIndex + 1 to 1.5f,
                defaultIndex + 2 to 1.25f,
                defaultIndex + 3 to 1.0f,
                defaultIndex + 4 to 0.75f
            ).entries.firstOrNull { it.value == speedSetting }?.key ?: defaultIndex
            SelectionDialog.show(
                this@TTSPlayActivity,
                "倍速播放",
                currentPlayIndex,
                isFirst = false,
                items = dialogItems
            )
        }
        binding.btnNext.setOnSingleClickListener(100L) {
            // The floating view is made visible even when playNext then reports that there is no
            // next article.
            PlaybackUtil.setFloatingViewVisible(this@TTSPlayActivity, true)
            val hasNext = TTSPlayManager.getInstance().playNext()
            if (!hasNext) {
                showToast(R.string.tts_nonext)
            }
        }

        binding.btnUp.setOnSingleClickListener(100L) {
            PlaybackUtil.setFloatingViewVisible(this@TTSPlayActivity, true)
            val manager = TTSPlayManager.getInstance()
            var hasUp = false
            // Stepping back is allowed only from index 1 or higher. currentIndex is updated before
            // selectArticle runs, and a null documentId does not count as a step back, so the
            // toast is shown.
            if (manager.currentIndex > 0) {
                val index = manager.currentIndex - 1
                manager.articleList[index].documentId?.let {
                    manager.currentIndex = index
                    manager.selectArticle(it)
                    hasUp = true
                }
            }
            if (!hasUp) {
                showToast(R.string.tts_noup)
            }
        }
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes true outside dark mode and false in dark mode.
        StatusBarUtils.setStatusBar(this, !ScreenUtils.isDarkMode(this))
        binding.toolbar.apply {
            title = ""
            setPadding(
                paddingLeft,
                ScreenUtils.getStatusBarHeight(this@TTSPlayActivity),
                paddingRight,
                paddingBottom
            )
            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            // The toolbar height grows by the status bar height, so its content keeps the normal
            // toolbar height under the added top padding. The params are assigned back so the new
            // height takes effect.
            layoutParams.height = ScreenUtils.getStatusBarHeight(this@TTSPlayActivity) +
                ScreenUtils.getToolbarHeight(this@TTSPlayActivity)
            this.layoutParams = layoutParams
        }.let {
            setSupportActionBar(it)
            it.setNavigationOnClickListener {
                // The toolbar's navigation click goes through BaseActivity.navigateBack and is not
                // handled by this activity.
                BaseActivity.navigateBack(this@TTSPlayActivity)
            }
        }
    }

    override fun onDestroy() {
        // The floating view is hidden before super.onDestroy, as this screen goes away.
        PlaybackUtil.setFloatingViewVisible(this, false)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Redraws from the manager to pick up any queue or state changes made while the screen was
        // not in front.
        updateViewState(binding)
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the handler can update views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTTSStatusEvent(event: StatusChangeEvent) {
        updateViewState(binding)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTTSProgressChangeEvent(event: ProgressChangeEvent) {
        // Destructures event.progress in order: current time text, end time text, progress, then
        // secondary progress.
        val (currentTimeText, endTimeText, progress, secondaryProgress) = event.progress
        try {
            binding.apply {
                voiceCurrentTime.text = currentTimeText
                voiceEndTime.text = endTimeText
                sbVoiceProgress.progress = progress
                sbVoiceProgress.secondaryProgress = secondaryProgress
            }
        } catch (e: Exception) {
            // An exception while updating the views is logged at debug level and dropped, and the
            // views keep their earlier values.
            LogUtils.d("tts", "OnProgressChangeListener e: ${e.message}")
        }
    }
}
