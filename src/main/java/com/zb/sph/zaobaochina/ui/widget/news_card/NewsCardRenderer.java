/*
 * Contract for drawing one news card in Compose. An implementation gets the item, its position, a
 * scrolling flag and a border flag, a map of extra data and an event callback, and renders with
 * the given Composer. The EXTRA_DATA_ constants are keys for that extras map.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public interface NewsCardRenderer {

    public static final String EXTRA_DATA_AD_DATA = "ad_data";
    public static final String EXTRA_DATA_ALLOW_DELETE = "allow_delete";
    public static final String EXTRA_DATA_ALLOW_SELECT = "allow_select";
    public static final String EXTRA_DATA_IS_READ_GRAY = "is_read_gray";
    public static final String EXTRA_DATA_NUMBER_INDEX = "number_index";
    public static final String EXTRA_DATA_PAGE_NAME = "page_name";
    public static final String EXTRA_DATA_PAGE_TEMPLATE_TYPE = "page_template_type";
    // 搜索关键字
    public static final String EXTRA_DATA_SEARCH_KEYWORD = "search_keyword";
    // 搜索关键字高亮的词在这里
    public static final String EXTRA_DATA_SEARCH_KEYWORD_LIGHTS = "search_keyword_lights";
    public static final String EXTRA_DATA_SEARCH_REQUEST_ID = "search_request_id";
    public static final String EXTRA_DATA_SELECT_STATE = "select_state";

    /**
     * Set once, when the interface is initialised, to NewsCardFactory.$$INSTANCE.
     */
    static NewsCardFactory Companion = NewsCardFactory.$$INSTANCE;

    // 渲染函数，具体实现见各实现类
    void render(Modifier modifier, NewsCardItem item, int position, boolean isScrolling, boolean showBorder, Map extras, Function1 onEvent, Composer composer, int changed);

}
