/*
 * Robolectric tests that open stories in StoryPagerActivity and check what each story page shows:
 * the texts of its elements in order, the next story after a swipe, a table laid out again after a
 * page-size change, the analytics view events posted for it, the retry layout after a failed load,
 * and a hidden author block. The stub server is started once for the whole class. The failure test
 * stops it and starts it again in a finally block, so tests that run after it still have a server.
 * cardTexts is the shared helper that gathers the texts of a story page's list.
 */
package com.bridenia.prothomalo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bridenia.prothomalo.main.activities.StoryPagerActivity;
import com.prothomalo.english.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StoryTest {
    /**
     * Runs once before all tests in this class, so each test relies on the server still being up
     * when it starts.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /** The texts of every card in the page's list, scrolling it item by item. */
    static List<String> cardTexts(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.fragment_story_detail_rv_recycler_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A null holder is skipped, so its texts are absent from the result. An adapter with
            // no items gives an empty list.
            RecyclerView.ViewHolder holder = AppRunner.holderAt(list, i);
            if (holder != null) {
                out.addAll(AppRunner.texts(holder.itemView));
            }
        }
        return out;
    }

    @Test
    public void aHomeStoryOpensInThePagerWithItsElementsInOrderAndASwipeShowsTheNextStory() {
        Activity main = AppRunner.next(AppRunner.launch());
        Activity story = AppRunner.openTopStory(main);
        assertTrue(story instanceof StoryPagerActivity);
        assertTrue(cardTexts(AppRunner.storyPage(story, 0)).contains("Live: city election results"));

        ((ViewPager) story.findViewById(R.id.story_pager_vp_pager)).setCurrentItem(1);
        AppRunner.settle();
        List<String> texts = cardTexts(AppRunner.storyPage(story, 1));
        String[] inOrder = {"Metro line opens to riders after five years of work",
                "The elevated metro line carried its first passengers", "Passengers wait on the new platform",
                "It felt like the city had finally moved forward.",
                "Fares start at twenty taka", "4,000", "Trains will run every ten minutes during peak hours.", "Uttara North", "Dhaka", "Comments"};
        // The search is ordered. at is the index of the last match, and each expected text must
        // occur, as a substring, in a card text after it. For example, if the headline matches at
        // index 0 and the summary at 2, the photo caption is looked for from index 3 on. A text
        // that appears only at or before at leaves found at -1, and the assertion fails. Two
        // expected texts can never match the same card.
        int at = -1;
        for (String expected : inOrder) {
            int found = -1;
            for (int i = at + 1; i < texts.size() && found < 0; i++) {
                found = texts.get(i).contains(expected) ? i : -1;
            }
            assertTrue(expected + " after index " + at + " in " + texts, found > at);
            at = found;
        }

        // Picking another page size lays the table's rows out again, each row once.
        RecyclerView list = AppRunner.storyPage(story, 1).getView().findViewById(R.id.fragment_story_detail_rv_recycler_view);
        int table = 0;
        // Walks the rows from index 0 until one holds the entries_selector spinner, the table's
        // page-size picker.
        while (AppRunner.holderAt(list, table) == null || AppRunner.holderAt(list, table).itemView.findViewById(R.id.entries_selector) == null) {
            table++;
        }
        ((Spinner) AppRunner.holderAt(list, table).itemView.findViewById(R.id.entries_selector)).setSelection(1);
        AppRunner.settle();
        // Exactly one text in the table row may contain "Uttara North", so a table whose rows are
        // laid out twice after the new selection fails here.
        assertEquals(1, AppRunner.texts(AppRunner.holderAt(list, table).itemView).stream().filter(text -> text.contains("Uttara North")).count());
    }

    @Test
    public void openingAStoryPostsItsElementViewEventsToTheAnalyticsHost() {
        // Only ids recorded after this point count, through skip(before), so an "s-7" view posted
        // by an earlier test cannot satisfy the check.
        int before = AppRunner.analyticsContentIds("STORY_VIEW").size();
        cardTexts(AppRunner.storyPage(AppRunner.openTopStory(), 0));
        assertTrue(AppRunner.waitFor(() -> AppRunner.analyticsContentIds("STORY_VIEW").stream().skip(before).anyMatch("s-7"::equals)));
    }

    @Test
    public void aStoryThatFailsToLoadShowsTheRetryLayoutAndRetryLoadsIt() throws Exception {
        Activity main = AppRunner.next(AppRunner.launch());
        // The server is down while the story opens, so its load fails. The finally block starts
        // the server again even if opening throws, which both the retry below and later tests
        // need.
        StubServer.stop();
        Activity story;
        try {
            story = AppRunner.openTopStory(main);
        } finally {
            AppRunner.startServer();
        }
        View page = AppRunner.storyPage(story, 0).getView();
        View retry = page.findViewById(R.id.retry_button);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertTrue(AppRunner.texts(page).contains(story.getString(R.string.oops)));

        // The server is back up by now, so the retry can load the story and hide the retry button.
        retry.performClick();
        AppRunner.settle();
        assertEquals(View.GONE, retry.getVisibility());
        assertTrue(cardTexts(AppRunner.storyPage(story, 0)).contains("Live: city election results"));
    }

    @Test
    public void aPhotoStoryWithAnEmptyAuthorListHidesItsAuthorBlock() {
        Context app = RuntimeEnvironment.getApplication();
        // Opened as a notification opens it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("id", "m-1").putExtra("slug", "monsoon-log-day-1")
                .putExtra("hero_image_s3_key", "stories/monsoon-log.jpg").putExtra("title", "Monsoon log, day 1");
        Activity story = AppRunner.next(AppRunner.next(AppRunner.start(launch)));
        assertEquals(View.GONE, AppRunner.inCards(story, 0, R.id.author_profile_main_container).getVisibility());
    }
}
