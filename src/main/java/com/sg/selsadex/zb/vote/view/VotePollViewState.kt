/*
 * Holds the state of one vote poll screen in a MutableStateFlow and keeps it in step with
 * VotePollSdk by loading options, submitting answers, fetching result statistics and syncing the
 * user's stored vote count. Constructor data seeds the flow only when it is complete; otherwise
 * only its id is kept for a later load. Each update replaces voteData with a new copy, keeping
 * current settings or counts when the server leaves them out, and writes any known user count back
 * through VotePollSdk.updateVoteRecord. Loads from getPollOptions run one at a time under a mutex.
 * Cancellation is rethrown; other errors are logged and reported as failures.
 */
package com.sg.selsadex.zb.vote.view

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import com.sg.selsadex.zb.vote.R
import com.sg.selsadex.zb.vote.VotePollSdk
import com.sg.selsadex.zb.vote.api.ApiCallback
import com.sg.selsadex.zb.vote.api.ApiCallback.Success
import com.sg.selsadex.zb.vote.data.beans.VoteAnswerItemInfo
import com.sg.selsadex.zb.vote.data.beans.VoteDataInfo
import com.sg.selsadex.zb.vote.data.beans.VoteSettingInfo
import com.sg.selsadex.zb.vote.data.extras.VoteExecResult
import com.sg.selsadex.zb.vote.data.view.PollRecordInfo
import com.sg.selsadex.zb.vote.log.LogUtils
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Wraps one poll; voteDataInfo may be a full poll or only a carrier for its id.
 */
class VotePollViewState(
    private val context: Context,
    val pageType: String? = null,
    private val voteDataInfo: VoteDataInfo? = null,
) {

    /**
     * Stays null until complete data is seeded or loaded; the methods below never mutate the
     * current value but assign a fresh copy.
     */
    val voteData: MutableStateFlow<VoteDataInfo?> = MutableStateFlow(null)

    /**
     * Held for the whole of getPollOptionsInternal, so option loads never overlap.
     */
    private val pollOptionsRequestMutex: Mutex = Mutex()
    /**
     * Raised once per getPollOptions call, after the lock is taken, and compared by
     * isLatestPollOptionsRequest before each write.
     */
    private val pollOptionsRequestVersion: AtomicLong = AtomicLong(0L)

    /**
     * 当前投票 Id
     */
    var voteId: String? = null
        private set

    /**
     * Partial data is not published, so the first getPollOptions call fetches instead of using it
     * as cache; the id is kept either way.
     */
    init {
        if (voteDataInfo?.hasFullData == true) {
            voteId = voteDataInfo.id
            voteData.value = voteDataInfo
        } else {
            voteId = voteDataInfo?.id
            voteData.value = null
        }
    }

    private fun isLatestPollOptionsRequest(
        requestVersion: Long,
    ): Boolean {
        return pollOptionsRequestVersion.get() == requestVersion
    }

    /**
     * Applies a locally stored count, and does nothing when there is no data, no record, a null
     * count or an equal count; a stored 2 over a shown 1 publishes a copy with userCount 2.
     */
    internal fun applyLocalVoteRecord(
        recordInfo: PollRecordInfo?,
    ) {
        val currentVoteData: VoteDataInfo = voteData.value ?: return
        val voteCount: Int = recordInfo?.voteCount ?: return
        if (currentVoteData.item?.userCount == voteCount) {
            return
        }
        voteData.value = currentVoteData.copy(
            item = currentVoteData.item?.copy(
                userCount = voteCount,
            ),
        )
    }

    /*
        投票结果
        UseTotal 代表已经投票数
        Limit 限制次数，包含在Setting里面
    */
    internal suspend fun execVote(
        answers: List<String>,
    ): VoteExecResult {
        try {
            // Falls back to the loaded item's voteId and stores it, so later calls reuse it.
            val safeVoteId: String? = if (!voteId.isNullOrEmpty()) {
                voteId
            } else {
                voteData.value?.item?.voteId
            }

            if (voteId.isNullOrEmpty()) {
                voteId = safeVoteId
            }

            // A missing id or empty answer list fails before any network call.
            if (safeVoteId.isNullOrEmpty() || answers.isEmpty()) {
                return VoteExecResult.Failure(context.getString(R.string.app_user_vote_poll_failure))
            }

            // 处理已结束边界：投票已结束时仍提交，但始终返回失败提示
            if (voteData.value?.isVotePollEnded == true) {
                val sdk3Result: ApiCallback? = VotePollSdk.submitPoll(
                    pollId = safeVoteId,
                    type = pageType,
                    site = VotePollSdk.site,
                    answers = answers,
                )
                return VoteExecResult.Failure(sdk3Result?.message?.trim().orEmpty().ifEmpty {
                    context.getString(R.string.app_user_vote_poll_ended)
                })
            }

            val sdk4Result: ApiCallback? = VotePollSdk.submitPoll(
                pollId = safeVoteId,
                type = pageType,
                site = VotePollSdk.site,
                answers = answers,
            )

            // On success the server's data is published with its own settings, or with the current
            // settings when it has none.
            if (sdk4Result is Success) {
                val currentVoteData: VoteDataInfo? = voteData.value?.copy()
                var currentSettings: VoteSettingInfo? = currentVoteData?.setting
                val newVoteData: VoteDataInfo? = sdk4Result.dataResult as VoteDataInfo?
                val newUserCount: Int? = newVoteData?.item?.userCount ?: currentVoteData?.item?.userCount?.plus(1)
                voteData.value = newVoteData?.let { data: VoteDataInfo ->
                    if (data.setting != null) {
                        currentSettings = data.setting
                        data
                    } else {
                        data.copy(setting = currentSettings)
                    }
                }

                newUserCount?.let { updatedUserCount: Int ->
                    VotePollSdk.updateVoteRecord(
                        account = VotePollSdk.customUserId,
                        pollId = safeVoteId,
                        voteCount = updatedUserCount,
                    )
                }

                // Fetches statistics only when results are shown and the published data lacks
                // itemTotal or any answer's voteCount; currentSettings may by now hold the
                // server's settings.
                if (
                    currentSettings?.showResult == true &&
                    (
                        voteData.value?.item?.itemTotal == null ||
                            voteData.value?.item?.answers?.any { it.voteCount == null } == true
                        )
                ) {
                    getVoteDataStatistics(voteId = voteData.value?.item?.voteId)
                }

                return VoteExecResult.Success(sdk4Result.message ?: context.getString(R.string.app_user_vote_poll_success))
            }

            // extraMessage is used only when message is null.
            val errorMessage: String? = sdk4Result?.message ?: sdk4Result?.extraMessage
            // 此处只关注区别服务端"超过投票限制"接口参数message，因而使用中文判断即可
            val isVoteLimitError: Boolean = if (errorMessage != null) {
                // Reads the limit text from a zh-CN copy of the configuration, so the
                // case-sensitive contains check matches the server's Chinese message on any device
                // locale.
                val configuration = Configuration(context.resources.configuration)
                // API 36 and above build the locale from a language tag; older releases use the
                // Locale constructor.
                if (Build.VERSION.SDK_INT >= 36) {
                    configuration.setLocale(Locale.forLanguageTag("zh-CN"))
                } else {
                    configuration.setLocale(Locale("zh", "CN"))
                }
                val limitVoteText: String = context.createConfigurationContext(configuration)
                    .getString(R.string.app_user_vote_poll_limit_vote_text)
                errorMessage.contains(
                    other = limitVoteText,
                    ignoreCase = false,
                )
            } else {
                false
            }

            if (isVoteLimitError) {
                // Sets userCount to the setting's limit, so a limit of 3 shows 3 votes used; with
                // no setting the count becomes null.
                val currentVoteData: VoteDataInfo? = voteData.value?.copy()
                voteData.value = currentVoteData?.copy(
                    item = currentVoteData.item?.copy(
                        userCount = currentVoteData.setting?.limit,
                    ),
                )
                // A blank message becomes the failure text; a null message stays null.
                return VoteExecResult.Limited(
                    message = sdk4Result?.message?.trim()?.ifEmpty {
                        context.getString(R.string.app_user_vote_poll_failure)
                    },
                )
            }

            // Any other outcome, including a null result, fails with the raw server message.
            return VoteExecResult.Failure(
                message = sdk4Result?.message,
            )
        } catch (e: Exception) {
            // Cancellation must propagate to the coroutine; only other errors are turned into a
            // failure.
            if (e is CancellationException) throw e
            LogUtils.log4i(TAG, "execVote: ${e.message}")
            return VoteExecResult.Failure(e.message)
        }
    }

    /*
        获取该投票问题投票选项列表
    */
    internal suspend fun getPollOptions(
        isIgnoreCache: Boolean = false,
    ): Boolean {
        // The lock is held across the whole load, so a second caller waits and then takes the next
        // version.
        return pollOptionsRequestMutex.withLock {
            val requestVersion: Long = pollOptionsRequestVersion.incrementAndGet()
            getPollOptionsInternal(
                isIgnoreCache = isIgnoreCache,
                requestVersion = requestVersion
            )
        }
    }

    private suspend fun getPollOptionsInternal(
        isIgnoreCache: Boolean,
        requestVersion: Long,
    ): Boolean {
        // Fetches statistics when results are shown, the poll is ended or in limit state, and
        // itemTotal is missing; then it does not publish the passed data itself and relies on
        // getVoteDataStatistics replacing voteData. Otherwise it publishes a copy of the data.
        suspend fun getDataStatisticsIfNecessary(
            voteData: VoteDataInfo?,
        ) {
            if (
                voteData?.setting?.showResult == true &&
                (
                    voteData.isVotePollEnded ||
                        voteData.isVoteLimitState()
                    ) &&
                voteData.item?.itemTotal == null
            ) {
                if (!isLatestPollOptionsRequest(requestVersion)) {
                    return
                }
                getVoteDataStatistics(
                    voteId = voteData.item?.voteId,
                )
                return
            }

            if (!isLatestPollOptionsRequest(requestVersion)) {
                return
            }
            this@VotePollViewState.voteData.value = voteData?.copy()
        }

        val cachedVoteData: VoteDataInfo? = voteData.value
        // Cache path: returns true without a network call, only possibly fetching statistics.
        if (!isIgnoreCache && cachedVoteData?.hasFullData == true) {
            getDataStatisticsIfNecessary(
                voteData = cachedVoteData,
            )
            return true
        }

        return try {
            val pollId: String? = if (!voteId.isNullOrEmpty()) {
                voteId
            } else {
                voteData.value?.item?.voteId
            }
            // The same id fallback as in execVote; pollId may still be null here.
            val sdk4Result: ApiCallback? = VotePollSdk.getPollOptions(pollId, pageType)
            // A non-success result returns false; a success returns true even when it carries no
            // data.
            if (sdk4Result !is Success) {
                false
            } else {
                val rawVoteData: VoteDataInfo? = sdk4Result.dataResult as VoteDataInfo?
                val newVoteData: VoteDataInfo? = if (rawVoteData == null || !isLatestPollOptionsRequest(requestVersion)) {
                    null
                } else {
                    val newVoteId = rawVoteData.item?.voteId
                    // Adopts the server's id only when none is known yet.
                    if (!newVoteId.isNullOrEmpty() && voteId.isNullOrEmpty()) {
                        voteId = newVoteId
                    }
                    // Every loaded user count is written to the local record.
                    rawVoteData.item?.userCount?.let { userCount: Int ->
                        VotePollSdk.updateVoteRecord(
                            account = VotePollSdk.customUserId,
                            pollId = pollId,
                            voteCount = userCount,
                        )
                    }
                    val currentVoteData: VoteDataInfo? = voteData.value
                    // For the same poll, answer counts that are null or not above zero fall back
                    // to the old answer with the same id: new 0 with old 5 gives 5, new 7 gives 7.
                    // itemTotal and setting fall back the same way.
                    if (rawVoteData.id == currentVoteData?.id) {
                        // 新数据缺少票数时沿用当前已有的票数
                        val oldAnswers = currentVoteData?.item?.answers
                        val mergedAnswers: List<VoteAnswerItemInfo>? = rawVoteData.item?.answers?.map { newAnswer: VoteAnswerItemInfo ->
                            val voteCount: Int? = newAnswer.voteCount?.takeIf {
                                it > 0
                            } ?: oldAnswers?.firstOrNull {
                                it.id == newAnswer.id
                            }?.voteCount
                            newAnswer.copy(
                                voteCount = voteCount,
                            )
                        }
                        rawVoteData.copy(
                            item = rawVoteData.item?.copy(
                                itemTotal = rawVoteData.item?.itemTotal ?: currentVoteData?.item?.itemTotal,
                                answers = mergedAnswers,
                            ),
                            setting = rawVoteData.setting ?: currentVoteData?.setting,
                        )
                    } else {
                        rawVoteData
                    }
                }
                // Publishes first, so the statistics check reads the merged data.
                if (newVoteData != null && isLatestPollOptionsRequest(requestVersion)) {
                    voteData.value = newVoteData
                    getDataStatisticsIfNecessary(
                        voteData = newVoteData,
                    )
                }
                true
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            LogUtils.log4i(TAG, "getPollOptions: ${e.message}")
            false
        }
    }

    /**
     * 获取并显示统计结果
     */
    internal suspend fun getVoteDataStatistics(
        voteId: String?,
    ) {
        try {
            // Without an id nothing is requested and voteData is left unchanged.
            if (voteId.isNullOrEmpty()) return

            val sdk4Result: ApiCallback? = VotePollSdk.getPollResult(voteId)

            // A failed request keeps the current data.
            if (sdk4Result !is Success) return

            val currentVoteData: VoteDataInfo? = voteData.value?.copy()
            val newVoteData: VoteDataInfo? = sdk4Result.dataResult as VoteDataInfo?
            voteData.value = newVoteData?.let {
                // Keeps the current settings when the result has none.
                val finalVoteData = if (newVoteData.setting != null) {
                    newVoteData
                } else {
                    newVoteData.copy(
                        setting = currentVoteData?.setting,
                    )
                }
                // The count from the statistics result is also written to the local record.
                finalVoteData.item?.userCount?.let { userCount: Int ->
                    VotePollSdk.updateVoteRecord(
                        account = VotePollSdk.customUserId,
                        pollId = voteId,
                        voteCount = userCount,
                    )
                }
                finalVoteData
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            LogUtils.log4i(TAG, "getVoteDataStatistics: ${e.message}")
        }
    }

    /**
     * 同步用户投票次数到 UI
     *
     * 同步逻辑：
     * 1. 优先同步用户已投票数；
     * 2. 再判断是否需要补拉投票统计；
     */
    suspend fun syncUserVoteCount() {
        val account: String = VotePollSdk.customUserId
        // Uses the data's own id, not item.voteId, both to seed voteId and to look up records.
        val currentVoteId: String? = voteData.value?.id
        if (voteId.isNullOrEmpty()) {
            voteId = currentVoteId
        }

        // With no custom user id or no loaded poll there is no record to read.
        if (account.isEmpty() || currentVoteId.isNullOrEmpty()) return

        // A found record replaces userCount; a null record leaves the published count as is.
        val voteRecords: PollRecordInfo? = VotePollSdk.getVoteRecords(account, currentVoteId)
        if (voteRecords != null) {
            voteData.value = voteData.value?.let { data ->
                data.copy(
                    item = data.item?.copy(
                        userCount = voteRecords.voteCount,
                    ),
                )
            }
        }

        // 已结束投票直接结束
        if (voteData.value?.isVotePollEnded == true) return

        // The steps below only fill in statistics for a poll that is not ended and is in limit
        // state.
        val currentDataInfo: VoteDataInfo = voteData.value ?: return

        // 非限制态则无需统计
        if (!currentDataInfo.isVoteLimitState()) return

        // 结果未开启则无需统计
        if (currentDataInfo.setting?.showResult != true) return

        // 如果 UI 显示数据已经包含计算后的 itemTotal 则无需统计
        if (currentDataInfo.item?.itemTotal != null) {
            return
        }

        // 从服务器获取统计数据
        getVoteDataStatistics(
            voteId = currentDataInfo.item?.voteId,
        )
    }

    /**
     * TAG labels every log line written by the catch blocks.
     */
    companion object {
        private const val TAG = "VotePollViewState"
    }
}
