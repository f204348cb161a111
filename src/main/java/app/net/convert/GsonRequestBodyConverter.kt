/*
 * Serializes a value to JSON through the type adapter into an in-memory buffer, then wraps the
 * bytes as a request body tagged application/json with UTF-8.
 */
package app.net.convert

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter
import java.io.OutputStreamWriter
import java.nio.charset.Charset

/** 请求体转换器：将对象序列化为 UTF-8 编码的 JSON 请求体. */
class GsonRequestBodyConverter<T>(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>
) : Converter<T, RequestBody> {

    companion object {
        private val MEDIA_TYPE: MediaType = "application/json; charset=UTF-8".toMediaType()
        private val UTF_8: Charset = charset("UTF-8")
    }

    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        // The writer encodes characters as UTF-8, so the bytes match the charset declared in
        // MEDIA_TYPE.
        val writer = OutputStreamWriter(buffer.outputStream(), UTF_8)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing the JSON writer flushes the OutputStreamWriter into the buffer; reading the
        // bytes before this could miss pending output.
        jsonWriter.close()
        return buffer.readByteString().toRequestBody(MEDIA_TYPE)
    }
}
