/*
 * Holds the most-comments response: a total count and a Pages holder. Each is parcelled behind a
 * 0/1 presence flag so that nulls survive the round trip, and reading consumes the flags and
 * values in the order writing produced them.
 */
package com.bridenia.oxygen.models.mostcomments

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MostCommentsEntity(

	@SerializedName("total_count")
	var totalCount: Int? = null,

	@SerializedName("pages")
	var pages: Pages? = null
) : Parcelable {
	companion object CREATOR : Parcelable.Creator<MostCommentsEntity> {
		override fun createFromParcel(parcel: Parcel): MostCommentsEntity {
			return MostCommentsEntity(
					if (parcel.readInt() == 0)
						null
					else
						parcel.readInt()
					,
					if (parcel.readInt() == 0)
						null
					else Pages.createFromParcel(parcel)

			)
		}

		override fun newArray(size: Int): Array<MostCommentsEntity?> {
			return arrayOfNulls(size)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flag: Int) {

		with(parcel)
		{
			// A null totalCount writes a single 0, and a value such as 25 writes 1 and then 25.
			if (totalCount == null)
				writeInt(0)
			else
			{
				writeInt(1)
				writeInt(
						totalCount!!
				)
			}
			if (pages == null)
				writeInt(0)
			else
			{
				// Pages writes its list right after this flag, so its layout sits inside this one.
				writeInt(1)
				pages!!.writeToParcel(parcel, flag)
			}
		}
	}

}
