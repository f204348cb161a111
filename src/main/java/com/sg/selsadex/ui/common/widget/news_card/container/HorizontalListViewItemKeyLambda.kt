/*
 * Key function for list items: it reads items[index], so an out-of-range index throws, and then it
 * returns null.
 */
package com.sg.selsadex.ui.common.widget.news_card.container

class HorizontalListViewItemKeyLambda(
    private val items: List<Any>,
) : (Int) -> Any? {

    override fun invoke(
        index: Int,
    ): Any? {
        items[index]
        return null
    }

}
