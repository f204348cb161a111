package app.dimens

import android.content.Context
import android.os.Build
import android.util.TypedValue
import app.context.AppContextHolder
import app.context2.ApplicationComponentProvider
import com.sg.selsadex.zb.theme.context.InnerContextProvider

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
     * Converts DP to PX using the application's base context from ApplicationComponentProvider.
     */
    @JvmStatic
    fun dpToPxCurrent(dp: Number): Float {
        val context = ApplicationComponentProvider.Companion.getInstance().getContext()
        // This returns 0f without a context, which callers cannot tell apart from a real zero
        // size.
        if (context != null) return dpToPx(context, dp)
        return 0f
    }

    /**
     * Converts PX to DP using the application's base context from ApplicationComponentProvider.
     */
    @JvmStatic
    fun pxToDpCurrent(px: Int): Float {
        val context = ApplicationComponentProvider.Companion.getInstance().getContext()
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
     * Converts SP to PX using the AppContextHolder singleton, creating it from InnerContextProvider on first use.
     */
    @JvmStatic
    fun spToPx(sp: Float): Float {
        // The second check inside the lock stops two threads from both creating a holder. It
        // throws IllegalStateException if InnerContextProvider has no context.
        if (AppContextHolder.getInstance() == null) {
            synchronized(AppContextHolder::class.java) {
                if (AppContextHolder.getInstance() == null) {
                    val context = InnerContextProvider.getMContext()
                        ?: throw IllegalStateException("ContextProvider：context == null, InnerConetxtProvider未能提供正确的context对象！")
                    AppContextHolder.setInstance(AppContextHolder(context))
                }
            }
        }
        // This is non-null here because it either already existed or was set just above.
        val holder = AppContextHolder.getInstance()!!
        val ctx = holder.getContext()
        val metrics = ctx.resources.displayMetrics
        // SP scales with the user's font scale as well as density: 14sp at density 2 and font
        // scale 1.0 gives 28px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics)
    }
}
