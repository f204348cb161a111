/*
 * Guesses whether the app runs on an emulator by matching build properties against known emulator
 * markers.
 */
package utils

import android.os.Build

object EmulatorChecker {
    /**
     * 检查当前设备是否为模拟器
     * 
     * @return true表示设备是模拟器，false表示可能是真实设备
     */
    @JvmStatic
    fun isEmulator(): Boolean {
        // Any single match returns true. The checks are case-sensitive substring and prefix tests,
        // so a real device whose properties contain one of these markers is also reported as an
        // emulator.
        return Build.FINGERPRINT.contains("generic") ||
                Build.FINGERPRINT.contains("unknown") ||
                Build.MODEL.contains("sdk") ||
                Build.MODEL.contains("Emulator") ||
                Build.MODEL.contains("Android SDK") ||
                Build.MANUFACTURER.contains("Genymotion") ||
                (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
                Build.PRODUCT.contains("google_sdk") ||
                Build.HARDWARE.contains("goldfish") ||
                Build.HARDWARE.contains("ranchu") ||
                Build.PRODUCT.contains("sdk_google") ||
                Build.PRODUCT.contains("sdk") ||
                Build.BOARD.contains("goldfish") ||
                Build.BOARD.contains("ranchu") ||
                Build.DEVICE.contains("generic") ||
                Build.DEVICE.contains("emulator")
    }
}
