/*
 * Holds one tag record that Gson fills from JSON by the serialized names, and carries it between
 * Android components as a Parcelable. writeToParcel writes the four strings, then the two nullable
 * ints, and Creator.createFromParcel reads them back in that same order. Any field that is added
 * or reordered must change in both places together.
 */
package com.bridenia.oxygen.models.story

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Tag(
        @Expose
        @SerializedName("name")
        var name: String? = null,
        @Expose
        @SerializedName("slug")
        var slug: String? = null,
        @Expose
        @SerializedName("type")
        var type: String? = null,
        @Expose
        @SerializedName("tag-type")
        var tagType: String? = null,
        @Expose
        @SerializedName("entity-type-id")
        var entityTypeId: Int? = null,
        @Expose
        @SerializedName("id")
        var id: Int? = null
): Parcelable{

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(slug)
        dest.writeString(type)
        dest.writeString(tagType)
        // Nullable ints are preceded by a presence flag: 0 for null, 1 for a value
        if (entityTypeId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(entityTypeId!!)
        }
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id!!)
        }
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tag> = Creator()
    }

    class Creator : Parcelable.Creator<Tag> {
        override fun createFromParcel(parcel: Parcel): Tag {
            // Arguments are evaluated left to right, so each flag is read just before its value,
            // and the value is read only when the flag is nonzero. For example, the ints 0, 1, 7
            // give entityTypeId = null and id = 7.
            return Tag(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<Tag?> {
            return arrayOfNulls(size)
        }
    }
}
