/*
 * Holds a Gson-mapped list of notification items read from the "notifications" JSON key, with
 * equality, hashing and toString all based on that one list.
 */
package app.attributes;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationResponse {

    public NotificationResponse() {
        // Delegates with a null list, so getNotifications returns null until a list is supplied by
        // parsing or by the other constructor.
        this(null);
    }

    public final List<NotificationsItem> getNotifications() {
        return this.notifications;
    }

    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (!(object instanceof NotificationResponse))
            return false;
        NotificationResponse notificationResponse = (NotificationResponse)object;
        // Equality rests on the notifications list alone, compared with Intrinsics.areEqual.
        return !Intrinsics.areEqual(this.notifications, notificationResponse.notifications) ? false : true;
    }

    public int hashCode() {
        int hash;
        List<NotificationsItem> list = this.notifications;
        // A null list hashes to 0, which matches equals treating two null lists as equal.
        if (list == null) {
            hash = 0;
        } else {
            hash = list.hashCode();
        }
        return hash;
    }

    public String toString() {
        return "NotificationResponse(notifications=" + this.notifications + ")";
    }

    public NotificationResponse(List list) {
        this.notifications = list;
    }

    @SerializedName("notifications")
    private final List<NotificationsItem> notifications;
}
