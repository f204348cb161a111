/*
 * Holds the app's global configuration: persisted settings read and written through a ConfigStore
 * by string key, plus in-memory state that lasts only for this object's lifetime. initialize()
 * runs once at startup. If the cached environment mode differs from the current one, it wipes
 * preferences and local boxes; it then clears the values that must not survive a launch. Most
 * persisted values are stored as plain values or as JSON strings, and an empty string stands for
 * "absent". The largest method merges server-sent home navigation columns with the user's saved
 * arrangement. It persists the result as a snapshot that later merges and offline launches read
 * back.
 */
package com.zb.sph.zaobaochina.app.config

import com.zb.sph.zaobaochina.utils.json.toJson
import android.app.Application
import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.compose.runtime.mutableLongStateOf
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.sg.selsadex.zb.theme.font.TypographyScaleManager
import com.zb.sph.zaobaochina.app.constants.AppEnvMode
import com.zb.sph.zaobaochina.core.objbox.query.CacheQueryTarget
import com.zb.sph.zaobaochina.core.objbox.query.HomeQueryTarget
import com.zb.sph.zaobaochina.core.objbox.query.ListQueryTarget
import com.zb.sph.zaobaochina.data.news.search.NewsSearchKeywordsInfo
import com.zb.sph.zaobaochina.data.app.AppUpgradeVersionInfo
import com.zb.sph.zaobaochina.data.app.ArticleStoryThreadLabel
import com.zb.sph.zaobaochina.data.app.BcConfigInfo
import com.zb.sph.zaobaochina.data.app.BytePlusSdkConfigInfo
import com.zb.sph.zaobaochina.data.app.LatestArticleRecordInfo
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.data.news.video.VideoAutoPlayMgrType
import app.bookmark2.SharedPrefsMigration
import app.network.NetworkType
import app.network.NetworkTypeUnknown
import app.network.NetworkTypeWifi
import dagger.hilt.android.EntryPointAccessors
import logging.AppLogger
import app.util.ConfigStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.UUID

/**
 * Process-level configuration object; instances are obtained through the Hilt entry point in the
 * companion. The coroutine scope is only passed on to the typography scale manager.
 */
class AppGlobalConfig(
    private val context: Context,
    private val appCoroutineScope: CoroutineScope
) {

    /**
     * Members here are shared by every instance and live for the whole process, independent of
     * which AppGlobalConfig the entry point returns.
     */
    companion object {

        /**
         * These strings are the storage keys themselves, so renaming one makes existing installs
         * read the default instead of their saved value.
         */
        private const val KEY_APP_ENV_MODE_CACHE = "app_env_mode_cache"

        private const val KEY_IS_FIRST_OPEN = "is_first_open"

        private const val KEY_ARTICLE_FONT_SIZE_LEVEL = "article_font_size_level"
        private const val KEY_ARTICLE_FONT_SIZE_SCALE = "article_font_size_scale"
        private const val KEY_FIRST_TIME_RUNNING = "first_time_running_v2"
        private const val KEY_PRIVACY_POLICY_GRANTED = "privacy_policy_granted"
        private const val KEY_APP_SSID = "app_ssid"
        private const val KEY_APP_GAID = "app_gaid"
        private const val KEY_APP_DEVICE_ID = "app_device_id"
        private const val KEY_APP_ADS_PREFIX = "app_ads_prefix"
        private const val KEY_APP_HTTP_PROXY_URL = "app_http_proxy_url"
        private const val KEY_APP_DOWNLOAD_URL = "app_download_url"
        private const val KEY_APP_HYBRID_LOCAL_VERSION = "app_hybrid_local_version"
        private const val KEY_APP_HYBRID_USE_VERSION = "app_hybrid_use_version"
        private const val KEY_APP_NEWS_COLUMN_DATA = "app_news_column_data"

        private const val KEY_APP_NEWS_COLUMN_DATA_UPDATE_TIME = "app_news_column_infos_update_time"
        private const val KEY_APP_IGNORE_UPGRADE_VERSION = "app_ignore_upgrade_version"
        private const val KEY_APP_UPGRADE_VERSION_INFO = "app_upgrade_version_info"
        private const val KEY_APP_IS_RUNNING_IN_BACKGROUND = "app_is_running_in_background"
        private const val KEY_APP_BACKGROUND_REFRESH_TIME = "background_refresh_time"
        private const val KEY_BRIGHT_COVER_OST_URL = "bright_cover_ost_url"
        private const val KEY_VIDEO_AUTO_PLAY_MGR_TYPE = "video_auto_play_mgr_type"
        private const val KEY_IS_PUSH_NOTIFICATION_ENABLED = "is_push_notification_enabled"
        private const val KEY_APP_HOT_SPOT_NEWS_AD_UNIT_ID = "app_hot_spot_news_ad_unit_id"

        private const val AD_LIMITED_TRACKING = "ad_limited_tracking"

        private const val KEY_APP_ARTICLE_DETAIL_GUIDE_SHOWN = "app_article_detail_guide_shown"
        private const val KEY_APP_HOME_USER_GUIDE_SHOWN = "app_home_user_guide_shown"
        private const val KEY_APP_HOME_NOTIFICATION_SHOWN = "app_home_notification_shown"
        private const val KEY_APP_CATEGORY_USER_GUIDE_SHOWN = "app_category_user_guide_shown"
        private const val KEY_APP_MINE_USER_GUIDE_SHOWN = "app_mine_user_guide_shown"
        private const val KEY_APP_MINE_NOTIFICATION_SHOWN = "app_mine_notification_shown"

        private const val KEY_PRIVACY_POLICY_INFO = "privacy_policy_info"
        private const val KEY_BYTE_PLUS_CONFIG_INFO = "byte_plus_config_info" // 字节跳动配置信息

        private const val KEY_LOCAL_NEWS_COLUMNS = "local_news_columns"
        private const val KEY_LOCAL_NEWS_COLUMNS_SNAPSHOT = "local_news_columns_snapshot"
        private const val KEY_LOCAL_NEWS_COLUMNS_NEW_PRIORITY = "local_news_columns_new_priority"

        /** 专题数据缓存键（JSON） */
        private const val KEY_APP_HOME_SPECIAL_SUBJECT_DIALOG_DATA = "app_home_special_subject_dialog_data"

        /** 专题数据缓存键（是否已显示） */
        private const val KEY_APP_HOME_SPECIAL_SUBJECT_DIALOG_SHOWN = "app_home_special_subject_dialog_shown"
        private const val KEY_TTS_PLAY_SPEED = "text_to_speech_settings"

        private const val KEY_TTS_SHARE_HOST_URL = "tts_share_host_url"
        private const val KEY_APP_ICP_URL = "icp_miit_url "
        private const val KEY_APP_ICP_NUMBER = "icp_serial_number"

        private const val KEY_WHITELIST_URL = "app_whitelist_url"

        /**
         * Width-to-height ratio, about 1.778, for laying out video areas.
         */
        const val VIDEO_DISPLAY_RATIO: Float = 16f / 9f

        /** 视频重新播放的时间限制 */
        const val VIDEO_REPLAY_LIMIT_TIME_MILLIS = 5_000L

        // 私有的 MutableStateFlow
        private var _deeplinkUri = MutableStateFlow<String?>(null)

        /**
         * Process-wide mutable value with no synchronization; any caller may overwrite it.
         */
        var revisionIdForRecommend: String? = null

        /**
         * Always returns the same MutableStateFlow instance, so holders can both observe and set
         * the deeplink value.
         */
        val deeplinkUri by lazy {
            _deeplinkUri
        }

        /**
         * A single instance created with the companion and shared across the process.
         */
        val videoPlayConfig = VideoPlayConfigState()

        /**
         * Looks up the instance through the AppConfigEntryPoint Hilt entry point of the
         * application graph, so callers without injection get the same object the graph provides.
         */
        fun getAppGlobalConfig(context: Context): AppGlobalConfig {
            return EntryPointAccessors.fromApplication(context, AppConfigEntryPoint::class.java)
                .getAppGlobalConfig()
        }
    }

    /**
     * In-memory only: it starts false for each instance, and enableDeveloperMode is the only way
     * to turn it on.
     */
    private var developerMode = false

    private var isAdLimitedNoSet = false
    /**
     * Memory copy of the column list behind KEY_APP_NEWS_COLUMN_DATA; getAppNewsColumnInfos reads
     * this first and falls back to storage only when it is null.
     */
    private var appNewsColumnInfosClone: List<NewsColumnInfo>? = null
    private var tempScendId: String? = null
    /**
     * Not persisted; it holds whatever setShouldRefreshTime last stored, and 0 before that.
     */
    private var shouldRefreshTime: Long = 0
    private var articleStoryThreadLabels: List<ArticleStoryThreadLabel>? = null
    private var latestArticleRecordInfo: LatestArticleRecordInfo? = null

    /**
     * Lazy, so the store is created on first access; the init block below is the first such
     * access.
     */
    val config: ConfigStore by lazy {
        ConfigStore()
    }

    private val typographyScaleManager: TypographyScaleManager by lazy {
        TypographyScaleManager()
    }

    /**
     * Exposed as a mutable flow, so any holder can replace the hot word list directly, as well as
     * through getHotWordsValue.
     */
    val hotWords = MutableStateFlow<List<NewsSearchKeywordsInfo>>(emptyList())

    /**
     * Compose state that starts at the construction time in epoch milliseconds, so composables
     * reading it recompose when setHotWordsRestTime changes it.
     */
    private val hotWordsRestTimeState = mutableLongStateOf(System.currentTimeMillis())

    private val hasNewFeedbackMsgBaseFlow = MutableStateFlow(false)

    /**
     * Read-only view of the base flow; only setHasNewFeedbackMsg changes the value.
     */
    private val hasNewFeedbackMsgFlow = hasNewFeedbackMsgBaseFlow.asStateFlow()

    init {
        // Evaluated once at construction. Because getAdLimitedTracking falls back to "not set",
        // the flag is true when the key was never written, and later writes to the key do not
        // update it.
        isAdLimitedNoSet = getAdLimitedTracking() == "not set"
    }

    val shouldRefreshTimeValue: Long
        get() = shouldRefreshTime

    val ssid: String
        get() = config.get("", KEY_APP_SSID)

    val tempScendIdValue: String?
        get() = tempScendId

    val typographyScaleManagerValue: TypographyScaleManager
        get() = typographyScaleManager

    /**
     * Stored as the enum's value; when nothing is stored it reads as WIFI_ONLY.
     */
    var videoAutoPlayMgrType: VideoAutoPlayMgrType
        get() = VideoAutoPlayMgrType.fromValue(
            config.get(VideoAutoPlayMgrType.WIFI_ONLY.value, KEY_VIDEO_AUTO_PLAY_MGR_TYPE)
        )
        set(value) = config.write(value.value, KEY_VIDEO_AUTO_PLAY_MGR_TYPE)

    /**
     * 初始化全局配置和用户偏好设置
     *
     * 负责：
     * 1. 检测环境模式是否发生切换
     * 2. 环境切换时清理相关用户数据和缓存
     * 3. 缓存当前应用环境配置
     * 4. 重置每次启动都需要重置的数据
     */
    fun initialize() {
        // Runs before the environment check, so font scaling is set up even when the
        // environment-switch cleanup below runs.
        typographyScaleManager.initialize(appCoroutineScope, ArticleFontScaleConfig(this))

        // 当前应用环境检测
        val currentAppEnvMode = AppEnvMode.parse("PRODUCT")
        // An empty cache means no mode was ever recorded; the block below records PRODUCT, so a
        // first launch is never treated as an environment switch.
        var appEnvModeCache = config.get("", KEY_APP_ENV_MODE_CACHE)

        // 环境缓存为空时写入当前环境
        if (appEnvModeCache.isEmpty()) {
            // 默认为PRODUCT环境
            appEnvModeCache = AppEnvMode.parse("PRODUCT").value
            config.write(appEnvModeCache, KEY_APP_ENV_MODE_CACHE)
        }
        // The current mode is always parsed from "PRODUCT", so the cleanup below runs only when
        // the cache holds a different mode from an earlier run.
        val lastEnvMode = AppEnvMode.parse(appEnvModeCache)

        // 环境切换处理
        if (currentAppEnvMode != lastEnvMode) {
            // 重置首次打开标记
            config.write(true, KEY_IS_FIRST_OPEN)

            // 重置隐私政策授权
            setPrivacyPolicyGranted(false)

            // 清理缓存数据
            setAppNewsColumnInfosClone(null)
            config.write("", KEY_LOCAL_NEWS_COLUMNS)
            // Writes an empty string through the property setter, so the getter then returns null.
            bytePlusConfigInfo = null

            // 更新环境缓存标记
            val newBuildType = AppEnvMode.parse("PRODUCT")
            // The new mode is recorded before the box cleanup. Each removeAll clears the whole
            // box: cached article data, search history and the home Iam entries.
            config.write(newBuildType.value, KEY_APP_ENV_MODE_CACHE)

            // 清理本地数据库数据
            EntryPointAccessors.fromApplication(context, CacheQueryTarget::class.java)
                .getArticleDataCacheQuery().getBox()
                .removeAll()

            EntryPointAccessors.fromApplication(context, ListQueryTarget::class.java)
                .getSearchHistoryQuery().box
                .removeAll()

            EntryPointAccessors.fromApplication(context, HomeQueryTarget::class.java)
                .getHomeIamQuery().getBox()
                .removeAll()
        }

        // 版本升级信息默认为空
        config.write("", KEY_APP_UPGRADE_VERSION_INFO)

        // 每次app启动重置专题弹窗数据
        config.write("", KEY_APP_HOME_SPECIAL_SUBJECT_DIALOG_DATA)
        // These run on every launch. As a result, getAppUpgradeVersionInfo returns null and the
        // special subject dialog counts as not shown until the keys are written again.
        config.write(false, KEY_APP_HOME_SPECIAL_SUBJECT_DIALOG_SHOWN)

        // Waits on the audio player: AudioPlayerBridge.audioPlaybackManager.reset() (AudioPlayerBridge and
        // AudioPlaybackManager are out of the build, and the manager has no reset yet).

        val application = (context as? Application ?: context.applicationContext)!!
        // The context is used as an Application when it is one, otherwise its applicationContext
        // is used; the !! throws if that is null.
        SharedPrefsMigration(application).migrate()

        AppLogger.debug("AppGlobalConfig", "[initialize]方法被执行！！！")
    }

    val isAdLimitedNoSetValue: Boolean get() = isAdLimitedNoSet

    fun isVideoAutoPlayAllowed(type: NetworkType?): Boolean {
        // WIFI_CELLULAR allows any type that is not NetworkTypeUnknown, including a null type.
        // WIFI_ONLY needs NetworkTypeWifi. Any other mode returns false.
        return (videoAutoPlayMgrType == VideoAutoPlayMgrType.WIFI_CELLULAR && type !is NetworkTypeUnknown) ||
                (videoAutoPlayMgrType == VideoAutoPlayMgrType.WIFI_ONLY && type is NetworkTypeWifi)
    }

    val isRunningInBackground: Boolean
        get() = config.get(false, KEY_APP_IS_RUNNING_IN_BACKGROUND)

    val isPrivacyPolicyGranted: Boolean
        get() = config.get(false, KEY_PRIVACY_POLICY_GRANTED)

    fun setAppNewsColumnInfosClone(appNewsColumnInfosClone: List<NewsColumnInfo>?) {
        // Keeps memory and storage in step. Null clears the memory copy and stores an empty
        // string, which loadAppNewsColumnInfos reads back as null.
        this.appNewsColumnInfosClone = appNewsColumnInfosClone
        val storeValue =
            if (appNewsColumnInfosClone != null) toJson(appNewsColumnInfosClone) else ""
        config.write(storeValue, KEY_APP_NEWS_COLUMN_DATA)
    }

    fun setArticleStoryThreadLabels(articleStoryThreadLabels: List<ArticleStoryThreadLabel>?) {
        this.articleStoryThreadLabels = articleStoryThreadLabels
    }

    /***
     * 字节跳动配置信息（读写都经过配置存储）
     */
    var bytePlusConfigInfo: List<BytePlusSdkConfigInfo>?
        get() {
            // An empty string, whether never written or cleared by the setter, reads as null, and
            // unparseable JSON also yields null through parseJsonOrNull.
            val bytePlusConfigJson = config.get("", KEY_BYTE_PLUS_CONFIG_INFO)
            if (bytePlusConfigJson.isEmpty()) {
                return null
            }
            return parseJsonOrNull<List<BytePlusSdkConfigInfo>>(bytePlusConfigJson)
        }
        set(byteInfoList) {
            config.write(
                if (byteInfoList != null) {
                    toJson(byteInfoList)
                } else {
                    ""
                }, KEY_BYTE_PLUS_CONFIG_INFO
            )
        }

    fun enableDeveloperMode() {
        this.developerMode = true
    }

    fun setHasNewFeedbackMsg(value: Boolean) {
        hasNewFeedbackMsgBaseFlow.value = value
    }

    fun setHotWordsRestTime(value: Long) {
        hotWordsRestTimeState.longValue = value
    }

    /**
     * Only one record is kept, so recording a new article replaces the previous one; the two
     * getters return its values only when asked with the same articleId.
     */
    fun setLatestArticleRecord(
        articleId: String?,
        scrollOffsetY: Int?,
        articleDetailInfo: ArticleDetailInfo?
    ) {
        this.latestArticleRecordInfo =
            LatestArticleRecordInfo(articleId, scrollOffsetY, articleDetailInfo)
    }

    fun setPrivacyPolicyGranted(granted: Boolean) {
        config.write(granted, KEY_PRIVACY_POLICY_GRANTED)
    }

    fun setPushNotificationEnabled(enabled: Boolean) {
        config.write(enabled, KEY_IS_PUSH_NOTIFICATION_ENABLED)
    }

    fun setShouldRefreshTime(shouldRefreshTime: Long) {
        this.shouldRefreshTime = shouldRefreshTime
    }

    fun setTempScendId(tempScendId: String?) {
        this.tempScendId = tempScendId
    }

    /**
     * 智能合并服务端下发的栏目数据与用户自定义配置，生成最终需要展示的导航栏数据
     * @param serverList 服务端下发的最新导航栏数据
     * @return 合并后的栏目数据；服务端数据为空时返回本地快照数据，快照也为空时返回null
     */
    fun useRemoteOrLocalHomeNewsColumnData(serverList: ArrayList<NewsColumnInfo>?): ArrayList<NewsColumnInfo>? {
        // Three outcomes are possible. With server data and a saved custom list, the two are
        // merged. With server data alone, the server order is used. With no server data, the last
        // snapshot is returned, or null. Every non-null result has folded set to true.
        if (!serverList.isNullOrEmpty()) {
            // The user's arrangement is the JSON under KEY_LOCAL_NEWS_COLUMNS; blank or invalid
            // JSON counts as no customisation.
            val userCustomList = parseJsonOrNull<ArrayList<NewsColumnInfo>>(getLocalNewsColumns())
            if (!userCustomList.isNullOrEmpty()) {
                // ======================== 用户已自定义：进入智能合并流程 ========================
                AppLogger.debug("AppGlobalConfig", "用户已自定义菜单，开始智能合并")
                AppLogger.debug(
                    "AppGlobalConfig",
                    "用户自定义数据: " + userCustomList.joinToString("--") { it.code.toString() }
                )
                AppLogger.debug(
                    "AppGlobalConfig",
                    "服务端数据: " + serverList.joinToString("--") { it.code.toString() }
                )

                // fixed == 0 marks a fixed column; a null or any other value counts as unfixed. If
                // two unfixed columns share a code, toMap keeps the later one.
                val sortedServerList = serverList.sortedBy { it.sort }
                // 服务端固定栏目 (fixed == 0)
                val serverFixedList = sortedServerList.filter { it.fixed == 0 }
                    .sortedBy { it.sort }
                // 服务端非固定栏目
                val serverUnfixedList = sortedServerList.filter { it.fixed == null || it.fixed != 0 }
                    .sortedBy { it.sort }
                // 服务端非固定栏目 Map (code -> NewsColumnInfo)
                val serverUnfixedMap = serverUnfixedList
                    .mapNotNull { column -> column.code?.let { code -> code to column } }.toMap()

                val snapshotList =
                    parseJsonOrNull<ArrayList<NewsColumnInfo>>(getLocalNewsColumnsSnapshot()) ?: ArrayList()
                // A code that the snapshot had as fixed but the server now sends as unfixed is
                // dropped from the user's kept columns, so it is placed like a server column
                // rather than at a user position.
                val snapshotFixedCodes = snapshotList.filter { it.fixed == 0 }
                    .mapNotNull { it.code }
                    .toSet()
                // 快照中为固定、服务端现为非固定的栏目codes
                val unfixedByServerCodes = serverUnfixedList
                    .filter { it.code != null && snapshotFixedCodes.contains(it.code) }
                    .mapNotNull { it.code }
                    .toSet()
                // 服务端仍存在的用户自定义栏目
                val userKeptList = userCustomList
                    .filter { serverUnfixedMap.keys.contains(it.code) }
                    .filter { !unfixedByServerCodes.contains(it.code) }
                    .sortedBy { it.sort }

                // Stays empty when no user column survives, which also leaves the new-column
                // priority list below without new codes.
                var newColumns: List<NewsColumnInfo> = emptyList()
                val mergedList = ArrayList<NewsColumnInfo>()
                // With nothing of the user's left, the server's unfixed order is used as is.
                if (userKeptList.isEmpty()) {
                    mergedList.addAll(serverUnfixedList)
                } else {
                    // If there is no usable snapshot, the user's own list serves as the snapshot,
                    // so none of its codes count as new.
                    val snapshotColumns =
                        parseJsonOrNull<ArrayList<NewsColumnInfo>>(getLocalNewsColumnsSnapshot())
                            ?.takeIf { it.isNotEmpty() } ?: userCustomList
                    val snapshotUnfixedList = snapshotColumns.filter { it.fixed == null || it.fixed != 0 }
                        .sortedBy { it.sort }
                    val snapshotUnfixedCodes = snapshotUnfixedList.mapNotNull { it.code }.toSet()
                    val snapshotFixedCodeSet = snapshotColumns.filter { it.fixed == 0 }
                        .mapNotNull { it.code }
                        .toSet()
                    // 服务端新增的栏目（快照中不存在）
                    newColumns = serverUnfixedList.filter {
                        (it.fixed == null || it.fixed != 0) &&
                                !snapshotUnfixedCodes.contains(it.code) &&
                                !snapshotFixedCodeSet.contains(it.code)
                    }.sortedBy { it.sort }
                    // New columns go first. For example, server A,B,C,D with snapshot A,B,C makes
                    // D new, so mergedList starts with D.
                    mergedList.addAll(newColumns)

                    // 快照中各栏目的位置
                    val snapshotPositionList = snapshotUnfixedList
                        .mapIndexed { index, column -> column.copy(sort = index) }
                        .filter { serverUnfixedMap.keys.contains(it.code) }
                        .sortedBy { it.sort }
                    // 用户栏目按快照位置索引 (位置 -> NewsColumnInfo)
                    val userPositionMap = userKeptList
                        .map { column ->
                            column.copy(sort = snapshotPositionList.firstOrNull { it.code == column.code }?.sort)
                        }
                        .sortedBy { it.sort }
                        .associateBy { it.sort }
                        .toMutableMap()
                    // 既非新增也非用户自定义的栏目
                    val restList = serverUnfixedList.filter { column ->
                        newColumns.none { it.code == column.code } &&
                                userCustomList.none { it.code == column.code }
                    }.sortedBy { it.sort }
                    // The rest of the columns are walked in order. Before the rest column at index
                    // i, the server copy of the user column whose snapshot position equals i is
                    // inserted. For example, with snapshot A,B,C, user list [A] and rest list B,C,
                    // A is inserted at index 0, giving A,B,C.
                    val orderedList = ArrayList<NewsColumnInfo>()
                    restList.forEachIndexed { index, column ->
                        if (userPositionMap.keys.contains(index)) {
                            val userColumn = userPositionMap[index]
                            if (userColumn != null) {
                                sortedServerList.firstOrNull { it.code == userColumn.code }
                                    ?.let { orderedList.add(it) }
                                userPositionMap.remove(index)
                            }
                        }
                        orderedList.add(column)
                    }
                    // User columns whose snapshot position was never reached, or was null, are
                    // appended as the position-adjusted user copies. For example, with snapshot
                    // A,B,C, user [C] and rest A,B, C goes after A,B.
                    if (userPositionMap.isNotEmpty()) {
                        orderedList.addAll(userPositionMap.values)
                    }
                    mergedList.addAll(orderedList)
                }

                // ======================== 新增栏目优先级 ========================
                val userCodes = userCustomList.mapNotNull { it.code }.toSet()
                // The priority list holds this merge's new codes first. It then keeps earlier
                // saved codes that are still unfixed on the server and are neither new nor
                // user-chosen, so a column keeps its priority across later merges.
                val savedPriorityCodes = parseJsonOrNull<ArrayList<String>>(
                    config.get("", KEY_LOCAL_NEWS_COLUMNS_NEW_PRIORITY)
                ) ?: ArrayList()
                val newCodes = newColumns.mapNotNull { it.code }
                    .filter { !userCodes.contains(it) }
                val serverUnfixedCodes = serverUnfixedList.mapNotNull { it.code }.toSet()
                val priorityCodes = ArrayList<String>()
                priorityCodes.addAll(newCodes)
                for (code in savedPriorityCodes) {
                    if (!newCodes.contains(code) && !userCodes.contains(code) && serverUnfixedCodes.contains(code)) {
                        priorityCodes.add(code)
                    }
                }
                val newPriorityListJson =
                    if (priorityCodes.isNotEmpty()) toJson(priorityCodes) else ""
                // An empty list is stored as an empty string rather than "[]".
                config.write(newPriorityListJson, KEY_LOCAL_NEWS_COLUMNS_NEW_PRIORITY)

                // 非用户自定义的栏目位置按优先级重新排列
                val mergedMap = mergedList.associateBy { it.code }
                val finalList = mergedList.toMutableList()
                // Only positions holding non-user columns are reordered; user columns and columns
                // with a null code stay where they are.
                val notUserIndexes = finalList.indices.filter { index ->
                    val code = finalList[index].code
                    code != null && !userCodes.contains(code)
                }
                val notUserCodes = notUserIndexes.mapNotNull { finalList[it].code }
                val orderedCodes = ArrayList<String>()
                for (code in priorityCodes) {
                    if (notUserCodes.contains(code)) {
                        orderedCodes.add(code)
                    }
                }
                for (code in notUserCodes) {
                    if (!orderedCodes.contains(code)) {
                        orderedCodes.add(code)
                    }
                }
                // Fills the non-user positions in order with priority codes first and the rest
                // after. For example, merged D,A,B,C with user [C] and priority [D] puts D,A,B
                // back in positions 0,1,2.
                val orderedCodesIterator = orderedCodes.iterator()
                for (index in notUserIndexes) {
                    if (orderedCodesIterator.hasNext()) {
                        val column = mergedMap[orderedCodesIterator.next()]
                        if (column != null) {
                            finalList[index] = column
                        }
                    }
                }
                // The unfixed columns are renumbered from 0 in final order, while fixed columns
                // keep their server sort values.
                val sortedFinalList = finalList.mapIndexed { index, column -> column.copy(sort = index) }

                val resultList = ArrayList<NewsColumnInfo>()
                // Fixed server columns always come first, in server sort order, ahead of the
                // merged unfixed ones.
                resultList.addAll(serverFixedList + sortedFinalList)
                AppLogger.debug(
                    "AppGlobalConfig",
                    "智能合并完成，最终队列：\n%s",
                    resultList.joinToString("--") { it.code.toString() }
                )
                // The folded flag is set before serializing, so the stored snapshot carries it as
                // well.
                resultList.forEach { it.folded = true }
                val snapshotJson = toJson(resultList)
                config.write(snapshotJson, KEY_LOCAL_NEWS_COLUMNS_SNAPSHOT)
                return resultList
            }

            AppLogger.debug("AppGlobalConfig", "用户未自定义菜单，使用服务端数据")
            // With no customisation, only the fixed/unfixed grouping is applied, and the result
            // becomes the new snapshot that later merges compare against.
            val resultList = ArrayList<NewsColumnInfo>().apply {
                addAll(serverList.filter { it.fixed == 0 }.sortedBy { it.sort })
                addAll(serverList.filter { it.fixed == null || it.fixed != 0 }.sortedBy { it.sort })
            }
            resultList.forEach { it.folded = true }
            val snapshotJson = toJson(resultList)
            config.write(snapshotJson, KEY_LOCAL_NEWS_COLUMNS_SNAPSHOT)
            return resultList
        }

        // 服务端数据为空：使用本地快照数据
        val snapshotList = parseJsonOrNull<ArrayList<NewsColumnInfo>>(getLocalNewsColumnsSnapshot())
        // Offline fallback: the snapshot is returned as stored. It is not merged and not written
        // back.
        if (!snapshotList.isNullOrEmpty()) {
            AppLogger.debug("AppGlobalConfig", "无服务端数据，使用本地全量快照展示")
            snapshotList.forEach { it.folded = true }
            return snapshotList
        }
        return null
    }

    /**
     * 获取AdLimited跟踪状态
     */
    fun getAdLimitedTracking(): String {
        // The "not set" default is the value the init block compares against.
        return config.get("not set", AD_LIMITED_TRACKING)
    }

    /**
     * 获取HTTP代理URL设置
     */
    fun getHttpProxyUrl(): String {
        return config.get("", KEY_APP_HTTP_PROXY_URL)
    }

    fun loadAppNewsColumnInfos(): List<NewsColumnInfo>? {
        val storeValue = config.get("", KEY_APP_NEWS_COLUMN_DATA)
        // Whitespace-only content is treated as empty. A successful parse also fills the memory
        // copy, so later getAppNewsColumnInfos calls skip storage.
        val result: List<NewsColumnInfo>? =
            if (storeValue.trim().isNotEmpty()) parseJsonOrNull<List<NewsColumnInfo>>(storeValue) else null
        if (result != null) {
            appNewsColumnInfosClone = result
            return result
        }
        return null
    }

    /**
     * 获取应用新闻栏目信息
     */
    fun getAppNewsColumnInfos(): List<NewsColumnInfo>? {
        // Storage is read only while the memory copy is null, so a value stored without going
        // through setAppNewsColumnInfosClone is not seen once the copy is set.
        return appNewsColumnInfosClone ?: loadAppNewsColumnInfos()
    }

    /**
     * 获取应用更新版本信息，下载地址或下载页为空时返回null
     */
    fun getAppUpgradeVersionInfo(): AppUpgradeVersionInfo? {
        var info: AppUpgradeVersionInfo? = null
        try {
            val storeValue = config.get("", KEY_APP_UPGRADE_VERSION_INFO)
            val res: AppUpgradeVersionInfo? =
                if (storeValue.isEmpty()) null else parseJsonOrNull<AppUpgradeVersionInfo>(storeValue)
            // Both downloadUrl and downloadPage must be non-empty. A record missing either one, or
            // failing to parse, yields null, and any exception is logged instead of thrown.
            if (!res?.downloadUrl.isNullOrEmpty() && !res?.downloadPage.isNullOrEmpty()) {
                info = res
            }
        } catch (e: Exception) {
            AppLogger.error("AppGlobalConfig", "读取版本信息错误：" + e.message)
        }
        return info
    }

    /**
     * 获取文章故事线标签列表
     */
    fun getArticleStoryThreadLabels(): List<ArticleStoryThreadLabel>? {
        return articleStoryThreadLabels
    }

    fun getBackgroundRefreshTime(): Long {
        // The default is 15 × 60 × 1000 = 900000 ms, fifteen minutes, when nothing is stored.
        return config.get(15 * 60 * 1000L, KEY_APP_BACKGROUND_REFRESH_TIME)
    }

    /**
     * 获取亮屏封面配置信息
     */
    fun getBcConfigInfo(): BcConfigInfo? {
        val configJson = config.get("", KEY_BRIGHT_COVER_OST_URL)
        // A blank or unparseable value yields null.
        return parseJsonOrNull<BcConfigInfo>(configJson)
    }

    /**
     * 检查开发者模式是否启用
     */
    fun isDeveloperMode(): Boolean {
        return developerMode
    }

    /**
     * 获取设备ID
     */
    fun getDeviceId(): String {
        // Generated once and then stored. Because the generated value can include a random part,
        // this stored copy is what keeps the ID the same across calls.
        var deviceId = config.get("", KEY_APP_DEVICE_ID)
        if (deviceId.isEmpty()) {
            deviceId = getDeviceUDI()
            config.write(deviceId, KEY_APP_DEVICE_ID)
        }
        return deviceId
    }

    /**
     * 获取设备UDI
     */
    private fun getDeviceUDI(): String {
        // 来源1：Settings.Secure.ANDROID_ID
        var androidID: String? = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // 部分设备获取AndroidID为空或 9774d56d682e549c 情况下使用UUID代替
        if (androidID.isNullOrEmpty() || "9774d56d682e549c" == androidID) {
            // In this case the ANDROID_ID part is random, so the derived ID differs on each
            // generation and only the stored copy stays stable.
            androidID = UUID.randomUUID().toString()
        }
        // 来源2：Build.HARDWARE
        val serial = Build.HARDWARE

        // 来源3：Build.BRAND + Build.MANUFACTURER + Build.PRODUCT + Build.FINGERPRINT + Build.HOST + Build.DISPLAY
        val prefix =
            androidID + "-" + serial + "-" + Build.BRAND + "-" + Build.MANUFACTURER + "-" + Build.PRODUCT + "-" + Build.FINGERPRINT + "-" + Build.HOST + "-" + Build.DISPLAY

        // return nameUUID as String
        return UUID.nameUUIDFromBytes(prefix.toByteArray(Charsets.UTF_8)).toString()
    }

    /**
     * 获取GAID
     */
    fun getGaid(): String {
        return config.get("", KEY_APP_GAID)
    }

    fun getHasNewFeedbackMsgFlowValue(): StateFlow<Boolean> {
        return hasNewFeedbackMsgFlow
    }

    fun getHotWordsValue(): MutableStateFlow<List<NewsSearchKeywordsInfo>> {
        return hotWords
    }

    fun getHotWordsRestTime(): Long {
        return hotWordsRestTimeState.longValue
    }

    fun getLatestArticleDetailInfo(articleId: String?): ArticleDetailInfo? {
        // A record saved with a null articleId matches a null query; with no record saved, both
        // getters return null.
        return if (latestArticleRecordInfo?.articleId == articleId) latestArticleRecordInfo?.articleDetailInfo else null
    }

    fun getLatestArticleScrollOffsetY(articleId: String?): Int? {
        return if (latestArticleRecordInfo?.articleId == articleId) latestArticleRecordInfo?.scrollOffsetY else null
    }

    /**
     * 获取用户自定义栏目数据（JSON）
     */
    fun getLocalNewsColumns(): String {
        return config.get("", KEY_LOCAL_NEWS_COLUMNS)
    }

    /**
     * 获取栏目快照数据（JSON）
     */
    fun getLocalNewsColumnsSnapshot(): String {
        return config.get("", KEY_LOCAL_NEWS_COLUMNS_SNAPSHOT)
    }

    /**
     * 解析JSON，内容为空或解析失败时返回null
     */
    private inline fun <reified T> parseJsonOrNull(json: String): T? {
        // The TypeToken is built from the reified type, so generic targets such as
        // List<BytePlusSdkConfigInfo> keep their element type. Blank input and any parse exception
        // both return null, and the exception is logged.
        return try {
            if (json.trim().isNotEmpty()) {
                GsonBuilder().apply { serializeNulls() }.create()
                    .fromJson<T>(json, object : TypeToken<T>() {}.type)
            } else {
                null
            }
        } catch (e: Exception) {
            AppLogger.exception("GsonUtils", e)
            null
        }
    }

}
