/*
 * Holds ad attributes under Gson field names, writes them to a Parcel, and joins the site and
 * chapter fields into one section label. writeToParcel writes a presence flag before itemPosition
 * and then every string field in declaration order. Any reader of this Parcel has to consume the
 * values in that same order.
 */
package sg.com.selsadex.customads.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.sg.selsadex.core.objbox.table.InfoParcelCreator

/**
 * Ad parameters, required for analytics.
 */
class AdAnalyticsParams(
    @SerializedName("item_position")
    var itemPosition: Int? = null,

    @SerializedName("ad_source_name")
    var adSourceName: String? = null,

    @SerializedName("ad_campaign_type")
    var adCampaignType: String? = null,

    @SerializedName("ad_format")
    var adFormat: String? = null,

    @SerializedName("advManageId")
    var advManageId: String? = "",

    @SerializedName("renderingAdId")
    private var renderingAdId: String? = "",

    @SerializedName("advManageName")
    var advManageName: String? = "",

    @SerializedName("chapter1")
    private val chapter1: String? = null,

    @SerializedName("chapter2")
    private var chapter2: String? = null,

    @SerializedName("chapter3")
    private var chapter3: String? = null,

    @SerializedName("level2SiteName")
    val level2SiteName: String? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 1 flag precedes the value and a lone 0 stands for null, so a reader can tell a null
        // position from a written int.
        itemPosition?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: run {
            dest.writeInt(0)
        }
        // The string order here is the wire layout; reordering these writes changes what the
        // matching read sees.
        dest.writeString(adSourceName)
        dest.writeString(adCampaignType)
        dest.writeString(adFormat)
        dest.writeString(advManageId)
        dest.writeString(renderingAdId)
        dest.writeString(advManageName)
        dest.writeString(chapter1)
        dest.writeString(chapter2)
        dest.writeString(chapter3)
        dest.writeString(level2SiteName)
    }

    fun getSectionName(): String {
        // Starts from level2SiteName or empty text, then appends each non-blank chapter after a
        // "::" separator, so blank chapters leave no gap. Example: site "News" with chapters
        // "World", " " and "Asia" gives "News::World::Asia", and a null site with chapter1 "A"
        // gives "::A".
        val sectionName = StringBuilder(level2SiteName ?: "")

        if (!chapter1.isNullOrBlank()) {
            sectionName.append("::").append(chapter1)
        }

        if (!chapter2.isNullOrBlank()) {
            sectionName.append("::").append(chapter2)
        }

        if (!chapter3.isNullOrBlank()) {
            sectionName.append("::").append(chapter3)
        }

        return sectionName.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AdAnalyticsParams> = InfoParcelCreator(5)
    }
}
