/*
 * Models a parsed query as a closed tree of node kinds: JSON scalars, arrays, function calls
 * holding a command with argument nodes, and references that only name a command. QJsonSerializer
 * builds the whole tree from JSON input.
 */
package com.welredor.queryengine.interpreter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = QJsonSerializer::class)
sealed interface QJson {

    sealed interface QJsonPrimitive : QJson {

        @JvmInline
        value class QBoolean(val value: Boolean) : QJsonPrimitive

        object QNull : QJsonPrimitive

        @JvmInline
        value class QLong(val value: Long) : QJsonPrimitive

        @JvmInline
        value class QDouble(val value: Double) : QJsonPrimitive

        @JvmInline
        value class QString(val value: String) : QJsonPrimitive
    }

    @JvmInline
    value class QArray(val value: List<QJson>) : QJson

    @Serializable
    data class FunctionCall(
        @SerialName("c") val command: String,
        @SerialName("i") val params: List<QJson>
    ) : QJson

    /**
     * Has no serializer of its own; QJsonSerializer creates it from an object carrying an "r" key.
     */
    data class FunctionRef(val command: String) : QJson
}
