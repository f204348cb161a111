/*
 * Converts ClmSegmentationRequest to and from a JSON object with the keys userId and userCohorts.
 * Each value is passed to an adapter obtained from the Moshi instance when this adapter is built.
 * fromJson stores each field in a nullable local while walking the object and builds the request
 * only after endObject. As a result, key order does not matter and a missing key fails. toJson
 * always writes both keys, userId first.
 */
package com.welredor.android.classificationmodels.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ClmSegmentationRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ClmSegmentationRequest>() {
  /**
   * selectName returns an index into this list, so 0 means userId and 1 means userCohorts.
   * Reordering the names here changes what the when branches mean.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "userCohorts")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  /**
   * Int::class.javaObjectType asks for boxed Integer elements, because a List cannot hold
   * primitive ints.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "userCohorts")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ClmSegmentationRequest").append(')') }

  override fun fromJson(reader: JsonReader): ClmSegmentationRequest {
    var userId: String? = null
    var userCohorts: List<Int>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for either key throws at once instead of leaving the local null. A
        // duplicate key overwrites the earlier value.
        0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
            reader)
        1 -> userCohorts = listOfIntAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("userCohorts", "userCohorts", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
     return ClmSegmentationRequest(
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        userCohorts = userCohorts ?: throw Util.missingProperty("userCohorts", "userCohorts",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ClmSegmentationRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("userCohorts")
    listOfIntAdapter.toJson(writer, value_.userCohorts)
    writer.endObject()
  }
}
