/*
 * Listens to status-bar notifications. For posts and removals from this app's own package only, it
 * sends an in-process local broadcast, "notification_received" or "notification_removed", so app
 * components can react.
 */
package com.bridenia.prothomalo;

import android.content.Context;
import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Objects;

public class NLService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String packageName = sbn.getPackageName();
        Context applicationContext = getApplicationContext();
        // Objects.equals tolerates a null package name, which then never matches.
        if (Objects.equals(packageName, applicationContext.getPackageName())) {
            Intent intent = new Intent("notification_received");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification notification) {
        super.onNotificationRemoved(notification);

        // A null notification gives a null package, so nothing is broadcast.
        String packageName = notification != null ? notification.getPackageName() : null;
        Context applicationContext = getApplicationContext();
        if (Objects.equals(packageName, applicationContext.getPackageName())) {

            Intent intent = new Intent("notification_removed");
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

        }
    }
}
