/*
 * A Toolbar that restyles its navigation button every time a navigation content description is
 * set. On tablets the button gets a wider minimum width, padding and centred scaling, and on every
 * device its tooltip is cleared. If the button is not an ImageButton, only the description is set.
 */
package com.zb.sph.zaobaochina.core.ui.widget.toolbar

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.TooltipCompat
import com.sg.selsadex.zb.common.R
import app.dimens.DimensionUtils
import app.util.DeviceUtils
import androidx.appcompat.R as AppCompatR

class ZbToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Toolbar(context, attrs, defStyleAttr) {

    override fun setNavigationContentDescription(description: CharSequence?) {
        super.setNavigationContentDescription(description)
        // the navigation button is private in Toolbar, so it is read by reflection
        val field = Toolbar::class.java.getDeclaredField("mNavButtonView").apply {
            isAccessible = true
        }
        (field.get(this) as? ImageButton)?.run {
            // FIT_CENTER keeps the icon whole inside the enlarged, padded button.
            if (DeviceUtils.isTablet(this@ZbToolbar.context)) {
                val padding =
                    DimensionUtils.getDimensionPixelSize2(this@ZbToolbar.context, R.dimen.dp_3_5)
                scaleType = ImageView.ScaleType.FIT_CENTER
                // The minimum width is one and a half times AppCompat's default action bar height,
                // so a height of 100 px gives 150 px.
                minimumWidth =
                    (1.5f * context.resources.getDimensionPixelSize(AppCompatR.dimen.abc_action_bar_default_height_material)).toInt()
                setPaddingRelative(
                    padding, padding, padding, padding
                )
            }
            // This runs after super on every device, so the button keeps its content description
            // but has no tooltip text.
            TooltipCompat.setTooltipText(this, null)
        }
    }

}
