package com.zb.sph.zaobaochina.ui.viewmodel.iam

import com.bumptech.glide.g
import com.zb.sph.zaobaochina.api.repo.AppApiRepo
import com.zb.sph.zaobaochina.core.objbox.query.HomeIamQuery
import com.zb.sph.zaobaochina.core.objbox.table.HomeIamInfo
import com.zb.sph.zaobaochina.core.objbox.table.HomeIamInfo_
import com.zb.sph.zaobaochina.data.app.AppIamInfo
import com.zb.sph.zaobaochina.data.app.AppIamResult
import logging.AppLogger
import app.api.response.SuccessResult
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.absoluteValue
import kotlinx.coroutines.withTimeout

class IamHomeDialogViewModel(
    private val appApiRepo: AppApiRepo
) {
    private val homeIamQuery by lazy { HomeIamQuery() }

    /**
     * callback goes to preloadImage only; it is not reached when the request fails or returns no
     * configs.
     */
    suspend fun getDataBack(callback: () -> Unit) {
        var latestTimestamp: Long = 0

        // 准备弹窗配置列表
        val ciGroupIams = arrayListOf<AppIamInfo>()

        // 请求接口
        val call = withTimeout(10000L) {
            // withTimeout throws after 10000 ms instead of returning, so a slow request ends this
            // function with an exception.
            appApiRepo.getIamInfo()
        }
        if (call is SuccessResult) {

            val iamResult = call.dataResult as AppIamResult?
            if (iamResult != null) {
                // Server time is preferred for end-time filtering and day counting; the device
                // clock is used only when the server gives none.
                latestTimestamp = iamResult.timestamp ?: System.currentTimeMillis()

                // 处理接口数据
                iamResult.iamBanners?.forEach { item ->
                    ciGroupIams.add(item)
                }
            }
            // 接口返回数据标记
            markDataFetched()
        }
        if (ciGroupIams.isEmpty()) {
            return
        }
        // 接口数据
        AppLogger.log(getTag(), "接口数据 ${g.l(3, ciGroupIams, false)}")
        // 过滤判断数据
        val filterConfigs = arrayListOf<AppIamInfo>()
        // 保留状态为0且结束时间不早于服务器时间的配置
        for (item in ciGroupIams) {
            // Keeps status 0 only; an end time equal to the server time is still kept.
            if (item.status != 0 || item.endTimeMillis < latestTimestamp) {
                continue
            }
            filterConfigs.add(item)
        }
        // Keyed by id, so a repeated id keeps the last item's republishVersion, and a null id
        // becomes 0.
        val queryConditions = mutableMapOf<Int, Int?>()
        filterConfigs.forEach { item ->
            // 表示查询条件的一个{iamId,republishVersion}对
            queryConditions[item.id ?: 0] = item.republishVersion
        }
        AppLogger.log(getTag(), "queryConditions ${g.l(3, queryConditions, false)}")
        // 根据内容编号iamId查询本地数据
        var localDbData = homeIamQuery.getBox().query()
            .`in`(HomeIamInfo_.iamId, queryConditions.keys.toMutableList().toIntArray())
            .build().find() as ArrayList<HomeIamInfo>
        AppLogger.log(getTag(), "本地数据 ${g.l(3, localDbData, false)}")
        // 处理
        val filterValidConfigs = arrayListOf<AppIamInfo>() // 本地判断结果数据
        val realTime = latestTimestamp

        // 根据当地时区0点时间来判断间隔天数
        val realTimeStart = realTime.dayStartMillis()
        AppLogger.log(
            getTag(),
            "本地凌晨时间 ${
                SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault()
                ).format(Date(realTimeStart))
            } $realTimeStart"
        )
        // Records match on both id and republishVersion, so a new republish version has no record
        // and counts as never shown.
        val localValidCurrencyMap = mutableMapOf<Pair<Int?, Int?>, HomeIamInfo>()
        localDbData.forEach { localInfo ->
            localValidCurrencyMap[(localInfo.iamId to localInfo.republishVersion)] = localInfo
        }
        for (iamInfo in filterConfigs) {
            // Set on every filtered config, including ones rejected below.
            iamInfo.systemTime = realTime
            val localInfo =
                localValidCurrencyMap[(iamInfo.id to iamInfo.republishVersion)]
            // 本地不存在 符合条件
            if (localInfo == null) {
                filterValidConfigs.add(iamInfo)
                continue
            }
            // 最后展示时间 13位时间戳
            val localLastShowTime = localInfo.lastShowTime
            // 间隔天数
            val distanceDay = if (localLastShowTime == 0L) 0L
            else {
                // 上次显示的时间 根据当地时区0点时间来判断间隔天数
                val lastShowDayStart = localLastShowTime.dayStartMillis()
                // 都是当地时区0点时间
                (lastShowDayStart - realTimeStart).absoluteValue / (24 * 60 * 60 * 1000)
            }
            AppLogger.log(
                getTag(), "${localInfo.iamId} 间隔天数 $distanceDay"
            )
            // 显示次数
            val showTimesConditions =
                iamInfo.maxShowTimes == -1 || iamInfo.maxShowTimes > localInfo.showTimes
            // 间隔天数
            val intervalDayConditions =
                iamInfo.intervalDays == 0 || iamInfo.intervalDays <= distanceDay
            // 符合条件
            if (showTimesConditions && intervalDayConditions) {
                // 跨天刷新
                if (localInfo.lastShowTime < realTimeStart) {
                    // A record last shown before today's midnight is reset to 0 and saved, and the
                    // config below carries that 0.
                    localInfo.lastShowTime = 0
                    homeIamQuery.put(localInfo)
                }
                iamInfo.lastShowTime = localInfo.lastShowTime
                filterValidConfigs.add(iamInfo)
            }
        }
        // ui显示的数据 排序
        // 排序规则
        // 优先展示开始时间较早的配置
        if (filterValidConfigs.size > 1) filterValidConfigs.sortBy { it.startTimeMillis }
        // 优先展示编号较小的配置
        if (filterValidConfigs.size > 1) filterValidConfigs.sortBy { it.id }
        // The second sortBy is stable, so configs end up ordered by id, with earlier start time
        // breaking ties between equal ids.
        AppLogger.log(getTag(), "符合数据 ${g.l(3, filterValidConfigs.map { it.id }, false)}")
        // cleanOldIamRecords afterwards receives every fetched config, not only the valid ones.
        preloadImage(
            configs = filterValidConfigs, index = 0, loadSuccess = callback
        )

        // 清理本地数据
        cleanOldIamRecords(ciGroupIams)
    }

    /**
     * 标记当前数据已经获取过了
     */
    private fun markDataFetched() {
        TODO()
    }

    private fun getTag(): String {
        TODO()
    }

    /**
     * 获取当地时间0分0秒的毫秒戳
     */
    private fun Long.dayStartMillis(): Long {
        TODO()
    }

    private fun preloadImage(
        configs: ArrayList<AppIamInfo>, index: Int, loadSuccess: () -> Unit
    ) {
        TODO()
    }

    private fun cleanOldIamRecords(filterConfigs: ArrayList<AppIamInfo>?) {
        TODO()
    }
}
