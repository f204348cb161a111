/*
 * Defers response conversion: each body is handed to whichever converter Retrofit finds after this
 * factory for the same type and annotations.
 */
package app.net.convert

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * 响应体转换延迟到真正转换时，交给 Retrofit 中排在本工厂之后的转换器.
 */
class DelegatingConverterFactory : Converter.Factory() {

    companion object {}

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // The lookup runs again on every convert call, not once when this converter is created.
        return Converter<ResponseBody, Any?> { body ->
            retrofit.nextResponseBodyConverter<Any?>(this, type, annotations).convert(body)
        }
    }
}
