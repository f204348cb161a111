/*
 * Reads a card style that the API may send either as a JSON object or as a string holding JSON.
 * Any other shape, blank string or parse error becomes null instead of an exception.
 */
package com.zb.sph.zaobaochina.data.news.list

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.lang.reflect.Type

// 保底反序列化器：防止 JSON 类型不匹配时崩溃
class CardStyleInfoDeserializer : JsonDeserializer<CardStyleInfo> {
    /**
     * A plain Gson with no adapters registered, so parsing the inner object does not route back
     * into this deserializer.
     */
    private val safeGson = Gson()

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CardStyleInfo? {
        return try {
            when {
                // 1. API 返回标准对象格式（正常情况）
                json.isJsonObject -> {
                    safeGson.fromJson(json, CardStyleInfo::class.java)
                }
                // 2. API 返回字符串格式（兜底：把字符串当 JSON 解析）
                json.isJsonPrimitive && json.asJsonPrimitive.isString -> {
                    val jsonString = json.asString
                    if (jsonString.isBlank()) return null
                    val jsonObj = JsonParser.parseString(jsonString)
                    safeGson.fromJson(jsonObj, CardStyleInfo::class.java)
                }
                // 3. 其他奇怪格式，返回 null（不影响其他字段）
                else -> null
            }
        } catch (e: Exception) {
            // 4. 最后一道防线：捕获所有异常
            e.printStackTrace()
            null
        }
    }
}
