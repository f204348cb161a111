package app.dimens

import android.content.Context
import android.os.Build
import android.util.TypedValue
import com.sg.selsadex.zb.audio_player.core.provider.ContextProvider

/**
 * Screen size / pixel density calculations.
 */
object DimensionUtils {


    /**
     * Converts density-independent pixels (dp) to absolute pixels (px) using provided [Context].
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Number): Float {
        // For example, 10dp at density 2.75 gives 27.5px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.getDisplayMetrics()
        )
    }

    /**
     * Converts absolute pixels (px) to density-independent pixels (dp) using provided [Context].
     */
    @JvmStatic
    fun pxToDp(context: Context, px: Number): Float {
        // TypedValue.deriveDimension exists only from API 34, so older devices divide by density:
        // 300px at density 3.0 gives 100dp.
        if (Build.VERSION.SDK_INT < 34) {
            return px.toFloat() / context.resources.getDisplayMetrics().density
        }
        return TypedValue.deriveDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            px.toFloat(),
            context.resources.getDisplayMetrics()
        )
    }

    /**
     * Converts absolute pixels (px) to density-independent pixels (dp) using provided [Context].
     */
    @JvmStatic
    fun pxToDpWithContext(context: Context, pxValue: Number): Float {
        // This uses the same API 34 split as pxToDp.
        if (Build.VERSION.SDK_INT < 34) {
            return pxValue.toFloat() / context.resources.getDisplayMetrics().density
        }
        return TypedValue.deriveDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            pxValue.toFloat(),
            context.resources.getDisplayMetrics()
        )
    }

    /**
     * Converts DP to PX using the application context that the app's ContextProvider captured.
     */
    @JvmStatic
    fun dpToPxCurrent(dp: Number): Float {
        val context = ContextProvider.getAppContext()
        // This returns 0f without a context, which callers cannot tell apart from a real zero
        // size.
        if (context != null) return dpToPx(context, dp)
        return 0f
    }

    /**
     * Converts PX to DP using the application context that the app's ContextProvider captured.
     */
    @JvmStatic
    fun pxToDpCurrent(px: Int): Float {
        val context = ContextProvider.getAppContext()
        if (context != null) return pxToDpWithContext(context, px.toFloat())
        return 0f
    }

    /**
     * Retrieves a float dimension resource value.
     */
    @JvmStatic
    fun getDimensionFloat(context: Context, resId: Int): Float {
        return context.resources.getDimension(resId)
    }

    /**
     * Retrieves a pixel-size dimension resource value.
     */
    @JvmStatic
    fun getDimensionPixelSize2(context: Context, resId: Int): Int {
        return context.resources.getDimensionPixelSize(resId)
    }

    /**
     * Converts SP to PX with the application context that the app's ContextProvider captured;
     * throws IllegalStateException before that context exists.
     */
    @JvmStatic
    fun spToPx(sp: Float): Float {
        val ctx = ContextProvider.getAppContext()
            ?: throw IllegalStateException("ContextProvider：context == null")
        val metrics = ctx.resources.displayMetrics
        // SP scales with the user's font scale as well as density: 14sp at density 2 and font
        // scale 1.0 gives 28px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics)
    }
}
