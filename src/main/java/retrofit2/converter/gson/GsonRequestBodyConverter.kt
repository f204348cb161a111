/*
 * Turns a value into a JSON RequestBody for Retrofit, tagged with a UTF-8 JSON media type. When
 * streaming is false, the adapter writes through a Gson JsonWriter into an okio Buffer. The
 * buffered bytes are then wrapped as the body.
 */
package retrofit2.converter.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets

class GsonRequestBodyConverter<T>(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>,
    private val streaming: Boolean
) : Converter<T, RequestBody?> {

    companion object {
        val MEDIA_TYPE: MediaType = "application/json; charset=UTF-8".toMediaType()
    }

    override fun convert(value: T): RequestBody? {
        if (streaming) {
            // When streaming is true, the result of d is returned unchanged.
            return d(gson, adapter, value)
        } else {
            val buffer = Buffer()
            val writer = gson.newJsonWriter(OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8))
            adapter.write(writer, value)
            // Closing the writer flushes the OutputStreamWriter into the buffer. Without it,
            // readByteString could return incomplete bytes.
            writer.close()
            return buffer.readByteString().toRequestBody(MEDIA_TYPE)
        }
    }
}
