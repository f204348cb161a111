/*
 * Carries an author's profile as ten nullable strings, filled by Gson and passed between Android
 * components as a Parcelable. writeToParcel writes the strings back to back in declaration order
 * with no markers, because writeString accepts null. The reader behind CREATOR must read them in
 * that same order. equals and hashCode cover all ten fields, including the private ones.
 */
package com.sg.elrenix.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import v3.ShareOptionButton

/**
 * The defaults are empty strings, so a key missing from the JSON becomes "" through the generated
 * no-argument constructor, while an explicit JSON null becomes null. Code that reads name, photo,
 * email or feed has to handle both.
 */
class NewsAuthorInfo(
    @SerializedName("id") private val id: String? = "",
    @SerializedName("name") val name: String? = "",
    @SerializedName("photo") val photo: String? = "",
    @SerializedName("description") private val description: String? = "",
    @SerializedName("designation") private val designation: String? = "",
    @SerializedName("email") val email: String? = "",
    @SerializedName("location") private val location: String? = "",
    @SerializedName("twitter") private val twitter: String? = "",
    @SerializedName("from") private val from: String? = "",
    @SerializedName("feed") val feed: String? = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Adding, removing or reordering a write here requires the same change in the reader. It
        // also shifts the bytes that NewsAuthorAnalyticsInfo writes after the author.
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(photo)
        parcel.writeString(description)
        parcel.writeString(designation)
        parcel.writeString(email)
        parcel.writeString(location)
        parcel.writeString(twitter)
        parcel.writeString(from)
        parcel.writeString(feed)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewsAuthorInfo) return false

        // Private fields count too, so two authors with the same public name and email but
        // different ids are not equal.
        if (id != other.id) return false
        if (name != other.name) return false
        if (photo != other.photo) return false
        if (description != other.description) return false
        if (designation != other.designation) return false
        if (email != other.email) return false
        if (location != other.location) return false
        if (twitter != other.twitter) return false
        if (from != other.from) return false
        if (feed != other.feed) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: "".hashCode() is 0, so an author built with all defaults and one with every
        // field null both hash to 0, yet equals tells them apart because "" is not null.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (photo?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (designation?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (twitter?.hashCode() ?: 0)
        result = 31 * result + (from?.hashCode() ?: 0)
        result = 31 * result + (feed?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NewsAuthorInfo(id=$id, name=$name, photo=$photo, description=$description, designation=$designation, email=$email, location=$location, twitter=$twitter, from=$from, feed=$feed)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsAuthorInfo> = ShareOptionButton()
    }
}
