/*
 * Holds helpers used across the app: relative "ago" or absolute date strings from timestamps,
 * colored spans for titles, captions and meta lines, HTML to Spanned conversion, string
 * preferences, argument bundles for the two collection fragments, and screen measurements.
 * Instance methods need an AppUtils object, while the companion holds helpers that keep no state
 * of their own. The shared state is the default SharedPreferences, reached through
 * MainApplication.getAppContext() unless a context is passed. The font size and font style keys
 * live there, and setFontSize writes both of them in turn.
 */
package com.bridenia.prothomalo.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.facebook.network.connectionclass.ConnectionClassManager as BandwidthManager
import com.facebook.network.connectionclass.ConnectionQuality as BandwidthQuality
import org.joda.time.format.PeriodFormatterBuilder as AgoFormatBuilder
import app.fragments.CollectionFragment
import app.fragments.CollectionFragment2
import app.fragments.CollectionExtras.extraSlug
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.snackbar.Snackbar
import com.prothomalo.english.R
import com.bridenia.prothomalo.MainApplication
import com.bridenia.prothomalo.utils.widgets.ImageUrlBuilder
import com.bridenia.prothomalo.utils.widgets.ShareImageData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import org.joda.time.Interval
import org.joda.time.Period
import org.joda.time.PeriodType

/**
 * Instance members read no fields of their own, so any AppUtils instance behaves the same as any
 * other.
 */
class AppUtils {
    /**
     * Asserts non-null with !!, so a null header throws NullPointerException instead of returning;
     * the time formatters wrap their results in it.
     */
    fun requireString(header: String?): String {

        return header!!
    }


    /**
     * Returns whatever quality the shared ConnectionClassManager singleton has computed from the
     * bandwidth samples it has been given so far; nothing is measured here.
     */
    fun getBandwidthQuality(): BandwidthQuality {
        return BandwidthManager.getInstance().getCurrentBandwidthQuality()
    }

    /**
     * The snackbar is indefinite, so it stays until dismissed or replaced, and the caller must
     * still call show(). A null message throws at the !!. The action text and message text both
     * get theme_primary_color, and the background gets colorPrimary.
     */
    fun makeSnackbar(context: Context, view: View, message: String?): Snackbar {
        val snackbar: Snackbar = Snackbar.make(view, message!!, Snackbar.LENGTH_INDEFINITE)
        val color = ContextCompat.getColor(context, R.color.theme_primary_color)
        snackbar.setActionTextColor(color)
        val view1: View = snackbar.view
        // The cast throws if the view found under snackbar_text is not a TextView, and
        // findViewById returning null makes this cast throw as well.
        val textView: TextView = view1.findViewById<View>(R.id.snackbar_text) as TextView
        textView.setTextColor(color)
        view1.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
        return snackbar
    }

    /**
     * The context argument is unused; the enum's name is written under "font_style" through the
     * application context.
     */
    private fun saveFontStyle(context: Context?, fontStyle: FontStyle) {
        putPreference(mSharedPreferencesKey = "font_style", mSharedPreferencesValue = fontStyle.name)
    }

    /**
     * Returns "ago" text for ages under a day and the absolute date otherwise, for future
     * instants, and for non-positive ones.
     */
    fun formatTimeAgo(time: Long, context: Context): String {
        val dfs = context.resources.getString(R.string.date_format);
        val df = SimpleDateFormat(dfs)
        df.timeZone = TimeZone.getTimeZone("UTC");
        var timeMil: Long = time;
        val calendar: Calendar = Calendar.getInstance();
        calendar.timeInMillis = time;
        // This replaces the UTC zone set above, so the absolute date is printed in the device's
        // default zone. formattedDate is built from the raw time argument, before the seconds
        // check below.
        df.timeZone = TimeZone.getDefault()
        val formattedDate: String = df.format(calendar.time);

        // Values below 10^12 are read as seconds, so 1,700,000,000 becomes 1,700,000,000,000 ms.
        if (timeMil < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            timeMil *= 1000L;
        }

        // Future instants and zero or negative ones skip the relative text and get the absolute
        // date.
        if (timeMil > System.currentTimeMillis() || timeMil <= 0L) {
            return formattedDate;
        }

        // Interval requires its start to be no later than its end; the check above ensures this,
        // so the constructor does not throw here.
        val interval = Interval(timeMil, System.currentTimeMillis())
        // The period is split into years, months, days, hours, minutes, seconds and millis, with
        // no weeks field. For an age of 90 minutes this gives hours 1 and minutes 30.
        val period: Period = interval.toPeriod().normalizedStandard(PeriodType.yearMonthDayTime())

        // The hour text applies only when years, months and days are all zero and hours is between
        // 1 and 23.
        if (period.years == 0 && period.months == 0 && period.days == 0 && period.hours != 0 && period.hours < 24) {
            // Prints only the hours field followed by the suffix. Joda uses the singular suffix
            // when the value is 1 and the plural otherwise, so 5h 40m prints "5" plus
            // hours_ago_placeholder and the minutes are dropped.
            return requireString(
                    AgoFormatBuilder().appendHours()
                            .appendSuffix(context.getString(R.string.hour_ago_placeholder),
                                    context.getString(R.string.hours_ago_placeholder)).toFormatter().print(period)
            )
        }

        // The minute text applies only when hours is zero and minutes is between 1 and 59. The three
        // leading fields must still be zero.
        if (period.years == 0 && period.months == 0 && period.days == 0 && period.hours == 0 && period.minutes != 0 && period.minutes < 60) {
            // Only minutes are printed, with the same suffix for 1 or many, so 12 min 30 s gives
            // "12" plus m_ago_placeholder.
            return requireString(AgoFormatBuilder().appendMinutes().appendSuffix(context.getString(R.string.m_ago_placeholder)).toFormatter().print(period))
        }

        // When minutes is zero and seconds is between 1 and 59, the result is the fixed "moments ago"
        // string. Anything else gets the absolute date.
        return if (period.years == 0 && period.months == 0 && period.days == 0 && period.minutes == 0 && period.seconds != 0 && period.seconds < 60) {
            context.getString(R.string.few_moments_ago)
        } else requireString(formattedDate)
    }

    /**
     * Works like formatTimeAgo, except that the zone offset is added first and both the date text
     * and the age come from the shifted value.
     */
    fun formatLocalTimeAgo(time: Long, context: Context): String {
        val dfs = context.resources.getString(R.string.date_format);
        val df = SimpleDateFormat(dfs);
        df.timeZone = TimeZone.getTimeZone("UTC");

        val tz: TimeZone = TimeZone.getDefault();
        // The zone's offset in effect at that instant, including any DST, is added before
        // formatting and before the age checks. At +6h with no DST savings, 21,600,000 ms is added.
        var timeMil: Long = time + tz.getOffset(time);
        val calendar: Calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMil)
        // The formatter zone is set to the default after the offset was already added, so the
        // offset is applied to the printed date too.
        df.timeZone = TimeZone.getDefault()
        val formattedDate: String = df.format(calendar.time);

        if (timeMil < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            timeMil *= 1000L;
        }

        if (timeMil > System.currentTimeMillis() || timeMil <= 0L) {
            return formattedDate;
        }

        val interval = Interval(timeMil, System.currentTimeMillis());
        val period = interval.toPeriod().normalizedStandard(PeriodType.yearMonthDayTime());

        // The same three branches as formatTimeAgo, with the same suffix rules, are evaluated on
        // the shifted period.
        if (period.years == 0 && period.months == 0 && period.days == 0 && period.hours != 0 && period.hours < 24) {
            return requireString(AgoFormatBuilder().appendHours()
                    .appendSuffix(context.getString(R.string.hour_ago_placeholder),
                            context.getString(R.string.hours_ago_placeholder)).toFormatter().print(period));
        }

        if (period.years == 0 && period.months == 0 && period.days == 0 && period.hours == 0 && period.minutes != 0 && period.minutes < 60) {
            return requireString(AgoFormatBuilder().appendMinutes().appendSuffix(context.getString(R.string.m_ago_placeholder)).toFormatter().print(period));
        }

        return if (period.years == 0 && period.months == 0 && period.days == 0 && period.minutes == 0 && period.seconds != 0 && period.seconds < 60) {
            context.getString(R.string.few_moments_ago)
        } else requireString(formattedDate)
    }

    /**
     * Builds a CollectionFragment2 whose arguments carry the slug under extraSlug and the title
     * under "PAGE_TITLE". "SECTION_COLOR" is added only when the color is neither null nor "", so
     * a reader of the bundle must allow for it being absent.
     */
    fun createSectionFragment(
            slug: String, title: String, color: String?
    ): CollectionFragment2 {
        val bundle = Bundle()
        bundle.putString(extraSlug, slug)
        bundle.putString("PAGE_TITLE", title)
        if (!TextUtils.isEmpty(color)) {
            bundle.putString("SECTION_COLOR", color)
        }
        val collectionFragment2 = CollectionFragment2()
        collectionFragment2.arguments = bundle
        return collectionFragment2
    }

    /**
     * The same bundle as createSectionFragment, handed to a CollectionFragment instead; the two
     * differ only in the fragment class.
     */
    fun createTopicFragment(
            slug: String, title: String, color: String?
    ): CollectionFragment {
        val bundle = Bundle()
        bundle.putString(extraSlug, slug)
        bundle.putString("PAGE_TITLE", title)
        if (!TextUtils.isEmpty(color)) {
            bundle.putString("SECTION_COLOR", color)
        }
        val collectionFragment1 = CollectionFragment()
        collectionFragment1.arguments = bundle
        return collectionFragment1
    }

    /**
     * The context is ignored; this returns "" when no size was ever stored, because "" is the
     * default in getPreference.
     */
    fun getFontSize(context: Context): String? {
        return getPreference(mSharedPreferencesKey = "font_size")
    }

    /**
     * The size is stored before valueOf runs. If fontSize is not the exact name of a FontStyle
     * constant, valueOf throws IllegalArgumentException after "font_size" has already been
     * written.
     */
    fun setFontSize(context: Context, fontSize: String) {
        putPreference(mSharedPreferencesKey = "font_size", mSharedPreferencesValue = fontSize)
        saveFontStyle(context, FontStyle.valueOf(fontSize))
    }

    /**
     * An unset key reads as "" and maps to Medium. Any other stored text must match a constant
     * name, or valueOf throws.
     */
    fun getFontStyle(context: Context): FontStyle? {
        return if (getPreference(mSharedPreferencesKey = "font_style").equals("")) FontStyle.Medium else
            getPreference(mSharedPreferencesKey = "font_style")?.let { FontStyle.valueOf(it) }
    }

    companion object {

        /**
         * Leading and trailing whitespace is trimmed first. API 24 and later use
         * FROM_HTML_MODE_LEGACY, while older versions use the single-argument overload.
         */
        fun htmlToSpanned(html: String?): Spanned {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(
                        if (html != null) html.trim() else null,
                        Html.FROM_HTML_MODE_LEGACY
                )
            } else {
                Html.fromHtml(
                        if (html != null) html.trim() else null
                )
            }
        }

        // Callers' names for htmlToSpanned.
        fun fromHtml(html: String?): Spanned = htmlToSpanned(html)

        fun toStyledText(html: String?): Spanned = htmlToSpanned(html)

        /**
         * Formats epoch milliseconds with the given pattern. The UTC zone set first is
         * overwritten, so the text is in the device's default zone, and the Calendar only carries
         * the milliseconds into a Date.
         */
        fun formatDate(dateFormat: String, time: Long): String {
            val df = SimpleDateFormat(dateFormat)
            df.timeZone = TimeZone.getTimeZone("UTC");
            val calendar: Calendar = Calendar.getInstance();
            calendar.timeInMillis = time;
            df.timeZone = TimeZone.getDefault()
            val formattedDate: String = df.format(calendar.time)
            return formattedDate
        }

        /**
         * Chooses among three layouts: both parts joined by a space, main only, or translation
         * only. It returns null when both are null or empty.
         */
        fun buildTitleSpan(
                mainTitle: String?,
                transTitle: String?,
                mainTitleColor: Int,
                transTitleColor: Int
        ): SpannableString? {
            // Example: "Dhaka" and "Capital" give "Dhaka Capital"; mainTitleColor covers 0..5, and
            // the translation spans cover 5..13, including the joining space.
            if (mainTitle != null && mainTitle.length > 0 && transTitle != null
                    && transTitle.length > 0
            ) {
                val spannableString = SpannableString(
                        mainTitle + " " + transTitle
                )
                spannableString.setSpan(
                        ForegroundColorSpan(mainTitleColor),
                        0,
                        mainTitle.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                        ForegroundColorSpan(transTitleColor),
                        mainTitle.length,
                        spannableString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Shrinks the translation, together with its leading space, to 80% of the
                // surrounding text size.
                spannableString.setSpan(
                        RelativeSizeSpan(0.8f),
                        mainTitle.length,
                        spannableString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                        StyleSpan(Typeface.NORMAL),
                        mainTitle.length,
                        spannableString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                return spannableString
            } else if (mainTitle != null && mainTitle.length > 0 && (transTitle == null
                            || transTitle.length == 0)
            ) {
                // Main title only: one color span covers the whole text, with no size or style
                // change.
                val spannableString = SpannableString(mainTitle)
                spannableString.setSpan(
                        ForegroundColorSpan(mainTitleColor),
                        0,
                        mainTitle.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return spannableString
            } else if ((mainTitle == null || mainTitle.length == 0) && transTitle != null
                    && transTitle.length > 0
            ) {
                // Translation only: it gets transTitleColor but keeps full size, unlike the
                // two-part layout.
                val spannableString = SpannableString(transTitle)
                spannableString.setSpan(
                        ForegroundColorSpan(transTitleColor),
                        0,
                        spannableString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return spannableString
            }
            return null
        }

        /** The same title span as buildTitleSpan, under the name the image caption calls. */
        fun buildSpannableTitle(mainTitle: String?, transTitle: String?, mainTitleColor: Int, transTitleColor: Int): SpannableString? =
                buildTitleSpan(mainTitle, transTitle, mainTitleColor, transTitleColor)

        /**
         * "title (attribution)": the title in titleColor, the bracketed attribution in
         * attributionColor. Either part alone stands alone; both null or empty gives null.
         */
        fun getSpannedTextWithBrackets(title: String?, attribution: String?, titleColor: Int, attributionColor: Int): SpannableString? {
            val bracketed = if (attribution.isNullOrEmpty()) "" else "($attribution)"
            val titleEnd = title?.length ?: 0
            // Example: "Photo" and "AP" give "Photo (AP)" with titleEnd 5, so attributionColor
            // covers " (AP)". A null title with "AP" gives "(AP)", all in attributionColor.
            val text = if (titleEnd > 0 && bracketed.isNotEmpty()) "$title $bracketed" else (title ?: "") + bracketed
            if (text.isEmpty()) return null
            val spannableString = SpannableString(text)
            // The two span checks handle the single-part cases without extra branches. An empty
            // title skips the first span, and when the attribution is empty, titleEnd equals the
            // text length, which skips the second.
            if (titleEnd > 0) spannableString.setSpan(ForegroundColorSpan(titleColor), 0, titleEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (titleEnd < text.length) spannableString.setSpan(ForegroundColorSpan(attributionColor), titleEnd, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannableString
        }

        /**
         * Example: "Sports" and "5 min" give "Sports | 5 min"; categoryNameColor covers 0..6, and
         * timeColor covers the " | " separator as well as the time.
         */
        fun buildSeparatedSpan(
                categoryName: String?,
                time: String?,
                categoryNameColor: Int,
                timeColor: Int
        ): SpannableString? {

            if (categoryName != null && categoryName.length > 0 && time != null && time.length > 0) {
                val spannableString =
                        SpannableString(
                                categoryName + " | " + time
                        )
                spannableString.setSpan(
                        ForegroundColorSpan(categoryNameColor),
                        0,
                        categoryName.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                        ForegroundColorSpan(timeColor),
                        categoryName.length,
                        spannableString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return spannableString
            } else if (categoryName != null && categoryName.length > 0 && (time == null
                            || time.length == 0)
            ) {
                //  Just category is present
                val spannableString = SpannableString(categoryName)
                spannableString.setSpan(
                        ForegroundColorSpan(categoryNameColor),
                        0,
                        categoryName.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // An empty category with a time present gives the time alone, with no separator.
                return spannableString
            } else if ((categoryName == null || categoryName.length == 0) && time != null
                    && time.length > 0
            ) {
                //  Just time is present
                val spannableString = SpannableString(time)
                spannableString.setSpan(
                        ForegroundColorSpan(timeColor),
                        0,
                        spannableString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return spannableString
            }
            return null;
        }

        /**
         * Alpha is ignored. Pure red scores 54 and counts as dark, pure green scores 182 and
         * counts as light, and white scores 255.
         */
        fun isDarkColor(color: Int): Boolean {
            // Relative luminance (0-255) below 150 counts as dark
            val luminance: Int =
                    (Color.red(color) * 0.2126 + Color.green(color) * 0.7152 + Color.blue(color) * 0.0722).toInt()
            return luminance < 150
        }

        /**
         * Missing keys return "". getString throws ClassCastException if the key holds a
         * non-string value.
         */
        fun getPreference(
                mContext: Context = MainApplication.getAppContext(), mSharedPreferencesKey: String
        ): String? {
            return PreferenceManager.getDefaultSharedPreferences(mContext).getString(mSharedPreferencesKey, "")
        }

        fun putPreference(
                mContext: Context = MainApplication.getAppContext(), mSharedPreferencesKey: String, mSharedPreferencesValue: String
        ) {
            val editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit()
            editor.putString(mSharedPreferencesKey, mSharedPreferencesValue)
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a getPreference right after sees the new value.
            editor.apply()
        }

        /**
         * A positional call with just a key resolves to this overload, since the other one takes
         * the context first.
         */
        fun getPreference(key: String, mContext: Context = MainApplication.getAppContext()) = getPreference(mContext, key)

        fun putPreference(key: String, value: String, mContext: Context = MainApplication.getAppContext()) = putPreference(mContext, key, value)

        /**
         * Returns the display height in pixels for the current rotation. A null context makes the
         * cast throw, because null cannot be cast to a non-null WindowManager.
         */
        fun getScreenHeight(context: Context?): Int {
            val windowManager: WindowManager =
                    context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager;
            val display: Display = windowManager.defaultDisplay;
            val point: Point = Point();
            display.getSize(point);
            return point.y;
        }

        /**
         * Returns the width counterpart of getScreenHeight, with the same throw on a null context.
         */
        fun getScreenWidth(context: Context?): Int {
            val windowManager: WindowManager =
                    context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager;
            val display: Display = windowManager.defaultDisplay;
            val point: Point = Point();
            display.getSize(point);
            return point.x;
        }

        // A dialog's content spans nine tenths of the screen's width, leaving a margin on each side.
        fun getDialogWidth(context: Context?): Int = getScreenWidth(context) * 9 / 10

        /**
         * Example: for CALCULATE_HEIGHT at a screen width of 1080 with a 16:9 ratio, 1080*9/16 =
         * 607, since integer division truncates 607.5. Any other side returns 300. A zero divisor
         * ratio throws ArithmeticException.
         */
        fun calculateDimension(
                mContext: Context,
                side: String,
                widthRatio: Int,
                heightRatio: Int
        ): Int {
            if (side.equals("CALCULATE_HEIGHT")) {
                return getScreenWidth(
                        mContext
                ) * heightRatio / widthRatio
            } else if (side.equals("CALCULATE_WIDTH")) {
                return getScreenHeight(
                        mContext
                ) * widthRatio / heightRatio
            }
            return 300
        }

        /**
         * Builds the URL through ImageUrlBuilder with the view's own context and hands it to the
         * Fresco view, which does the actual loading.
         */
        fun loadImage(
                collectionItemImageLoader: ImageUrlBuilder,
                imageSourceDataModel: ShareImageData,
                imageView: SimpleDraweeView
        ) {
            val context: Context = imageView.context;


            imageView.setImageURI(
                    collectionItemImageLoader.buildImageUrl(
                            context,
                            imageSourceDataModel
                    )
            );
        }

    }
}
