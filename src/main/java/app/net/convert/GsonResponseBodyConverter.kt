/*
 * Reads a response body through the Gson adapter, rejects content left after the first JSON value,
 * and reports every failure as JsonIOException.
 */
package app.net.convert

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import okhttp3.ResponseBody
import retrofit2.Converter

/** 响应体转换器 — 使用 [Gson.newJsonReader] 解析后校验完整性，任何解析失败都包装为 [JsonIOException]. */
class GsonResponseBodyConverter<T>(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>
) : Converter<ResponseBody, T> {

    override fun convert(value: ResponseBody): T {
        try {
            val reader: JsonReader = gson.newJsonReader(value.charStream())
            val result = adapter.read(reader)
            // Trailing data such as a second object after the first fails here instead of being
            // ignored.
            if (reader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            return result
        } catch (e: Exception) {
            // Only the caught exception's message is kept, so the trailing-data error above is
            // also rewrapped with this prefix.
            throw JsonIOException("JSON 解析错误: ${e.message}")
        } finally {
            // Runs on success and failure alike, so the body is always released.
            value.close()
        }
    }
}
