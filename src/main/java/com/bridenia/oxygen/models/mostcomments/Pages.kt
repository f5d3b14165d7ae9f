/*
 * Holds the list of Datum entries and parcels it as a presence flag, an item count, then each
 * Datum in list order. createFromParcel rebuilds the list as an ArrayList.
 */
package com.bridenia.oxygen.models.mostcomments

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Pages(

	@SerializedName("data")
	var data: List<Datum>? = null
) : Parcelable {
	companion object CREATOR : Parcelable.Creator<Pages> {
		override fun createFromParcel(parcel: Parcel): Pages {
			return Pages(
					if (parcel.readInt() == 0)
						null
					else
						arrayListOf<Datum>().apply {
							repeat(parcel.readInt())
							{
								add(
										Datum.createFromParcel(parcel)
								)
							}
						}


			)
		}

		override fun newArray(size: Int): Array<Pages?> {
			return arrayOfNulls(size)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flag: Int) {

		with(parcel)
		{
			// A null list writes only 0, and an empty list writes 1 and then 0, so each reads back
			// as it was written.
			if (data == null)
				writeInt(0)
			else
			{
				writeInt(1)
				writeInt(data!!.size)
				data!!.forEach {

					it.writeToParcel(parcel, flag)
				}

			}

		}
	}

}
