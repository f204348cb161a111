/*
 * Loads topic categories through NewsApiRepo into a LiveData list and lets callers find a
 * category's position by its feed.
 */
package com.sg.selsadex.vm.home.main

import androidx.lifecycle.MutableLiveData
import app.api.response.ApiErrorBase
import app.api.response.SuccessResult
import com.zb.sph.zaobaochina.api.repo.NewsApiRepo
import com.zb.sph.zaobaochina.api.repo.getTopicCategoriesInfo
import com.sg.selsadex.core.vm.BaseViewModel
import com.sg.elrenix.model.NewsCategoryInfo

class TopicViewModel(
    private val newsApiRepo: NewsApiRepo,
) : BaseViewModel() {
    private val newsCategories: MutableLiveData<ArrayList<NewsCategoryInfo>> = MutableLiveData()

    /**
     * indexOfFirst gives -1 when nothing matches, and null when the list is unset, and both become
     * 0. A feed found in the third entry gives 2.
     */
    fun indexOfCategory(feed: String?): Int {
        return newsCategories.getValue()?.indexOfFirst { it.feed == feed }.takeIf { it != null && it >= 0 } ?: 0
    }

    fun getNewsCategories(): MutableLiveData<ArrayList<NewsCategoryInfo>> {
        return newsCategories
    }

    /**
     * Only a SuccessResult replaces the list, so a failed call keeps the earlier categories. The
     * callback gets every result, success or not.
     */
    fun getTopicCategoriesInfo(callback: (ApiErrorBase) -> Unit) {
        newsApiRepo.getTopicCategoriesInfo(this@TopicViewModel) {
            if (it is SuccessResult<*>) {
                newsCategories.setValue(it.data as ArrayList<NewsCategoryInfo>)
            }
            callback(it)
        }
    }
}
