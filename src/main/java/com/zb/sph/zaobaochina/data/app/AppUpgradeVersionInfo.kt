/*
 * Holds an app upgrade record read from server JSON by the Gson keys. It also decides whether the
 * server's latest version is newer than the installed one and maps updateType to a notice level.
 * It is passed around as a Parcelable. writeToParcel and Creator must keep the same field order
 * and the same 0/1 flag before each nullable Int.
 */
package com.zb.sph.zaobaochina.data.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zb.sph.zaobaochina.app.manager.ForceNotice
import com.zb.sph.zaobaochina.app.manager.NoNotice
import com.zb.sph.zaobaochina.app.manager.NoticeLevel
import com.zb.sph.zaobaochina.app.manager.StrongNotice
import com.zb.sph.zaobaochina.app.manager.WeakNotice
import kotlinx.serialization.Serializable
import utils.AdDisplaySizeResolver

@Serializable
data class AppUpgradeVersionInfo (
	@SerializedName("versionId")    var versionId   : String? = null,
	@SerializedName("projectId")    var projectId   : String? = null,
	@SerializedName("updateChannel")var updateChannel: Int? = null,
	@SerializedName("latest")       var latestVersion: String? = null,
	@SerializedName("updateType")   var updateType: Int? = null,
	@SerializedName("defaultTips")  var updateTips: String? = null,
	@SerializedName("downloadUrl")  var downloadUrl: String? = null,
	@SerializedName("downloadPage") var downloadPage: String? = null,
	@SerializedName("size")         var size: String? = null
): Parcelable {
	/**
	 * Compares dot-separated parts as numbers, so "1.10" beats "1.9". Parts that are not numbers
	 * count as 0, and missing trailing parts are padded with 0, so "1.2" against "1.2.0" is not
	 * newer.
	 */
	val hasNewVersion: Boolean
		get() {
		val latest = latestVersion.orEmpty()  // 服务器返回的最新版本
		val current = AdDisplaySizeResolver.versionName // app 的版本

		// 服务器未返回最新版本号，则无新版本
		if (latest.isEmpty()) {
			return false
		}

		// 有最新版本号但本地版本号为空，视为有新版本
		if(latest.isNotEmpty() && current.isEmpty()){
			return true
		}

		// Identical strings return early, before any parsing.
		if (latest == current) return false

		// 按 . 分割版本号
		val latestParts = latest?.split(".")?.map { it.toIntOrNull() ?: 0 } ?: emptyList()
		val currentParts = current.split(".").map { it.toIntOrNull() ?: 0 }

		// 比较相同位置的数值
		for (i in 0 until maxOf(latestParts.size, currentParts.size)) {
			val latestVal = latestParts.getOrElse(i) { 0 }
			val currentVal = currentParts.getOrElse(i) { 0 }

			if (latestVal != currentVal) {
				// The first differing part decides the result. For example, latest "2.0.1" against
				// current "2.1" gives 0 < 1 at index 1, so it returns false.
				return latestVal > currentVal
			}
		}

		return false
	}

	fun getNoticeType(): NoticeLevel?{
		with(NoticeLevel.Companion) {
			// A null updateType returns null rather than NoNotice. Any unmatched code gives
			// NoNotice.
			return when(updateType ?: return null){
				WeakNotice.INSTANCE.value -> WeakNotice.INSTANCE
				StrongNotice.INSTANCE.value -> StrongNotice.INSTANCE
				ForceNotice.INSTANCE.value -> ForceNotice.INSTANCE
				else -> NoNotice.INSTANCE
			}
		}
	}

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeString(versionId)
		writeString(projectId)
		// 可空整数：先写入 0/1 标记是否有值
		val updateChannel = updateChannel
		if (updateChannel == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt(updateChannel)
		}
		writeString(latestVersion)
		val updateType = updateType
		if (updateType == null) {
			writeInt(0)
		} else {
			writeInt(1)
			writeInt(updateType)
		}
		writeString(updateTips)
		writeString(downloadUrl)
		writeString(downloadPage)
		writeString(size)
	}

	override fun describeContents(): Int {
		return 0
	}

	class Creator : Parcelable.Creator<AppUpgradeVersionInfo> {
		override fun createFromParcel(parcel: Parcel) = with(parcel) {
			AppUpgradeVersionInfo(
				versionId = readString(),
				projectId = readString(),
				updateChannel = if (readInt() == 0) null else readInt(),
				latestVersion = readString(),
				updateType = if (readInt() != 0) readInt() else null,
				updateTips = readString(),
				downloadUrl = readString(),
				downloadPage = readString(),
				size = readString()
			)
		}

		override fun newArray(size: Int) : Array<AppUpgradeVersionInfo?>{
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<AppUpgradeVersionInfo> = Creator()
	}
}
