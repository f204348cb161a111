/*
 * Renders one rotator page. The card view is built once per data value and passed, with a
 * CarouselNewsCardItem, to the default renderer.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import com.zb.sph.zaobaochina.data.news.list.getNewsCardType
import com.zb.sph.zaobaochina.ui.widget.news_card.CarouselNewsCardItem
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardFactory
import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardViewDefaults
import com.zb.sph.zaobaochina.ui.widget.news_card.event.NewsCardEvent

@Composable
fun BoxScope.RotatorItem(
    itemIndex: Int,
    data: NewsCardInfo,
    templateType: PageTemplateType,
    index: Int,
    sceneTitle: String,
    sceneId: String,
    onClick: (NewsCardEvent) -> Unit,
) {
    // Keyed on data, so a page only builds a new view when its card data changes.
    val view = remember(data) {
        NewsCardFactory.createCardView(
            data.getNewsCardType(),
            data,
        )
    }
    // itemIndex is used both as the carousel index and as the render position, while index carries
    // the scene index. Scrolling is always reported as false, and the is_read_gray extra is set to
    // false.
    NewsCardViewDefaults.renderCardView(
        item = CarouselNewsCardItem(
            templateType,
            itemIndex,
            index,
            sceneTitle,
            sceneId,
        ),
        position = itemIndex,
        isScrolling = false,
        isHeaderHidden = false,
        extras = mapOf(
            "is_read_gray" to false,
        ),
        onItemClick = onClick,
        cardView = view,
    )
}
