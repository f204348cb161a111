package device

import android.content.Context
import app.util.DeviceUtils

/** True on a tablet (large or larger screen layout), see [DeviceUtils.isTablet]. */
fun Context.isTablet(): Boolean = DeviceUtils.isTablet(this)
