/*
 * Answers only response conversions whose target type is exactly MiscUtils, returning a
 * WindowInsetsEventListener for them. For every other type, and for all request and string
 * conversions, it returns null so Retrofit moves on to the next factory.
 */
package app.net.convert

import com.zb.sph.zaobaochina.ui.page.home.WindowInsetsEventListener
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/** 仅为 [MiscUtils] 类型提供响应体转换器. */
class PlainConverterFactory : Converter.Factory() {

    companion object

    override fun responseBodyConverter(
        type: java.lang.reflect.Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Compares class identity, so subclasses and parameterized types never match.
        if (type == MiscUtils::class.java) {
            return WindowInsetsEventListener()
        }
        return null
    }

    override fun requestBodyConverter(
        type: java.lang.reflect.Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        return null
    }

    override fun stringConverter(
        type: java.lang.reflect.Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? {
        return null
    }
}
