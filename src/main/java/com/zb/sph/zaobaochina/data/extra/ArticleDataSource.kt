/*
 * Bundles a callback payload with its source and the kind of article data it holds.
 */
package com.zb.sph.zaobaochina.data.extra

import app.api.response.ApiErrorBase

data class ArticleDataSource<T>(
    val dataFrom: DataSourceFrom,
    val dataType: ArticleDataType,
    val callbackData: ApiErrorBase,
)
