package com.welredor.queryengine.state

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement

internal object CRDTStateSerializer : KSerializer<CRDTState> {
    /**
     * Reuses the JsonElement descriptor under the name CRDTState, so any format used must be able
     * to encode a JsonElement.
     */
    override val descriptor: SerialDescriptor = SerialDescriptor("CRDTState", JsonElement.serializer().descriptor)

    override fun serialize(encoder: Encoder, value: CRDTState) {
        // The state is first turned into a JsonElement, which is then encoded.
        encoder.encodeSerializableValue(JsonElement.serializer(), Serialize.toJson(value))
    }

    override fun deserialize(decoder: Decoder): CRDTState {
        // The reverse of serialize: decodes a JsonElement, then parses it into a state.
        return Parse.fromJsonElementOrThrow(decoder.decodeSerializableValue(JsonElement.serializer()))
    }
}
