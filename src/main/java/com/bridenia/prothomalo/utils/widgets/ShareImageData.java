/*
 * Parcelable holder for the image a story share offers: a caption, the image metadata, an enabled
 * flag and a description. Alias setters write the same four fields as the plain setters.
 * writeToParcel and the Parcel constructor carry the fields across a Parcel, and CREATOR is the
 * entry point Android uses to rebuild instances from one.
 */
package com.bridenia.prothomalo.utils.widgets;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridenia.oxygen.models.story.ImageMetaData;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ShareImageData implements Parcelable {

    /**
     * Android looks this static field up by the name CREATOR when unparcelling, so it must keep
     * that name.
     */
    public static final ShareImageDataCreator CREATOR = new ShareImageDataCreator(null);
    private String caption;
    private ImageMetaData imageMetaData;
    private boolean enabled;
    private String description;

    /**
     * Leaves every field null or false. The Parcel constructor chains to it before reading.
     */
    public ShareImageData() {
    }

    public final String getDescription() {
        return description;
    }

    public final ImageMetaData getImageMetaData() {
        return imageMetaData;
    }

    public final String getCaption() {
        return caption;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setImageMetaData(ImageMetaData imageList) {
        this.imageMetaData = imageList;

    }

    public final void setCaption(String caption) {
        this.caption = caption;
    }

    /*
     * The story header's names for the same fields: the S3 key is the caption, the full address the
     * description, and what buildFromUrl / buildUrl give (whether the builder can serve the image)
     * the enabled flag, as StoryAuthorViewHolder sets them.
     */
    public final void setS3Key(String s3Key) {
        this.caption = s3Key;
    }

    public final void setUrl(String url) {
        this.description = url;
    }

    public final void setImageUrl(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(caption);
        parcel.writeParcelable(imageMetaData, i);
        // The flag is written as 1 for true and 0 for false, and the reader treats any non-zero
        // byte as true.
        parcel.writeByte((byte) (enabled ? 1 : 0));
        parcel.writeString(description);
    }

    public ShareImageData(Parcel parcel) {
        this();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        caption = parcel.readString();
        // The metadata class's own loader is passed so that the nested Parcelable's class can be
        // found while unparcelling.
        imageMetaData = parcel.readParcelable(ImageMetaData.class.getClassLoader());
        enabled = parcel.readByte() != 0;
        description = parcel.readString();
    }

    public final static class ShareImageDataCreator implements Parcelable.Creator {

        /**
         * The marker argument is ignored. It gives outside code a way to reach the private
         * no-argument constructor.
         */
        public ShareImageDataCreator(DefaultConstructorMarker marker) {
            this();
        }

        private ShareImageDataCreator() {
        }

        @Override
        public ShareImageData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new ShareImageData(parcel);
        }

        @Override
        public ShareImageData[] newArray(int i) {
            // Returns an array of i nulls, as the Parcelable.Creator contract expects.
            return new ShareImageData[i];
        }
    }
}
