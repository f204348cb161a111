/*
 * Fills analytics trackers for a news column page. When enabled, the column name goes into the
 * column tracker's section, subsection or topic, chosen by the tab's position with the header
 * offset removed. Then the invoked tracker gets keyword or site fields that depend on the page
 * template type.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import app.analytics3.StatisticsTracker
import com.zb.sph.zaobaochina.data.extra.PageTemplateExtraParams
import com.zb.sph.zaobaochina.data.extra.PageTemplateType

/**
 * Writes the column name into [columnCreator] and the keyword / level-2 site name into the given creator.
 */
class ColumnCreatorConfigurer(
    private val applyColumnName: Boolean,
    private val pageTemplateType: PageTemplateType,
    private val extraParams: PageTemplateExtraParams?,
    private val hasHeaderOffset: Boolean,
    private val tabIndex: Int,
    private val columnCreator: StatisticsTracker,
): (StatisticsTracker) -> Unit {
    override fun invoke(creator: StatisticsTracker) {
        if (applyColumnName) {
            pageTemplateType.columnInfo?.name?.let { name ->
                (if (hasHeaderOffset) tabIndex - 1 else tabIndex).let { targetTabIndex ->
                    when (targetTabIndex) {
                        0 -> columnCreator.setSection(name)
                        1 -> columnCreator.setSubsection(name)
                        2 -> columnCreator.setTopic(name)
                    }
                }
            }
        }

        when (pageTemplateType) {
            is PageTemplateType.Keyword -> {
                creator.setChapter1(extraParams?.tagNameOfKeyword ?: "")
                creator.setLevel2SiteName("keywords_${extraParams?.tagNameOfKeyword ?: ""}")
            }
            is PageTemplateType.Listing,
            is PageTemplateType.Byline -> {
                // An existing page name is kept, so only an unnamed tracker gets the tag as its
                // site name.
                if (creator.pageName.isEmpty()) {
                    creator.setLevel2SiteName(extraParams?.tagNameOfKeyword ?: "")
                }
            }
            else -> { }
        }
    }
}
