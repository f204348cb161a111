/*
 * Extends the AppCompat toolbar so that setting the navigation content description also restyles
 * the navigation button. On tablets the button is enlarged and padded, and on every device its
 * tooltip is removed.
 */
package com.sg.selsadex.core.ui.widget.toolbar

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.TooltipCompat
import c1.DeviceUtils
import c1.ScreenUtils
import com.sg.brisarex.R
import m1.DimensionUtils

class ZbToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Toolbar(context, attrs, defStyleAttr) {

    override fun setNavigationContentDescription(description: CharSequence?) {
        super.setNavigationContentDescription(description)
        // Reads the private mNavButtonView field by reflection; if the field does not exist this
        // throws, and if the button has not been created yet the cast gives null and nothing
        // changes.
        val field = Toolbar::class.java.getDeclaredField("mNavButtonView")
        field.isAccessible = true
        (field.get(this) as? ImageButton)?.also {
            if (DeviceUtils.isTablet(context)) {
                val icBackPadding = DimensionUtils.getDimensionPixelSize(context, R.dimen.dp_3_5)
                it.run {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    // The minimum width is one and a half action bar heights, e.g. 56 px gives 84.
                    minimumWidth = (ScreenUtils.getActionBarSize(it.context) * 1.5f).toInt()
                    setPaddingRelative(icBackPadding, icBackPadding, icBackPadding, icBackPadding)
                }
            }
            // Set null to hide the tooltip.
            TooltipCompat.setTooltipText(it, null)
        }
    }

}
