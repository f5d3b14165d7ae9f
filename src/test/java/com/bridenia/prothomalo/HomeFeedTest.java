/*
 * Robolectric tests of the Home tab's collection list as the stub server feeds it. They cover
 * which row templates it binds, a further page loaded on scroll, the retry screen when the server
 * is down, and taps that open the story pager or a section collection. Each test follows the
 * splash screen to the main screen and reads the list through its RecyclerView. scrollTo moves
 * half a screen per step and settles in between, so that pages load and rows bind. The server is
 * started once per class and started again in a finally block after the test that stops it.
 */
package com.bridenia.prothomalo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.prothomalo.main.activities.StoryPagerActivity;
import com.prothomalo.english.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.fragments.ToolbarFragment;
import stubserver.StubServer;

/** The Home tab's collection feed from the stand-in server: rows, paging on scroll, taps, and the retry path. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /**
     * The same RecyclerView id is also used inside a collection opened from a More row.
     */
    private static RecyclerView homeList(Activity main) {
        return main.findViewById(R.id.collection_fragment_recycler_view);
    }

    /** Scrolls down half a screen at a time until a visible row holds a view with that id whose texts contain text. */
    private static View scrollTo(RecyclerView list, int id, String text) {
        // Takes up to 60 steps and returns null if no row matched, leaving the assertion to the
        // caller. The row's texts must contain text exactly, not as part of a longer string.
        for (int step = 0; step < 60; step++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View view = list.getChildAt(i).findViewById(id);
                if (view != null && AppRunner.texts(list.getChildAt(i)).contains(text)) {
                    return view;
                }
            }
            // Scrolls by half the list's height; once the list is at its end, further steps change
            // nothing.
            list.scrollBy(0, list.getHeight() / 2);
            AppRunner.settle();
        }
        return null;
    }

    @Test
    public void homeShowsRowsOfSeveralTemplatesAndScrollingLoadsTheNextPage() {
        Activity main = AppRunner.next(AppRunner.launch());
        RecyclerView list = homeList(main);
        Set<Class<?>> holders = new HashSet<>();
        // Records the holder class of each row on screen; two or more classes means two or more
        // templates were bound.
        for (int i = 0; i < list.getChildCount(); i++) {
            holders.add(list.getChildViewHolder(list.getChildAt(i)).getClass());
        }
        assertTrue(holders.toString(), holders.size() >= 2);
        // Breaking news and the top-stories slider come first, from the server's first page.
        assertTrue(AppRunner.texts(list).contains("Live: city election results"));
        // The item count after the first page only, before any scroll can trigger loading.
        int firstPage = list.getAdapter().getItemCount();

        Set<String> seen = new HashSet<>();
        Set<String> ranks = new HashSet<>();
        // Stops after 80 steps or when the list can scroll down no further; each settle lets a
        // further page load and bind.
        for (int step = 0; step < 80 && list.canScrollVertically(1); step++) {
            list.scrollBy(0, list.getHeight() / 2);
            AppRunner.settle();
            seen.addAll(AppRunner.texts(list));
            for (int i = 0; i < list.getChildCount(); i++) {
                // Collects the trending rank numbers as text, so the expected set is the strings
                // "1" to "5".
                TextView rank = list.getChildAt(i).findViewById(R.id.trending_stories_item_tv_trending_story_number);
                if (rank != null) {
                    ranks.add(rank.getText().toString());
                }
            }
        }
        // A count above the first page's means at least one more page was appended.
        assertTrue(list.getAdapter().getItemCount() > firstPage);
        // Only the second page (offset 20) holds this collection.
        assertTrue(seen.contains("Weekend reads"));
        // The most-commented rows that a page-two collection shows are ranked 1 to 5.
        assertEquals(new HashSet<>(Arrays.asList("1", "2", "3", "4", "5")), ranks);
    }

    @Test
    public void aFailedHomeResponseShowsRetryAndRetryLoadsTheFeed() throws Exception {
        // The splash screen starts while the server is up. Stopping the server before following on
        // to the main screen makes the home request fail.
        Activity splash = AppRunner.launch();
        StubServer.stop();
        try {
            Activity main = AppRunner.next(splash);
            View retry = main.findViewById(R.id.retry_layout_cf);
            assertEquals(View.VISIBLE, retry.getVisibility());
            assertTrue(AppRunner.texts(retry).contains(main.getString(R.string.oops)));
            // On failure the retry layout shows the oops text, and the swipe container holding the
            // list is gone.
            assertEquals(View.GONE, main.findViewById(R.id.collection_fragment_swipeContainer).getVisibility());

            // The server is started again before the tap, so the retry request succeeds.
            AppRunner.startServer();
            main.findViewById(R.id.retry_button).performClick();
            AppRunner.settle();
            assertEquals(View.GONE, retry.getVisibility());
            assertTrue(AppRunner.texts(homeList(main)).contains("Live: city election results"));
        } finally {
            // Runs even when an assertion failed, so the class's later tests find the server up.
            AppRunner.startServer();
        }
    }

    @Test
    public void innerRowStoryTapSkipsTheAdSlotAndLoadMoreOpensTheCollection() {
        Activity main = AppRunner.next(AppRunner.launch());
        RecyclerView list = homeList(main);

        // The "News" row is horizontal: s-1, an ad slot, s-4, s-7. Tapping s-4 opens the pager at s-4.
        View card = scrollTo(list, R.id.default_collection_row_rv_inner_collection, "The first trains ran at dawn with 4,000 passengers / Metro line opens to riders after five years of work");
        assertNotNull(card);
        RecyclerView inner = (RecyclerView) card;
        // Position 2 is s-4, after s-1 and the ad slot. Scrolling first makes its holder exist
        // before findViewHolderForAdapterPosition.
        inner.scrollToPosition(2);
        AppRunner.settle();
        inner.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.title_below_large_image_row_cl_main_container).performClick();
        AppRunner.settle();
        // The started activity is not followed; its intent is read from the shadow to check the
        // pager's arguments.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StoryPagerActivity.class.getName(), intent.getComponent().getClassName());
        Bundle bundle = intent.getBundleExtra("story_pager_activity_bundle");
        ArrayList<ChildItem> stories = bundle.getParcelableArrayList("EXTRA_CHILD_ITEM_LIST");
        // Three stories, without the ad slot, and the bundle's position picks s-4 among them
        // rather than inner position 2.
        assertEquals(3, stories.size());
        assertEquals("s-4", stories.get(bundle.getInt("spa_args_story_position")).getId());

        // Its "More" row opens that collection with its own stories from the server.
        View more = scrollTo(list, R.id.load_more_row_ll_main_container, "News");
        assertNotNull(more);
        more.performClick();
        AppRunner.settle();
        ToolbarFragment opened = null;
        // Keeps the last ToolbarFragment in the manager's list, the one the More tap is expected
        // to have added.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ToolbarFragment) {
                opened = (ToolbarFragment) fragment;
            }
        }
        assertNotNull(opened);
        assertEquals("news", opened.getSlug());
        // The section collection's three stories, each a large card that binds with its item's associated metadata.
        RecyclerView collection = opened.requireView().findViewById(R.id.collection_fragment_recycler_view);
        // The opened collection's own list must hold exactly three items.
        assertEquals(3, collection.getAdapter().getItemCount());
        assertTrue(AppRunner.texts(collection).contains("The first trains ran at dawn with 4,000 passengers / Metro line opens to riders after five years of work"));
    }
}
