package com.zb.sph.zaobaochina.core.objbox.table

import logging.AppLogger
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import io.objectbox.converter.PropertyConverter

class ArticleDetailInfoConverter : PropertyConverter<ArticleDetailInfo?, String?> {
	override fun convertToDatabaseValue(entityProperty: ArticleDetailInfo?): String? =
		entityProperty?.let { com.bumptech.glide.g.l(3, it, false) }

	/**
	 * Null or blank input gives null. A parse error is logged and also gives null, so a bad row
	 * loads without article data instead of failing.
	 */
	override fun convertToEntityProperty(databaseValue: String?): ArticleDetailInfo? {
		return databaseValue?.let {
			var result: ArticleDetailInfo? = null
			try {
				// Blank values are treated as no data
				if (it.trim().isNotEmpty()) {
					val builder = GsonBuilder()
					builder.serializeNulls()
					result = builder.create().fromJson(
						it,
						object : TypeToken<ArticleDetailInfo>() {}.type
					)
				}
			} catch (e: Exception) {
				AppLogger.logException("GsonUtils", e)
			}
			result
		}
	}
}
