/*
 * A Compose-backed Android view that shows the empty state for either the collection list or the
 * reading history, with an image, a title, a back-home text and a click callback. Setting
 * displayType swaps the title through Compose state. The night-mode flag read from
 * UiDisplayModeController picks the theme each time the content composes.
 */
package com.sg.selsadex.ui.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.sg.selsadex.R
import com.sg.selsadex.app.AppComponent
import com.sg.selsadex.core.ui.widget.holder.MultiStateHolder
import com.sg.selsadex.ui.theme.AppTheme
import com.sg.selsadex.ui.theme.Dimens
import com.sg.selsadex.utils.view.controller.UiDisplayModeController
import di.ThemeProvider

/**
 * 收藏和阅读历史无内容视图
 */
class NoneCollectionOrReadHistoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Held in Compose state, so a new ID assigned through displayType recomposes the title without
     * rebuilding the view.
     */
    private var tipStringId by mutableIntStateOf(R.string.activity_collection_none_data)

    @Composable
    override fun Content() {
        val useDarkTheme = uiDisplayModeController.isNightMode
        AppTheme(useDarkTheme) {
            val context = LocalContext.current
            // Dimens is rebuilt only when the context changes, not on every recomposition.
            val dimens = remember(context) { Dimens(context) }
            val view = this@NoneCollectionOrReadHistoryView
            MultiStateHolder(
                modifier = Modifier
                    .fillMaxSize(),
                noDataSrc = R.drawable.ic_bookmark_none,
                noDataTitle = stringResource(id = view.tipStringId),
                noDataContent = stringResource(id = R.string.activity_bookmark_back_home),
                noDataHorizontalBias = 0.2f,
                noDataVerticalBias = 0.54f,
                noDataRatio = "H,1:1",
                noDataTitleColor = colorResource(R.color.view_history_title_color),
                noDataImageSize = dimens.largeSpacing(),
                noDataSpacedBy = dimens.largeSpacing(),
                noDataPadding = PaddingValues(horizontal = dimens.pagePadding()),
                nightMode = useDarkTheme,
                onBackHomeClick = { view.mOnBackHomeClickListener.invoke() },
            )
        }
    }

    var displayType: Int = TYPE_COLLECTION
        set(value) {
            field = value
            // Any value other than TYPE_COLLECTION selects the history text; e.g.
            // TYPE_READ_HISTORY (1) and an unknown 5 both show activity_history_none_data.
            setViewStyleByType(value)
        }

    private fun setViewStyleByType(type: Int) {
        tipStringId = if (type == TYPE_COLLECTION) {
            R.string.activity_collection_none_data
        } else {
            R.string.activity_history_none_data
        }
    }

    /**
     * The default does nothing, so clicks made before a listener is set are ignored.
     */
    private var mOnBackHomeClickListener: () -> Unit = { }

    fun setOnBackHomeClickListener(listener: () -> Unit) {
        mOnBackHomeClickListener = listener
    }

    /**
     * First read inside Content, so it is resolved on the first composition rather than at
     * construction.
     */
    private val uiDisplayModeController: UiDisplayModeController by lazy {
        (g8.a_2.a(context, ThemeProvider::class.java) as AppComponent).uiDisplayModeController()
    }

    companion object {
        const val TYPE_COLLECTION = 0
        const val TYPE_READ_HISTORY = 1
    }
}
