/*
 * Shows an empty-state placeholder made of an image, a tip message and a bordered "back home"
 * button, built in Compose and hosted inside a classic View. Setting displayType chooses the tip
 * string. Because tipStringId is Compose state, changing it recomposes Content. Night mode comes
 * from the theme controller at runtime and from the system dark setting in previews. It picks the
 * image, the tip colour and the theme passed to AppMaterialTheme. The host registers the button
 * action through setOnBackHomeClickListener.
 */
package com.sg.selsadex.ui.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.sg.selsadex.R
import app.compose.preview.AppMaterialTheme
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController
import com.sg.brisarex.R as CommonR

class NoDataBookmarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * setViewStyleByType treats any value other than TYPE_COLLECTION as read history, so an
     * unknown value such as 5 shows the history text.
     */
    companion object {
        const val TYPE_COLLECTION: Int = 0
        const val TYPE_READ_HISTORY: Int = 1
    }

    /**
     * Kept in mutableIntStateOf so Content recomposes when displayType changes it; the initial id
     * matches the default TYPE_COLLECTION, since the displayType setter does not run for its
     * initializer.
     */
    private var tipStringId: Int by mutableIntStateOf(R.string.activity_collection_none_data)

    /**
     * Defaults to an empty lambda, so taps before a listener is set do nothing.
     */
    private var mOnBackHomeClickListener: () -> Unit = {}

    /**
     * Lazy, so the controller is only created when Content first reads it outside preview and edit
     * mode.
     */
    private val uiDisplayModeController by lazy {
        UiThemeModeController.getUiThemeModeController(context)
    }

    /**
     * The setter stores the type and then pushes the matching string id into state; assigning the
     * same value again writes the same id.
     */
    var displayType: Int = TYPE_COLLECTION
        set(value) {
            field = value
            setViewStyleByType(value)
        }

    private fun setViewStyleByType(type: Int) {
        this.tipStringId = if (type == TYPE_COLLECTION) {
            R.string.activity_collection_none_data
        } else {
            R.string.activity_history_none_data
        }
    }

    @Composable
    override fun Content() {
        // Previews and edit mode skip the controller and follow the system dark setting instead.
        val isNightMode = if (LocalInspectionMode.current || isInEditMode) {
            isSystemInDarkTheme()
        } else {
            // 判断夜间模式
            uiDisplayModeController.getUseDarkTheme().value
        }
        val titleColor =
            if (isNightMode) R.color.view_tips_title_color_night else R.color.view_tips_title_color
        AppMaterialTheme(
            darkTheme = isNightMode
        ) {
            Column(
                modifier = Modifier.wrapContentSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(if (isNightMode) R.mipmap.img_no_data_bookmark_night else R.mipmap.img_no_data_bookmark),
                    contentDescription = "no-data-bookmark"
                )
                // The string is resolved from tipStringId during composition, so the text follows
                // displayType.
                Text(
                    text = context.getString(tipStringId),
                    fontSize = dimensionResource(CommonR.dimen.txt_text_weight_14).value.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = dimensionResource(CommonR.dimen.txt_text_height_14).value.sp,
                    color = colorResource(titleColor),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = Int.MAX_VALUE,
                    modifier = Modifier
                        .padding(
                            top = dimensionResource(CommonR.dimen.dp_8),
                            start = dimensionResource(CommonR.dimen.dp_21),
                            end = dimensionResource(CommonR.dimen.dp_21)
                        )
                        .wrapContentSize()
                )
                // The clip and the border use the same dp_20 rounded shape, so the outline and the
                // clipped area match; clickable comes after clip, so its touch feedback stays
                // inside the rounded shape.
                Text(
                    text = context.getString(R.string.activity_bookmark_none_data_btn_back_home),
                    fontSize = dimensionResource(CommonR.dimen.tx_text_weight_16).value.sp,
                    maxLines = Int.MAX_VALUE,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center,
                    color = colorResource(R.color.txt_title_color),
                    modifier = Modifier
                        .padding(top = dimensionResource(CommonR.dimen.dp_16))
                        .height(dimensionResource(CommonR.dimen.nav_size))
                        .clip(RoundedCornerShape(dimensionResource(CommonR.dimen.dp_20)))
                        .background(Color.Transparent)
                        .border(
                            width = dimensionResource(CommonR.dimen.dp_1),
                            color = colorResource(R.color.txt_title_color),
                            shape = RoundedCornerShape(dimensionResource(CommonR.dimen.dp_20))
                        )
                        .clickable {
                            // The stored listener is read at click time, so a listener set after
                            // composition still takes effect.
                            mOnBackHomeClickListener()
                        }
                        .wrapContentSize()
                )
            }
        }
    }

    /**
     * Replaces any earlier listener rather than adding to it.
     */
    fun setOnBackHomeClickListener(listener: () -> Unit) {
        mOnBackHomeClickListener = listener
    }

}
