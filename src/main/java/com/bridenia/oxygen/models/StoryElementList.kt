/*
 * Carries a list of story elements and a selected index through an Android Parcel; writeToParcel
 * and createFromParcel must keep the same order: count, then the elements, then the index.
 */
package com.bridenia.oxygen.models

import android.os.Parcel
import android.os.Parcelable
import com.bridenia.oxygen.models.story.StoryElement

data class StoryElementList(var mItems: List<StoryElement> = mutableListOf(),
                            var mSelectedItem: Int = 0) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The count goes first so the reader knows how many elements to read back, for example
            // 3 then three elements.
            writeInt(mItems.count())
            mItems.forEach { writeParcelable(it, flags) }
            writeInt(mSelectedItem)

        }
    }

    companion object CREATOR : Parcelable.Creator<StoryElementList> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): StoryElementList {
            return with(parcel) {
                val items = arrayListOf<StoryElement?>()
                val count = readInt()

                for (index in 0 until count) {
                    items.add(readParcelable(StoryElementList::class.java.classLoader))
                }

                // The selected index is read last, after every element, to match the write order.
                StoryElementList(items as List<StoryElement>, readInt())
            }
        }

        override fun newArray(size: Int): Array<StoryElementList?> {
            return arrayOfNulls(size)
        }
    }
}
