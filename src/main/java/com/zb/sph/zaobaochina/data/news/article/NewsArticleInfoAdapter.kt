/*
 * Builds a NewsArticleInfo from a JSON object and writes one back out, using a private Gson. read
 * parses the whole value into a tree and then takes each key on its own. Nested objects are
 * converted with Gson. String keys that hold JSON null are treated as absent. The meta object is
 * also turned back into a JSON string for metaJson.
 */
package com.zb.sph.zaobaochina.data.news.article

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo

class NewsArticleInfoAdapter : TypeAdapter<NewsArticleInfo>() {

    private val gson = Gson()

    override fun read(reader: JsonReader): NewsArticleInfo? {
        // Throws IllegalStateException if the top-level value is not a JSON object.
        val jsonObject = JsonParser.parseReader(reader).getAsJsonObject()

        val meta = jsonObject.get("meta")
            ?.let { gson.fromJson(it, NewsArticleInfo.MetaInfo::class.java) }

        // The JSON-null check matters because asString on JSON null throws instead of returning
        // null.
        val articleId = jsonObject.get("articleId")
            ?.takeUnless { it.isJsonNull }
            ?.asString

        // A missing or null "articleList" makes fromJson return null, which becomes an empty list.
        val articleList = gson.fromJson(jsonObject.get("articleList"), Array<NewsArticleListInfo>::class.java)
            ?.toCollection(ArrayList()) ?: ArrayList()

        val analyticsParams = jsonObject.get("analyticsParams")
            ?.let { gson.fromJson(it, HybridAnalyticsParamsInfo::class.java) }

        // metaJson is the parsed MetaInfo re-serialized, so keys MetaInfo does not map are lost.
        val share = meta
            ?.let { gson.toJson(it) }

        val externalUrl = jsonObject.get("externalUrl")
            ?.takeUnless { it.isJsonNull }
            ?.asString

        val headline = jsonObject.get("headline")
            ?.takeUnless { it.isJsonNull }
            ?.asString

        val articleKind = jsonObject.get("articleKind")
            ?.takeUnless { it.isJsonNull }
            ?.asString

        val h5From = jsonObject.get("from")
            ?.takeUnless { it.isJsonNull }
            ?.asString

        return NewsArticleInfo(
            articleId = articleId,
            headline = headline,
            articleKind = articleKind,
            externalUrl = externalUrl,
            articleList = articleList,
            analyticsParams = analyticsParams,
            metaJson = share,
            from = h5From,
        )
    }

    override fun write(
        writer: JsonWriter,
        value: NewsArticleInfo,
    ) {
        gson.toJson(gson.toJsonTree(value), writer)
    }

}
