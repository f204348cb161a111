/*
 * Builds Gson-backed request and response converters for any type. Each call looks up a Gson type
 * adapter for the requested type and pairs it with the shared Gson instance, so both directions
 * use one configuration.
 */
package app.net.convert

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/** 基于 Gson 的转换器工厂，委托给 [GsonRequestBodyConverter] 与 [GsonResponseBodyConverter]. */
class GsonConverterFactory(
    private val gson: Gson
) : Converter.Factory() {

    companion object {}

    override fun requestBodyConverter(
        type: java.lang.reflect.Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        // Never returns null, so Retrofit stops at this factory for request bodies and does not
        // consult factories added after it.
        val adapter = gson.getAdapter(TypeToken.get(type))
        return GsonRequestBodyConverter(gson, adapter)
    }

    override fun responseBodyConverter(
        type: java.lang.reflect.Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // The response converter built here closes the body after reading, whether parsing
        // succeeds or fails.
        val adapter = gson.getAdapter(TypeToken.get(type))
        return GsonResponseBodyConverter(gson, adapter)
    }
}
