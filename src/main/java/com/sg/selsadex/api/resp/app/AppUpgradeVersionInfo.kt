/*
 * Holds the app-upgrade details that Gson fills from JSON, and passes them between Android
 * components as a Parcelable. The noticeType property turns the raw updateType code into one of
 * the notice objects. A null code gives null, and any non-null code that matches no branch is
 * treated as a forced update. The equals, hashCode and toString methods all cover the same nine
 * constructor fields, including the private projectId and updateType.
 */
package com.sg.selsadex.api.resp.app

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.sg.selsadex.app.manager.ExpiredNotice
import com.sg.selsadex.app.manager.ForceUpdateNotice
import com.sg.selsadex.app.manager.OptionalUpdateNotice
import com.sg.selsadex.app.manager.SilentUpdateNotice
import com.sg.selsadex.app.manager.UpgradeNoticeType

import kotlinx.parcelize.Parcelize

/**
 * App当前版本更新相关信息
 *
 * 字段说明
 * - versionId：版本号（表示版本的唯一ID）。
 * - projectId：应用唯一标识。
 * - updateChannel：更新渠道。
 * - latestVersion：应用最新版本。
 * - updateType：更新类型（code），见 noticeType。
 * - updateTips：更新信息。
 * - downloadUrl：下载地址。
 * - downloadPage：下载页面地址。
 * - size：安装包大小。
 */
@Parcelize
class AppUpgradeVersionInfo(
    @SerializedName("versionId")
    val versionId: String? = null,
    @SerializedName("projectId")
    private val projectId: String? = null,
    @SerializedName("updateChannel")
    val updateChannel: Int? = null,
    @SerializedName("latest")
    val latestVersion: String? = null,
    @SerializedName("updateType")
    private val updateType: Int? = null,
    @SerializedName("defaultTips")
    val updateTips: String? = null,
    @SerializedName("downloadUrl")
    val downloadUrl: String? = null,
    @SerializedName("downloadPage")
    val downloadPage: String? = null,
    @SerializedName("size")
    val size: String? = null,
) : Parcelable {

    //获取升级类型
    val noticeType: UpgradeNoticeType?
        get() = updateType?.let { code ->
            when(code) {
                // Branches are checked in order, and the first code that matches wins. For
                // example, a code that none of the three objects returns falls through to
                // ForceUpdateNotice.
                OptionalUpdateNotice.code() -> OptionalUpdateNotice
                SilentUpdateNotice.code() -> SilentUpdateNotice
                ExpiredNotice.code() -> ExpiredNotice
                else -> ForceUpdateNotice
            }
        }

    override fun toString(): String {
        // Prints the raw updateType code, not the noticeType it maps to.
        return "AppUpgradeVersionInfo(versionId=$versionId, projectId=$projectId, updateChannel=$updateChannel, latestVersion=$latestVersion, updateType=$updateType, updateTips=$updateTips, downloadUrl=$downloadUrl, downloadPage=$downloadPage, size=$size)"
    }

    /**
     * Uses == on each field, which treats two nulls as equal. Keep this list the same as the one
     * in hashCode, so that equal objects always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppUpgradeVersionInfo) return false

        if (versionId != other.versionId) return false
        if (projectId != other.projectId) return false
        if (updateChannel != other.updateChannel) return false
        if (latestVersion != other.latestVersion) return false
        if (updateType != other.updateType) return false
        if (updateTips != other.updateTips) return false
        if (downloadUrl != other.downloadUrl) return false
        if (downloadPage != other.downloadPage) return false
        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        // On a nullable value, hashCode returns 0 for null, so when every field is null the result
        // is 0. Each step multiplies by 31 and adds the next field, and Int overflow simply wraps.
        var result = versionId.hashCode()
        result = 31 * result + projectId.hashCode()
        result = 31 * result + updateChannel.hashCode()
        result = 31 * result + latestVersion.hashCode()
        result = 31 * result + updateType.hashCode()
        result = 31 * result + updateTips.hashCode()
        result = 31 * result + downloadUrl.hashCode()
        result = 31 * result + downloadPage.hashCode()
        result = 31 * result + size.hashCode()
        return result
    }
}
