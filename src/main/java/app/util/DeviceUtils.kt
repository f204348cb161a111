package app.util

import android.content.Context
import android.content.res.Configuration

object DeviceUtils {
    /**
     * 检查当前设备是否为平板电脑。
     * @param context 应用程序的 Context
     * @return 如果设备屏幕布局大小为 LARGE（3） 或更大则返回 true，否则返回 false（手机屏幕）
     */
    @JvmStatic
    fun isTablet(context: Context): Boolean {
        // LARGE or XLARGE size bits count as tablet, independent of orientation.
        return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }
}
