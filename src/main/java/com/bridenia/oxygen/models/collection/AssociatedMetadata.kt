/*
 * Holds the display and content settings attached to a collection: the JSON keys named in each
 * SerializedName fill the properties, and Parcelable lets an instance move between Android
 * components inside a Bundle or Intent. writeToParcel writes the properties in one fixed order,
 * and CREATOR reads them back in that same order by passing each value straight into the
 * constructor by position. Booleans travel as 1 or 0 ints, and the two nullable non-string values
 * get a presence flag first. Any property added, removed or reordered must change the constructor,
 * writeToParcel and createFromParcel together, or later reads pick up the wrong values.
 */
package com.bridenia.oxygen.models.collection

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AssociatedMetadata(
        @SerializedName("layout")
        @Expose
        var layout: String? = null,

        @SerializedName("show_arrows")
        @Expose
        var showArrow: Boolean = false,

        @SerializedName("show_author_name")
        @Expose
        var showAuthorName: Boolean = true,

        @SerializedName("slider_type_dots")
        @Expose
        var sliderTypeDots: Boolean = false,

        @SerializedName("show_section_tag")
        @Expose
        var isShowSectionTag: Boolean = false,


        @SerializedName("show_time_of_publish")
        @Expose
        var isShowTimeToPublish: Boolean = false,

        @SerializedName("show_collection_name_mobile")
        @Expose
        var isShowCollectionName: Boolean = true,

        @SerializedName("show_collection_name_website")
        @Expose
        var isShowCollectionNameWebsite: Boolean = true,

        @SerializedName("scroll_speed_ms")
        @Expose
        var scrollSpeedMs: Int = 0,

        @SerializedName("number_of_stories_to_show")
        @Expose
        var numberOfStoriesToShow: Int = 0,

        @SerializedName("is_light_theme")
        @Expose
        var isLightTheme: Boolean = true,

        @SerializedName("slider_type_dashes")
        @Expose
        var isSliderTypeDashes: Boolean = false,

        @SerializedName("enable_auto_play")
        @Expose
        var enableAutoPlay: Boolean = false,

        @SerializedName("show_comment_count")
        @Expose
        var showCommentCount: Boolean = false,

        @SerializedName("show_share_count")
        @Expose
        var showShareCount: Boolean = false,

        @SerializedName("get_inner_collection")
        @Expose
        var getInnerCollection: Boolean = false,

        @SerializedName("number_of_slider_stories_to_show")
        @Expose
        var numberOfSliderStoriesToShow: Int = 0,

        @SerializedName("number_of_child_stories_to_show")
        @Expose
        var numberOfChildStoriesToShow: Int = 0,

        @SerializedName("number_of_stories_inside_collection_to_show")
        @Expose
        var numberOfStoriesInsideCollectionToShow: Int = 0,

        @SerializedName("number_of_collections_to_show")
        @Expose
        var numberOfCollectionsToShow: Int = 0,

        @SerializedName("saving")
        @Expose
        var magazineSaving: Int = 0,

        @SerializedName("amount")
        @Expose
        var magazineAmount: Int = 0,

        @SerializedName("headline")
        @Expose
        var magazineHeadline: String? = null,

        @SerializedName("saving-label")
        @Expose
        var magazineSavingLabel: String? = null,

        @SerializedName("amount-label")
        @Expose
        var magazineAmountLabel: String? = null,

        @SerializedName("subscription-text")
        @Expose
        var subscriptionText: String? = null,

        @SerializedName("label")
        @Expose
        var magazineLabel: MutableList<String>? = null,

        @SerializedName("pagenumber")
        @Expose
        var magazineStoryPageNumber: MutableList<Int>? = null,

        @SerializedName("widget_url")
        var widgetUrl: String? = null,

        @SerializedName("most_commented_title")
        var mostCommentedTitle: String? = null,

        @SerializedName("most_commented_position")
        var mostCommentedPosition: Int? = -1,

        @SerializedName("navigate_to_title")
        var navigateToTitle: String? = null,

        @SerializedName("navigate_to")
        var navigateTo: String? = null,

        @SerializedName("ad_slot_id")
        @Expose
        var adSlotId: String? = null,

        @SerializedName("ad_name")
        @Expose
        var adName: String? = null,

        @SerializedName("mobile_ad_name")
        @Expose
        var mobileAdName: String? = null

): Parcelable {

    // Returns 0 because none of the written values is a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here is the read order in createFromParcel, one constructor argument per
    // value, with no keys or version marker to realign a mismatch.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(layout)
        // Each Boolean is written as 1 for true and 0 for false, and createFromParcel turns it
        // back with != 0.
        dest.writeInt((if (showArrow) 1 else 0))
        dest.writeInt(if (showAuthorName) 1 else 0)
        dest.writeInt(if (sliderTypeDots) 1 else 0)
        dest.writeInt(if (isShowSectionTag) 1 else 0)
        dest.writeInt(if (isShowTimeToPublish) 1 else 0)
        dest.writeInt(if (isShowCollectionName) 1 else 0)
        dest.writeInt(if (isShowCollectionNameWebsite) 1 else 0)
        // The Int counts and the two magazine amounts are written as they are, so 0 and negative
        // values come back unchanged.
        dest.writeInt(scrollSpeedMs)
        dest.writeInt(numberOfStoriesToShow)
        dest.writeInt(if (isLightTheme) 1 else 0)
        dest.writeInt(if (isSliderTypeDashes) 1 else 0)
        dest.writeInt(if (enableAutoPlay) 1 else 0)
        dest.writeInt(if (showCommentCount) 1 else 0)
        dest.writeInt(if (showShareCount) 1 else 0)
        dest.writeInt(if (getInnerCollection) 1 else 0)
        dest.writeInt(numberOfSliderStoriesToShow)
        dest.writeInt(numberOfChildStoriesToShow)
        dest.writeInt(numberOfStoriesInsideCollectionToShow)
        dest.writeInt(numberOfCollectionsToShow)
        dest.writeInt(magazineSaving)
        dest.writeInt(magazineAmount)
        dest.writeString(magazineHeadline)
        dest.writeString(magazineSavingLabel)
        dest.writeString(magazineAmountLabel)
        dest.writeString(subscriptionText)
        // The string list handles null itself, so null comes back as null and an empty list comes
        // back as an empty list.
        dest.writeStringList(magazineLabel)
        // Presence flag, then size and items
        if (magazineStoryPageNumber == null) {
            // A lone 0 marks a null list, so it is not confused with an empty list, which is
            // written as 1 then size 0.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For the list [3, 7] the parcel gets 1, 2, 3, 7, and the reader uses the size 2 to
            // know how many ints to read.
            dest.writeInt(magazineStoryPageNumber!!.size)
            for (int in magazineStoryPageNumber!!) {
                dest.writeInt(int)
            }
        }

        dest.writeString(widgetUrl)
        dest.writeString(mostCommentedTitle)
        // mostCommentedPosition uses the same presence flag, so null writes only 0 while the
        // default -1 writes 1 then -1 and reads back as -1, not null.
        if (mostCommentedPosition == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(mostCommentedPosition!!)
        }
        dest.writeString(navigateToTitle)
        dest.writeString(navigateTo)
        dest.writeString(adSlotId)
        dest.writeString(adName)
        dest.writeString(mobileAdName)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AssociatedMetadata> = object : Parcelable.Creator<AssociatedMetadata> {
            override fun createFromParcel(parcel: Parcel): AssociatedMetadata {
                // Each argument is read in the order the constructor lists its parameters, which
                // must stay the same as the write order in writeToParcel; Kotlin evaluates the
                // arguments left to right. Reading [1, 2, 3, 7] for the page numbers gives an
                // ArrayList of 3 and 7, and a leading 0 gives null.
                return AssociatedMetadata(parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.createStringArrayList(),
                        if (parcel.readInt() == 0) null else ArrayList<Int>().apply { repeat(parcel.readInt()) { add(parcel.readInt()) } } ,
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString())
            }

            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            override fun newArray(size: Int): Array<AssociatedMetadata?> {
                return arrayOfNulls(size)
            }
        }
    }
}
