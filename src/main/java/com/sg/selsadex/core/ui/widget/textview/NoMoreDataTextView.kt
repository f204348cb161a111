/*
 * Builds a centered text view that shows the no-more-data string, with its text size and its top
 * and bottom padding read from dimension resources.
 */
package com.sg.selsadex.core.ui.widget.textview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.sg.brisarex.R
import app.dimens.DimensionUtils

class NoMoreDataTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        const val TAG_NO_MORE_DATA = "NoMore"
    }

    init {
        // Each instance gets a fresh generated id but the shared TAG_NO_MORE_DATA tag, so
        // instances differ by id yet can all be found by the same tag.
        id = View.generateViewId()
        tag = TAG_NO_MORE_DATA

        gravity = Gravity.CENTER
        setText(com.sg.selsadex.R.string.view_default_load_no_more_data)
        // The unit is pixels, so the sp_13 value is applied as given, with no further scaling.
        setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            DimensionUtils.getDimensionFloat(context, R.dimen.sp_13),
        )
        setPadding(
            0,
            DimensionUtils.getDimensionPixelSize2(context, R.dimen.dp_20),
            0,
            DimensionUtils.getDimensionPixelSize2(context, R.dimen.dp_10),
        )
    }

}
