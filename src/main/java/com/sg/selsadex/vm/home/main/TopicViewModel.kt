package com.sg.selsadex.vm.home.main

import androidx.lifecycle.i0_2
import apiresult.ApiResult
import apiresult.SuccessResult
import com.sg.selsadex.api.repo.NewsApiRepo
import com.sg.selsadex.core.vm.BaseViewModel
import com.sg.elrenix.model.NewsCategoryInfo

class TopicViewModel(
    private val newsApiRepo: NewsApiRepo,
) : BaseViewModel() {
    private val newsCategories: i0_2<ArrayList<NewsCategoryInfo>> = i0_2()

    fun indexOfCategory(feed: String?): Int {
        // Falls back to 0 when the feed is absent or categories are not loaded yet.
        return newsCategories.getValue()?.indexOfFirst { it.feed == feed }.takeIf { it != null && it >= 0 } ?: 0
    }

    fun getNewsCategories(): i0_2<ArrayList<NewsCategoryInfo>> {
        return newsCategories
    }

    fun getTopicCategoriesInfo(callback: (ApiResult) -> Unit) {
        newsApiRepo.getTopicCategoriesInfo(this@TopicViewModel) {
            // Only a success replaces the categories, so a failure keeps the previous list. The
            // callback gets every result.
            if (it is SuccessResult) {
                newsCategories.setValue(it.data as ArrayList<NewsCategoryInfo>)
            }
            callback(it)
        }
    }
}
