/*
 * Holds a map from string keys to Story objects, which Gson reads from "bookmark-article-mapping".
 * The map is parcelled as an entry count followed by key/story pairs, and createFromParcel must
 * read in the same order writeToParcel writes.
 */
package com.bridenia.oxygen.models.mapping

import android.os.Parcel
import android.os.Parcelable
import com.bridenia.oxygen.models.story.Story
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BookmarkMappingModel(

	@SerializedName("bookmark-article-mapping")
	@Expose
	var mBookmarkMap: HashMap<String, Story> = hashMapOf()

):Parcelable {
	companion object CREATOR : Parcelable.Creator<BookmarkMappingModel> {
		override fun createFromParcel(parcel: Parcel): BookmarkMappingModel {
			return BookmarkMappingModel(
					hashMapOf<String,Story>().apply
					{
						// Reads the count written first, then one key and one Story per entry; a
						// null key read here throws at the !! assertion.
						repeat(parcel.readInt())
						{
							put(
									parcel.readString()!!,
									Story.createFromParcel(parcel)
							)
						}
					}


			)
		}
		override fun newArray(size: Int): Array<BookmarkMappingModel?> {
			return arrayOfNulls(size)
		}
	}
	override fun describeContents(): Int {
		return 0
	}
	override fun writeToParcel(parcel: Parcel, flag: Int) {
		with(parcel)
		{
			writeInt(mBookmarkMap.size)
			mBookmarkMap.forEach { (s, story)->
				writeString(s)
				story.writeToParcel(parcel,flag)
			}

		}
	}
}
