/*
 * Carries one most-comments item's fields as parsed by Gson and moves them through a Parcel. Each
 * nullable Int is written as a 0/1 presence flag, followed by the value only when the flag is 1,
 * while strings are written directly.
 */
package com.bridenia.oxygen.models.mostcomments

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Attributes(

	@SerializedName("id")
	var id: Int? = null,

	@SerializedName("url")
	var url: String? = null,

	@SerializedName("headline")
	var headline: String? = null,

	@SerializedName("hero_image_url")
	var heroImageUrl: String? = null,

	@SerializedName("comments_count")
	var commentsCount: Int? = null
) : Parcelable {
	companion object CREATOR : Parcelable.Creator<Attributes> {
		override fun createFromParcel(parcel: Parcel): Attributes {
			// Kotlin evaluates arguments left to right, so these reads follow the constructor's
			// parameter order, which matches the write order in writeToParcel.
			return Attributes(
					if (parcel.readInt() == 0)
						null
					else
						parcel.readInt()
					,
					parcel.readString()
					,
					parcel.readString()
					,
					parcel.readString()
					,
					if (parcel.readInt() == 0)
						null
					else
						parcel.readInt()

			)
		}

		override fun newArray(size: Int): Array<Attributes?> {
			return arrayOfNulls(size)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flag: Int) {

		with(parcel)
		{
			// For example, id = 7 writes 1 and then 7, while a null id writes only 0, so the
			// reader skips its second readInt.
			if (id == null)
				writeInt(0)
			else
			{
				writeInt(1)
				writeInt(
						id!!
				)
			}
			writeString(url)
			writeString(headline)
			writeString(heroImageUrl)
			if (commentsCount == null)
				writeInt(0)
			else
			{
				writeInt(1)
				writeInt(
						commentsCount!!
				)
			}

		}
	}

}
