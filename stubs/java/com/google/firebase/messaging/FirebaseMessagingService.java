// Plain stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a bound-less Android service; no push delivery reaches it here.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
