/*
 * Fetches in-app message banners once, keeps per-banner show counts in an ObjectBox box, and
 * decides what the home dialog shows. loadData requests the list on the IO dispatcher and prunes
 * stale records. It then preloads images in list order, and the first image that loads triggers
 * selection by getShowIamData. If the user guide flag is set, it also triggers showIamDialog.
 * showIamDialog raises isShowDialog, updates or creates the local record for the banner's id and
 * version, and sends an impression event. It keeps a copy of the banner for onIamClicked, which
 * sends a click event, routes the link and closes the dialog.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.iam

import app.analytics5.AnalyticsTracker
import app.analytics5.IamClickEvent
import app.analytics5.IamImpressionEvent
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import coil3.request.ImageRequest
import com.zb.sph.zaobaochina.api.repo.AppApiRepo
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.app.handler.NativeCallHandler
import com.zb.sph.zaobaochina.core.objbox.query.HomeIamQuery
import com.zb.sph.zaobaochina.core.objbox.table.HomeIamInfo
import com.zb.sph.zaobaochina.core.objbox.table.HomeIamInfo_
import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.TacticalHandler
import com.zb.sph.zaobaochina.core.vm.SsidViewModel
import com.zb.sph.zaobaochina.data.app.AppIamInfo
import io.objectbox.kotlin.and
import io.objectbox.kotlin.equal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import app.api.response.SuccessResult
import app.tracking3.AnalyticsParamsImpl
import com.zb.sph.zaobaochina.data.app.AppIamResult
import com.zb.sph.zaobaochina.utils.json.toJson
import kotlin.math.absoluteValue
import java.util.Calendar
import java.util.TimeZone

class IamHomeDialogViewModel(
    private val context: Context,
    private val appConfig: AppGlobalConfig,
    private val appApiRepo: AppApiRepo,
    private var homeIamQuery: HomeIamQuery,
    private var analyzeTracker: AnalyticsTracker,
) : SsidViewModel() {

    /**
     * Set inside the coroutine, so once a fetch has started, later loadData calls return early,
     * including after a failed request.
     */
    private var isGetData = false

    /**
     * Compose state for the dialog. showIamDialog sets it true, and a click or dismiss sets it
     * false.
     */
    val isShowDialog = mutableStateOf(false)

    /**
     * Banner chosen by getShowIamData, or null when none is eligible.
     */
    val needShowData = mutableStateOf<AppIamInfo?>(null)
    /**
     * Copy of the banner last shown, read by onIamClicked for the event parameters and the link.
     */
    private var currentIamData: AppIamInfo? = null

    /**
     * Created on the first click and then reused, so it keeps the back stack passed on that first
     * click.
     */
    private var tacticalHandler: TacticalHandler? = null

    companion object {
        private const val TAG = "c"
    }

    fun loadData(coroutineScope: CoroutineScope) {
        val showDialog = { showIamDialog() }
        if (isGetData) return
        coroutineScope.launch {
            isGetData = true
            val result = withContext(Dispatchers.IO) { appApiRepo.getIamInfo() }
            val iamResult = (result as? SuccessResult<*>)?.data as? AppIamResult ?: return@launch
            // Proceeds only when the request succeeded and the banner list is non-empty.
            val iamDataList = iamResult.iamBanners
            if (iamDataList.isNullOrEmpty()) return@launch
            // Server time is preferred over the device clock for the end-time check and day
            // boundaries.
            val serverTime = iamResult.timestamp ?: System.currentTimeMillis()
            cleanOldIamRecords(iamDataList)
            // The callback runs only if some image loads. If every entry lacks a URL or fails,
            // needShowData is not updated and no dialog is shown.
            preloadImage(iamDataList, 0) {
                needShowData.value = getShowIamData(iamDataList, serverTime)
                // needShowData is set even when the guide flag is false, but the dialog is then
                // not opened from here.
                if (!appConfig.config.get(false, "app_home_user_guide_shown")) return@preloadImage
                AppLogger.debug(TAG, "======>SHOW LOCAL DATA")
                if (!isShowDialog.value) showDialog()
            }
        }
    }

    /**
     * Prunes only when more than 50 records exist. It then removes every record whose id and
     * version pair is absent from the fetched list. For example, 51 records with 3 pairs still
     * present leaves 3 records.
     */
    private fun cleanOldIamRecords(list: ArrayList<AppIamInfo>) {
        val all = arrayListOf<HomeIamInfo>()
        all.addAll(homeIamQuery.getBox().all)
        if (all.size > 50) {
            val set = list.map { it.id to it.republishVersion }.toSet()
            all.forEach {
                val id = it.iamId
                val version = it.republishVersion
                if (set.contains(id to version).not()) {
                    homeIamQuery.getBox().remove(it)
                    AppLogger.debug(TAG, "删除 ${it.iamId}")
                }
            }
        }
    }

    /**
     * Uses the Coil singleton loader, one request at a time, starting at index. Entries without a
     * URL are skipped. onImageLoaded fires at most once per walk.
     */
    fun preloadImage(
        imageList: ArrayList<AppIamInfo>,
        index: Int,
        onImageLoaded: () -> Unit
    ) {
        if (imageList.isEmpty()) return
        if (index >= imageList.size) return

        val info = imageList.getOrNull(index) ?: return
        val imageUrl = info.androidPicUrl
        if (imageUrl.isNullOrEmpty()) {
            preloadImage(imageList, index + 1, onImageLoaded)
            return
        }
        val imageRequest = ImageRequest.Builder(context)
            .data(imageUrl)
            .listener(
                // A failed image moves on to the next entry; a loaded one ends the walk.
                onError = { _, _ ->
                    AppLogger.error(TAG, "图片加载失败 $imageUrl")
                    preloadImage(imageList, index + 1, onImageLoaded)
                },
                onSuccess = { _, _ -> onImageLoaded() },
            )
            .build()
        coil3.SingletonImageLoader.get(context).enqueue(imageRequest)
    }

    /**
     * Picks the banner to show: status 0, not yet ended at the server time, and allowed by its
     * limits against the local record of the same id and republish version (a new version has no
     * record and counts as never shown): shown fewer than maxShowTimes times (-1 means no limit),
     * and at least intervalDay local days since it was last shown (0 means no wait). A record last
     * shown before today is reset to 0 first. Among the eligible banners the smallest id wins.
     */
    private fun getShowIamData(list: ArrayList<AppIamInfo>, serverTime: Long): AppIamInfo? {
        val candidates = list.filter { it.status == 0 && it.getEndTimeOrZero() >= serverTime }
        if (candidates.isEmpty()) return null
        // Null ids become 0 for the box query.
        val ids = candidates.map { it.id ?: 0 }.distinct().toIntArray()
        val localRecords = homeIamQuery.getBox().query(HomeIamInfo_.iamId.oneOf(ids)).build().find()
            .associateBy { it.iamId to it.republishVersion }
        val todayStart = getDayStartTime(serverTime)
        val valid = arrayListOf<AppIamInfo>()
        for (info in candidates) {
            info.systemTime = serverTime
            // The lookup key matches both id and republish version, so a record from an older
            // version is not found, and the banner counts as new.
            val local = localRecords[(info.id ?: 0) to (info.republishVersion ?: 0)]
            if (local == null) {
                valid.add(info)
                continue
            }
            // 跨天刷新
            if (local.lastShowTime < todayStart) {
                local.showTimes = 0
                homeIamQuery.getBox().put(local)
            }
            // Whole local days between the last show and today. Last shown two days ago gives 2,
            // which passes an interval of 2 but not 3. A zero lastShowTime gives 0.
            val distanceDay = if (local.lastShowTime == 0L) 0L
            else (getDayStartTime(local.lastShowTime) - todayStart).absoluteValue / (24 * 60 * 60 * 1000)
            AppLogger.log(TAG, "${local.iamId} 间隔天数 $distanceDay")
            val maxShowTimes = info.getShowTimes()
            val intervalDays = info.getIntervalDay()
            if ((maxShowTimes == -1 || maxShowTimes > local.showTimes) &&
                (intervalDays == 0 || intervalDays <= distanceDay)
            ) {
                // Carries the local last-show time onto the banner object that is returned.
                info.lastShowTime = local.lastShowTime
                valid.add(info)
            }
        }
        AppLogger.log(TAG, "符合数据 ${toJson(valid.map { it.id })}")
        // Null ids compare as 0.
        return valid.minByOrNull { it.id ?: 0 }
    }

    // Start of the given day (00:00:00.000) in the default time zone
    private fun getDayStartTime(timeMillis: Long): Long {
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        calendar.timeInMillis = timeMillis
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * Does nothing unless the guide flag is set, no dialog is showing and a banner has been
     * chosen.
     */
    private fun showIamDialog() {
        if (!appConfig.config.get(false, "app_home_user_guide_shown")) return
        if (isShowDialog.value) return
        val data = needShowData.value ?: return
        isShowDialog.value = true
        val iamId = data.id
        val iamVersion = data.republishVersion
        if (iamId != null && iamVersion != null) {
            // Uses the server time stamped in getShowIamData, so counts and day boundaries follow
            // the same clock.
            val showTime = data.systemTime ?: System.currentTimeMillis()
            //刷新数据
            val info = homeIamQuery.getBox().query(
                HomeIamInfo_.iamId.equal(iamId) and HomeIamInfo_.republishVersion.equal(iamVersion)
            ).build().findFirst()
            // An existing record for this id and version gets its show count incremented.
            // Otherwise every record with this id is removed and a new one is stored with a count
            // of 1. For example, showing banner 7 version 2 replaces a record for 7 version 1.
            if (info != null) {
                info.lastShowTime = showTime
                info.showTimes = (info.showTimes) + 1
                homeIamQuery.getBox().put(info)
            } else {
                //   先删掉error id
                homeIamQuery.getBox().query(HomeIamInfo_.iamId.equal(iamId)).build().find().forEach {
                    homeIamQuery.getBox().remove(it)
                }
                val homeIamData = HomeIamInfo(null, iamId, iamVersion, 1, showTime)
                homeIamQuery.getBox().put(homeIamData)
            }
            AppLogger.debug(TAG, "显示数据 ${toJson(data)}")
        }
        //埋点
        analyzeTracker.tracker?.let { tracker ->
            tracker.trackEvent(
                IamImpressionEvent.name,
                AnalyticsParamsImpl().apply {
                    put("iam_id", data.id)
                    put("iam_link", data.androidLink)
                }
            )
        }
        this.currentIamData = data.copy()
    }

    /**
     * Sends the click event and routes the link of the banner last shown, or null values if none
     * has been shown, and then closes the dialog.
     */
    fun onIamClicked(stack: NavBackStack<NavKey>) {
        val data = currentIamData
        //埋点
        analyzeTracker.tracker?.let { tracker ->
            tracker.trackEvent(
                IamClickEvent.name,
                AnalyticsParamsImpl().apply {
                    put("iam_id", data?.id)
                    put("iam_link", data?.androidLink)
                }
            )
        }
        if (tacticalHandler == null) tacticalHandler =
            TacticalHandler(NativeCallHandler(context, stack))
        tacticalHandler?.handleUrlProxy(context, data?.androidLink)
        isShowDialog.value = false
    }

    fun dismissDialog() {
        isShowDialog.value = false
    }
}
