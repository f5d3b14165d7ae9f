/*
 * Shows a two-column grid of other stories from the current story's collection and opens a tapped
 * one in a new story detail fragment. loadRelatedIfAvailable is the entry point. When the story's
 * first section has a collection slug, it shows the row and calls loadRelated. loadRelated fetches
 * that collection with OkHttp, excludes the current story and asks for four items. Each item is
 * parsed into a RelatedStory for display and a ChildItem for navigation, and both lists plus a
 * status string are posted to the main thread. Half a second after the entry call,
 * showRelatedSection starts polling that status and finally shows or hides the row. The adapter
 * reads both lists by reference at matching indexes.
 */
package app.story.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fragments.StoryDetailFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.prothomalo.english.R;
import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.oxygen.models.latest.home.CollectionResponse;
import com.bridenia.oxygen.models.sections.Collection;
import com.bridenia.oxygen.models.sections.Section;
import com.bridenia.oxygen.models.story.Story;
import com.bridenia.prothomalo.utils.ActivityHost;
import com.bridenia.prothomalo.utils.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RelatedStoriesViewHolder extends BaseStoryViewHolder {
    /**
     * This is the story whose related items are shown. When it is null, no request is made and the
     * row is hidden.
     */
    private final Story story;
    private final ActivityHost callbacks;
    private final int columnCount;
    private final Context context;
    /**
     * Holds the RelatedStory items. The adapter keeps this exact list instance, so the list must
     * be changed in place with clear and addAll, never replaced.
     */
    private final ArrayList moviesList;
    private RelatedStoriesAdapter moviesAdapter;
    private RecyclerView relatedRecycler;
    /**
     * Holds the ChildItem entries in the same order as moviesList. A click reads both lists at one
     * index, so their orders must match.
     */
    private ArrayList newsList;
    private final OkHttpClient client;
    /**
     * "-1" means the response has not been handled yet, and "done" is set once items arrive. An empty string
     * hides the section.
     */
    private String status;

    public RelatedStoriesViewHolder(View itemView,
                                   Story story,
                                   ActivityHost callbacks,
                                   int columnCount) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");

        this.story = story;
        this.callbacks = callbacks;
        Context itemContext = itemView.getContext();
        // The context is taken from the item view and must be non-null. It is reused for the
        // request URL, the grid and the adapter.
        Intrinsics.checkNotNull(itemContext);
        context = itemContext;
        this.columnCount = columnCount;

        client = new OkHttpClient();
        moviesList = new ArrayList();
        newsList = new ArrayList();
        status = "-1";

        View relatedRecyclerView = itemView.findViewById(R.id.related_list_recycler_view);
        Intrinsics.checkNotNullExpressionValue(relatedRecyclerView, "findViewById(...)");
        relatedRecycler = (RecyclerView) relatedRecyclerView;

        // A null callbacks leaves the adapter null, and the check on the next line then throws. A
        // holder therefore cannot be built without an ActivityHost.
        RelatedStoriesAdapter newAdapter = callbacks != null
                ? new RelatedStoriesAdapter(moviesList, callbacks, newsList, context)
                : null;
        Intrinsics.checkNotNull(newAdapter);
        moviesAdapter = newAdapter;

        // The grid always has two columns.
        relatedRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        relatedRecycler.setItemAnimator(new DefaultItemAnimator());
        RecyclerView recycler = relatedRecycler;
        RelatedStoriesAdapter adapterField = moviesAdapter;
        if (adapterField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("moviesAdapter");
            adapterField = null;
        }
        recycler.setAdapter(adapterField);
    }

    /**
     * Callers must pass a story with at least one section, because get(0) is not guarded here.
     * loadRelatedIfAvailable checks for an empty list before calling. When no slug is found, no
     * request is made and the status stays "-1".
     */
    private final void loadRelated(Story story) {
        String slug = null;
        List<Section> sections;
        Section section;
        Collection collection;
        if (story != null && (sections = story.getSections()) != null && (section = sections.get(0)) != null
                && (collection = section.getCollection()) != null) {
            slug = collection.getSlug();
        }

        if (slug != null) {
            Request.Builder builder = new Request.Builder();
            // The base URL is joined directly to "api/v1/...", so the base_url resource must end
            // with a slash.
            String baseUrl = context != null ? context.getString(R.string.base_url) : null;

            List<Section> relatedSections;
            Section relatedSection;
            Collection relatedCollection;
            String relatedSlug = null;
            // This reads the same path as slug above, so relatedSlug equals slug and is non-null
            // at this point.
            if (story != null && (relatedSections = story.getSections()) != null && (relatedSection = relatedSections.get(0)) != null
                    && (relatedCollection = relatedSection.getCollection()) != null) {
                relatedSlug = relatedCollection.getSlug();
            }

            // For example, a slug "sports" and content id "abc" give base_url followed by
            // "api/v1/collections/sports?item-type=story&exclude-story-ids=abc&limit=4".
            Request request = builder.url(baseUrl + "api/v1/collections/" + relatedSlug
                            + "?item-type=story&exclude-story-ids=" + (story != null ? story.getStoryContentId() : null)
                            + "&limit=4")
                    .build();

            // enqueue returns at once. OkHttp runs these callbacks on its own background thread,
            // not the main thread; the lists and status are updated on the main thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(e, "e");
                    // An empty status makes showRelatedSection hide the section and stop checking.
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(() -> setStatus(""));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Any exception in the whole parse, not only in one item, lands in the catch
                    // below, so a single malformed item discards the full response.
                    try {
                        Intrinsics.checkNotNullParameter(call, "call");
                        Intrinsics.checkNotNullParameter(response, "response");
                        ResponseBody body = response.body();
                        // A response without a body throws here, and the catch hides the section.
                        Intrinsics.checkNotNull(body);
                        String json = body.string();
                        JSONObject jsonObject = new JSONObject(json);
                        Gson gson = new Gson();
                        CollectionResponse newsPage = gson.fromJson(json, CollectionResponse.class);
                        Log.d("related-response", "sdata set complete" + jsonObject.getJSONArray("items").length());

                        final ArrayList parsedMovies = new ArrayList();
                        final ArrayList parsedNews = new ArrayList();
                        // The "items" array is required. If it is missing, getJSONArray throws a
                        // JSONException, which is caught below.
                        JSONArray results = jsonObject.getJSONArray("items");
                        Intrinsics.checkNotNullExpressionValue(results, "getJSONArray(...)");
                        int count = results.length();
                        // With zero items the loop is skipped, and empty lists are posted, which
                        // leads to the empty status.
                        if (count > 0) {
                            for (int i = 0; i < count; i++) {
                                JSONObject item = results.getJSONObject(i);
                                Intrinsics.checkNotNullExpressionValue(item, "getJSONObject(...)");
                                JSONObject storyObj = item.getJSONObject("story");
                                String imageUrl = "";
                                // The "alternative" key must be present, or getString throws and
                                // the whole response is dropped. The hero image URL is read only
                                // when alternative, home, default and hero-image are all present
                                // and non-null. Otherwise imageUrl stays "", which RelatedStory
                                // accepts.
                                if (!storyObj.getString("alternative").equals("{}")
                                        && !storyObj.isNull("alternative")
                                        && !storyObj.getJSONObject("alternative").isNull("home")
                                        && !storyObj.getJSONObject("alternative").getJSONObject("home").isNull("default")
                                        && !storyObj.getJSONObject("alternative").getJSONObject("home").getJSONObject("default").isNull("hero-image")) {
                                    imageUrl = storyObj.getJSONObject("alternative").getJSONObject("home").getJSONObject("default")
                                            .getJSONObject("hero-image").getString("hero-image-url");
                                    Intrinsics.checkNotNullExpressionValue(imageUrl, "getString(...)");
                                }

                                // "headline", "updated-at" and "slug" must be present. If any of
                                // them is missing, getString throws and the catch hides the
                                // section.
                                String name = storyObj.getString("headline");
                                // updated-at must be a numeric string. Otherwise Long.parseLong
                                // throws NumberFormatException, which the catch below handles.
                                String time = new AppUtils().formatTimeAgo(
                                        Long.parseLong(storyObj.getString("updated-at")),
                                        itemView.getContext()
                                );
                                String slugVal = storyObj.getString("slug");
                                RelatedStory relatedStory = new RelatedStory(name, imageUrl, time, slugVal);
                                parsedMovies.add(relatedStory);

                                // The raw JSON text of item i is parsed again by Gson into a
                                // ChildItem. This keeps parsedNews index for index with
                                // parsedMovies.
                                String newsJson = results.getString(i);
                                Intrinsics.checkNotNullExpressionValue(newsJson, "getString(...)");
                                ChildItem newsItem = gson.fromJson(newsJson, ChildItem.class);
                                Intrinsics.checkNotNullExpressionValue(newsItem, "fromJson(...)");
                                Log.d("related-response", "sdata set completeresults.getString(i)");
                                parsedNews.add(newsItem);
                            }
                        }
                        // Both lists are filled locally on the background thread and swapped in on
                        // the main thread. As a result, the adapter never sees a half-filled list
                        // or lists of different sizes during layout.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            moviesList.clear();
                            moviesList.addAll(parsedMovies);
                            newsList.clear();
                            newsList.addAll(parsedNews);
                            // The adapter is notified only after both lists are replaced, so
                            // binding and clicks see matching sizes.
                            moviesAdapter.notifyDataSetChanged();
                            // Zero items set the empty status, which hides the section.
                            setStatus(parsedMovies.isEmpty() ? "" : "done");
                        });
                    } catch (Exception e) {
                        // Any failure while reading or parsing hides the section and ends the
                        // status checks.
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(() -> setStatus(""));
                    }
                }
            });
        }
    }

    /**
     * Runs on the main thread, where setStatus also runs, so status needs no locking. A status of
     * "-1" reposts this check 100 ms later, and it keeps doing so for as long as the status stays
     * "-1". A non-empty status refreshes the grid and shows the row only if moviesList has items.
     * An empty status hides the row. For example, if the response is handled 750 ms after the
     * request starts, the checks at 500, 600 and 700 ms see "-1", and the check at 800 ms shows
     * the row.
     */
    private final void showRelatedSection(final Story story) {
        Log.d("related-response", status);
        if (status.equals("-1")) {
            // The request has not finished yet; check again shortly.
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> showRelatedSectionDelayed(this, story),
                    100L
            );
        } else if (!status.equals("-1") && status.length() > 0) {
            RecyclerView.Adapter adapter = moviesAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("moviesAdapter");
                adapter = null;
            }
            adapter.notifyDataSetChanged();
            // Visibility depends on the list contents, not only the status, so "done" with an
            // empty list still hides the row.
            if (moviesList.size() > 0) {
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
            }
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    /**
     * The row is shown at once while the request runs, or hidden when there is no slug. This
     * method, unlike loadRelated, guards against an empty sections list before calling get(0).
     */
    public final void loadRelatedIfAvailable() {
        String slug = null;
        List<Section> sections;
        Section section;
        Collection collection;
        if (story != null && (sections = story.getSections()) != null && !sections.isEmpty() && (section = sections.get(0)) != null
                && (collection = section.getCollection()) != null) {
            slug = collection.getSlug();
        }

        if (slug != null) {
            itemView.setVisibility(View.VISIBLE);
            Log.d("related-response", "call api");
            loadRelated(story);
        } else {
            itemView.setVisibility(View.GONE);
        }

        // This repeats the slug check above, so the delayed status check is scheduled only when a
        // request was actually started.
        Story currentStory = story;
        String secondSlug = null;
        if (currentStory != null) {
            List<Section> currentSections = currentStory.getSections();
            if (currentSections != null && !currentSections.isEmpty()) {
                Section currentSection = currentSections.get(0);
                if (currentSection != null) {
                    Collection currentCollection = currentSection.getCollection();
                    if (currentCollection != null) {
                        secondSlug = currentCollection.getSlug();
                    }
                }
            }
        }

        if (secondSlug != null) {
            Log.d("related-response", "set data");
            // The 500 ms delay gives the request a head start before the first status check.
            new Handler(Looper.getMainLooper()).postDelayed(() -> retryShow(this), 500L);
        }
    }

    /**
     * Called on the main thread once the response has been handled.
     */
    public final void setStatus(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        status = value;
    }

    private static final void retryShow(RelatedStoriesViewHolder viewHolder) {
        // Uses the holder's own story field, which is the same story that loadRelatedIfAvailable
        // loaded.
        viewHolder.showRelatedSection(viewHolder.story);
    }

    private static final void showRelatedSectionDelayed(RelatedStoriesViewHolder viewHolder, Story story) {
        viewHolder.showRelatedSection(story);
    }

    /**
     * Display data for one grid cell. Each constructor argument is assigned and then checked, so a
     * null value throws. An empty imageUrl is allowed and means no hero image was found in the
     * response.
     */
    public final static class RelatedStory {
        private String headline;
        private String imageUrl;
        private String updatedTime;
        private String slug;

        public RelatedStory(String headline, String imageUrl, String updatedTime, String slug) {
            this.headline = headline;
            Intrinsics.checkNotNull(headline);
            this.imageUrl = imageUrl;
            Intrinsics.checkNotNull(imageUrl);
            this.updatedTime = updatedTime;
            Intrinsics.checkNotNull(updatedTime);
            this.slug = slug;
            Intrinsics.checkNotNull(slug);
        }

        public final String getImageUrl() {
            return imageUrl;
        }

        public final String getSlug() {
            return slug;
        }

        public final String getHeadline() {
            return headline;
        }

        /**
         * Returns the relative time text already produced by formatTimeAgo, not a raw timestamp.
         */
        public final String getTime() {
            return updatedTime;
        }
    }

    /**
     * Reads the holder's two lists by reference. movies holds RelatedStory items and newsList
     * holds ChildItem entries at matching positions.
     */
    public final static class RelatedStoriesAdapter extends RecyclerView.Adapter {
        private List movies;
        private ArrayList newsList;
        private ActivityHost callbacks;
        private Context context;

        public RelatedStoriesAdapter(List moviesList,
                                    ActivityHost fragmentCallbacks,
                                    ArrayList newslist,
                                    Context myContext) {
            super();
            Intrinsics.checkNotNullParameter(moviesList, "moviesList");
            Intrinsics.checkNotNullParameter(fragmentCallbacks, "fragmentCallbacks");
            Intrinsics.checkNotNullParameter(newslist, "newslist");
            Intrinsics.checkNotNullParameter(myContext, "myContext");
            this.movies = moviesList;
            this.callbacks = fragmentCallbacks;
            this.newsList = newslist;
            this.context = myContext;
        }

        public void bindView(RelatedStoryViewHolder holder, int position) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            RelatedStory movie = (RelatedStory) movies.get(position);
            holder.getTitleView().setText(movie.getHeadline());
            holder.getYearView().setText(movie.getTime());
            SimpleDraweeView imageView = holder.getImageView();
            if (imageView != null) {
                imageView.setImageURI(movie.getImageUrl());
            }
        }

        @Override
        public RelatedStoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_row, parent, false);
            Intrinsics.checkNotNull(itemView);
            return new RelatedStoryViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // The count comes from movies alone. A click also indexes newsList, so that list must
            // be at least as long.
            return movies.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates RelatedStoryViewHolder
            // instances.
            bindView((RelatedStoryViewHolder) holder, position);
        }

        /**
         * This is an inner class so that onClick can reach the adapter's lists and callbacks.
         */
        public final class RelatedStoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private TextView titleView;
            private SimpleDraweeView imageView;
            private TextView yearView;

            public RelatedStoryViewHolder(View view) {
                super(view);
                Intrinsics.checkNotNullParameter(view, "view");

                View titleRef = view.findViewById(R.id.title);
                Intrinsics.checkNotNullExpressionValue(titleRef, "findViewById(...)");
                titleView = (TextView) titleRef;

                View imageRef = view.findViewById(R.id.related_hero_image_iv);
                Intrinsics.checkNotNullExpressionValue(imageRef, "findViewById(...)");
                imageView = (SimpleDraweeView) imageRef;

                View yearRef = view.findViewById(R.id.year);
                Intrinsics.checkNotNullExpressionValue(yearRef, "findViewById(...)");
                yearView = (TextView) yearRef;

                // The whole row, not just the title or image, responds to taps.
                view.setOnClickListener(this);
            }

            public final SimpleDraweeView getImageView() {
                return imageView;
            }

            public final TextView getTitleView() {
                return titleView;
            }

            public final TextView getYearView() {
                return yearView;
            }

            /**
             * getAdapterPosition() is -1 when the holder has no current position, and the click is
             * then ignored. Both lists are read at the same index.
             */
            public void onClick(View view) {
                Log.d("related-response", "sdata set complete");
                List list = newsList;
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The ChildItem is cast to Parcelable for the bundle. An entry that does not
                // implement Parcelable throws ClassCastException here.
                bundle.putParcelable("ARG_STORY_ITEM", (Parcelable) list.get(position));
                bundle.putBoolean("arg_collection_access", false);
                bundle.putString("MY_SLAG", ((RelatedStory) movies.get(position)).getSlug());
                StoryDetailFragment storyDetailFragment = new StoryDetailFragment();
                storyDetailFragment.setArguments(bundle);
                // The new fragment is given position 0 and the related story's slug under MY_SLAG.
                storyDetailFragment.setStoryPosition(0);
                ActivityHost host = callbacks;
                // When the host is null, the fragment is built but never shown.
                if (host != null) {
                    host.replaceFragment(storyDetailFragment, StoryDetailFragment.class.getSimpleName(), "slide_left");
                }
            }
        }
    }
}
