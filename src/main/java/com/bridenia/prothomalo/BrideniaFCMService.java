/*
 * A Firebase Cloud Messaging service that declares only constants: the data keys for title, body,
 * type, id, slug and the hero image URL and key, plus an attempt limit of ten.
 */
package com.bridenia.prothomalo;

import com.google.firebase.messaging.FirebaseMessagingService;

public final class BrideniaFCMService extends FirebaseMessagingService {
    private final int maxAttempts = 10;
    private final String titleKey = "title";
    private final String bodyKey = "body";
    private final String typeKey = "type";
    private final String idKey = "id";
    private final String slugKey = "slug";
    private final String heroImageUrlKey = "hero_image_s3_url";
    private final String heroImageS3KeyName = "hero_image_s3_key";
}
