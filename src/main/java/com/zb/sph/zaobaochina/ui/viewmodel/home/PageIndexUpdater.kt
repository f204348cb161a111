/*
 * Acts as a state-transform function whose behaviour is fixed by the constructor that built it.
 * The (index, selectedTab) constructor gives mode 1 and the (selectedTab, index) constructor gives
 * mode 0, so swapping the argument order picks the other mode. invoke casts its input to the
 * matching state type.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

/**
 * Mode 0 updates the home index tab selection of a [HomeUiState];
 * mode 1 updates the current tab and child tab of a [UIState].
 */
class PageIndexUpdater private constructor(
    private val mode: Int,
    val index: Int,
    val selectedTab: Int?,
) : (Any?) -> Any? {

    constructor(index: Int, selectedTab: Int?) : this(1, index, selectedTab)
    constructor(selectedTab: Int?, index: Int) : this(0, index, selectedTab)

    override fun invoke(o: Any?): Any? {
        if (mode == 0) {
            val state = o as HomeUiState
            // Mode 0 also makes the column menu visible and stores a null selectedTab as -1.
            val updatedState = state.copy(
                isNewsColumnMenuViewVisible = true,
                homeIndexTabSelectedIndex = index,
                homeIndexChildTabSelectedIndex = selectedTab ?: -1,
            )
            return updatedState
        }
        val state = o as UIState
        val tabsSize = state.newsColumnInfos.size
        // With no tabs, the state is returned unchanged. Otherwise indexes are clamped: index 5
        // with 3 tabs becomes 2, and selectedTab 4 with 2 children becomes 1, or null when the tab
        // has no children. A null selectedTab keeps childTabIndex and the per-parent map
        // unchanged.
        if (tabsSize > 0) {
            val safeIndex = index.coerceIn(0, tabsSize - 1)
            val currentTab = parentTargetOf(safeIndex, state.newsColumnInfos)

            val newChildIndex = if (selectedTab == null) {
                state.childTabIndex
            } else {
                val childSize = currentTab.childrenSize
                if (childSize <= 0) null else selectedTab.coerceIn(0, childSize - 1)
            }

            val newMap = if (selectedTab != null) {
                rememberChildTabIndex(
                    state.childTabIndexByParentKey,
                    currentTab.parentKey,
                    currentTab.childrenSize,
                    newChildIndex,
                )
            } else {
                state.childTabIndexByParentKey
            }

            return state.copy(
                currentTabIndex = safeIndex,
                childTabIndex = newChildIndex,
                childTabIndexByParentKey = newMap,
            )
        }
        return state
    }
}
