/*
 * Decodes JSON into QJson by first reading a generic JsonElement and then mapping it recursively.
 * Strings, null, booleans and numbers become primitives, arrays map element by element, and
 * objects become function references or calls. Encoding always throws, so QJson values can be read
 * but not written back.
 */
package com.welredor.queryengine.interpreter

import com.welredor.queryengine.interpreter.QJson.QArray
import com.welredor.queryengine.interpreter.QJson.QJsonPrimitive.QBoolean
import com.welredor.queryengine.interpreter.QJson.QJsonPrimitive.QDouble
import com.welredor.queryengine.interpreter.QJson.QJsonPrimitive.QLong
import com.welredor.queryengine.interpreter.QJson.QJsonPrimitive.QNull
import com.welredor.queryengine.interpreter.QJson.QJsonPrimitive.QString
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

object QJsonSerializer : KSerializer<QJson> {

    private val jsonSerializer = JsonElement.serializer()

    /**
     * Decoding goes through JsonElement's serializer, which needs a JSON decoder, so this
     * serializer works only with the Json format.
     */
    override val descriptor: SerialDescriptor = jsonSerializer.descriptor

    private fun translateJson(json: JsonElement): QJson =
        when (json) {
            is JsonNull ->
                QNull

            is JsonPrimitive ->
                if (json.isString) {
                    // Quoted values stay strings even when they look numeric, so "42" gives
                    // QString("42").
                    QString(json.content)
                } else {
                    // For unquoted literals, content holds the text as written, such as 7, 1.5 or
                    // true.
                    val jsonStr = json.content
                    // A number becomes a double only if its text has a dot, so 2.0 gives
                    // QDouble(2.0) and 7 gives QLong(7), while 1e3 goes to toLong and throws
                    // NumberFormatException.
                    when {
                        // Booleans are tested before numbers, and this outer check already limits
                        // jsonStr to the two inner cases.
                        jsonStr == "true" || jsonStr == "false" ->
                            QBoolean(
                                when (jsonStr) {
                                    "true" -> true
                                    "false" -> false
                                    else -> throw IllegalArgumentException("The string doesn't represent a boolean value: $jsonStr")
                                }
                            )

                        '.' in jsonStr ->
                            QDouble(jsonStr.toDouble())

                        else ->
                            QLong(jsonStr.toLong())
                    }
                }

            is JsonArray ->
                QArray(json.map(::translateJson))

            is JsonObject -> {
                // "r" is tested first, so an object holding "r", "c" and "i" becomes a
                // FunctionRef, and other keys are ignored.
                when {
                    "r" in json -> {
                        // jsonPrimitive throws IllegalArgumentException if the value is an object
                        // or array.
                        QJson.FunctionRef(json.getValue("r").jsonPrimitive.content)
                    }
                    "c" in json && "i" in json -> {
                        val cmd = json.getValue("c").jsonPrimitive.content
                        // Arguments translate recursively, so calls can nest, and a non-array "i"
                        // makes jsonArray throw.
                        val input = json["i"]!!.jsonArray.map(::translateJson)
                        QJson.FunctionCall(cmd, input)
                    }

                    else -> throw IllegalArgumentException("Cannot deserialize: $json")
                }
            }
        }

    override fun deserialize(decoder: Decoder): QJson =
        translateJson(decoder.decodeSerializableValue(jsonSerializer))


    /**
     * Every call fails with IllegalStateException from error().
     */
    override fun serialize(encoder: Encoder, value: QJson): Unit =
        error("Attempt to serialize QJson to JSON")

}
