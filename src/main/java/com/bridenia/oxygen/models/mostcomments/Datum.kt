/*
 * Wraps an id, a type and an optional Attributes for parcelling. They are written as two strings,
 * then a presence flag, then the nested Attributes through its own writeToParcel when the flag is
 * set.
 */
package com.bridenia.oxygen.models.mostcomments

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Datum(

	@SerializedName("id")
	var id: String? = null,

	@SerializedName("type")
	var type: String? = null,

	@SerializedName("attributes")
	var attributes: Attributes? = null
) : Parcelable {

	companion object CREATOR : Parcelable.Creator<Datum> {
		override fun createFromParcel(parcel: Parcel): Datum {
			return Datum(
					parcel.readString()
					,
					parcel.readString()
					,
					if (parcel.readInt() == 0)
						null
					else
						Attributes.createFromParcel(parcel)

			)
		}

		override fun newArray(size: Int): Array<Datum?> {
			return arrayOfNulls(size)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flag: Int) {

		with(parcel)
		{
			writeString(id)
			writeString(type)
			// A 0 flag tells createFromParcel to skip Attributes.createFromParcel and leave
			// attributes null.
			if (attributes == null)
				writeInt(0)
			else
			{
				writeInt(1)
				attributes!!.writeToParcel(parcel, flag)
			}
		}
	}

}
