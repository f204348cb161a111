/*
 * Reads and writes ClmSegmentationResponse as a JSON object of three string arrays, all handled by
 * one shared list adapter. fromJson gathers cohorts, gam and xandrSsp into nullable locals in
 * whatever order their keys arrive. It skips unknown keys together with their values and builds
 * the response after endObject. toJson writes the three keys in a fixed order.
 */
package com.welredor.android.classificationmodels.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ClmSegmentationResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ClmSegmentationResponse>() {
  /**
   * The index that selectName returns matches the position here: 0 is cohorts, 1 is gam and 2 is
   * xandrSsp. For example, the key gam yields 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cohorts", "gam", "xandrSsp")

  /**
   * One adapter serves all three fields because they share the type List<String>.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "cohorts")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ClmSegmentationResponse").append(')') }

  override fun fromJson(reader: JsonReader): ClmSegmentationResponse {
    var cohorts: List<String>? = null
    var gam: List<String>? = null
    var xandrSsp: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cohorts = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("cohorts", "cohorts", reader)
        1 -> gam = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("gam", "gam", reader)
        2 -> xandrSsp = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("xandrSsp", "xandrSsp", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
     // Each missing key throws missingProperty. For example, a body holding only cohorts and gam
     // fails on xandrSsp, while an empty array such as [] is accepted.
     return ClmSegmentationResponse(
        cohorts = cohorts ?: throw Util.missingProperty("cohorts", "cohorts", reader),
        gam = gam ?: throw Util.missingProperty("gam", "gam", reader),
        xandrSsp = xandrSsp ?: throw Util.missingProperty("xandrSsp", "xandrSsp", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ClmSegmentationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cohorts")
    listOfStringAdapter.toJson(writer, value_.cohorts)
    writer.name("gam")
    listOfStringAdapter.toJson(writer, value_.gam)
    writer.name("xandrSsp")
    listOfStringAdapter.toJson(writer, value_.xandrSsp)
    writer.endObject()
  }
}
