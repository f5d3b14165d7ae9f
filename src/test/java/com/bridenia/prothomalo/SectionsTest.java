/*
 * Robolectric tests of the Sections tab, the section pager, tag and collection lists that page,
 * menu links, and the Search tab. Each test launches the app through AppRunner, taps a bottom tab
 * by its view id, and reads the fragment on top. sectionsTab relaunches the app each time it is
 * called and hands the new main activity back through a one-element array. Lists are driven as a
 * user would drive them: menu rows are scrolled into view before they are tapped, and long lists
 * are scrolled in fixed 1500-pixel steps with a settle after each, so the next page can be
 * requested and arrive. Text checks work on shown, which joins every text under a view with
 * newlines.
 */
package com.bridenia.prothomalo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridenia.prothomalo.main.activities.MainActivity;
import com.bridenia.prothomalo.main.activities.SectionPagerActivity;
import com.google.android.material.tabs.TabLayout;
import com.prothomalo.english.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.fragments.MenuFragment;
import app.fragments.SearchFragment;
import app.fragments.TagListFragment;

/** The Sections tab, the section pager, tag and link lists, and the Search tab, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /** The Sections tab of a freshly started main screen. */
    private static Fragment sectionsTab(Activity[] main) {
        // main[0] works as an out parameter, so callers get both the tab's fragment and the
        // activity it lives in.
        main[0] = AppRunner.next(AppRunner.launch());
        assertTrue(main[0] instanceof MainActivity);
        return tab(main[0], R.id.action_sections);
    }

    private static Fragment tab(Activity main, int id) {
        // The tab is tapped as a view with this id, and AppRunner.top then gives the fragment that
        // the tap brought up.
        main.findViewById(id).performClick();
        AppRunner.settle();
        return AppRunner.top(main);
    }

    /** Taps the menu row with this title, scrolling the menu down to it as a user would. */
    private static void tapMenu(Fragment menu, String title) {
        RecyclerView list = menu.getView().findViewById(R.id.nav_menu_recyclerview);
        // Stops as soon as the title is shown, or after 10 scrolls of 300 pixels. If the title
        // never appears, the performClick below fails the test with a NullPointerException.
        for (int i = 0; i < 10 && AppRunner.shownWithText(list, title) == null; i++) {
            list.scrollBy(0, 300);
            AppRunner.settle();
        }
        AppRunner.shownWithText(list, title).performClick();
        AppRunner.settle();
    }

    private static void expand(Fragment menu, String group) {
        ((View) AppRunner.shownWithText(menu.getView(), group).getParent()).findViewById(R.id.menu_expand_button).performClick();
        AppRunner.settle();
    }

    /** Scrolls the list down as a user would, letting each page that it asks for arrive. */
    private static void scrollToEnd(RecyclerView list) {
        // Twelve scrolls of 1500 pixels give 18000 pixels in all, and settling after each one lets
        // a requested page load before the next scroll.
        for (int i = 0; i < 12; i++) {
            list.scrollBy(0, 1500);
            AppRunner.settle();
        }
    }

    private static String shown(View root) {
        return String.join("\n", AppRunner.texts(root));
    }

    @Test
    public void aSectionOpensItsTabsWithRowsAndASubSectionOpensAtItsOwnTab() {
        Activity[] main = new Activity[1];
        Fragment menu = sectionsTab(main);
        assertTrue(menu instanceof MenuFragment);

        tapMenu(menu, "News");
        Activity pager = AppRunner.next(main[0]);
        assertTrue(pager instanceof SectionPagerActivity);
        TabLayout tabs = pager.findViewById(R.id.collection_tab_layout);
        // The pager has three tabs, with the section itself at index 0 and Environment at index 2.
        assertEquals(3, tabs.getTabCount());
        assertEquals("News", tabs.getTabAt(0).getText().toString());
        assertEquals("Environment", tabs.getTabAt(2).getText().toString());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(shown(pager.getWindow().getDecorView()).contains("River erosion displaces three villages"));

        // Children of News: two tags, then the sub-sections City and Environment, then a tag.
        expand(menu, "News");
        tapMenu(menu, "Environment");
        // Tapping a sub-section starts a new pager, which opens at that sub-section's own tab,
        // index 2, and not at the first tab.
        pager = AppRunner.next(main[0]);
        tabs = pager.findViewById(R.id.collection_tab_layout);
        assertEquals(2, tabs.getSelectedTabPosition());
        assertTrue(shown(pager.getWindow().getDecorView()).contains("Opinion: our cities need more trees"));
    }

    @Test
    public void aTagListPagesTwentyAtATime() {
        Activity[] main = new Activity[1];
        Fragment menu = sectionsTab(main);
        expand(menu, "News");
        tapMenu(menu, "Monsoon");
        Fragment tags = AppRunner.top(main[0]);
        assertTrue(tags instanceof TagListFragment);
        RecyclerView list = tags.getView().findViewById(R.id.tag_list_recycler_view);
        // The first page holds 20 stories. After scrolling, the count is 22, so a second page
        // added the remaining two stories, including day 1.
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(shown(list).contains("Monsoon log, day 22: rain in the capital"));

        scrollToEnd(list);
        assertEquals(22, list.getAdapter().getItemCount());
        assertTrue(shown(list).contains("Monsoon log, day 1: rain in the capital"));

        // A collection link opens the same list on the collection, which pages on too.
        TagListFragment latest = TagListFragment.Factory.newInstance("Home", "home", "latest");
        ((MainActivity) main[0]).replaceFragment(latest, "Home", "slide_left");
        AppRunner.settle();
        list = latest.getView().findViewById(R.id.tag_list_recycler_view);
        assertEquals(20, list.getAdapter().getItemCount());
        scrollToEnd(list);
        assertEquals(22, list.getAdapter().getItemCount());
    }

    @Test
    public void menuLinksOpenTheCollectionAndTheTopicTheirUrlsName() {
        Activity[] main = new Activity[1];
        // sectionsTab relaunches the app, so each half of this test starts from a fresh main
        // screen.
        tapMenu(sectionsTab(main), "Top stories");
        String latest = shown(AppRunner.top(main[0]).getView());
        assertTrue(latest.contains("Live: city election results"));
        assertTrue(latest.contains("Budget raises health spending by a fifth"));

        tapMenu(sectionsTab(main), "Health");
        String topic = shown(AppRunner.top(main[0]).getView());
        assertTrue(topic.contains("Budget raises health spending by a fifth"));
        assertTrue(topic.contains("How to get through the heatwave"));
        // The topic list must leave out the election story that the Top stories collection showed.
        assertFalse(topic.contains("Live: city election results"));
    }

    @Test
    public void searchFindsStoriesByAWordPageByPageAndNoneForAWordNoStoryHas() {
        Activity main = AppRunner.next(AppRunner.launch());
        Fragment search = tab(main, R.id.action_search);
        assertTrue(search instanceof SearchFragment);
        EditText box = search.getView().findViewById(R.id.search_list_fragment_tet_search);
        RecyclerView list = search.getView().findViewById(R.id.search_list_fragment_rv_recycler_view);
        View none = search.getView().findViewById(R.id.search_list_fragment_tv_no_search_result);

        // "monsoon" is in the text of one story and in the headlines of the 22 daily logs.
        box.setText("monsoon");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.settle();
        // The first search page holds 20 results, and scrolling brings the total to 23, which is
        // the 22 logs plus the one story whose text mentions the word.
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(shown(list).contains("River erosion displaces three villages"));
        scrollToEnd(list);
        assertEquals(23, list.getAdapter().getItemCount());
        assertFalse(none.isShown());

        // A new search replaces the earlier results: the list drops from 23 to 0, and the empty
        // message is shown.
        box.setText("zebra");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.settle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(none.isShown());
        assertEquals(main.getString(R.string.no_stories_found), ((TextView) none).getText().toString());
    }
}
