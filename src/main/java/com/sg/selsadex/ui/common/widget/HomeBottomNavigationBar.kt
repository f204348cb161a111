/*
 * A Compose-drawn bottom tab bar hosted in a classic View hierarchy. Content takes dark mode from
 * the app's theme controller, or from the system setting in previews and the layout editor. It
 * wraps the tabs in the app theme and draws one equal-width column per entry of the item list.
 * Each entry is a string-keyed map holding a test tag, a text resource and four icon resources,
 * and the icon is picked from selection and dark mode. selectedTabIndex is Compose state, so
 * setting it from outside redraws the bar, while a tap only reports its index through
 * onTabItemClick.
 */
package com.sg.selsadex.ui.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.compose.preview.AppMaterialTheme
import com.sg.selsadex.R
import com.zb.sph.zaobaochina.app.manager.UiThemeModeController

class HomeBottomNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Lazy so the controller is looked up only when Content first runs outside preview or edit
     * mode; those modes never create it.
     */
    private val uiDisplayModeController: UiThemeModeController by lazy {
        UiThemeModeController.getUiThemeModeController(context)
    }

    @Composable
    override fun Content() {
        val isDarkMode = if (LocalInspectionMode.current || LocalView.current.isInEditMode) {
            isSystemInDarkTheme()
        } else {
            uiDisplayModeController.getUseDarkTheme().value
        }
        AppMaterialTheme(darkTheme = isDarkMode) {
            NavigationItems(isDarkMode)
        }
    }

    /**
     * Renders one tab per entry of [navigationItemSource], picking the icon by selection and night mode.
     */
    @Composable
    private fun NavigationItems(isDarkMode: Boolean) {
        Row(modifier = Modifier.fillMaxWidth()) {
            navigationItemSource.forEachIndexed { index, item ->
                val selected = index == selectedTabIndex
                // For example, with tab 2 selected in dark mode, tab 2 gets icon_selected_night
                // and every other tab gets icon_night.
                val iconKey = when {
                    selected && isDarkMode -> "icon_selected_night"
                    selected -> "icon_selected"
                    isDarkMode -> "icon_night"
                    else -> "icon"
                }
                // weight(1f) splits the row equally among the tabs. The casts assume each map
                // holds a String under test_tag and Int resource ids under text and the icon keys;
                // a missing key yields null and the cast throws during composition.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .testTag(item["test_tag"] as String)
                        .clickable { onTabItemClick?.invoke(index) },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(painter = painterResource(item[iconKey] as Int), contentDescription = null)
                    BasicText(text = stringResource(item["text"] as Int))
                }
            }
        }
    }

    /**
     * 底部导航栏项数据源
     */
    private val navigationItemSource: List<Map<String, Any?>> = buildList {
        // The order of these entries sets the indices used by selectedTabIndex and onTabItemClick:
        // home is 0, ranking 1, topic 2, video 3 and mine 4.
        add(
            mapOf(
                "test_tag" to "tab_home_of_bottom_navigation_bar", "text" to R.string.activity_home_tab_home,
                "icon" to R.mipmap.ic_home_tab_home_unselect, "icon_night" to R.mipmap.ic_home_tab_home_unselect_night,
                "icon_selected" to R.mipmap.ic_home_tab_home_selected, "icon_selected_night" to R.mipmap.ic_home_tab_home_selected_night
            )
        )
        add(
            mapOf(
                "test_tag" to "tab_ranking_of_bottom_navigation_bar", "text" to R.string.activity_home_tab_hot,
                "icon" to R.mipmap.ic_home_tab_hot_spots_unselect, "icon_selected" to R.mipmap.ic_home_tab_hot_spots_selected,
                "icon_night" to R.mipmap.ic_home_tab_hot_spots_unselect_night, "icon_selected_night" to R.mipmap.ic_home_tab_hot_spots_selected_night
            )
        )
        add(
            mapOf(
                "test_tag" to "tab_topic_of_bottom_navigation_bar", "text" to R.string.activity_home_tab_topic,
                "icon" to R.mipmap.ic_home_tab_topic_unselect, "icon_selected" to R.mipmap.ic_home_tab_topic_selected,
                "icon_night" to R.mipmap.ic_home_tab_topic_unselect_night, "icon_selected_night" to R.mipmap.ic_home_tab_topic_selected_night
            )
        )
        add(
            mapOf(
                "test_tag" to "tab_video_of_bottom_navigation_bar", "text" to R.string.activity_home_tab_video,
                "icon" to R.mipmap.ic_home_tab_video_unselect, "icon_selected" to R.mipmap.ic_home_tab_video_selected,
                "icon_night" to R.mipmap.ic_home_tab_video_unselect_night, "icon_selected_night" to R.mipmap.ic_home_tab_video_selected_night
            )
        )
        add(
            mapOf(
                "test_tag" to "tab_mine_of_bottom_navigation_bar", "text" to R.string.activity_home_tab_mine,
                "icon" to R.mipmap.ic_home_tab_mine_unselect, "icon_selected" to R.mipmap.ic_home_tab_mine_selected,
                "icon_night" to R.mipmap.ic_home_tab_mine_unselect_night, "icon_selected_night" to R.mipmap.ic_home_tab_mine_selected_night
            )
        )
    }

    /**
     * 底部导航栏选中项
     */
    var selectedTabIndex by mutableIntStateOf(0)

    /**
     * 标签点击事件
     */
    var onTabItemClick: ((index: Int) -> Unit)? = null

    /**
     * 是否有新版本应用
     */
    var hasNewVersionApp by mutableStateOf(false)

    /**
     * Returns this class's fully qualified name as a fixed string, so accessibility services see
     * it; the string does not follow a rename or package move.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return "com.sg.selsadex.ui.common.widget.HomeBottomNavigationBar"
    }
}
