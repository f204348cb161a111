/*
 * Drives one feedback thread's detail screen: it loads the thread's replies, marks them read, and
 * sends or resends text and image replies, keeping the shown list in a FeedbackUiState. Server
 * calls go through FeedbackApiRepo with this view model as parent, and callback handlers feed the
 * results back into the state. The reply list is fetched only when the state was not yet
 * initialized, and a still-running fetch is cancelled first. A shared flow tells the screen which
 * list index to scroll to, and onCleared cancels any active jobs held in msgSendJobs under a lock.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.mine.faq

import android.content.Context
import feedback.UnreadFeedbackCallback
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.api.repo.FeedbackApiRepo
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.vm.UiStateViewModel
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.feedback.FeedbackInfo
import com.zb.sph.zaobaochina.data.feedback.FeedbackReplyInfo
import com.zb.sph.zaobaochina.utils.view.showSnackBarResByViewModel
import coroutine.launchInViewModel
import java.io.File
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref
import kotlin.concurrent.withLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import logging.AppLogger
import app.api.response.ApiErrorBase
import app.api.response.SuccessResult

class FeedbackDetailViewModel(
    private val context: Context?,
    private val appConfig: AppGlobalConfig,
    internal val feedbackApiRepo: FeedbackApiRepo,
) : UiStateViewModel() {

    /**
     * Current reply-list fetch; it is kept so that a later call can cancel it while it is still
     * running.
     */
    private var getFeedbackReplyListJob: Job? = null

    /**
     * Set to true only after the server confirms the read call, and nothing here sets it back to
     * false.
     */
    var isAllRepliesRead: Boolean = false
        private set

    /**
     * A new instance is built on each read, with an empty reply list.
     */
    override val initialState: ViewModelMarker
        get() = FeedbackUiState(false, null, null, emptyList())

    /**
     * Held while onCleared walks and clears msgSendJobs.
     */
    private val reentrantLock: ReentrantLock = ReentrantLock()
    private val msgSendJobs = mutableListOf<Job>()

    override fun onCleared() {
        // Cancels each job that is still active and logs the ones that have already ended, then
        // empties the list before super.onCleared runs.
        reentrantLock.withLock {
            msgSendJobs.forEach {
                if (it.isActive) {
                    it.cancel()
                    AppLogger.e("FeedbackDetailViewModel", "[cancelWorkingSendJobs]任务已取消")
                } else {
                    AppLogger.e("FeedbackDetailViewModel", "[cancelWorkingSendJobs]任务已经取消或完成")
                }
            }
            msgSendJobs.clear()
        }
        super.onCleared()
    }

    fun loadFeedbackReplyList(feedbackInfo: FeedbackInfo?) {
        // Read before the update below, so the fetch decision uses the state as it was before
        // FaqStateUpdater runs.
        val isInitialized: Boolean = (uiState.value as FeedbackUiState).isInitialized
        updateUiState(FaqStateUpdater(feedbackInfo, 0))
        if (!isInitialized) {
            // A running fetch is cancelled and dropped before the new Job replaces it.
            if (getFeedbackReplyListJob != null && getFeedbackReplyListJob!!.isActive) {
                getFeedbackReplyListJob?.cancel()
                getFeedbackReplyListJob = null
            }
            // Handler 0 receives the reply list result
            getFeedbackReplyListJob = feedbackApiRepo.getFeedbackReplyList(
                this@FeedbackDetailViewModel,
                (uiState.value as FeedbackUiState).feedbackId.orEmpty(),
                FeedbackCallbackHandler(this@FeedbackDetailViewModel, 0)
            )
        }
    }

    /**
     * With no replay and 64 extra slots, emit does not suspend while fewer than 64 values wait on
     * slow collectors; a value emitted while nothing collects is lost.
     */
    internal val firstUnreadItemIndexFoundEvent: MutableSharedFlow<Int> =
        MutableSharedFlow(extraBufferCapacity = 64)
    val onFirstUnreadItemIndexFounded: SharedFlow<Int> = firstUnreadItemIndexFoundEvent.asSharedFlow()

    fun emitFirstUnreadItemIndex(targetIndex: Int, delayMs: Long = 0) {
        launchInViewModel {
            // A delayMs of zero or less emits at once.
            if (delayMs > 0) {
                delay(delayMs)
            }
            firstUnreadItemIndexFoundEvent.emit(targetIndex)
        }
    }

    fun handleFeedbackReadResult(result: ApiErrorBase) {
        // Only a success result whose dataResult is exactly true changes anything; errors, false
        // and null are ignored.
        if (result !is SuccessResult<*>) {
            return
        } else {
            if (result.dataResult == true) {
                //更新页面状态
                //设置未读数
                updateUiState { state ->
                    val s = state as FeedbackUiState
                    // Replies with senderRole 1 get isRead = 1, and all other items are kept
                    // unchanged.
                    s.copy(feedbackList = s.feedbackList.map { if (it.senderRole == 1) it.copy(isRead = 1) else it })
                }
                isAllRepliesRead = true
                // After the local update, asks the server again whether unread feedback remains
                // and stores the answer through appConfig.setHasNewFeedbackMsg.
                feedbackApiRepo.checkHasUnreadFeedback(
                    this@FeedbackDetailViewModel,
                    UnreadFeedbackCallback(appConfig::setHasNewFeedbackMsg)
                )
            }
        }
    }

    /** Marks the thread's replies read on the server (the read call takes the thread's id). */
    fun markFeedbackAsRead() {
        setFeedbackReplyRead((uiState.value as FeedbackUiState).feedbackId)
    }

    fun setFeedbackReplyRead(lastReadMsgId: String?) {
        // Handler 1 forwards the result to handleFeedbackReadResult
        feedbackApiRepo.setFeedbackReplyRead(
            this@FeedbackDetailViewModel,
            lastReadMsgId,
            FeedbackCallbackHandler(this@FeedbackDetailViewModel, 1)
        )
    }

    fun resendFeedbackReply(item: FeedbackReplyInfo) {
        // Without a localId there is no list item id to pass, so nothing is resent.
        val listItemId = item.localId ?: return
        // Text risk content takes precedence over images, and it is resent under the same id with
        // isUpdate set to true.
        if (!item.contentRiskInfo?.checkContent.isNullOrEmpty()) {
            sendTextMessage(item.contentRiskInfo?.checkContent, listItemId, true)
        } else if (!item.imageRiskInfos.isNullOrEmpty()) {
            val imageFilePath: String? = item.imageRiskInfos?.firstOrNull()?.checkContent?.replace(
                "^file://".toRegex(),
                ""
            )
            val imageFile = imageFilePath?.let { path ->
                File(path)
            }
            // A missing file shows a snackbar when context is present; a null path does nothing.
            if (imageFile?.exists() == true) {
                sendFeedbackImageMessage(imageFile, listItemId, true)
            } else if (imageFile != null) {
                context?.let { showSnackBarResByViewModel(it, R.string.feedback_detail_page_input_not_exists_file) }
            }
        }
    }

    fun sendFeedbackImageMessage(
        imageFile: File?,
        listItemId: Long,
        isUpdate: Boolean
    ) {
        if (imageFile?.exists() == true) {
            // Sending runs on the IO dispatcher in the view model scope; a null file is ignored
            // without any message.
            launchInViewModel(Dispatchers.IO) {
                sendFeedbackImageMessageBlock(imageFile, listItemId, isUpdate)
            }
        } else if (imageFile != null) {
            context?.let { showSnackBarResByViewModel(it, R.string.feedback_detail_page_input_not_exists_file) }
        }
    }

    fun sendTextMessage(
        msgContent: String?,
        listItemId: Long = System.currentTimeMillis(),
        isUpdate: Boolean = false,
        onTextSent: () -> Unit = {}
    ) {
        val content = msgContent?.trim()?.toString()
        // Blank input such as two spaces trims to empty and returns before any state change or
        // request.
        if (content.isNullOrEmpty()) return

        // The updater returns the new state, which supplies the scroll target and the thread id
        // below; a list of 5 items gives index 4.
        val newUiState = updateUiState(TextReplyUpdater(isUpdate, listItemId, msgContent)) as FeedbackUiState
        emitFirstUnreadItemIndex(newUiState.feedbackList.lastIndex)

        // The reference starts at the new state and is handed to the handler together with
        // listItemId.
        val resultRef = Ref.ObjectRef<Any>().also { it.element = newUiState }
        val handler = ReplySendHandler(this@FeedbackDetailViewModel, resultRef, listItemId)
        // The callback runs the handler first and then onTextSent.
        feedbackApiRepo.replyTextContent(
            this@FeedbackDetailViewModel,
            newUiState.feedbackId.orEmpty(),
            msgContent
        ) { result ->
            handler(result)
            onTextSent()
        }
    }
}
