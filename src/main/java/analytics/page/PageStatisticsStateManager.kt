/*
 * Keeps the page analytics state in a MutableStateFlow and changes it only through dispatch.
 * Dispatch saves the current state into a bounded history, runs reduce to compute the next state
 * and publishes it. Each event subtype has one reduce branch. The chapter events treat chapter1 to
 * chapter3 as a path, where setting or clearing a level usually empties the deeper ones.
 * RestorePreviousState depends on dispatch having just pushed the current state into that history.
 */
package analytics.page

import app.analytics3.PageStatisticsState
import logging.AppLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 页面统计状态管理器（单一事实来源）
 *
 * 功能：
 * 1. 提供响应式的状态管理（单一事实来源）
 * 2. 支持状态历史记录
 */
class PageStatisticsStateManager {
    private val _currentState = MutableStateFlow(PageStatisticsState())
    private val currentState: StateFlow<PageStatisticsState> = _currentState.asStateFlow()
    
    private val stateHistory = mutableListOf<PageStatisticsState>()
    /**
     * With this limit the 11th snapshot pushes out the oldest, so at most 10 remain.
     */
    private val maxHistorySize = 10
    
    /**
     * 获取当前状态（非空安全）
     */
    val state: PageStatisticsState
        get() = _currentState.value
    
    /**
     * 派发事件来更新状态
     */
    fun dispatch(event: PageStatisticsEvent) {
        // If reduce throws, the error is logged and the state stays unchanged, but the snapshot
        // pushed below remains in history.
        try {
            // 记录状态历史
            stateHistory.add(_currentState.value)
            if (stateHistory.size > maxHistorySize) {
                stateHistory.removeAt(0)
            }
            
            // 应用事件到状态
            val newState = reduce(_currentState.value, event)
            // newState is computed outside update from the value read earlier, so update only
            // stores it.
            _currentState.update { newState }
            
            AppLogger.info("PageStatisticsStateManager", "状态更新: ${event::class.simpleName}")
        } catch (e: Exception) {
            AppLogger.error("PageStatisticsStateManager", "状态更新失败", e)
        }
    }
    
    /**
     * 使用 Reducer 模式计算新状态
     */
    private fun reduce(
        currentState: PageStatisticsState,
        event: PageStatisticsEvent
    ): PageStatisticsState {
        // This is used as an expression without else, so every event subtype needs a branch here
        // or the code does not compile.
        return when (event) {
            is ResetStatistics -> {
                PageStatisticsState()
            }
            
            is SetSiteName -> {
                // A new site name empties all three chapters but keeps keyword, page name and the
                // other metadata.
                currentState.copy(
                    level2SiteName = event.siteName,
                    chapter1 = "",
                    chapter2 = "",
                    chapter3 = ""
                )
            }
            
            is SetChapter -> {
                // Levels other than 1, 2 or 3 leave the state unchanged.
                when (event.level) {
                    1 -> {
                        currentState.copy(
                            chapter1 = event.name,
                            chapter2 = "",
                            chapter3 = ""
                        )
                    }
                    2 -> {
                        currentState.copy(
                            chapter2 = event.name,
                            chapter3 = ""
                        )
                    }
                    // Level 3 writes chapter2 and chapter3, splitting at the first "::".
                    // "news::world" gives chapter2 "news" and chapter3 "world". "::world" gives
                    // chapter2 "world" and an empty chapter3. A name without "::" goes to chapter2
                    // and clears chapter3.
                    3 -> {
                        // 处理 :: 分隔符
                        val parts = mutableListOf(event.name)
                        if (event.name.contains("::")) {
                            val idx = event.name.indexOf("::")
                            val left = event.name.substring(0, idx)
                            val right = event.name.substring(idx + 2)
                            
                            parts.clear()
                            if (left.isNotEmpty()) parts.add(left)
                            if (right.isNotEmpty()) parts.add(right)
                        }
                        
                        currentState.copy(
                            chapter2 = parts.getOrNull(0) ?: "",
                            chapter3 = parts.getOrNull(1) ?: ""
                        )
                    }
                    else -> currentState
                }
            }
            
            is SetPageMetadata -> {
                // Null fields keep the current value; chapter2 has no counterpart here and is
                // never changed.
                currentState.copy(
                    level2SiteName = event.level2SiteName ?: currentState.level2SiteName,
                    chapter1 = event.chapter1 ?: currentState.chapter1,
                    chapter3 = event.chapter3 ?: currentState.chapter3,
                    keyword = event.keyword ?: currentState.keyword,
                    pageName = event.pageName ?: currentState.pageName,
                    position = event.position ?: currentState.position,
                    clickReference = event.clickReference ?: currentState.clickReference,
                    cueArticleId = event.cueArticleId ?: currentState.cueArticleId,
                    screenId = event.screenId ?: currentState.screenId
                )
            }
            
            is BindChapter -> {
                val name = event.chapterName
                // Fills the first free slot but skips a repeat of the level above. On ("A","","")
                // binding "A" matches no branch, so nothing changes, while binding "B" sets
                // chapter2. Once chapter3 is filled, any different name replaces it.
                when {
                    currentState.chapter1.isBlank() -> {
                        currentState.copy(chapter1 = name)
                    }
                    currentState.chapter2.isBlank() && currentState.chapter1 != name -> {
                        currentState.copy(chapter2 = name)
                    }
                    currentState.chapter3.isBlank() && currentState.chapter2.isNotBlank() && currentState.chapter2 != name -> {
                        currentState.copy(chapter3 = name)
                    }
                    currentState.chapter3.isNotBlank() && currentState.chapter3 != name -> {
                        currentState.copy(chapter3 = name)
                    }
                    else -> currentState
                }
            }
            
            is ClearChapter -> {
                // Each event removes only the deepest non-blank level; clearing chapter1 also
                // empties position.
                when {
                    currentState.chapter3.isNotBlank() -> {
                        currentState.copy(chapter3 = "")
                    }
                    currentState.chapter2.isNotBlank() -> {
                        currentState.copy(chapter2 = "")
                    }
                    currentState.chapter1.isNotBlank() -> {
                        currentState.copy(
                            chapter1 = "",
                            chapter2 = "",
                            chapter3 = "",
                            position = ""
                        )
                    }
                    else -> currentState
                }
            }
            
            is ResetPage -> {
                // Unlike ResetStatistics, this keeps the site name, keyword, position and other
                // metadata.
                currentState.copy(
                    chapter1 = "",
                    chapter2 = "",
                    chapter3 = ""
                )
            }
            
            is UpdateFromHybrid -> {
                // A null params object is a no-op. Otherwise each null field keeps its value, from
                // maps to clickReference, and cueArticleId and screenId are left alone.
                val p = event.params
                if (p != null) {
                    currentState.copy(
                        level2SiteName = p.level2SiteName ?: currentState.level2SiteName,
                        chapter1 = p.chapter1 ?: currentState.chapter1,
                        chapter2 = p.chapter2 ?: currentState.chapter2,
                        chapter3 = p.chapter3 ?: currentState.chapter3,
                        keyword = p.keyword ?: currentState.keyword,
                        pageName = p.pageName ?: currentState.pageName,
                        position = p.position ?: currentState.position,
                        clickReference = p.from ?: currentState.clickReference
                    )
                } else {
                    currentState
                }
            }
            
            is RestorePreviousState -> {
                // Dispatch already pushed the current state, so the first removal drops that copy
                // and the second returns the earlier state. With history [S0, S1] and current S2,
                // the result is S1. With no earlier snapshot the state resets to default.
                stateHistory.removeLastOrNull()
                stateHistory.removeLastOrNull() ?: PageStatisticsState()
            }
        }
    }
    
}
