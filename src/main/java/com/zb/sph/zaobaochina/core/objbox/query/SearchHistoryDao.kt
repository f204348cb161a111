/*
 * Keeps a short history of search keywords in an ObjectBox box. Saving a keyword inserts it or
 * refreshes its update time, then drops rows beyond the newest six, and reading returns those
 * newest rows. Both methods order by updateTime descending, so the rows kept are the rows read.
 */
package com.zb.sph.zaobaochina.core.objbox.query

import com.zb.sph.zaobaochina.core.objbox.table.SearchHistoryInfo
import com.zb.sph.zaobaochina.core.objbox.table.SearchHistoryInfo_
import com.zb.sph.zaobaochina.core.objbox.ObjectBoxManager
import io.objectbox.Box
import io.objectbox.kotlin.equal
import java.util.Date

class SearchHistoryDao constructor(private val objectBox: ObjectBoxManager) {

	private val MAX_HISTORY_COUNT = 6L

	private val mBox by lazy { createBox(this) }
	val box: Box<SearchHistoryInfo>
		get() = mBox

	companion object {
		fun createBox(m: SearchHistoryDao): Box<SearchHistoryInfo> {
			return m.objectBox.boxFor(SearchHistoryInfo::class)
		}
	}

	fun saveKeyword(keyword: String?) {
		val find = box.query(SearchHistoryInfo_.keyword equal keyword.orEmpty()).build().find()
		val nowTimeMs = Date().time
		if (find.isEmpty()) {
			val insertTimeMs = nowTimeMs
			val item = SearchHistoryInfo(id = 0L, keyword = keyword, createTime = insertTimeMs, updateTime = nowTimeMs)
			box.put(item)
		} else {
			// A repeated keyword keeps its rows and only gets a new update time, which moves it to
			// the front.
			box.put(find.map { SearchHistoryInfo.copyWithUpdateTime(it, nowTimeMs) })
		}

		// Keep only the most recent MAX_HISTORY_COUNT keywords
		val recentCount = box.count()
		// Skips the six newest rows and fetches the rest; with 8 rows, offset 6 and limit 2 select
		// the two oldest for removal.
		val preQueryToRemove = box
			.query(SearchHistoryInfo_.keyword.notNull())
			.orderDesc(SearchHistoryInfo_.updateTime)
			.build()
			.find(MAX_HISTORY_COUNT, (recentCount - MAX_HISTORY_COUNT).coerceAtLeast(0L))

		box.remove(preQueryToRemove)
	}

	fun getRecentKeywords(): List<SearchHistoryInfo> {
		return box
			.query(SearchHistoryInfo_.keyword.notNull())
			.orderDesc(SearchHistoryInfo_.updateTime)
			.build()
			.find(0, MAX_HISTORY_COUNT)
	}
}
