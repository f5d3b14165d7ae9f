/*
 * Binds one child story to a list row: it fills the headline, picks colors from the section
 * metadata, and builds the row under the title as author name and relative time, time only, or a
 * sponsor line. A subclass calls bind for each item, which lets the base holder bind first and
 * then overwrites the shared views. A sponsor line can carry a click that sends an HTTP lookup for
 * the sponsor entity through the holder's own client. The callback reads the returned URL and
 * starts a view intent for it with the holder's context. The showAuthorName field carries state
 * between binds of the same holder.
 */
package app.holders.listing;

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
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prothomalo.english.R;
import com.bridenia.oxygen.models.collection.AssociatedMetadata;
import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.prothomalo.utils.AppUtils;
import app.holders.collection.BaseNewsViewHolder;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class ChildItemViewHolder extends BaseNewsViewHolder {
    private final Context context;
    private TextView titleView;
    private SimpleDraweeView liveBlogIcon;
    private ImageView sponsorIcon;
    private TextView descriptionView;
    private final TextView authorView;
    /**
     * Starts true and is replaced by the metadata flag on each bind that has metadata; a bind
     * without metadata keeps the value left by the previous bind of this holder.
     */
    private boolean showAuthorName;
    /**
     * Each holder creates its own client, used only for the sponsor lookup.
     */
    private final OkHttpClient client = new OkHttpClient();



    public final SimpleDraweeView getLiveBlogIcon() {
        return liveBlogIcon;
    }

    public final Context getContext(){
        return context;
    }

    public final TextView getAuthorView() {
        return authorView;
    }

    public final TextView getDescriptionView() {
        return descriptionView;
    }

    public final TextView getTitleView() {
        return titleView;
    }


    /**
     * Caches the row's child views once, so bind only updates them; the context comes from the
     * item view and is later used for resources, time formatting and starting the sponsor page.
     */
    public ChildItemViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        titleView = itemView.findViewById(R.id.author_title_outside_image_row_tv_title);
        liveBlogIcon = itemView.findViewById(R.id.live_blog_icon);
        sponsorIcon = itemView.findViewById(R.id.sponsor_icon);
        descriptionView = itemView.findViewById(R.id.small_news_description);
        authorView = (TextView) itemView.findViewById(R.id.author_row);
        showAuthorName = true;
    }

    /**
     * Calls the base bind first, then sets the title text and size, the colors, the author row and
     * last the sponsor line, which replaces any author row text set before it.
     */
    @Override
    public void bind(ChildItem childItem, AssociatedMetadata metaData, View.OnClickListener listner) {
        super.bind(childItem, metaData, listner);

        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.size_18sp, typedValue, true);
        // The size comes from a theme attribute that points to a dimension resource; getDimension
        // already returns pixels, so the unit is pixels to avoid scaling the value a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(typedValue.resourceId));
        // The alternative home headline wins over the plain headline; when both are empty the
        // title is cleared.
        if (childItem.getAlternative() != null && childItem.getAlternative().getHome() != null && childItem.getAlternative().getHome().getDefault() != null && childItem.getAlternative().getHome().getDefault().getHeadline() != null && childItem.getAlternative().getHome().getDefault().getHeadline().length() > 0)
            titleView.setText(AppUtils.Companion.htmlToSpanned(StringsKt.trim(childItem.getAlternative().getHome().getDefault().getHeadline()).toString()));
        else if (childItem.getHeadline() != null && childItem.getHeadline().length() > 0)
            titleView.setText(AppUtils.Companion.htmlToSpanned(childItem.getHeadline() != null ? StringsKt.trim(childItem.getHeadline()).toString() : null));
        else
            titleView.setText("");

        // With metadata, the author flag and the light or dark palette come from it; without it,
        // default title and author colors are used and the author flag is left unchanged.
        if (metaData != null) {
            showAuthorName = metaData.getShowAuthorName();

            if(metaData.isLightTheme()) {
                setLightThemeColors();
            }
            else {
                setDarkThemeColors();
            }


        } else {
            titleView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.primary_text_color));
            authorView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.icon_grey_color));
        }

        if (showAuthorName) {
            authorView.setVisibility(View.VISIBLE);
            String name = "";
          // Names are picked only for the opinion component type, taking the first source with
          // content: the display name list, then the two temporary display name lists, then the
          // first author's name, then the plain author name; a list's first element is trimmed.
          // Other component types keep an empty name, so the row shows only the time or is hidden.
          if(getComponentType()!=null && getComponentType().equals("COMPONENT_OPINION") &&
                  childItem.getMetaData() != null &&
                  childItem.getMetaData().getStoryAttributes() != null &&
                  childItem.getMetaData().getStoryAttributes().getAuthorDisplayName() != null &&
                  childItem.getMetaData().getStoryAttributes().getAuthorDisplayName().size() > 0) {
              name = StringsKt.trim(CollectionsKt.firstOrNull(childItem.getMetaData().getStoryAttributes().getAuthorDisplayName())).toString();
          }
          else if(getComponentType()!=null && getComponentType().equals("COMPONENT_OPINION") &&
                  childItem.getMetaData() != null &&
                  childItem.getMetaData().getStoryAttributes() != null &&
                  childItem.getMetaData().getStoryAttributes().getTempAuthorDisplayName() != null &&
                  childItem.getMetaData().getStoryAttributes().getTempAuthorDisplayName().size() > 0) {
              name = StringsKt.trim(CollectionsKt.firstOrNull(childItem.getMetaData().getStoryAttributes().getTempAuthorDisplayName())).toString();
          }
          else if(getComponentType()!=null && getComponentType().equals("COMPONENT_OPINION") &&
                  childItem.getMetaData() != null &&
                  childItem.getMetaData().getStoryAttributes() != null &&
                  childItem.getMetaData().getStoryAttributes().getTempAuthorDisplayName1() != null &&
                  childItem.getMetaData().getStoryAttributes().getTempAuthorDisplayName1().size() > 0) {
              name = StringsKt.trim(CollectionsKt.firstOrNull(childItem.getMetaData().getStoryAttributes().getTempAuthorDisplayName1())).toString();
          }
          else if (getComponentType()!=null && getComponentType().equals("COMPONENT_OPINION") &&
                  childItem.getAuthors() != null && !childItem.getAuthors().isEmpty() && CollectionsKt.firstOrNull(childItem.getAuthors())!=null && CollectionsKt.firstOrNull(childItem.getAuthors()).getName()!=null)
                name = CollectionsKt.firstOrNull(childItem.getAuthors()).getName()!= null ? StringsKt.trim(CollectionsKt.firstOrNull(childItem.getAuthors()).getName()).toString() : "";
            else if (getComponentType()!=null && getComponentType().equals("COMPONENT_OPINION") &&
                  !TextUtils.isEmpty(childItem.getAuthorName()))
                name = childItem.getAuthorName();

               // With a name and a nonzero time the row is the name, a " | " separator and the
               // formatted relative time; a name alone shows just the name; no name and time 0
               // hides the row; no name with a time shows just the time.
               try {
                Long lastPublishedAt = childItem.getLastPublishedAt() != null ? childItem.getLastPublishedAt() : 0L;
                // A missing timestamp is treated as 0, so the comparisons below never unbox null.
                if (lastPublishedAt != 0 && !name.equals(""))
                    authorView.setText(name + " | " + new AppUtils().formatTimeAgo(lastPublishedAt, context));
                else if (!name.equals("")) {
                    authorView.setText(name);
                } else if (lastPublishedAt == 0) {
                    authorView.setVisibility(View.GONE);
                } else {
                    authorView.setText(new AppUtils().formatTimeAgo(lastPublishedAt, context));
                }
            } catch(NullPointerException npe){
                npe.printStackTrace();
            }

        } else {
            Long lastPublishedAt = childItem.getLastPublishedAt() != null ? childItem.getLastPublishedAt() : 0L;
            // A missing timestamp is treated as 0, so it hides the row like a timestamp of 0.
            if (0 != lastPublishedAt) {
                authorView.setVisibility(View.VISIBLE);
                // The raw value is read again here; it is non-null because the zero check above
                // passed.
                Long timeStampForAgo = childItem.getLastPublishedAt();
                authorView.setText(new AppUtils().formatTimeAgo(timeStampForAgo, context));
            } else {
                authorView.setVisibility(View.GONE);
        }
        }

    // Cleared on every bind, so a recycled holder never keeps the sponsor click of an earlier
    // item; it is set again only in the sponsor branch below.
    authorView.setOnClickListener(null);
    // The sponsor line appears only when the first sponsor entry has a name and the section layout
    // name contains the given widget name, matched case-sensitively; it forces the row visible
    // even if the author logic hid it.
    if(childItem.getMetaData()!=null && childItem.getMetaData().getStoryAttributes()!=null
            && childItem.getMetaData().getStoryAttributes().getSponsoredBy()!=null
            && !childItem.getMetaData().getStoryAttributes().getSponsoredBy().isEmpty()
            && childItem.getMetaData().getStoryAttributes().getSponsoredBy().get(0)!=null
            && childItem.getMetaData().getStoryAttributes().getSponsoredBy().get(0).getName()!=null
            && metaData != null && StringsKt.contains(metaData.getLayout(),"FourteenStories3Ad1Widget",false)) {
        authorView.setVisibility(View.VISIBLE);
        String sponsoredBy = childItem.getMetaData().getStoryAttributes().getSponsoredBy().get(0).getName();
        SpannableString blue = new SpannableString(" | ");
        Log.d("sponsoredBy meta", sponsoredBy+"");
        // The text is built from three spans: the fixed label in the secondary text color, a " | "
        // separator in blue, and the sponsor name in deep blue and bold; each span covers its
        // piece's full length.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString authorName = new SpannableString("বিজ্ঞাপন বার্তা");
        authorName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.light_theme_secondary_text_color)), 0, authorName.length(), 0);
        builder.append(authorName);
        SpannableString trace = new SpannableString(blue);
        trace.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.subheadline_blue)), 0, trace.length(), 0);
        builder.append(trace);
        SpannableString traceName = new SpannableString(sponsoredBy);
        traceName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_blue)), 0, traceName.length(), 0);
        traceName.setSpan(new StyleSpan(Typeface.BOLD), 0, traceName.length(), 0);
        builder.append(traceName);
        authorView.setText(builder, TextView.BufferType.SPANNABLE);

        // Only entries whose type contains "sponsor", matched case-sensitively, get a click; other
        // sponsor types show the line without one.
        if(childItem.getMetaData().getStoryAttributes().getSponsoredBy().get(0).getType()!=null &&
                StringsKt.contains(childItem.getMetaData().getStoryAttributes().getSponsoredBy().get(0).getType(),"sponsor",false)) {
            authorView.setOnClickListener(v -> {
                openSponsorPage(childItem,v);
            });
        }
    }

    }

    // Looks up the sponsor entity by its name (lower-cased, whitespace replaced by '-') and opens its URL.
    private final void openSponsorPage(ChildItem childItem,View view) {
        String baseUrl = null;
        baseUrl = context != null ? context.getString(R.string.base_url) : null;
        // The URL is the base URL string plus api/v1/entities/ and a slug of the first sponsor
        // name: lower-cased with the default locale, then each whitespace character becomes one
        // hyphen, so "Green Bank Ltd" gives green-bank-ltd and two spaces give two hyphens.
        Request.Builder sponsoredBy = new Request.Builder()
                .url(baseUrl + "api/v1/entities/" + new Regex("\\s").replace(String.valueOf(childItem.getMetaData() != null && childItem.getMetaData().getStoryAttributes() != null &&
                        childItem.getMetaData().getStoryAttributes() != null &&
                        childItem.getMetaData().getStoryAttributes().getSponsoredBy() != null &&
                        childItem.getMetaData().getStoryAttributes().getSponsoredBy().get(0) != null ?
                        childItem.getMetaData().getStoryAttributes().getSponsoredBy().get(0).getName() : null).toLowerCase(Locale.getDefault()), "-"));
        Request request = sponsoredBy.build();

        // The call runs asynchronously; the click returns at once and the result is handled only
        // in the callback.
        client.newCall(request).enqueue(new SponsorResponseCallback(this));
    }

    /**
     * The dark palette uses the same primary text color for title and author row, while the light
     * palette gives the author row a secondary color.
     */
    private void setDarkThemeColors() {
        titleView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.dark_theme_primary_text_color));
        authorView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.dark_theme_primary_text_color));
    }

    private void setLightThemeColors() {
        titleView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.light_theme_primary_text_color));
        authorView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.secondary_text_color2));
    }

    /**
     * Static, so its only reference to the holder is the one passed in, which it uses to reach the
     * context when the response arrives.
     */
    private static final class SponsorResponseCallback implements Callback {
        final ChildItemViewHolder holder;

        SponsorResponseCallback(ChildItemViewHolder itemViewHolder) {
            this.holder = itemViewHolder;
        }

        /**
         * A network failure is only printed; nothing is shown to the user.
         */
        @Override
        public void onFailure(Call call, IOException e) {
            e.printStackTrace();
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            ResponseBody body = response.body();
            // The body is read whole into a string before parsing.
            String responseBody = body.string();

            try {
                JSONObject responseObject = new JSONObject(responseBody);
                Log.d("sponsor-response",responseBody);
                // The response must be a JSON object whose entity object has a url; a missing key
                // makes getString throw, which the catch below absorbs. Only a non-empty url is
                // opened, as a view intent started from the holder's context.
                if(responseObject.getJSONObject("entity").getString("url")!=null && !responseObject.getJSONObject("entity").getString("url").equals("")) {
                    String url = responseObject.getJSONObject("entity").getString("url");
                    Log.d("sponsor-response",url);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    holder.getContext().startActivity(intent);
                }
            } catch (Throwable e) {
                // Anything thrown while parsing or starting the activity is logged and dropped.
                e.printStackTrace();
            }

        }
    }

}
