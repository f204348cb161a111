/*
 * Converts between JSON objects with the keys code, message, errors and data and CustomAdsResponse
 * values, handing each value to a Moshi adapter for its type. fromJson accepts the keys in any
 * order, skips unknown ones and records in a bitmask which of the four it saw. If all four were
 * present it calls the primary constructor. Otherwise it calls a reflected defaults constructor
 * with the mask, so absent properties take their defaults. toJson writes the four names in a fixed
 * order.
 */
package sg.com.selsadex.customads.model.intenal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CustomAdsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CustomAdsResponse>() {
  /**
   * selectName returns a key's position in this table (0 code, 1 message, 2 errors, 3 data), so
   * reordering these names breaks the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "errors",
      "data")

  /**
   * Shared by code and message; a null it returns is turned into an exception, so both must be
   * non-null whenever they are present.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errors")

  private val nullableCustomAdsAdapter: JsonAdapter<CustomAds?> = moshi.adapter(CustomAds::class.java,
      emptySet(), "data")

  // Cached default-arguments constructor, used when some properties are absent.
  @Volatile
  private var constructorRef: Constructor<CustomAdsResponse>? = null

  override fun fromJson(reader: JsonReader): CustomAdsResponse {
    var code: String? = null
    var message: String? = null
    var errors: String? = null
    var data: CustomAds? = null
    // A bit stays set for every property that was not read, so its default value is used.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for code throws, while an absent code just leaves bit 0 set.
          code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
              reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
              "message", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          // Unlike code and message, a JSON null is accepted here, and it still clears the bit.
          errors = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          data = nullableCustomAdsAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means every key was seen, so code and message were assigned non-null values and
    // the casts below hold.
    if (mask0 == 0xfffffff0.toInt()) {
      return CustomAdsResponse(
          code = code as String,
          message = message as String,
          errors = errors,
          data = data
      )
    } else {
      // The constructor taking the four values, the mask and a marker is looked up once and
      // cached; two threads racing on the first call only repeat the lookup.
      val localConstructor: Constructor<CustomAdsResponse> = this.constructorRef
          ?: CustomAdsResponse::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, CustomAds::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with defaults; a null passed for
      // code or message is only replaced if its bit is still set.
      return localConstructor.newInstance(
          code,
          message,
          errors,
          data,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CustomAdsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("errors")
    nullableStringAdapter.toJson(writer, value_.errors)
    writer.name("data")
    nullableCustomAdsAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CustomAdsResponse").append(')') }
}
