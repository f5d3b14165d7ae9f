package com.bridenia.prothomalo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bridenia.prothomalo.main.activities.StoryPagerActivity;
import com.prothomalo.english.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StoryTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /** The main screen's first top-stories slide (the live blog, then the metro story, ...) tapped. */
    static Activity openFirstHomeStory(Activity main) {
        main.getWindow().getDecorView().findViewById(R.id.half_title_below_image_row_cl_main_container).performClick();
        AppRunner.settle();
        return AppRunner.next(main);
    }

    /** The page at position in the story pager. */
    static Fragment page(Activity story, int position) {
        ViewPager pager = story.findViewById(R.id.story_pager_vp_pager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    /** The texts of every card in the page's list, scrolling it item by item. */
    static List<String> cardTexts(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.fragment_story_detail_rv_recycler_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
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
        Activity story = openFirstHomeStory(main);
        assertTrue(story instanceof StoryPagerActivity);
        assertTrue(cardTexts(page(story, 0)).contains("Live: city election results"));

        ((ViewPager) story.findViewById(R.id.story_pager_vp_pager)).setCurrentItem(1);
        AppRunner.settle();
        List<String> texts = cardTexts(page(story, 1));
        String[] inOrder = {"Metro line opens to riders after five years of work",
                "The elevated metro line carried its first passengers", "Passengers wait on the new platform",
                "It felt like the city had finally moved forward.",
                "Fares start at twenty taka", "4,000", "Trains will run every ten minutes during peak hours.", "Uttara North", "Dhaka", "Comments"};
        int at = -1;
        for (String expected : inOrder) {
            int found = -1;
            for (int i = at + 1; i < texts.size() && found < 0; i++) {
                found = texts.get(i).contains(expected) ? i : -1;
            }
            assertTrue(expected + " after index " + at + " in " + texts, found > at);
            at = found;
        }
    }

    @Test
    public void aStoryThatFailsToLoadShowsTheRetryLayoutAndRetryLoadsIt() throws Exception {
        Activity main = AppRunner.next(AppRunner.launch());
        StubServer.stop();
        Activity story;
        try {
            story = openFirstHomeStory(main);
        } finally {
            AppRunner.startServer();
        }
        View page = page(story, 0).getView();
        View retry = page.findViewById(R.id.retry_button);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertTrue(AppRunner.texts(page).contains(story.getString(R.string.oops)));

        retry.performClick();
        AppRunner.settle();
        assertEquals(View.GONE, retry.getVisibility());
        assertTrue(cardTexts(page(story, 0)).contains("Live: city election results"));
    }
}
