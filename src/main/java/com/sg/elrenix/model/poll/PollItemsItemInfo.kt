/*
 * Holds one poll item and its list of answers as Gson maps it from the JSON keys given in
 * @SerializedName, and is Parcelable so it can be passed between Android components.
 */
package com.sg.elrenix.model.poll

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The three valid* flags are var and can be changed after parsing. questType, id, sort and
 * required are private, so nothing outside this class reads them. Any field stays null when its
 * key is missing.
 */
@Parcelize
data class PollItemsItemInfo(
    @SerializedName("validAnswersTitles")
    var validAnswersTitles: Boolean? = null,
    @SerializedName("validName")
    var validName: Boolean? = null,
    @SerializedName("questType")
    private val questType: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("answers")
    val answers: List<PollAnswersItemInfo>? = null,
    @SerializedName("validAnswers")
    var validAnswers: Boolean? = null,
    @SerializedName("id")
    private val id: String? = null,
    @SerializedName("voteId")
    val voteId: String? = null,
    @SerializedName("sort")
    private val sort: Int? = null,
    @SerializedName("required")
    private val required: Int? = null
) : Parcelable
