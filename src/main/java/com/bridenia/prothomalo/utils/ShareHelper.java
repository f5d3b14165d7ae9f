/*
 * Shares one story through a generic chooser, Facebook or Twitter, and records each share. Every
 * share method builds an intent from the stored text and URL and starts it. It then notifies
 * BrideniaAnalyticsService when that instance is non-null, and finally calls trackShare with the
 * medium name. The Facebook and Twitter paths check installed packages first and fall back to a
 * web share page when the app is missing.
 */
package com.bridenia.prothomalo.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import strings.StringUtils;

import com.bridenia.oxygen.analytics.BrideniaAnalyticsService;
import com.bridenia.oxygen.models.story.Story;

import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class ShareHelper {

    public static final Companion Companion = new Companion();
    private Context context;
    private Story story;
    private String shareText;
    private String shareUrl;

    public ShareHelper(Context context, Story story, String shareText, String shareURL) {
        this.context = context;
        this.story = story;
        this.shareText = shareText;
        this.shareUrl = shareURL;
    }

    /**
     * Scans the whole installed-application list and compares package names exactly; an empty list
     * returns false.
     */
    private final boolean isAppInstalled(String packageName) {
        PackageManager packageManager = this.context.getPackageManager();
        List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(0);
        if (installedApplications.isEmpty()) {
            return false;
        }
        for (ApplicationInfo info : installedApplications) {
            if (Objects.equals(info.packageName, packageName)) {
                return true;
            }
        }
        return false;
    }

    private final void trackShare(String str) {
        Bundle bundle = new Bundle();
        // One Bundle goes to both trackers: trackAnalytics gets it with action and ShareMedium,
        // then the article id entry is added before AnalyticsConfig logs it as TapShare.
        bundle.putString((String) "action", (String) "TapShare");
        bundle.putString((String) "ShareMedium", str);
        CommonUtilsKt.trackAnalytics(this.context, AnalyticsEventType.EVENT, "[NewsArticle] ", bundle, this.story.getId());
        String articleIdKey = AppPrefs.getArticleIdKey();
        String source = this.story.getId();
        bundle.putString(articleIdKey, source);
        AnalyticsConfig analyticsConfig = AnalyticsConfig.Companion.getInstance();
        analyticsConfig.logEvent("TapShare", bundle);
    }

    public final void shareViaChooser() {
        Intent shareIntent = new Intent((String) "android.intent.action.SEND");
        shareIntent.setType("text/plain");
        // The text is shareText, a space, then shareUrl; for example, "Title" and "u" give "Title
        // u".
        shareIntent.putExtra("android.intent.extra.TEXT", this.shareText + " " + this.shareUrl);
        this.context.startActivity(Intent.createChooser(shareIntent, (CharSequence) "Share via"));

        BrideniaAnalyticsService brideniaAnalyticsService = BrideniaAnalyticsService.Companion.getInstance();
        if (brideniaAnalyticsService != null) {
            brideniaAnalyticsService.notifyContentShare(this.story, "Share via");
        }

        this.trackShare("Others");
    }

    public final void shareOnFacebook() {
        String manufacturer = Build.MANUFACTURER;
        if (this.isAppInstalled("com.facebook.katana")) {
            Intent intent = new Intent((String) "android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", this.shareText + " " + this.shareUrl);
            List<ResolveInfo> resList = this.context.getPackageManager().queryIntentActivities(intent, 0);
            // Pins the intent to the first resolved activity whose lowercased package starts with
            // the Facebook package name; if none matches, the intent is started without a package.
            for (ResolveInfo next : resList) {
                String packageName = next.activityInfo.packageName;
                Locale locale = Locale.getDefault();
                String lowerCase = packageName.toLowerCase(locale);
                if (StringUtils.startsWith((String) lowerCase, (String) "com.facebook.katana", (boolean) false, (int) 2, null)) {
                    intent.setPackage(next.activityInfo.packageName);
                    break;
                }
            }
            this.context.startActivity(intent);
        } else {
            // In this fallback only shareUrl goes into the web sharer page, not shareText.
            Intent intent = new Intent((String) "android.intent.action.VIEW", Uri.parse((String) ("https://www.facebook.com/sharer/sharer.php?u=" + this.shareUrl)));
            this.context.startActivity(Intent.createChooser(intent, (CharSequence) "Facebook"));
        }
        BrideniaAnalyticsService brideniaAnalyticsService = BrideniaAnalyticsService.Companion.getInstance();
        if (brideniaAnalyticsService != null) {
            brideniaAnalyticsService.notifyFacebookShare(this.story);
        }
        this.trackShare("Facebook");
    }

    public final void shareOnTwitter() {
        try {
            Intent intent;
            URL shareURLObject = new URL(this.shareUrl);
            String host = shareURLObject.getHost();
            String shareLink;
            String encodedFile = URLEncoder.encode(shareURLObject.getFile(), "UTF-8");
            // shareLink is the host plus the URL-encoded path and query with slashes restored, and
            // no scheme; for example, host h and file /news/story?id=5 give h/news/story%3Fid%3D5.
            shareLink = StringUtils.replace(encodedFile, "%2F", "/", false, 4, null);
            shareLink = host + shareLink;
            if (this.isAppInstalled("com.twitter.android")) {
                intent = new Intent((String) "android.intent.action.SEND");
                intent.setType("text/*");
                intent.setPackage("com.twitter.android");
                intent.putExtra("android.intent.extra.TEXT", this.shareText + " " + shareLink);
            } else {
                // Without the app, the tweet page gets the raw shareText and shareUrl rather than
                // shareLink.
                intent = new Intent((String) "android.intent.action.VIEW");
                StringBuilder sb = new StringBuilder().append((String) "https://twitter.com/intent/tweet?text= ");
                String link = this.shareText;
                intent.setData(Uri.parse((String) sb.append(link).append("&url=").append(this.shareUrl).toString()));
            }
            // Both branches go through a chooser titled Twitter.
            this.context.startActivity(Intent.createChooser(intent, (CharSequence) "Twitter"));

            BrideniaAnalyticsService brideniaAnalyticsService = BrideniaAnalyticsService.Companion.getInstance();
            if (brideniaAnalyticsService != null) {
                brideniaAnalyticsService.notifyTwitterShare(this.story);
            }
            this.trackShare("Twitter");
        } catch (Throwable throwable) {
            // Any Throwable from URL parsing, encoding or startActivity is rethrown unchanged, and
            // the analytics calls after the failure point are skipped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original Throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
