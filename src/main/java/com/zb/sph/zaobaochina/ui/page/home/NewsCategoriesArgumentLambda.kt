/*
 * Supplies on demand either the category list stored in a NewsColumnsMenuDialog's arguments or
 * that dialog's categoryAdapter, chosen by type.
 */
package com.zb.sph.zaobaochina.ui.page.home

import androidx.core.os.BundleCompat
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo

class NewsCategoriesArgumentLambda(private val fragment: NewsColumnsMenuDialog, private val type: Int) : () -> Any? {
    override fun invoke(): Any? =
        when(type) {
            // Type 0 reads the Parcelable list under "news_categories_source". requireArguments
            // throws IllegalStateException when the dialog has no arguments. Any other type
            // returns categoryAdapter as it is at call time.
            0 -> BundleCompat.getParcelableArrayList(fragment.requireArguments(), "news_categories_source", NewsColumnInfo::class.java)
            else -> this.fragment.categoryAdapter
        }
}
