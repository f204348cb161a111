/*
 * Produces a fresh id on each call, because the hash input includes the current time, so two calls
 * rarely return the same value. The result is 32 lowercase hex characters, or null when MD5 is
 * unavailable.
 */
package app.util2

import app.preferences.TrackingPreferences
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Date
import util.logging.TrackingLogUtils.logException

object DeviceIdUtil {

    /**
     * 生成设备ID (deviceId)
     * 使用SharedPreferences中存储的值与当前时间戳组合后MD5加密
     */
    fun createDeviceId(): String? {
        // A missing preferences object or key yields "", so the hash then covers only the
        // timestamp.
        val deviceId = TrackingPreferences.getPreferences()?.getString("device_id", "") ?: ""
        // For example, stored "abc" at 1000 ms gives the input "abc1000".
        val uuid = deviceId + Date().time
        return try {
            // 创建MD5实例
            val mdInst = MessageDigest.getInstance("MD5")
            // Kotlin's toByteArray encodes as UTF-8.
            val md5Bytes = uuid.toByteArray()
            mdInst.update(md5Bytes)

            val digest = mdInst.digest()
            val hexString = StringBuilder()
            for (byte in digest) {
                // 将每个字节转换为十六进制
                val hex = Integer.toHexString(0xFF and byte.toInt())
                // 确保每个字节都用两位十六进制表示
                if (hex.length < 2) {
                    hexString.append("0")
                }
                hexString.append(hex)
            }
            hexString.toString()
        } catch (e: NoSuchAlgorithmException) {
            logException("String.md5Encode()", e)
            // 如果MD5不可用，返回null
            null
        }
    }
}
