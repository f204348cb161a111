/*
 * Converts CustomAdsDataInfo to and from JSON with Moshi, keyed by the eleven field names.
 * fromJson walks the object once, storing each recognised value in a local and clearing that
 * field's bit in an Int mask, while unknown keys are skipped. When every field was present it
 * calls the primary constructor directly; otherwise it looks up the defaults constructor once by
 * reflection, caches it, and passes the mask so missing fields get their declared defaults. toJson
 * writes all eleven names in declaration order.
 */
package sg.com.selsadex.customads.model.intenal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CustomAdsDataInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CustomAdsDataInfo>() {
    /**
     * Position here is the index selectName returns, so each entry must match its branch number in
     * fromJson and the bit it clears (index n clears bit 1 shl n).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "unitCode", "transId",
        "adName", "adType", "adSize",
        "resUrl", "summary", "linkTarget",
        "advManageId", "advManageName"
    )

    /**
     * Used for id; a JSON null coming back from it is turned into an error by fromJson instead of
     * being stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "id"
    )

    /**
     * Same String lookup, used for the ten nullable fields, where a JSON null is kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "unitCode"
    )

    @Volatile
    private var constructorRef: Constructor<CustomAdsDataInfo>? = null

    override fun fromJson(reader: JsonReader): CustomAdsDataInfo {
        var result: CustomAdsDataInfo
        reader.beginObject()
        // Locals start null so a field never seen stays null and its mask bit stays set.
        var id: String? = null
        var unitCode: String? = null
        var transId: String? = null
        var adName: String? = null
        var adType: String? = null
        var adSize: String? = null
        var resUrl: String? = null
        var summary: String? = null
        var linkTarget: String? = null
        var advManageId: String? = null
        var advManageName: String? = null
        // -1 has all 32 bits set; a set bit at position n means field n was absent and should take
        // its declared default.
        var mask = -1
        while (reader.hasNext()) {
            // selectName returns the matched index, or -1 without consuming the name, which is why
            // the unknown branch calls skipName before skipValue.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // id may be absent but not null: a JSON null raises the exception built by
                    // Util.unexpectedNull, naming the field and the reader's position.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id",
                        reader
                    )
                    // Clears bit 0; a repeated id key just overwrites the value and clears the
                    // same bit again.
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    unitCode = nullableStringAdapter.fromJson(reader)
                    // A JSON null still clears the bit, so the field ends up null rather than
                    // taking its empty-string default.
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    transId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    adName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    adType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    adSize = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    resUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    summary = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    linkTarget = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }

                9 -> {
                    advManageId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }

                10 -> {
                    advManageName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFF800 is -1 with the low eleven bits (0x7FF) cleared, meaning all eleven keys were
        // seen and no default is needed.
        if (mask == 0xFFFFF800.toInt()) {
            // id!! holds because bit 0 is cleared only after a non-null id was stored.
            result = CustomAdsDataInfo(
                id!!, unitCode, transId,
                adName, adType, adSize, resUrl,
                summary, linkTarget, advManageId,
                advManageName
            )
        } else {
            // Looks up the Kotlin defaults constructor: the eleven String parameters followed by
            // an Int mask and a marker argument; the reflective lookup runs only while
            // constructorRef is still null.
            val localConstructor = constructorRef ?: CustomAdsDataInfo::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }

            // Example: JSON with only id and resUrl gives mask = -1 and ~0x1 and ~0x40 =
            // 0xFFFFFFBE, so the nine other fields get "". If id itself is absent, bit 0 stays set
            // and the null passed for it is replaced by "".
            result = localConstructor.newInstance(
                id,
                unitCode,
                transId,
                adName,
                adType,
                adSize,
                resUrl,
                summary,
                linkTarget,
                advManageId,
                advManageName,
                mask,
                null
            )
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: CustomAdsDataInfo?) {
        // A null value is refused with a NullPointerException; callers that may pass null need the
        // adapter wrapped with nullSafe().
        value?.let { customAdsDataInfo ->
            writer.beginObject()
            // Every name is written, including those with null values; whether a null pair reaches
            // the output depends on the writer's serializeNulls setting.
            writer.name("id")
            stringAdapter.toJson(writer, customAdsDataInfo.id)

            writer.name("unitCode")
            nullableStringAdapter.toJson(writer, customAdsDataInfo.unitCode)

            writer.name("transId")
            nullableStringAdapter.toJson(writer, customAdsDataInfo.transId)

            writer.name("adName")
            nullableStringAdapter.toJson(writer, customAdsDataInfo.adName)

            writer.name("adType")
            nullableStringAdapter.toJson(writer, customAdsDataInfo.adType)

            writer.name("adSize")
            nullableStringAdapter.toJson(writer, customAdsDataInfo.adSize)

            writer.name("resUrl")
            nullableStringAdapter.toJson(writer, customAdsDataInfo.resUrl)

            writer.name("summary")
            nullableStringAdapter.toJson(writer, customAdsDataInfo.summary)

            writer.name("linkTarget")
            nullableStringAdapter.toJson(writer, customAdsDataInfo.linkTarget)

            writer.name("advManageId")
            nullableStringAdapter.toJson(writer, customAdsDataInfo.advManageId)

            writer.name("advManageName")
            nullableStringAdapter.toJson(writer, customAdsDataInfo.advManageName)

            writer.endObject()
        }
            ?: throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write " +
                        "nullable values."
            )
    }

    /**
     * Identifies this adapter by its target type when printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(CustomAdsDataInfo)".toString()
    }
}
