/*
 * Robolectric tests of the media in stories: YouTube elements and the players they open, HTML
 * embeds, polls, widget embeds and the banner's close button. Most tests reach their screen from
 * the app's launch through AppRunner, or start an activity directly, and then check what
 * Robolectric's shadows recorded, such as a WebView's last loaded URL or HTML, the next started
 * intent or the latest toast. The private helpers search the view tree depth-first and scroll the
 * first shown RecyclerView 300 pixels at a time, idling the main looper after each scroll so newly
 * bound rows can be searched. The shared server is started once for the whole class before any
 * test runs.
 */
package com.bridenia.prothomalo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridenia.oxygen.models.collection.AssociatedMetadata;
import com.bridenia.prothomalo.main.activities.PollLoginActivity;
import com.bridenia.prothomalo.main.activities.WebViewActivity;
import com.bridenia.prothomalo.main.activities.YouTubeWebViewActivity;
import com.bridenia.prothomalo.main.activities.YoutubePlayerActivity;
import com.prothomalo.english.R;

import app.holders.ListingItemType;
import app.holders.StoryEmbedViewHolder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    /**
     * The player test expects the value of this URL's v query parameter, "aqz-KE-bpKQ", to appear
     * as text on the player screen.
     */
    private static final String VIDEO_URL = "https://www.youtube.com/watch?v=aqz-KE-bpKQ";

    /**
     * Runs once before all tests in the class, which rely on the pages it serves on
     * localhost:8765.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    @Test
    public void aYoutubeStoryInTheFeedOpensTheWebPlayerOnItsVideoUrl() {
        Activity story = openStory("Cricket team wins the home series 2-1");
        View thumbnail = scrollToId(story, R.id.youtube_element_thumbnail);
        // The click goes to the itemView of the row holding the thumbnail, found through the
        // list's view holder, not to the thumbnail view itself.
        firstList(story.getWindow().getDecorView()).findContainingViewHolder(thumbnail).itemView.performClick();
        AppRunner.settle();

        // The player is built and idled by hand in openNext, not through AppRunner.next.
        Activity player = openNext(story);
        assertTrue(player instanceof YouTubeWebViewActivity);
        assertEquals(VIDEO_URL, shadowOf(findWebView(player.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void youtubePlayerShowsItsErrorWithoutUrlAndPlaysTheVideoIdFullscreenInLandscape() {
        // No youtube_url extra is given on this first start, so the player's only visible result
        // is the oops error toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoutubePlayerActivity.class);
        AppRunner.start(intent);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.oops_error_msg), ShadowToast.getTextOfLatestToast());

        // putExtra changes this same intent and returns it, so the second start differs from the
        // first only by the URL extra.
        Activity player = AppRunner.start(intent.putExtra("youtube_url", VIDEO_URL));
        assertTrue(AppRunner.texts(player.getWindow().getDecorView()).contains("aqz-KE-bpKQ"));
        // The change is made on a copy, so the activity's current configuration object is not
        // edited in place; onConfigurationChanged is then called directly and no real rotation
        // happens.
        Configuration landscape = new Configuration(player.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        player.onConfigurationChanged(landscape);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
    }

    @Test
    public void anEmbedLoadsItsHtmlWithThePollPage() {
        Activity story = openStory("Startup builds low-cost sensors for farms");
        WebView embed = (WebView) scrollToId(story, R.id.story_js_embed_view_holder_wv_2);
        // The HTML came in through loadDataWithBaseURL, not loadUrl, so it is read from that
        // record; the assert message prints the whole HTML when the check fails.
        String html = shadowOf(embed).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<iframe src='http://localhost:8765/poll/"));
    }

    @Test
    public void aPollLoadsItsPageWhoseLoginLinkOpensThePollLogin() throws Exception {
        Activity story = AppRunner.openTopStory();
        // The poll is the embed WebView in card index 3 of the top story.
        WebView poll = (WebView) AppRunner.inCards(story, 3, R.id.story_js_embed_view_holder_wv_2);
        URL url = new URL(shadowOf(poll).getLastLoadedUrl());
        assertEquals("http://localhost:8765/poll/31/iframe", url.toString());
        String page = AppRunner.fetch(url.toString());
        assertTrue(page, page.contains("Should embankments come first?"));
        String login = new URL(url, page.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1")).toString();
        // A true result means the app's client takes the link over instead of the WebView loading
        // it, which is the case that starts PollLoginActivity below.
        assertTrue(login, shadowOf(poll).getWebViewClient().shouldOverrideUrlLoading(poll, login));
        assertEquals(PollLoginActivity.class.getName(), shadowOf(story).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWidgetEmbedLoadsItsUrlKeepsLinksOnItsHostAndOpensOtherLinksInTheWebScreen() {
        Activity main = AppRunner.next(AppRunner.launch());
        // The holder is created outside any list, with a bare FrameLayout as its parent, and bound
        // by hand to metadata that carries only a widget URL.
        RecyclerView.ViewHolder holder = ListingItemType.WIDGET_ITEM.createViewHolder(new FrameLayout(main));
        AssociatedMetadata metadata = new AssociatedMetadata();
        metadata.setWidgetUrl("http://localhost:8765/pages/about");
        ((StoryEmbedViewHolder) holder).bind(metadata);

        WebView widget = (WebView) holder.itemView.findViewById(R.id.story_js_embed_view_holder_wv);
        assertEquals("http://localhost:8765/pages/about", shadowOf(widget).getLastLoadedUrl());
        // A link on the widget's own host returns false, so the WebView loads it itself and no
        // activity is started, as the next line checks.
        assertFalse(shadowOf(widget).getWebViewClient().shouldOverrideUrlLoading(widget, "http://localhost:8765/pages/contact"));
        assertNull(shadowOf(main).getNextStartedActivity());
        // A link on another host returns true and is passed to WebViewActivity with the link in
        // its EXTRA_URL extra.
        assertTrue(shadowOf(widget).getWebViewClient().shouldOverrideUrlLoading(widget, "https://elsewhere.example/page"));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://elsewhere.example/page", web.getStringExtra("EXTRA_URL"));
    }

    @Test
    public void theBannersCloseButtonHidesTheAdLayout() {
        // The banner and its close button are on the main screen that the launch reaches.
        Activity main = AppRunner.next(AppRunner.launch());
        View close = main.findViewById(R.id.close_button);
        assertTrue(close.isShown());
        close.performClick();
        assertEquals(View.GONE, main.findViewById(R.id.ad_layout).getVisibility());
    }

    /**
     * Launches the app, finds the headline in the main list, taps its row and returns the activity
     * that the tap started.
     */
    private static Activity openStory(String headline) {
        Activity main = AppRunner.next(AppRunner.launch());
        View row = scrollToText(main, headline);
        // Climbs from the headline's TextView to its nearest ancestor that has a click listener,
        // which is taken to be the row to tap.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        AppRunner.settle();
        return AppRunner.next(main);
    }

    /** The activity that `from` started, started without settling: the story page behind it keeps the looper busy. */
    private static Activity openNext(Activity from) {
        // Reads the next intent the activity started. setup() then runs the new activity through
        // its create, start and resume steps, and the main looper is idled once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the test as an assertion and is not thrown
            // as a checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Tries up to 60 times, scrolling 300 pixels between tries, so about 18000 pixels of list at
     * most. Only a shown TextView whose whole text equals the headline counts as a match.
     */
    private static View scrollToText(Activity activity, String text) {
        RecyclerView list = firstList(activity.getWindow().getDecorView());
        for (int i = 0; i < 60; i++) {
            View view = find(list, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown());
            if (view != null) {
                return view;
            }
            list.scrollBy(0, 300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("not in the list: " + text);
    }

    /**
     * Same loop as scrollToText, but it matches any view in the list's tree with the given id,
     * whether or not it is shown.
     */
    private static View scrollToId(Activity activity, int id) {
        RecyclerView list = firstList(activity.getWindow().getDecorView());
        for (int i = 0; i < 60; i++) {
            View view = find(list, v -> v.getId() == id);
            if (view != null) {
                return view;
            }
            list.scrollBy(0, 300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("not in the list: " + id);
    }

    /**
     * Returns the first shown RecyclerView in depth-first order, or null when there is none.
     */
    private static RecyclerView firstList(View root) {
        return (RecyclerView) find(root, v -> v instanceof RecyclerView && v.isShown());
    }

    private static WebView findWebView(View root) {
        return (WebView) find(root, v -> v instanceof WebView);
    }

    /**
     * Pre-order depth-first search: the view itself is tested before its children, and children
     * are tried in index order. It returns the first match, or null when nothing matches.
     */
    private static View find(View view, java.util.function.Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
