/*
 * Models one notification as ten nullable strings that Gson fills from snake_case JSON keys
 * through the SerializedName annotations. The fields are final and set once in the constructor,
 * and seven getters expose a subset of them. equals, hashCode and toString all cover the same ten
 * fields in the same fixed order, so items with equal field values compare and hash alike.
 */
package app.attributes;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationsItem {

    public NotificationsItem() {
        // Every field starts null, so a getter returns null for any key absent from the parsed
        // JSON.
        this(null, null, null, null, null, null, null, null, null, null);
    }

    public final String getNotificationId() {
        return this.notificationId;
    }

    public final String getNotificationImage() {
        return this.notificationImage;
    }

    public final String getNotificationMessage() {
        return this.notificationMessage;
    }

    public final String getNotificationTitle() {
        return this.notificationTitle;
    }

    public final String getNotificationUrl() {
        return this.notificationUrl;
    }

    /**
     * Returns the created_time field; the getter name differs from the field name.
     */
    public final String getCreatedAt() {
        // The value stays a raw string; no date parsing happens here.
        return this.createdTime;
    }

    public final String getSentTime() {
        return this.sentTime;
    }

    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (!(object instanceof NotificationsItem))
            return false;
        NotificationsItem notificationsItem = (NotificationsItem)object;
        // Two items are equal only when all ten fields pass Intrinsics.areEqual, checked in declaration order.
        // The first mismatch returns false.
        return !Intrinsics.areEqual(this.notificationBigImage, notificationsItem.notificationBigImage) ? false : (!Intrinsics.areEqual(this.createdTime, notificationsItem.createdTime) ? false : (!Intrinsics.areEqual(this.sentTime, notificationsItem.sentTime) ? false : (!Intrinsics.areEqual(this.notificationImage, notificationsItem.notificationImage) ? false : (!Intrinsics.areEqual(this.notificationUrl, notificationsItem.notificationUrl) ? false : (!Intrinsics.areEqual(this.notificationTitle, notificationsItem.notificationTitle) ? false : (!Intrinsics.areEqual(this.notificationId, notificationsItem.notificationId) ? false : (!Intrinsics.areEqual(this.notificationMessage, notificationsItem.notificationMessage) ? false : (!Intrinsics.areEqual(this.notificationExpiry, notificationsItem.notificationExpiry) ? false : (!Intrinsics.areEqual(this.notificationSource, notificationsItem.notificationSource) ? false : true)))))))));
    }

    /**
     * Folds the ten field hashes in the order equals compares them, as h = 31 * h + fieldHash,
     * with 0 for a null field, while i and j take turns as the running total. For example, with
     * only notificationBigImage set and hashing to 5, the result is 5 * 31^9, wrapped to int on
     * overflow.
     */
    public int hashCode() {
        String str = this.notificationBigImage;
        int nullHash = 0;
        int i = (str == null) ? 0 : str.hashCode();
        str = this.createdTime;
        int j = 31 * i + ((str == null) ? 0 : str.hashCode());
        str = this.sentTime;
        i = 31 * j + ((str == null) ? 0 : str.hashCode());
        str = this.notificationImage;
        j = 31 * i + ((str == null) ? 0 : str.hashCode());
        str = this.notificationUrl;
        i = 31 * j + ((str == null) ? 0 : str.hashCode());
        str = this.notificationTitle;
        j = 31 * i + ((str == null) ? 0 : str.hashCode());
        str = this.notificationId;
        i = 31 * j + ((str == null) ? 0 : str.hashCode());
        str = this.notificationMessage;
        j = 31 * i + ((str == null) ? 0 : str.hashCode());
        str = this.notificationExpiry;
        i = 31 * j + ((str == null) ? 0 : str.hashCode());
        str = this.notificationSource;
        // nullHash resets j to 0, so the last field adds 0 when notificationSource is null.
        j = nullHash;
        if (str != null)
            j = str.hashCode();
        return 31 * i + j;
    }

    public String toString() {
        // Prints every field in declaration order, including the three that have no getter.
        return "NotificationsItem(notificationBigImage=" + this.notificationBigImage + ", createdTime=" + this.createdTime + ", sentTime=" + this.sentTime + ", notificationImage=" + this.notificationImage + ", notificationUrl=" + this.notificationUrl + ", notificationTitle=" + this.notificationTitle + ", notificationId=" + this.notificationId + ", notificationMessage=" + this.notificationMessage + ", notificationExpiry=" + this.notificationExpiry + ", notificationSource=" + this.notificationSource + ")";
    }

    public NotificationsItem(String notificationBigImage, String createdTime, String sentTime, String notificationImage,
            String notificationUrl, String notificationTitle, String notificationId, String notificationMessage,
            String notificationExpiry, String notificationSource) {
        // Arguments are stored as given with no null checks or trimming, so blank or null values
        // pass straight through.
        this.notificationBigImage = notificationBigImage;
        this.createdTime = createdTime;
        this.sentTime = sentTime;
        this.notificationImage = notificationImage;
        this.notificationUrl = notificationUrl;
        this.notificationTitle = notificationTitle;
        this.notificationId = notificationId;
        this.notificationMessage = notificationMessage;
        this.notificationExpiry = notificationExpiry;
        this.notificationSource = notificationSource;
    }

    /**
     * Each annotation value is the JSON key; renaming the Java field keeps parsing intact, but
     * changing the value changes which key is read or written.
     */
    @SerializedName("notification_big_image")
    private final String notificationBigImage;

    @SerializedName("created_time")
    private final String createdTime;

    @SerializedName("sent_time")
    private final String sentTime;

    @SerializedName("notification_image")
    private final String notificationImage;

    @SerializedName("notification_url")
    private final String notificationUrl;

    @SerializedName("notification_title")
    private final String notificationTitle;

    @SerializedName("notification_id")
    private final String notificationId;

    @SerializedName("notification_message")
    private final String notificationMessage;

    /**
     * notificationExpiry and notificationSource take part in equals and hashCode even though
     * nothing here reads them through a getter.
     */
    @SerializedName("notification_expiry")
    private final String notificationExpiry;

    @SerializedName("notification_source")
    private final String notificationSource;
}
