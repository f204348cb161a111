package app.dimens

import android.content.Context

/** The pixel size of the dimension resource [resId], read from this context's resources. */
fun Context.getDimensionPixelSize2(resId: Int): Int = resources.getDimensionPixelSize(resId)
