/*
 * Coordinates playback of an item queue, choosing an MP3 player when an item has a non-blank audio
 * URL and TTS otherwise, and publishes one aggregated UI state plus a media session playlist. A
 * play command bumps requestVersion and becomes a PlayRequest. startPlayback and prepareToPlay
 * then try the queue item, the info cache and finally a background fetch, and each stage re-checks
 * queueVersion and requestVersion so that a superseded request stops silently. applyResolvedInfo
 * writes the chosen item back, starts the playback service and switches the shared player. Player
 * events come back through publishStatus, which refreshes the snapshot, moves on after a finished
 * item and stops the service after an error. Shared fields are guarded by stateLock, and commands
 * that drive the player take playbackCommandLock first.
 */
package com.sg.selsadex.audio_player.manager

import android.content.Context
import android.os.SystemClock
import android.util.Log
import android.widget.Toast
import com.sg.selsadex.zb.audio_player.core.AudioPlayerProvider
import com.sg.selsadex.zb.audio_player.core.data.AudioPlaybackProgress
import com.sg.selsadex.zb.audio_player.core.playback.PlaybackInfoRepository
import com.sg.selsadex.zb.audio_player.core.playback.PlaybackQueue
import com.sg.selsadex.zb.audio_player.core.playback.PlaybackRequest
import com.sg.selsadex.zb.audio_player.core.playback.PlaybackType
import com.app.audio_player.core.player.audio.Mp3Player
import com.app.audio_player.core.player.tts.TTSException
import com.app.audio_player.core.player.tts.TTSPlayer
import com.sg.selsadex.zb.audio_player.AudioPlayerBridge
import com.sg.selsadex.zb.audio_player.manager.switchToNext
import com.sg.selsadex.zb.audio_player.manager.switchToPrevious
import com.sg.selsadex.zb.audio_player.manager.showErrorStatusToast
import com.sg.selsadex.zb.audio_player.data.AudioItemInfo
import com.sg.selsadex.zb.audio_player.service.AudioPlaybackService
import app.helpers.AppHelpers
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import android.content.Intent
import player.MiniPlayerState
import playback.state.AudioPlaybackUiState
import playback.state.BufferedState
import playback.state.CloseState
import playback.state.DoneState
import playback.state.ErrorState
import playback.state.IdleState
import playback.state.PauseState
import playback.state.PlaybackState
import playback.state.ReadyState
import playback.state.StartState
import logging.AppLogger
import timeformat.formatTime

/**
 * Construction has side effects: init creates the media session on the shared provider instance
 * and registers this manager's listeners on it.
 */
class AudioPlaybackManager(
    val context: Context
) : CoroutineScope {
    /**
     * Every launch here runs on Dispatchers.Default, and the SupervisorJob keeps one failing
     * coroutine, such as an auto-advance, from cancelling the others.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default + SupervisorJob()

    /** The controller the playback service hands to the media session (AudioPlayerProvider), so both share one. */
    private val player by lazy { AudioPlayerProvider.getInstance() }

    // 播放列表：当前播放项，需要加锁保护
    private val stateLock = Any()
    /**
     * Bumped by setPlayQueue and close; a PlayRequest made under an older value fails
     * isQueueItemValid even if the same audio still sits at the same index.
     */
    private var queueVersion = 0L
    /**
     * Bumped by each createPlayRequest and by setPlayQueue, close and pause, and only the request
     * holding the latest value may proceed. Example: play(1) takes version 5 and play(2) takes 6,
     * so when the fetch for version 5 finishes, applyResolvedInfo rejects it.
     */
    private var requestVersion = 0L

    // 播放命令锁：需要同时持有时按 playbackCommandLock -> stateLock 顺序获取
    private val playbackCommandLock = Any()

    /**
     * 当前播放器类型（加锁保护）
     */
    private var currentPlaybackType = PlaybackType.TTS

    /**
     * 当前播放队列。它维护“有哪些项”和“哪一项是当前项”，不直接承担播放执行。
     */
    private val playbackQueue = PlaybackQueue()

    /**
     * 播放信息加载仓库。负责防并发和缓存，为当前项填充音频来源、字幕、标题等播放前信息。
     */
    private val playbackInfoRepository by lazy {
        // The network check and the remote loader are lambdas, so each load reads the network
        // state and calls the bridge at that moment. setPlayQueue empties the cache, and
        // applyResolvedInfo and mergeAudioItemInfo fill it.
        PlaybackInfoRepository(
            networkAvailable = { AppHelpers.hasValidNetwork(context) },
            remoteLoader = { audioId -> AudioPlayerBridge.getAudioPlayInfoFromApi(audioId) },
        )
    }

    /**
     * Holds the fetch job of the latest remote info request and is read and replaced under
     * stateLock. setPlayQueue, close and pause take it out and cancel it, and the job's own
     * finally clears it only while it is still the stored job.
     */
    private var audioItemInfoJob: Job? = null

    /**
     * 播放状态（建议加锁保护）
     */
    private var audioPlaybackStatus: PlaybackState? = null

    /**
     * 在此时间点之前忽略媒体会话发来的暂停。
     */
    @Volatile
    private var ignoreMediaSessionPauseUntilMs = 0L

    /**
     * playCurrent() 已提交到异步链路但尚未进入播放状态。
     */
    @Volatile
    private var playCommandPending = false

    /**
     * The first snapshot has an empty queue, index -1, no status and zeroed progress, with the TTS
     * type that currentPlaybackType starts with.
     */
    private val _playbackState = MutableStateFlow(
        AudioPlaybackUiState(
            queue = emptyList(),
            currentIndex = -1,
            currentItem = null,
            playbackType = currentPlaybackType,
            status = null,
            progress = AudioPlaybackProgress("00:00", "00:00", 0, 0, 0L, 0L),
            isPlaying = false
        )
    )

    /**
     * 业务侧唯一状态源。
     *
     * ViewModel 只消费这里聚合好的 [AudioPlaybackUiState]，不再从多个 StateFlow 拼状态。
     * Compose 只需要收集 `playbackState` 再渲染就可以了。
     */
    val playbackState = _playbackState.asStateFlow()

    /**
     * Player events arrive through PlaybackEventForwarder, media session commands through
     * PlaybackCallback, and toast requests are shown with this manager's context.
     */
    init {
        Log.i(TAG, "初始化：TTSPlayerManager")
        player.apply {
            createMediaSession()
            setPlayerListener(PlaybackEventForwarder(manager = this@AudioPlaybackManager))
            setMedia3SessionControlListener(PlaybackCallback(this@AudioPlaybackManager))
            setShowToastListener { message ->
                Toast.makeText(this@AudioPlaybackManager.context, message, Toast.LENGTH_SHORT).show()
            }
        }
    }


    /** Progress reported by the active player; a null report changes nothing. */
    fun handlePlaybackProgress(progress: AudioPlaybackProgress?) {
        // A null report is dropped, so the last published progress stays in the snapshot.
        progress?.let { publishProgress(it) }
    }

    /** Media session "next": moves on, or says there is no next item. */
    fun skipToNext() {
        // Runs switchToNext on this scope, so the media session caller returns at once;
        // skipToPrevious works the same way.
        launch { switchToNext() }
    }

    /** Media session "previous": moves back, or says there is no previous item. */
    fun skipToPrevious() {
        launch { switchToPrevious() }
    }

    /** A state change reported by the active player. */
    fun handlePlaybackStatus(status: PlaybackState) {
        // Player-reported states take the same path as command states, including the auto-advance
        // after DoneState and the service stop after ErrorState.
        publishStatus(status)
    }

    /**
     * 发布播放进度（已加锁以保持快照一致性）
     */
    fun publishProgress(progress: AudioPlaybackProgress) {
        // Keeps the stored status and replaces only the progress; isPlaying is still recomputed,
        // so it can change when the status leaves it to player.isPlayerPlaying.
        synchronized(stateLock) {
            updatePlaybackState(progress = progress)
        }
    }

    /**
     * Rebuilds the snapshot from the current queue, status and progress, for changes that publish
     * no new status.
     */
    fun refreshState() {
        synchronized(stateLock) {
            updatePlaybackState()
        }
    }

    /**
     * 用当前队列、播放器类型和给定状态重新生成 [playbackState] 快照，调用方需持有 stateLock。
     */
    private fun updatePlaybackState(
        status: PlaybackState? = audioPlaybackStatus,
        progress: AudioPlaybackProgress = _playbackState.value.progress
    ) {
        // StartState counts as playing, and Pause, Done, Error and Close count as not playing. For
        // any other status, including null, IdleState, ReadyState and BufferedState, the player
        // itself is asked.
        val isPlaying = when (status) {
            is StartState -> true
            is PauseState, is DoneState, is ErrorState, is CloseState -> false
            else -> player.isPlayerPlaying()
        }
        // Items are copied so that later edits to queue entries don't change a snapshot already
        // emitted. Default arguments are read at call time, so an omitted status means the stored
        // audioPlaybackStatus.
        _playbackState.update {
            AudioPlaybackUiState(
                queue = playbackQueue.getItems().map { it.copy() },
                currentIndex = playbackQueue.getCurrentIndex(),
                currentItem = playbackQueue.getCurrentItem()?.copy(),
                playbackType = currentPlaybackType,
                status = status,
                progress = progress,
                isPlaying = isPlaying
            )
        }
    }


    /**
     * 对外发布统一播放状态。
     *
     * 所有播放命令、状态回流、资源释放，最终都通过这里更新 [playbackState]。
     */
    fun publishStatus(status: PlaybackState) {
        // Under stateLock the change is decided and the stored status and snapshot are updated;
        // side effects run only after the lock is released.
        val publishResult = synchronized(stateLock) {
            val previousStatus = audioPlaybackStatus
            val statusChanged = previousStatus != status
            // Start, Ready, Pause, Done, Error and Close end the pending window that startPlayback
            // opened, so playOrPause stops treating the command as in flight; other states such as
            // BufferedState leave it set.
            if (status is StartState ||
                status is ReadyState ||
                status is PauseState ||
                status is DoneState ||
                status is ErrorState ||
                status is CloseState
            ) {
                playCommandPending = false
            }
            if (statusChanged) {
                // CloseState is stored as null, so after close both playbackStatus and
                // notifyQueueChanged see no status. An equal repeat leaves the field alone but
                // still rebuilds the snapshot.
                audioPlaybackStatus = if (status is CloseState) null else status
            }
            updatePlaybackState(status = status)
            // The pair is (changed, changed and an error), so a repeated identical ErrorState
            // stops the service only once.
            statusChanged to (statusChanged && status is ErrorState)
        }

        val (statusChanged, shouldStopMediaServiceAfterError) = publishResult

        // Only a transition into DoneState auto-advances; a second identical DoneState report does
        // nothing here.
        if (
            statusChanged &&
            status is DoneState
        ) {
            // Opens the window in which media session pauses are ignored: 1000 ms from now on
            // SystemClock.elapsedRealtime, which is unaffected by wall-clock changes.
            ignoreMediaSessionPauseUntilMs =
                SystemClock.elapsedRealtime() + MEDIA_SESSION_SWITCH_GUARD_MS
            launch {
                // next() returns false at the end of the queue or when its request was already
                // superseded, and the window is then closed at once. Example: with three items,
                // item 2 finishes, index 3 holds no item, and no request is made.
                if (!next()) {
                    ignoreMediaSessionPauseUntilMs = 0L
                }
            }
        }

        if (shouldStopMediaServiceAfterError) {
            // Taken only after stateLock is released, which keeps the
            // playbackCommandLock-then-stateLock order.
            synchronized(playbackCommandLock) {
                val mp3Player = player.playerRegistry.getPlayerOrNull(PlaybackType.MP3) as? Mp3Player
                // Stops AudioPlaybackService after a changed ErrorState; logging and the toast run
                // in a coroutine, off the calling thread.
                context.stopService(Intent(context, AudioPlaybackService::class.java))
                if (status is ErrorState) {
                    launch {
                        AppLogger.e(TAG, "publish error: $status")
                        showErrorStatusToast(status)
                    }
                }
            }
        }
        // Every publish, changed or not, pushes the queue and state to the media session.
        notifyQueueChanged()
    }

    /**
     * 判断当前是否可以发通知。
     */
    private fun canPostNotifications(): Boolean {
        // Decided only by AppHelpers.hasValidNetwork.
        return AppHelpers.hasValidNetwork(context)
    }

    /**
     * Called only from applyResolvedInfo, while it holds playbackCommandLock and after the
     * resolved item has been written to the queue.
     */
    private fun applyPlayback(resolvedPlayback: ResolvedPlayback) {
        val audioItem = resolvedPlayback.audioItem
        // Opens the media session pause guard before the service starts and the player switches.
        ignoreMediaSessionPauseUntilMs =
            SystemClock.elapsedRealtime() + MEDIA_SESSION_SWITCH_GUARD_MS
        // MP3 播放器已加载同一音频时不重复启动播放服务
        if (resolvedPlayback.playbackType == PlaybackType.MP3) {
            // With no MP3 player yet, mp3Player?.audioId is null, so the service is started for
            // any item that has an id.
            val mp3Player = player.playerRegistry.getPlayerOrNull(PlaybackType.MP3) as? Mp3Player
            if (mp3Player?.audioId != audioItem.audioId) {
                AudioPlaybackService.startTtsService(context = context, audioItemInfo = audioItem)
            }
        } else {
            AudioPlaybackService.startTtsService(context = context, audioItemInfo = audioItem)
        }
        val request = PlaybackRequest(
            item = audioItem,
            type = resolvedPlayback.playbackType
        )

        // The speed comes from MiniPlayerState, falling back to 1f, not from any argument. The
        // request carries the item and the player type chosen in applyResolvedInfo.
        player.switchPlayer(
            playbackRequest = request,
            speed = MiniPlayerState.getTtsPlaySpeed() ?: 1f
        )
        notifyQueueChanged()
    }

    /**
     * 通知队列变化（内部方法，用于更新播放队列到MediaSession）
     */
    fun notifyQueueChanged() {
        // Each value takes stateLock on its own, and the session update itself runs without
        // stateLock held.
        val snapshot = synchronized(stateLock) {
            playbackQueue.getItems().map { it.copy() }
        }
        val currentIdx = synchronized(stateLock) {
            playbackQueue.getCurrentIndex()
        }
        val currentItem = synchronized(stateLock) {
            playbackQueue.getCurrentItem()?.copy()
        }
        val isMp3 = synchronized(stateLock) { currentPlaybackType == PlaybackType.MP3 }
        // Under the mapping below, StartState, PauseState and IdleState fall to else and give 3,
        // while BufferedState and ReadyState both give 2.
        val status = synchronized(stateLock) { audioPlaybackStatus }
        // 对应 Media3 的 STATE_IDLE(1) / STATE_BUFFERING(2) / STATE_READY(3) / STATE_ENDED(4)
        val mediaPlaybackState = when (status) {
            is BufferedState, is ReadyState -> 2
            is DoneState -> 4
            is ErrorState, is CloseState, null -> 1
            else -> 3
        }
        // 更新MediaSession的队列
        val updateMediaSession = { position: Long, duration: Long, bufferedPosition: Long ->
            player.updatePlaylist(
                items = ArrayList(snapshot),
                currentIndex = currentIdx,
                selectedItem = currentItem,
                position = position,
                duration = duration,
                bufferedPosition = bufferedPosition,
                isPlaying = status is StartState,
                state = mediaPlaybackState,
                isSeekable = isMp3
            )
        }
        // In MP3 mode, position, duration and buffered position are read on the MP3 player's
        // handler, so the session update runs there later and this method returns first. With no
        // MP3 player, all three are 0.
        if (isMp3) {
            val mp3Player = player.playerRegistry.getPlayerOrNull(PlaybackType.MP3) as? Mp3Player
            if (mp3Player == null) {
                updateMediaSession(0L, 0L, 0L)
                return
            }
            mp3Player.postToPlayerHandler {
                updateMediaSession(mp3Player.exoPlayer.currentPosition, mp3Player.exoPlayer.duration, mp3Player.exoPlayer.bufferedPosition)
            }
            return
        }
        // TTS 没有确定时长，使用 C.TIME_UNSET
        updateMediaSession(0L, -9223372036854775807L, 0L)
    }

    /**
     * Result of applyResolvedInfo's locked phase, carried out of stateLock so that stop and
     * applyPlayback run without it.
     */
    private data class ResolvedPlayback(
        val audioItem: AudioItemInfo,
        val playbackType: PlaybackType,
        val shouldInterruptCurrentPlayback: Boolean
    )

    /**
     * 执行播放。
     *
     * 只有当前 requestVersion 对应的请求可以继续推进。
     */
    private fun startPlayback(request: PlayRequest?): Boolean {
        /**
         * A null request, meaning no item or id at the target index, makes play, playCurrent, next
         * and previous return false without acting.
         */
        if (request == null) {
            return false
        }
        // 1. 请求仍有效时标记播放命令待执行
        synchronized(stateLock) {
            // The pending flag is set only for a still-valid request. publishStatus clears it when
            // the player reports a decisive state, and pause clears it directly.
            if (!isRequestValid(request = request)) {
                return false
            }
            playCommandPending = true
        }
        // 2. 推送当前播放状态
        refreshState()
        // 3. 进入准备播放流程，通过新 requestVersion 判定是否仍然有效
        prepareToPlay(request = request)
        /**
         * True means only that preparation began: on the remote path, playback starts later, or
         * not at all if the fetch fails or is superseded.
         */
        return true

    }

    /**
     * 进入“准备播放”阶段。
     *
     * 顺序是：
     * 1. 先解析 queue/index 对应的条目；
     * 2. 先通过 [PlaybackInfoRepository] 拿本地音频或缓存；
     * 3. 只有本地信息不可用时，才发起带防并发的异步补信息请求。
     */
    private fun prepareToPlay(request: PlayRequest) {
        Log.i(TAG, "call fun prepareToPlay: ${request.audioId}")
        // 1. 校验请求仍然有效
        val isCurrent = synchronized(stateLock) {
            if (!isRequestValid(request = request)) {
                false
            } else {
                // Drops the reference to any earlier fetch job; that job's request is older, so
                // its result fails the requestVersion check in applyResolvedInfo.
                audioItemInfoJob = null
                true
            }
        }
        if (!isCurrent) {
            return
        }
        // 2. 先尝试使用本地音频
        if (tryPlayLocalAudio(request = request)) {
            return
        }
        // 3. 再尝试使用缓存信息
        if (tryFetchAudioInfo(request = request)) {
            return
        }
        // 4. 旧请求已失效
        if (!isRequestCurrent(request = request)) {
            return
        }
        // A session with no status shows IdleState while info loads; the snapshot picks it up at
        // the next publish or refresh.
        if (audioPlaybackStatus == null) {
            audioPlaybackStatus = IdleState.INSTANCE
        }
        // 5. 展示 mini player，并拉取远端信息
        MiniPlayerState.setMiniPlayerViewVisible(true)
        startAudioItemInfoRequest(request = request)
    }

    /**
     * 使用本地音频直接开始播放，并立即把结果落回当前项。
     */
    private fun tryPlayLocalAudio(request: PlayRequest): Boolean {
        // The item is copied under the lock, so the checks below work on a stable value.
        val item = synchronized(stateLock) {
            if (!isRequestValid(request = request)) {
                return false
            }
            playbackQueue.getItemOrNull(index = request.index)?.copy()
        }
        if (item == null) return false
        // A non-blank URL or non-blank text is enough to play without a fetch; an item with both
        // plays as MP3, because applyResolvedInfo looks at the URL first.
        if (!item.audioUrl.isNullOrBlank() || !item.audioTextContent.isNullOrBlank()) {
            return applyResolvedInfo(request = request, item = item)
        }
        return false
    }

    /**
     * 尝试使用缓存中的音频信息立即开始播放。
     */
    private fun tryFetchAudioInfo(request: PlayRequest): Boolean {
        val cachedItem = synchronized(stateLock) {
            if (!isRequestValid(request = request)) {
                return false
            }
            // The lookup is by audioId alone, so a cached item for the same id is reused whatever
            // its index.
            playbackInfoRepository.getCachedItem(audioId = request.audioId)
        }
        if (cachedItem == null) {
            return false
        }
        return applyResolvedInfo(request = request, item = cachedItem)
    }

    /**
     * 远程接口完成后，把最终可播放项写回当前项，然后真正执行播放命令。
     */
    private fun applyResolvedInfo(
        request: PlayRequest,
        item: AudioItemInfo
    ): Boolean {
        // Lock order is playbackCommandLock outside and stateLock inside. The state phase builds a
        // ResolvedPlayback, and the command phase then drives the player holding only
        // playbackCommandLock.
        return synchronized(playbackCommandLock) {
            val resolvedPlayback = synchronized(stateLock) {
                // A stale request leaves queue and cache untouched, and the method returns false.
                if (!isRequestValid(request = request)) {
                    return@synchronized null
                }
                val safeItem = item.copy()
                // Direct indexing stays in range: isRequestValid has just confirmed that an item
                // with the request's audioId sits at this index.
                val currentItem = playbackQueue.getItems()[request.index]
                val previousAudioId = playbackQueue.getCurrentItem()?.audioId
                val previousIndex = playbackQueue.getCurrentIndex()
                val currentMp3Player = player.playerRegistry.getPlayerOrNull(PlaybackType.MP3) as? Mp3Player
                // Counts as playing when the MP3 player's isPlayingFlag is set or the stored
                // status is Start, Ready or Buffered.
                val wasPlaying =
                    currentMp3Player?.isPlayingFlag == true ||
                            audioPlaybackStatus is StartState ||
                            audioPlaybackStatus is ReadyState ||
                            audioPlaybackStatus is BufferedState
                // 防止覆盖已有标题
                var finalItem = safeItem
                val remoteTitle = safeItem.audioTitle
                val localTitle = currentItem.audioTitle

                // Example: an entry titled "" with a fetched "Chapter 1" gets filled, an entry
                // titled "A" stays "A", and a null or empty fetched title changes nothing.
                if ((localTitle.isNullOrEmpty()) &&
                    (remoteTitle != null && remoteTitle.isNotEmpty())
                ) {
                    playbackQueue.fillItemTitle(
                        index = request.index,
                        title = remoteTitle
                    )
                }

                // 将完整的音频信息写入当前播放项
                playbackQueue.setCurrentItem(
                    index = request.index,
                    item = finalItem
                )
                // 写入缓存
                playbackInfoRepository.cacheItem(item = finalItem)
                // 根据音频URL判断播放器类型
                currentPlaybackType =
                    if (!finalItem.audioUrl.isNullOrBlank()) PlaybackType.MP3 else PlaybackType.TTS

                // Publishes the new current item and type before the player is touched.
                updatePlaybackState()
                // Interrupts only when something was playing and the target differs in index or
                // id. Example: playing index 0 and requesting index 1 stops first, while replaying
                // the same index and id does not.
                ResolvedPlayback(
                    audioItem = finalItem.copy(),
                    playbackType = currentPlaybackType,
                    shouldInterruptCurrentPlayback = wasPlaying && (
                            previousIndex != request.index ||
                                    previousAudioId != request.audioId
                            )
                )
            } ?: return@synchronized false
            // Exceptions from stop or applyPlayback are logged and turned into false; the queue
            // and cache changes made above remain.
            runCatching {
                if (resolvedPlayback.shouldInterruptCurrentPlayback) {
                    ignoreMediaSessionPauseUntilMs =
                        SystemClock.elapsedRealtime() + MEDIA_SESSION_SWITCH_GUARD_MS
                    // stop() re-enters the already held playbackCommandLock, which is reentrant,
                    // and takes stateLock inside it, so the lock order holds.
                    stop()
                }
                applyPlayback(resolvedPlayback = resolvedPlayback)
            }.onFailure {
                AppLogger.d(TAG, it)
            }.isSuccess
        }
    }

    /**
     * 用接口返回的信息补全队列中的对应条目，缺失的字段沿用队列中的原值。
     */
    private fun mergeAudioItemInfo(request: PlayRequest, info: AudioItemInfo): AudioItemInfo? {
        // Uses isQueueItemValid, not isRequestValid: a fetch for a superseded request on the same
        // queue still fills the entry and the cache, and only applyResolvedInfo then refuses to
        // play it.
        synchronized(stateLock) {
            if (!isQueueItemValid(request = request)) {
                return null
            }
            val queueItem = playbackQueue.getItemOrNull(index = request.index) ?: return null
            // Field by field, a non-null fetched value wins and null keeps the queue's value; for
            // example, a fetched audioUrl of null keeps the queue's URL. An empty string counts as
            // a value.
            val mergedItem = AudioItemInfo(
                audioId = info.audioId ?: queueItem.audioId,
                audioTitle = info.audioTitle ?: queueItem.audioTitle,
                audioCoveUrl = info.audioCoveUrl ?: queueItem.audioCoveUrl,
                audioAuthor = info.audioAuthor ?: queueItem.audioAuthor,
                audioRelativeUrl = info.audioRelativeUrl ?: queueItem.audioRelativeUrl,
                audioUrl = info.audioUrl ?: queueItem.audioUrl,
                audioShareUrl = info.audioShareUrl ?: queueItem.audioShareUrl,
                audioTextContent = info.audioTextContent ?: queueItem.audioTextContent
            )
            playbackQueue.updateItem(index = request.index, item = mergedItem)
            playbackInfoRepository.cacheItem(item = mergedItem)
            return mergedItem
        }
    }

    /**
     * 派发“补全当前项播放信息”的后台请求。
     */
    private fun startAudioItemInfoRequest(request: PlayRequest) {
        // Created lazily, so audioItemInfoJob is stored under stateLock before the body runs and
        // before its finally compares against it.
        val job = launch(start = CoroutineStart.LAZY) {
            // A failed load of the current request is published as an ErrorState; a stale one is
            // dropped silently.
            val item = try {
                playbackInfoRepository.fetch(request.audioId)
            } catch (cancellation: kotlinx.coroutines.CancellationException) {
                // Cancellation is rethrown, so a cancelled fetch is neither reported as an error
                // nor merged.
                throw cancellation
            } catch (e: Exception) {
                if (isRequestCurrent(request = request)) {
                    // Failures other than TTSException are reported as TTSException.NetworkError,
                    // and only for the latest request.
                    publishStatus(ErrorState(e as? TTSException ?: TTSException.NetworkError()))
                }
                null
            } finally {
                synchronized(stateLock) {
                    // Clears the field only if it still holds this job, so a newer request's job
                    // stored meanwhile is kept.
                    if (audioItemInfoJob === coroutineContext[Job]) {
                        audioItemInfoJob = null
                    }
                }
            } ?: return@launch
            // Nothing happens when the merge finds the queue changed; otherwise the merged item
            // goes through the same applyResolvedInfo path as local items.
            val mergedItem = mergeAudioItemInfo(request = request, info = item) ?: return@launch
            applyResolvedInfo(request = request, item = mergedItem)
        }
        // Validity is checked again after the job is created, because a newer command may have
        // arrived since prepareToPlay.
        val isCurrent = synchronized(stateLock) {
            if (!isRequestValid(request = request)) {
                return@synchronized false
            }
            audioItemInfoJob = job
            // Re-selects the request's index as current, using the queue's existing entry.
            playbackQueue.setCurrentItem(
                index = request.index,
                item = playbackQueue.getItems()[request.index]
            )
            true
        }
        if (!isCurrent) {
            // A stale request's job is cancelled before it starts, so neither its body nor its
            // finally runs.
            job.cancel()
            return
        }
        job.start()
    }

    /**
     * 根据播放索引创建播放请求。
     */
    private fun createPlayRequest(index: Int): PlayRequest? {
        // The caller must hold stateLock. requestVersion changes only when an item with a non-null
        // audioId exists at index; otherwise null is returned and the running request stays valid.
        val item = playbackQueue.getItemOrNull(index)
        val audioId = item?.audioId ?: return null
        requestVersion += 1
        // Selects the target in the queue before any info for it loads.
        playbackQueue.setCurrentItem(index = index, item = item)
        return PlayRequest(
            index = index,
            audioId = audioId,
            queueVersion = queueVersion,
            requestVersion = requestVersion
        )
    }

    /**
     * 判断请求是否仍然命中当前队列中的同一项。
     */
    private fun isQueueItemValid(request: PlayRequest): Boolean {
        // Example: a request for index 2 with id "a" fails after setPlayQueue moves queueVersion,
        // or when index 2 now holds another id.
        return request.queueVersion == queueVersion &&
                playbackQueue.getItemOrNull(index = request.index)?.audioId == request.audioId
    }

    /**
     * 判断请求是否仍然属于当前播放会话。
     */
    private fun isRequestValid(request: PlayRequest): Boolean {
        // Also requires the latest requestVersion, so any newer command makes this request stale.
        return isQueueItemValid(request = request) && request.requestVersion == requestVersion
    }

    /**
     * 判断当前请求是否仍然是最新请求。
     */
    private fun isRequestCurrent(request: PlayRequest): Boolean {
        return synchronized(stateLock) {
            isRequestValid(request = request)
        }
    }

    val isPlayerPlaying: Boolean
        get() = player.isPlayerPlaying()


    suspend fun next(): Boolean {
        // Example: with three items and current index 2, the target is index 3, no request is
        // made, and next() returns false.
        val token = synchronized(stateLock) {
            createPlayRequest(index = playbackQueue.getCurrentIndex() + 1)
        }
        if (token != null) {
            // Only when a target exists: the player is resumed, the progress is zeroed and the
            // switch waits 300 ms. A play, pause or queue change during that wait bumps
            // requestVersion, and startPlayback then returns false.
            player.resume()
            publishProgress(
                progress = AudioPlaybackProgress("00:00", "00:00", 0, 0, 0L, 0L)
            )
            delay(300.milliseconds)
        }
        return startPlayback(request = token).apply {
            Log.i(TAG, "call fun next")
        }
    }

    suspend fun previous(): Boolean {
        val token = synchronized(stateLock) {
            // At index 0 the target is -1; with no item there, no request is made and previous()
            // returns false.
            createPlayRequest(index = playbackQueue.getCurrentIndex() - 1)
        }
        if (token != null) {
            player.resume()
            publishProgress(
                progress = AudioPlaybackProgress("00:00", "00:00", 0, 0, 0L, 0L)
            )
            delay(300.milliseconds)
        }
        return startPlayback(request = token).apply {
            Log.i(TAG, "call fun previous")
        }
    }

    fun setPlayQueue(queue: ArrayList<AudioItemInfo>) {
        Log.i(TAG, "call fun setPlayQueue")
        // Items are copied before locking, so later changes to the caller's list don't reach the
        // queue.
        val queueSnapshot = queue.map { it.copy() }
        val jobToCancel = synchronized(stateLock) {
            // Both versions move, so every in-flight request for the old queue fails validation,
            // and the info cache is emptied together with the old items.
            queueVersion += 1
            requestVersion += 1
            playbackInfoRepository.clearCache()
            playbackQueue.setItems(ArrayList(queueSnapshot))
            audioItemInfoJob.also {
                audioItemInfoJob = null
            }
        }
        // The old fetch job is cancelled outside stateLock.
        jobToCancel?.cancel()
        refreshState()
        notifyQueueChanged()
    }

    fun updateTtsSpeed(ttsSpeed: Float) {
        val (isMp3, currentRequest) = synchronized(stateLock) {
            val isMp3 = currentPlaybackType == PlaybackType.MP3
            // TTS playback is restarted only while StartState is stored; a paused TTS item gets no
            // new request.
            val request = if (currentPlaybackType == PlaybackType.TTS && audioPlaybackStatus is StartState) {
                createPlayRequest(index = playbackQueue.getCurrentIndex())
            } else {
                null
            }
            isMp3 to request
        }
        synchronized(playbackCommandLock) {
            if (isMp3) {
                // In MP3 mode the value goes to setCurrentPlayerVolume, and no restart follows.
                player.setCurrentPlayerVolume(ttsSpeed)
            } else if (currentRequest != null) {
                // Pauses the running TTS before startPlayback replays the same index. The replay
                // takes its speed from MiniPlayerState in applyPlayback, not from ttsSpeed, and
                // because index and id are unchanged, applyResolvedInfo does not call stop.
                player.pausePlayer()
            }
        }
        if (currentRequest != null) {
            startPlayback(request = currentRequest)
        }
        Log.i(TAG, "call fun updateTTSSpeed: $ttsSpeed")
    }

    fun seekTo(time: Int) {
        synchronized(playbackCommandLock) {
            // Both seekTo forms only forward to the player under playbackCommandLock; status and
            // snapshot change only when the player reports back.
            player.seekToPosition(time)
        }
        Log.i(TAG, "call fun seekTo(int): $time")
    }

    fun seekTo(audioProgress: Float) {
        synchronized(playbackCommandLock) {
            player.seekToFraction(audioProgress)
        }
        Log.i(TAG, "call fun seekTo(float): $audioProgress")
    }

    fun stop() {
        // The stored status turns to Pause, if it was active, and the progress to zero before the
        // player stops. Unlike pause, this leaves requestVersion and the fetch job alone.
        markIdle()
        publishProgress(
            progress = AudioPlaybackProgress("00:00", "00:00", 0, 0, 0L, 0L)
        )
        synchronized(playbackCommandLock) {
            player.stopPlayer()
        }
    }


    fun close() {
        // playbackCommandLock is held throughout, so no command reaches the player between the
        // reset and releasePlayer.
        synchronized(playbackCommandLock) {
            val jobToCancel = synchronized(stateLock) {
                // Bumping both versions makes every pending request stale; the queue is emptied
                // and the type reset to TTS.
                queueVersion += 1
                requestVersion += 1
                currentPlaybackType = PlaybackType.TTS
                audioPlaybackStatus = null
                playbackQueue.clear()
                audioItemInfoJob.also {
                    audioItemInfoJob = null
                }
            }
            jobToCancel?.cancel()
            player.releasePlayer()
            // publishStatus stores null for CloseState and pushes an empty queue with media state
            // 1 to the session.
            publishStatus(status = CloseState.INSTANCE)
        }
        Log.i(TAG, "call fun close")
    }

    /**
     * 只有当前项明确处于“正在播放”状态时才返回 true。
     */
    fun isPlayingAudio(audioId: String): Boolean {
        return synchronized(stateLock) {
            // True only for the current item with a stored StartState; Ready or Buffered give
            // false.
            playbackQueue.getCurrentItem()?.audioId == audioId && audioPlaybackStatus is StartState
        }
    }

    /**
     * Starts the tracking of the item that is playing again, as after the app's restart with
     * tracking allowed: the tracking listener is told the current item starts, so its play time
     * is counted from now (same arguments as the service's done/time reports: id, relative URL,
     * source). Nothing is sent when nothing plays.
     */
    fun restartTracking() {
        val item = synchronized(stateLock) {
            // Returns without calling the listener unless StartState is stored and a current item
            // exists.
            playbackQueue.getCurrentItem()?.takeIf { audioPlaybackStatus is StartState }?.copy()
        } ?: return
        // Visible mode 2 is the mode that attachFullPage sets.
        val source = if (MiniPlayerState.getTtsPlayerVisibleMode() == 2) "fullscreen_player" else "mini_player"
        AudioPlayerBridge.onTrackingListener?.trackTtsStart(item.audioId, item.audioRelativeUrl, source, null)
    }

    /** The full player pages on screen (their view models); see attachFullPage. */
    private val fullPages = mutableSetOf<Any>()

    /**
     * A full player page comes on screen: while one is, the player counts as shown full screen
     * (visible mode 2, the tracking source "fullscreen_player"), and the page gets a fresh
     * snapshot of the state.
     */
    fun attachFullPage(page: Any) {
        // A set, so attaching the same page twice keeps a single entry.
        synchronized(stateLock) { fullPages.add(page) }
        MiniPlayerState.setTtsPlayerVisibleMode(2)
        refreshState()
    }

    /** The page leaves; once none is left, the visible mode is the page's below (set on its route). */
    fun detachFullPage(page: Any) {
        // Only removes the page; the visible mode is not touched here.
        synchronized(stateLock) { fullPages.remove(page) }
    }

    fun hasNext(): Boolean {
        return synchronized(stateLock) {
            // With a non-empty queue and current index -1, hasNext is true and hasPrevious is
            // false; three items at index 2 have no next.
            playbackQueue.getItems().isNotEmpty() && playbackQueue.getCurrentIndex() < playbackQueue.getItems().lastIndex
        }
    }

    fun hasPrevious(): Boolean {
        return synchronized(stateLock) {
            playbackQueue.getItems().isNotEmpty() && playbackQueue.getCurrentIndex() > 0
        }
    }

    val isMp3Mode: Boolean
        get() = synchronized(stateLock) { currentPlaybackType == PlaybackType.MP3 }

    val currentItem: AudioItemInfo?
        get() = synchronized(stateLock) { playbackQueue.getCurrentItem()?.copy() }

    val currentIndex: Int
        get() = synchronized(stateLock) { playbackQueue.getCurrentIndex() }

    fun markIdle() {
        // Overwrites the stored status with Pause directly, so the publishStatus below sees no
        // change: it refreshes the snapshot and the session but neither auto-advances nor stops
        // the service.
        val shouldNotify = synchronized(stateLock) {
            val isActive = audioPlaybackStatus is StartState || audioPlaybackStatus is ReadyState || audioPlaybackStatus is BufferedState
            if (isActive) {
                audioPlaybackStatus = PauseState.INSTANCE
            }
            isActive
        }
        if (shouldNotify) {
            publishStatus(status = PauseState.INSTANCE)
        }
    }

    fun pause() {
        // Bumping requestVersion stops any request still in preparation from starting playback
        // later; the pending flag and the fetch job are cleared as well.
        val wasActive = synchronized(playbackCommandLock) {
            val (jobToCancel, isActive) = synchronized(stateLock) {
                requestVersion += 1
                playCommandPending = false
                val pendingJob = audioItemInfoJob.also {
                    audioItemInfoJob = null
                }
                val status = audioPlaybackStatus
                pendingJob to (status is StartState || status is ReadyState || status is BufferedState)
            }
            jobToCancel?.cancel()
            // The player is paused whether or not anything was active, but Pause is published only
            // when something was.
            player.pausePlayer()
            isActive
        }
        if (wasActive) {
            publishStatus(status = PauseState.INSTANCE)
        }
        Log.i(TAG, "call fun pause")
    }

    fun play(index: Int) {
        Log.i(TAG, "call fun play: $index")
        val request = synchronized(stateLock) {
            createPlayRequest(index = index)
        }
        startPlayback(request = request)
    }

    /**
     * 从当前索引立即开始播放。
     *
     * 会直接更新当前播放会话。
     */
    fun playCurrent() {
        val request = synchronized(stateLock) {
            createPlayRequest(index = playbackQueue.getCurrentIndex())
        }
        startPlayback(request = request)
    }

    fun playOrPause() {
        Log.i(TAG, "call fun playOrPause")
        // A user toggle first ends any media session pause guard.
        ignoreMediaSessionPauseUntilMs = 0L
        val isActive = synchronized(stateLock) {
            val currentStatus = audioPlaybackStatus
            // A pending command counts as active, so a second press during a fetch pauses instead
            // of starting again.
            playCommandPending ||
                    currentStatus is StartState ||
                    currentStatus is ReadyState ||
                    currentStatus is BufferedState ||
                    player.isPlayerPlaying()
        }
        if (isActive) {
            pause()
            // pause() may already have published Pause, in which case this publish finds no change
            // and only refreshes.
            publishStatus(status = PauseState.INSTANCE)
        } else {
            val request = synchronized(stateLock) {
                createPlayRequest(index = playbackQueue.getCurrentIndex())
            }
            startPlayback(request = request)
        }
    }

    fun getPlayQueue(): ArrayList<AudioItemInfo> {
        return synchronized(stateLock) {
            playbackQueue.getItems().map { it.copy() }
        } as ArrayList<AudioItemInfo>
    }

    val playbackStatus: PlaybackState?
        get() = synchronized(stateLock) { audioPlaybackStatus }

    /**
     * The callback gets (duration, position) as ExoPlayer reports them. In MP3 mode it runs later
     * on the player's handler; otherwise it runs at once with null.
     */
    fun queryDuration(callback: (Pair<Long, Long>?) -> Unit) {
        val isMp3 = synchronized(stateLock) {
            currentPlaybackType == PlaybackType.MP3
        }
        if (!isMp3) {
            callback(null)
            return
        }
        val onResult: (Pair<Long, Long>?) -> Unit = { result ->
            callback(result)
            AppLogger.e(TAG, "当前播放总时长：${result?.first}, 进度：${result?.second}")
        }
        val mp3Player = player.playerRegistry.getPlayerOrNull(PlaybackType.MP3) as? Mp3Player
        if (mp3Player != null) {
            mp3Player.postToPlayerHandler {
                onResult(Pair(mp3Player.exoPlayer.duration, mp3Player.exoPlayer.currentPosition))
            }
            return
        }
        onResult(null)
    }

    val audioProgress: Float
        get() {
            val isMp3 = synchronized(stateLock) {
                currentPlaybackType == PlaybackType.MP3
            }
            if (isMp3) {
                val mp3Player = player.playerRegistry.getPlayerOrNull(PlaybackType.MP3) as? Mp3Player
                if (mp3Player != null) {
                    // In MP3 mode this returns the player's bufferPercent; TTS mode or a missing
                    // MP3 player gives 0f.
                    return mp3Player.bufferPercent
                }
            }
            return 0f
        }

    val currentProgress: Int
        get() {
            val isMp3 = synchronized(stateLock) {
                currentPlaybackType == PlaybackType.MP3
            }
            if (isMp3) {
                val mp3Player = player.playerRegistry.getPlayerOrNull(PlaybackType.MP3) as? Mp3Player
                // The percentage is truncated to Int, so 42.9f becomes 42; a missing player gives
                // 0.
                return (mp3Player?.progressPercent ?: 0f).toInt()
            }
            val ttsPlayer = player.playerRegistry.getPlayerOrNull(PlaybackType.TTS) as? TTSPlayer
            return (ttsPlayer?.progressPercent ?: 0f).toInt()
        }

    /**
     * The MP3 player's progress, read on its handler once the actions posted before have run:
     * position and duration (negative, i.e. unknown, counts as 0) as "mm:ss" text and ms, the
     * played percent of the duration and the buffered percent. Null in TTS mode or without an MP3
     * player.
     */
    suspend fun awaitPlayerReady(): AudioPlaybackProgress? {
        if (currentPlaybackType == PlaybackType.MP3) {
            val mp3Player = player.playerRegistry.getPlayerOrNull(PlaybackType.MP3) as? Mp3Player
            if (mp3Player != null) {
                return suspendCancellableCoroutine { continuation ->
                    mp3Player.postToPlayerHandler {
                        val durationMs = mp3Player.exoPlayer.duration.coerceAtLeast(0L)
                        val positionMs = mp3Player.exoPlayer.currentPosition.coerceAtLeast(0L)
                        // Example: position 90000 ms and duration 240000 ms give 9000000 / 240000
                        // = 37 by integer division; a duration of 0 gives 0.
                        val percent = if (durationMs > 0L) (positionMs * 100 / durationMs).toInt() else 0
                        continuation.resume(
                            AudioPlaybackProgress(
                                positionMs.formatTime(),
                                durationMs.formatTime(),
                                percent,
                                mp3Player.exoPlayer.bufferedPercentage,
                                durationMs,
                                positionMs
                            )
                        )
                    }
                }
            }
        }
        return null
    }

    companion object {
        private const val TAG = "m"
        /**
         * Length in ms of the window in which media session pauses are ignored after a switch, a
         * stop or a finished item.
         */
        private const val MEDIA_SESSION_SWITCH_GUARD_MS = 1000L
        @Volatile
        private var _instance: AudioPlaybackManager? = null
        val instance: AudioPlaybackManager?
            get() = _instance

        fun setInstance(instance: AudioPlaybackManager) {
            _instance = instance
        }

        /** Ends the window in which media session pauses are ignored. */
        @JvmStatic
        fun resetIgnoreMediaSessionPause(manager: AudioPlaybackManager) {
            manager.ignoreMediaSessionPauseUntilMs = 0L
        }

        @JvmStatic
        fun getIgnoreMediaSessionPauseUntilMs(manager: AudioPlaybackManager): Long = manager.ignoreMediaSessionPauseUntilMs

        @JvmStatic
        fun getTAG(): String = TAG


    }
}
