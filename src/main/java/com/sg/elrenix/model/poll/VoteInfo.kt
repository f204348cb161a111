/*
 * Holds one vote's settings and state, read from JSON through Gson's serialized names and passed
 * between Android components as a Parcelable. writeToParcel flattens the twenty fields in a fixed
 * order, and the CREATOR from another package must read them back in that same order and encoding.
 * equals and hashCode are written by hand over the same twenty fields, so two instances match only
 * when every field matches, null included.
 */
package com.sg.elrenix.model.poll

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import w3.VoteInfoCreator

/**
 * Every field is nullable and defaults to null, so a key absent from the JSON stays null instead
 * of failing. All fields are private, so only this class's own methods read them.
 */
data class VoteInfo(
    @SerializedName("stopped")
    private val stopped: Boolean? = null,

    @SerializedName("eventCategory")
    private val eventCategory: String? = null,

    @SerializedName("validStartTime")
    private val validStartTime: Boolean? = null,

    @SerializedName("created")
    private val created: Long? = null,

    @SerializedName("description")
    private val description: String? = null,

    @SerializedName("linkText")
    private val linkText: String? = null,

    @SerializedName("started")
    private val started: Boolean? = null,

    @SerializedName("title")
    private val title: String? = null,

    @SerializedName("validItems")
    private val validItems: Boolean? = null,

    @SerializedName("validItemNames")
    private val validItemNames: Boolean? = null,

    @SerializedName("displayPlatform")
    private val displayPlatform: String? = null,

    @SerializedName("validEndTime")
    private val validEndTime: Boolean? = null,

    @SerializedName("validTitle")
    private val validTitle: Boolean? = null,

    @SerializedName("linkUrl")
    private val linkUrl: String? = null,

    @SerializedName("tenantId")
    private val tenantId: String? = null,

    @SerializedName("ended")
    private val ended: Boolean? = null,

    @SerializedName("startTime")
    private val startTime: Long? = null,

    @SerializedName("id")
    private val id: String? = null,

    @SerializedName("endTime")
    private val endTime: Long? = null,

    @SerializedName("status")
    private val status: Int? = null,
) : Parcelable {

    // Android looks for a static CREATOR field when unparcelling, and @JvmField exposes it as a
    // plain static field instead of a getter on the companion.
    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<VoteInfo> = VoteInfoCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag: 0 for null, 1 followed by the value otherwise.
        dest.run {
            // For example, stopped = true writes 1 then 1, false writes 1 then 0, and null writes
            // only 0, so the reader must check the flag before it reads a second int.
            stopped?.let { writeInt(1); writeInt(if (it) 1 else 0) } ?: writeInt(0)
            // Strings get no flag because writeString records null by itself.
            writeString(eventCategory)
            validStartTime?.let { writeInt(1); writeInt(if (it) 1 else 0) } ?: writeInt(0)
            // Long fields use the same int flag with a long payload, so after the flag the reader
            // must call readLong.
            created?.let { writeInt(1); writeLong(it) } ?: writeInt(0)
            writeString(description)
            writeString(linkText)
            started?.let { writeInt(1); writeInt(if (it) 1 else 0) } ?: writeInt(0)
            writeString(title)
            validItems?.let { writeInt(1); writeInt(if (it) 1 else 0) } ?: writeInt(0)
            validItemNames?.let { writeInt(1); writeInt(if (it) 1 else 0) } ?: writeInt(0)
            writeString(displayPlatform)
            validEndTime?.let { writeInt(1); writeInt(if (it) 1 else 0) } ?: writeInt(0)
            validTitle?.let { writeInt(1); writeInt(if (it) 1 else 0) } ?: writeInt(0)
            writeString(linkUrl)
            writeString(tenantId)
            ended?.let { writeInt(1); writeInt(if (it) 1 else 0) } ?: writeInt(0)
            startTime?.let { writeInt(1); writeLong(it) } ?: writeInt(0)
            writeString(id)
            endTime?.let { writeInt(1); writeLong(it) } ?: writeInt(0)
            // status is written last, so a new field must be added at the same position both here
            // and on the reading side.
            status?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
        }
    }

    // Zero means the parcel carries no file descriptors.
    override fun describeContents(): Int = 0

    // Folds the fields in declaration order with a multiplier of 31, letting Int arithmetic wrap,
    // and a null field adds 0. For example, stopped = true gives 1231, and a null eventCategory
    // then gives 31 * 1231 + 0 = 38161.
    override fun hashCode(): Int {
        var result = stopped?.hashCode() ?: 0
        result = 31 * result + (eventCategory?.hashCode() ?: 0)
        result = 31 * result + (validStartTime?.hashCode() ?: 0)
        result = 31 * result + (created?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (linkText?.hashCode() ?: 0)
        result = 31 * result + (started?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (validItems?.hashCode() ?: 0)
        result = 31 * result + (validItemNames?.hashCode() ?: 0)
        result = 31 * result + (displayPlatform?.hashCode() ?: 0)
        result = 31 * result + (validEndTime?.hashCode() ?: 0)
        result = 31 * result + (validTitle?.hashCode() ?: 0)
        result = 31 * result + (linkUrl?.hashCode() ?: 0)
        result = 31 * result + (tenantId?.hashCode() ?: 0)
        result = 31 * result + (ended?.hashCode() ?: 0)
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (endTime?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    // Compares exactly the fields that hashCode folds in, which keeps equal objects hashing alike.
    // Dropping a field from one method but not the other breaks that rule.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoteInfo) return false

        // A nullable != compares by value, so two nulls count as equal.
        if (stopped != other.stopped) return false
        if (eventCategory != other.eventCategory) return false
        if (validStartTime != other.validStartTime) return false
        if (created != other.created) return false
        if (description != other.description) return false
        if (linkText != other.linkText) return false
        if (started != other.started) return false
        if (title != other.title) return false
        if (validItems != other.validItems) return false
        if (validItemNames != other.validItemNames) return false
        if (displayPlatform != other.displayPlatform) return false
        if (validEndTime != other.validEndTime) return false
        if (validTitle != other.validTitle) return false
        if (linkUrl != other.linkUrl) return false
        if (tenantId != other.tenantId) return false
        if (ended != other.ended) return false
        if (startTime != other.startTime) return false
        if (id != other.id) return false
        if (endTime != other.endTime) return false
        if (status != other.status) return false

        return true
    }

}
