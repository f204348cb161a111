/*
 * Runs tracker setup in the background through WorkManager. scheduleWorker replaces pending work
 * with the same tag by a new one-time request. doWork first fetches the remote global config, then
 * creates the tracker singleton only when BytePlusSdk.isTrackingEnabled allows it.
 */
package com.zb.sph.zaobaochina.core.analytic.byteplus

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.zb.sph.zaobaochina.api.repo.RepoProvider
import java.util.UUID
import java.util.concurrent.TimeUnit

class BytePlusSdkWorker(private val context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    companion object {
        const val TAG = "BytePlusSdkWorker"

        fun scheduleWorker(context: Context) {
            // Cancelling by tag before enqueueing means repeated scheduling leaves only the newest
            // request pending.
            WorkManager.getInstance(context).cancelAllWorkByTag(TAG)
            val request = OneTimeWorkRequestBuilder<BytePlusSdkWorker>()
                .addTag(TAG)
                .setId(UUID.randomUUID())
                .setInitialDelay(1000, TimeUnit.MICROSECONDS)
                .build()
            WorkManager.getInstance(context).enqueue(request)
        }
    }

    override suspend fun doWork(): Result {
        // 获取app配置
        RepoProvider.getFeedbackRepo(context).getAppRemoteGlobalConfig()
        val isTrackingEnabled = BytePlusSdk.isTrackingEnabled(context)
        if (isTrackingEnabled) {
            // 初始化字节跳动sdk
            BytePlusSdk.getOrCreateInstance(context)
        }
        // Success is returned whether or not tracking was enabled.
        return Result.success()
    }
}
