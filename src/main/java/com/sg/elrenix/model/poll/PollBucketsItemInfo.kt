/*
 * Models one poll question and its nested list of answers as Gson parses them from JSON, and makes
 * it Parcelable so a question travels between Android components together with its answers.
 * writeToParcel writes the twelve fields in constructor order and hands each answer to
 * PollAnswersItemInfo.writeToParcel. equals and hashCode cover every field, and the answer list is
 * compared element by element through the list's own equality.
 */
package com.sg.elrenix.model.poll

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import w3.BaseBindingFragment

class PollBucketsItemInfo(

    @SerializedName("itemTotal")
    val itemTotal: String? = null,

    @SerializedName("validAnswersTitles")
    private val validAnswersTitles: Boolean? = null,

    @SerializedName("validName")
    private val validName: Boolean? = null,

    @SerializedName("questType")
    private val questType: Int? = null,

    @SerializedName("name")
    private val name: String? = null,

    @SerializedName("link")
    private val link: String? = null,

    @SerializedName("answers")
    val answers: List<PollAnswersItemInfo>? = null,

    @SerializedName("validAnswers")
    private val validAnswers: Boolean? = null,

    @SerializedName("id")
    private val id: String? = null,

    @SerializedName("voteId")
    private val voteId: String? = null,

    @SerializedName("sort")
    private val sort: Int? = null,

    @SerializedName("required")
    private val required: Int? = null

) : Parcelable {

    override fun toString(): String {
        return "PollBucketsItemInfo(itemTotal=$itemTotal, validAnswersTitles=$validAnswersTitles, validName=$validName, questType=$questType, name=$name, link=$link, answers=$answers, validAnswers=$validAnswers, id=$id, voteId=$voteId, sort=$sort, required=$required)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemTotal)
        // Nullable Boolean and Int fields start with a presence int: 0 means null and nothing
        // follows, while 1 is followed by the value, with a Boolean stored as 1 or 0.
        if (validAnswersTitles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (validAnswersTitles) 1 else 0)
        }
        if (validName == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (validName) 1 else 0)
        }
        if (questType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(questType)
        }
        parcel.writeString(name)
        parcel.writeString(link)
        // The list is written inline rather than through writeParcelable, so no class name is
        // stored. Null writes 0, an empty list writes 1 then 0, and two answers write 1, then 2,
        // then both answer payloads back to back. A reader must read the count and rebuild each
        // answer with the same layout.
        if (answers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(answers.size)
            for (answer in answers) {
                // The outer flags are passed through, so nested answers are written under the same
                // conditions as the question.
                answer.writeToParcel(parcel, flags)
            }
        }
        if (validAnswers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (validAnswers) 1 else 0)
        }
        parcel.writeString(id)
        parcel.writeString(voteId)
        if (sort == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sort)
        }
        if (required == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(required)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PollBucketsItemInfo) return false
        if (itemTotal != other.itemTotal) return false
        if (validAnswersTitles != other.validAnswersTitles) return false
        if (validName != other.validName) return false
        if (questType != other.questType) return false
        if (name != other.name) return false
        if (link != other.link) return false
        if (answers != other.answers) return false
        if (validAnswers != other.validAnswers) return false
        if (id != other.id) return false
        if (voteId != other.voteId) return false
        if (sort != other.sort) return false
        if (required != other.required) return false
        return true
    }

    /**
     * Null fields add 0. The list's hashCode depends on each answer's hashCode, which keeps it in
     * step with the element-wise equals.
     */
    override fun hashCode(): Int {
        var result = itemTotal?.hashCode() ?: 0
        result = 31 * result + (validAnswersTitles?.hashCode() ?: 0)
        result = 31 * result + (validName?.hashCode() ?: 0)
        result = 31 * result + (questType?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (answers?.hashCode() ?: 0)
        result = 31 * result + (validAnswers?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (voteId?.hashCode() ?: 0)
        result = 31 * result + (sort?.hashCode() ?: 0)
        result = 31 * result + (required?.hashCode() ?: 0)
        return result
    }

    /**
     * Whatever builds instances here must mirror writeToParcel field by field, including the
     * count-prefixed answer block, because the parcel carries no field names.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PollBucketsItemInfo> = BaseBindingFragment()
    }
}
