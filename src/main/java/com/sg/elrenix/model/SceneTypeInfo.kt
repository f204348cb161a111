/*
 * Defines four fixed scenes, each a singleton carrying a type string, and makes each one
 * Parcelable. Every object writes a single placeholder int. Its creator reads and discards that
 * int, then returns the same singleton, so a round trip keeps object identity. The sealed parent
 * has no CREATOR of its own, so a reader must know the concrete scene type in advance.
 */
package com.sg.elrenix.model

import android.os.Parcel
import android.os.Parcelable

sealed class SceneTypeInfo(val type: String) : Parcelable {

    object Collection : SceneTypeInfo("bookmark") {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The 1 carries no data. It must stay paired with the readInt in CollectionCreator, or
            // any values that follow in the parcel would be misread.
            parcel.writeInt(1)
        }

        class CollectionCreator : Parcelable.Creator<Collection> {
            override fun createFromParcel(parcel: Parcel): Collection {
                // Advances past the placeholder, then returns the shared instance instead of
                // building a new one.
                parcel.readInt()
                return Collection
            }

            override fun newArray(size: Int): Array<Collection?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Collection> = CollectionCreator()
    }

    object Ranking : SceneTypeInfo("ranking") {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Uses the same one-int layout as Collection.
            parcel.writeInt(1)
        }

        class RankingCreator : Parcelable.Creator<Ranking> {
            override fun createFromParcel(parcel: Parcel): Ranking {
                parcel.readInt()
                return Ranking
            }

            override fun newArray(size: Int): Array<Ranking?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Ranking> = RankingCreator()
    }

    object History : SceneTypeInfo("history") {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }


        class HistoryCreator : Parcelable.Creator<History> {
            override fun createFromParcel(parcel: Parcel): History {
                // Returns the History singleton, so comparisons by identity still hold after
                // unparceling.
                parcel.readInt()
                return History
            }

            override fun newArray(size: Int): Array<History?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<History> = HistoryCreator()
    }

    object Default : SceneTypeInfo("listing") {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }


        class DefaultCreator : Parcelable.Creator<Default> {
            override fun createFromParcel(parcel: Parcel): Default {
                // Default maps to "listing"; it is read back exactly like the other scenes.
                parcel.readInt()
                return Default
            }

            override fun newArray(size: Int): Array<Default?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Default> = DefaultCreator()
    }
}
