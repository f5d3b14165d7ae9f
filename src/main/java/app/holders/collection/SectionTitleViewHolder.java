/*
 * Adds a headline, section tag, theme colors and a sponsor line to the base author and time
 * binding. Bind first runs the base bind. It then sets the title from the home alternative
 * headline or the story headline, and applies the section tag and light or dark colors when
 * section metadata is given. If the story names a sponsor, bind replaces the author line with a
 * styled sponsor label. Tapping that label builds an entity URL from the sponsor name and fetches
 * it asynchronously with OkHttp, and SponsorCallback opens the returned url in a view intent.
 */
package app.holders.collection;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kotlin.text.StringsKt;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prothomalo.english.R;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;
import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.oxygen.models.story.Default;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class SectionTitleViewHolder extends BaseNewsViewHolder {
    private final TextView titleView;
    private final TextView authorView;
    private final TextView sectionNameView;
    private final LinearLayout titleContainer;
    private TextView descriptionView;
    private boolean showSectionTag;
    private SimpleDraweeView liveBlogIcon;
    /**
     * One client per holder, created in the constructor and used for every sponsor lookup this
     * holder sends.
     */
    private final OkHttpClient httpClient;
    private final Context context;

    public SectionTitleViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.titleView = itemView.findViewById(R.id.section_block_title_author_row_tv_title);
        this.liveBlogIcon = itemView.findViewById(R.id.live_blog_icon);
        this.sectionNameView = itemView.findViewById(R.id.section_block_title_author_row_tv_section_name);
        this.titleContainer = itemView.findViewById(R.id.title_below_large_image_row_section_title_author);
        // Same view id that the base bind fills with author and time, so the sponsor text set in
        // bind overwrites that line.
        this.authorView = itemView.findViewById(R.id.author_image_row_tv_author_name);
        this.descriptionView = itemView.findViewById(R.id.small_news_description);
        this.httpClient = new OkHttpClient();
    }

    /**
     * Needs titleView, sectionNameView, authorView and titleContainer all present in the layout.
     * If any one is missing, applying a theme throws.
     */
    private void applyDarkTheme() {
        titleView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.dark_theme_primary_text_color));
        sectionNameView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.dark_theme_secondary_text_color));
        authorView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.dark_theme_secondary_text_color));
        titleContainer.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.dark_theme_background_color));
    }

    private void applyLightTheme() {
        titleView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.light_theme_primary_text_color));
        sectionNameView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.light_theme_secondary_text_color));
        authorView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.secondary_text_color2));
        titleContainer.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.light_theme_background_color));
    }

    @Override
    public void bind(final ChildItem childItem, AssociatedMetadata associatedMetadata, View.OnClickListener listner) {
        super.bind(childItem, associatedMetadata, listner);
        // Stays null unless the item has an alternative home entry. In that case its default
        // headline takes priority over the story headline.
        Default aDefault = null;
        if (childItem.getAlternative() != null && childItem.getAlternative().getHome() != null) {
            aDefault = childItem.getAlternative().getHome().getDefault();
        }
        //headline

        if (aDefault != null
                && !TextUtils.isEmpty(aDefault.getHeadline())
                && aDefault.getHeadline().length() > 0) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(StringsKt.trim(aDefault.getHeadline()).toString());
        }
        else if (childItem.getHeadline() != null && childItem.getHeadline().length() > 0) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(childItem.getHeadline() != null ? StringsKt.trim(childItem.getHeadline()).toString() : null);
        }
        //if headline is not available then hide it
        else {
            titleView.setVisibility(View.GONE);
        }

        // metadata from the section. whether to show section tag or not. whether light theme or dark theme.
        if (associatedMetadata != null) {
            showSectionTag = associatedMetadata.isShowSectionTag();
            boolean lightTheme = associatedMetadata.isLightTheme();
            if (showSectionTag) {
                String subHeadline = childItem.getSubheadline();
                subHeadline = subHeadline != null ? StringsKt.trim(subHeadline).toString() : null;

                // A non-null subheadline is shown even if trimming leaves it empty.
                if (subHeadline != null) {
                    sectionNameView.setVisibility(View.VISIBLE);
                    sectionNameView.setText(subHeadline);
                } else {
                    sectionNameView.setVisibility(View.GONE);
                }
            } else {
                sectionNameView.setVisibility(View.GONE);
            }
            if (lightTheme) {
                applyLightTheme();
            } else {
                applyDarkTheme();
            }
        }

        //sponsor name
        String sourceName = null;
        // Reads only the first sponsor, and only if that sponsor has a name.
        if (childItem.getMetaData() != null
                && childItem.getMetaData().getStoryAttributes() != null
                && childItem.getMetaData().getStoryAttributes().getSponsoredBy() != null &&
                !childItem.getMetaData().getStoryAttributes().getSponsoredBy().isEmpty() &&
                childItem.getMetaData().getStoryAttributes().getSponsoredBy().get(0) != null &&
                childItem.getMetaData().getStoryAttributes().getSponsoredBy().get(0).getName() != null) {
            sourceName = childItem.getMetaData().getStoryAttributes().getSponsoredBy().get(0).getName();
        }

        if (sourceName != null) {
            // Forced visible because the base bind may have hidden the shared line when there was
            // no author or time.
            authorView.setVisibility(View.VISIBLE);
            sourceName = childItem.getMetaData() != null
                    && childItem.getMetaData().getStoryAttributes() != null
                    && childItem.getMetaData().getStoryAttributes().getSponsoredBy() != null &&
                    childItem.getMetaData().getStoryAttributes().getSponsoredBy().get(0) != null &&
                    childItem.getMetaData().getStoryAttributes().getSponsoredBy().get(0).getName() != null
                    ? childItem.getMetaData().getStoryAttributes().getSponsoredBy().get(0).getName() : null;
            // The text is built from a gray fixed label with leading spaces, then a blue " | "
            // separator, then the sponsor name in bold deep blue. It replaces the author and time
            // text from the base bind.
            SpannableString spannableString = new SpannableString(" | ");
            Log.d("sponsoredBy meta", "" + sourceName);
            SpannableStringBuilder sb = new SpannableStringBuilder();
            SpannableString litSpanString = new SpannableString("   বিজ্ঞাপন বার্তা");
            litSpanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.light_theme_secondary_text_color)), 0, litSpanString.length(), 0);
            sb.append(litSpanString);

            SpannableString dashSpanString = new SpannableString(spannableString);
            dashSpanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.subheadline_blue)), 0, dashSpanString.length(), 0);
            sb.append(dashSpanString);

            SpannableString spannableSourceName = new SpannableString(sourceName);
            spannableSourceName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_blue)), 0, spannableSourceName.length(), 0);
            spannableSourceName.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableSourceName.length(), 0);
            sb.append(spannableSourceName);


            authorView.setText(sb, TextView.BufferType.SPANNABLE);
            // The lambda captures this bind's item, so a tap looks up the sponsor of the story
            // most recently bound to this holder.
            authorView.setOnClickListener(view -> {
                onSponsorClicked(childItem, this, view);
            });
        } else {
            // Cleared so a recycled holder does not keep a previous story's sponsor tap.
            authorView.setOnClickListener(null);
        }
    }

    /**
     * Receives the sponsor entity lookup. OkHttp invokes it on a background thread, not the main
     * thread.
     */
    public static final class SponsorCallback implements Callback {
        final SectionTitleViewHolder holder;

        SponsorCallback(SectionTitleViewHolder holder){
            this.holder = holder;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // A network failure is only printed, and nothing is shown to the user.
            e.printStackTrace();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body is read fully as a string. A non-JSON body, or a missing entity or url,
            // makes the org.json calls throw JSONException, which is caught below.
            String str = response.body().string();
            try {
                JSONObject jsonObject = new JSONObject(str);
                Log.d("sponsor-response", str);
                // Only a non-empty url opens anything.
                if(jsonObject.getJSONObject("entity").getString("url") != null
                        && !jsonObject.getJSONObject("entity").getString("url").equals("")){
                    String url = jsonObject.getJSONObject("entity").getString("url");
                    Log.d("sponsor-response", url);
                    Log.d("sponsor-response", "before click");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // The activity is started from the OkHttp callback thread, using the holder's
                    // context.
                    holder.getContext().startActivity(intent);
                    Log.d("sponsor-response", "after click");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the lookup only when the first sponsor's type contains "sponsor" as a substring.
     * get(0) here relies on bind having attached this listener only when that list had a named
     * first entry.
     */
    private static final void onSponsorClicked(ChildItem childItem, final SectionTitleViewHolder holder, View view){
        Log.d("sponsor-response", "Clicked");
        if(childItem.getMetaData() != null
                && childItem.getMetaData().getStoryAttributes() != null
                && childItem.getMetaData().getStoryAttributes().getSponsoredBy() != null
                && childItem.getMetaData().getStoryAttributes().getSponsoredBy().get(0) != null
                && childItem.getMetaData().getStoryAttributes().getSponsoredBy().get(0).getType() != null){
            if(childItem.getMetaData().getStoryAttributes().getSponsoredBy().get(0).getType().contains("sponsor")){
                // The path segment is the sponsor name lowercased in the default locale, with each
                // whitespace character replaced by a hyphen. For example, "Sample Sponsor Name"
                // becomes "sample-sponsor-name", appended to base_url plus "api/v1/entities/".
                Request request = new Request.Builder()
                        .url((holder.context != null ? holder.context.getString(R.string.base_url) : null) + "api/v1/entities/" + String.valueOf(childItem.getMetaData().getStoryAttributes().getSponsoredBy().get(0).getName()).toLowerCase(Locale.getDefault()).replaceAll("\\s", "-"))
                        .build();
                // enqueue returns at once. The result arrives later in SponsorCallback, even if
                // the holder has since been rebound.
                holder.httpClient.newCall(request).enqueue(new SponsorCallback(holder));
            }
        }
    }

    public final SimpleDraweeView getLiveBlogIcon() {
        return this.liveBlogIcon;
    }

    public final LinearLayout getTitleContainer() {
        return this.titleContainer;
    }

    /**
     * Taken from itemView in the constructor. SponsorCallback uses it to start the view intent.
     */
    public final Context getContext(){
        return this.context;
    }

    public final TextView getAuthorView() {
        return this.authorView;
    }

    public final TextView getSectionNameView() {
        return this.sectionNameView;
    }

    public final TextView getDescriptionView() {
        return this.descriptionView;
    }

    public final TextView getTitleView() {
        return this.titleView;
    }
}
