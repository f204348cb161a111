package com.zb.sph.zaobaochina.ui.viewmodel.iam

import app.analytics5.AnalyticsTracker
import app.analytics5.IamClickEvent
import app.analytics5.IamImpressionEvent
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.navigation3.runtime.NavBackStack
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
import app.tracking3.TrackingParams
import java.util.Calendar
import java.util.TimeZone

class IamHomeDialogViewModel(
    private val context: Context,
    private val appConfig: AppGlobalConfig,
    private val appApiRepo: AppApiRepo,
    private var homeIamQuery: HomeIamQuery,
    private var analyzeTracker: AnalyticsTracker,
) : SsidViewModel() {

    private var isGetData = false

    val isShowDialog = mutableStateOf(false)

    val needShowData = mutableStateOf<AppIamInfo?>(null)
    private var currentIamData: AppIamInfo? = null

    private var tacticalHandler: TacticalHandler? = null

    companion object {
        private const val TAG = "c"
    }

    fun loadData(coroutineScope: CoroutineScope) {
        val showDialog = { showIamDialog() }
        // Loads at most once per view model. The flag is set when the coroutine starts and is
        // never reset, so a failed or empty response is not retried.
        if (isGetData) return
        coroutineScope.launch {
            isGetData = true
            val resultPair =
                withContext(Dispatchers.IO) { appApiRepo.getAppIamData().getResultPairBean() } ?: return@launch
            // Proceeds only when the result code is 0 and the record list is non-empty.
            if (resultPair.first == 0) {
                if (!resultPair.second?.records.isNullOrEmpty()) {
                    val iamDataList = resultPair.second?.records
                    if (iamDataList.isNullOrEmpty()) return@launch
                    cleanOldIamRecords(iamDataList)
                    // Walks the list from index 0. The callback belongs to the image listener, so
                    // the dialog data is picked only after an image request completes.
                    preloadImage(iamDataList, 0) {
                        needShowData.value = getShowIamData(iamDataList)
                        // No dialog until the home user guide has been shown; the flag defaults to
                        // false.
                        if (!appConfig.config.get(false, "app_home_user_guide_shown")) return@preloadImage
                        AppLogger.debug(TAG, "======>SHOW LOCAL DATA")
                        if (!isShowDialog.value) showDialog()
                    }
                }
            }
        }
    }

    private fun cleanOldIamRecords(list: ArrayList<AppIamInfo>) {
        val all = arrayListOf<HomeIamInfo>()
        all.addAll(homeIamQuery.box.all)
        // Pruning starts only above 50 stored rows. It drops every row whose (id, version) pair is
        // not in the current list. For example, 60 rows with 3 matching pairs leaves 3 rows.
        if (all.size > 50) {
            val set = list.map { it.id to it.republishVersion }.toSet()
            all.forEach {
                val id = it.iamId
                val version = it.republishVersion
                if (set.contains(id to version).not()) {
                    homeIamQuery.box.remove(it)
                    AppLogger.debug(TAG, "删除 ${it.iamId}")
                }
            }
        }
    }

    fun preloadImage(
        imageList: ArrayList<AppIamInfo>,
        index: Int,
        onImageLoaded: () -> Unit
    ) {
        if (imageList.isEmpty()) return
        if (index >= imageList.size) return

        val info = imageList.getOrNull(index) ?: return
        val imageUrl = info.androidPicUrl
        // Entries without an Android picture URL are skipped. If no entry has one, the recursion
        // ends at the list end and onImageLoaded never runs.
        if (imageUrl.isNullOrEmpty()) {
            preloadImage(imageList, index + 1, onImageLoaded)
            return
        }
        val imageRequest = ImageRequest.Builder(context)
            .data(imageUrl)
            .listener(IamImageLoadListener(info, this, imageList, index, onImageLoaded))
            .build()
        coil3.SingletonImageLoader.get(context).enqueue(imageRequest)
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

    private fun showIamDialog() {
        // These guards let showIamDialog be called repeatedly; it opens and records at most one
        // dialog at a time.
        if (!appConfig.config.get(false, "app_home_user_guide_shown")) return
        if (isShowDialog.value) return
        val data = needShowData.value ?: return
        isShowDialog.value = true
        val iamId = data.id
        val iamVersion = data.republishVersion
        if (iamId != null && iamVersion != null) {
            // Prefers the time sent with the data and falls back to the device clock.
            val showTime = data.systemTime ?: System.currentTimeMillis()
            //刷新数据
            val info = homeIamQuery.box.query(
                HomeIamInfo_.iamId.equal(iamId) and HomeIamInfo_.republishVersion.equal(iamVersion)
            ).build().findFirst()
            if (info != null) {
                info.lastShowTime = showTime
                info.showTimes = (info.showTimes) + 1
                homeIamQuery.box.put(info)
            } else {
                //   先删掉error id
                homeIamQuery.box.query(HomeIamInfo_.iamId.equal(iamId)).build().find().forEach {
                    homeIamQuery.box.remove(it)
                }
                val homeIamData = HomeIamInfo(null, iamId, iamVersion, 1, showTime, 1, null)
                homeIamQuery.box.put(homeIamData)
            }
            AppLogger.debug(TAG, "显示数据 ${com.bumptech.glide.g.l(3, data, false)}")
        }
        //埋点
        analyzeTracker.getTracker()?.let { tracker ->
            tracker.logEvent(
                IamImpressionEvent.name(),
                TrackingParams().apply {
                    put("iam_id", data.id)
                    put("iam_link", data.androidLink)
                }
            )
        }
        // Kept as a copy so click tracking and the link refer to the item that was actually shown.
        this.currentIamData = data.copy()
    }

    fun onIamClicked(stack: NavBackStack<*>) {
        // Null if no dialog was shown; tracking and the link then receive nulls.
        val data = currentIamData
        //埋点
        analyzeTracker.getTracker()?.let { tracker ->
            tracker.logEvent(
                IamClickEvent.name(),
                TrackingParams().apply {
                    put("iam_id", data?.id)
                    put("iam_link", data?.androidLink)
                }
            )
        }
        // Created once and bound to the first stack passed; later stacks are not used.
        if (tacticalHandler == null) tacticalHandler =
            TacticalHandler(NativeCallHandler(context, stack))
        tacticalHandler?.shouldOverrideUrl(context, data?.androidLink)
        isShowDialog.value = false
    }

    fun dismissDialog() {
        isShowDialog.value = false
    }
}
