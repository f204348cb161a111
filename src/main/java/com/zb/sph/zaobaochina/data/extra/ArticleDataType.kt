/*
 * Says whether loaded article data is the detail itself or its recommendations.
 */
package com.zb.sph.zaobaochina.data.extra

enum class ArticleDataType {
    Detail,
    Recommendation,
}
