/*
 * Holds the parsed "error" object of a JSON response body and passes it through a Parcel.
 * writeToParcel writes a presence flag and then the nested ErrorMessage inline. Creator reads that
 * flag and hands the rest to ErrorMessage's creator, so the two sides must keep the same order.
 */
package com.bridenia.qtauth.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ErrorBody(
    @SerializedName("error") var error: ErrorMessage? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val error = this.error
        // A leading int flag marks whether an error message follows
        if (error == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            error.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ErrorBody> {
        override fun createFromParcel(parcel: Parcel): ErrorBody {
            // A zero flag yields a null error; any other value means the following data is read as
            // an ErrorMessage.
            return ErrorBody(
                if (parcel.readInt() == 0) null else ErrorMessage.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<ErrorBody?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorBody> = Creator()
    }
}
