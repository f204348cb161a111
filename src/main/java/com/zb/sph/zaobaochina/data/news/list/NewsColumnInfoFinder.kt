package com.zb.sph.zaobaochina.data.news.list

object NewsColumnInfoFinder {
    // Returns the top-level column whose code matches, or which contains a descendant with that code.
    fun List<NewsColumnInfo>.findCodeOfOuterNewsColumnInfo(code: String?): NewsColumnInfo? {
        return this.firstOrNull {
            // First match in list order wins; a null code matches a column whose code is null.
            it.code == code || it.children?.findCodeOfOuterNewsColumnInfo(code) != null
        }
    }
}
