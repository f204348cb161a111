/*
 * Configures a classic SmartRefresh footer: loading and no-more-data texts come from string
 * resources, the finished text is one space, the title size is set in pixels from a dimension
 * resource, and the finish duration is zero.
 */
package com.sg.selsadex.utils.view

import android.content.Context
import android.util.TypedValue
import app.dimens.DimensionUtils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.sg.selsadex.R

class SmartRefreshClassicFooter(
    context: Context,
) : ClassicsFooter(context) {

    init {
        mTextFinish = " "
        mTextLoading = context.getString(R.string.app_smart_refresh_layout_loading)
        mTextNothing = context.getString(R.string.view_default_load_no_more_data)
        setTextSizeTitle(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.getDimensionFloat(context, com.sg.brisarex.R.dimen.sp_14))
        setFinishDuration(0)
        setArrowResource(com.king.ultraswiperefresh.indicator.classic.R.drawable.usr_classic_arrow)
    }

}
