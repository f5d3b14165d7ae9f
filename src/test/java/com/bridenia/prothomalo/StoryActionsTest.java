package com.bridenia.prothomalo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.bookmark.BookmarkDao;
import app.fragments.TagListFragment;

import com.bridenia.prothomalo.database.AppDatabase;
import com.bridenia.prothomalo.main.activities.ImagePreviewActivity;
import com.bridenia.prothomalo.main.activities.StoryPagerActivity;
import com.bridenia.prothomalo.utils.AppUtils;
import com.prothomalo.english.R;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoryActionsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRunner.startServer();
    }

    /** Opens the main screen's first top-stories slide: the live blog s-7, then s-1, s-3, s-4 in the pager. */
    private static Activity openStory() {
        Activity main = AppRunner.next(AppRunner.launch());
        main.findViewById(R.id.half_title_below_image_row_cl_main_container).performClick();
        AppRunner.settle();
        return AppRunner.next(main);
    }

    /** The first view with this id in the cards of the pager's page at position, scrolling the list item by item. */
    private static View inCards(Activity story, int position, int id) {
        ViewPager pager = story.findViewById(R.id.story_pager_vp_pager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        RecyclerView list = page.getView().findViewById(R.id.fragment_story_detail_rv_recycler_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            View view = holder == null ? null : holder.itemView.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no view " + id + " on page " + position);
    }

    /** Room refuses the main thread. */
    private static <T> T off(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    private static void tapMenu(Activity story, int itemId) {
        story.findViewById(itemId).performClick();
        AppRunner.settle();
    }

    private static int bookmarkIcon(Activity story) {
        Toolbar toolbar = story.findViewById(R.id.story_page_toolbar);
        return shadowOf(toolbar.getMenu().findItem(R.id.action_bookmark).getIcon()).getCreatedFromResId();
    }

    @Test
    public void bookmarkIsStoredAndShownOnReopenThenRemovedAndRemovingAnUnstoredOneChangesNothing() throws Exception {
        Activity story = openStory();
        BookmarkDao dao = AppDatabase.getDatabase(story).getBookmarkDao();
        assertNull(off(() -> dao.findById("s-7")));
        tapMenu(story, R.id.action_bookmark);
        assertNotNull(off(() -> dao.findById("s-7")));

        story.finish();
        Activity again = openStory();
        assertEquals(R.drawable.ic_bookmark_dark_selected, bookmarkIcon(again));

        assertEquals(0, (int) off(() -> dao.deleteById("s-1")));
        assertNotNull(off(() -> dao.findById("s-7")));
        tapMenu(again, R.id.action_bookmark);
        assertNull(off(() -> dao.findById("s-7")));
        assertEquals(R.drawable.ic_bookmark_dark_unselected, bookmarkIcon(again));
    }

    @Test
    public void shareSendsTheHeadlineAndStoryUrl() {
        Activity story = openStory();
        inCards(story, 0, R.id.all_share).performClick();
        AppRunner.settle();
        Intent chooser = shadowOf(story).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Live: city election results http://localhost:8765/news/live-election-results",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void chosenTextSizeIsStoredAndTheReopenedPagerUsesIt() {
        Activity story = openStory();
        tapMenu(story, R.id.action_font_resize);
        View dialog = ((FragmentActivity) story).getSupportFragmentManager().findFragmentByTag("dialog").getView();
        dialog.findViewWithTag("Large").performClick();
        dialog.findViewById(R.id.resize_text_apply_button).performClick();
        AppRunner.settle();
        assertEquals("Large", new AppUtils().getFontSize(story));
        assertTrue(story.isFinishing());

        Activity reopened = AppRunner.next(story);
        assertTrue(reopened instanceof StoryPagerActivity);
        TypedValue size = new TypedValue();
        assertTrue(reopened.getTheme().resolveAttribute(R.attr.size_24sp, size, true));
        assertEquals(reopened.getResources().getDimension(R.dimen.text_26sp),
                size.getDimension(reopened.getResources().getDisplayMetrics()), 0.01f);
    }

    @Test
    public void tappingASlideshowPhotoPreviewsThatPhotoWithCaptionAndCounter() {
        Activity story = openStory();
        ViewPager pager = story.findViewById(R.id.story_pager_vp_pager);
        pager.setCurrentItem(3);
        AppRunner.settle();
        ViewPager slides = (ViewPager) inCards(story, 3, R.id.story_image_gallery_view_pager);
        slides.setCurrentItem(1);
        AppRunner.settle();
        ((ViewGroup) slides.getChildAt(1)).findViewById(R.id.story_image_gallery_imv).performClick();
        AppRunner.settle();

        Activity preview = AppRunner.next(story);
        assertTrue(preview instanceof ImagePreviewActivity);
        ViewPager photos = preview.findViewById(R.id.activity_image_preview_slider);
        assertEquals(1, photos.getCurrentItem());
        List<String> shown = AppRunner.texts(preview.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("A family moves its belongings Photo desk"));
        assertEquals("2/2", AppRunner.texts(preview.findViewById(R.id.image_preview_page_count_tv)).get(0));
    }

    @Test
    public void tappingATagOpensItsStoryList() {
        Activity story = openStory();
        ((View) inCards(story, 0, R.id.tag_name).getParent()).performClick();
        AppRunner.settle();
        Fragment shown = ((FragmentActivity) story).getSupportFragmentManager().findFragmentById(R.id.home_container);
        assertTrue(String.valueOf(shown), shown instanceof TagListFragment);
        List<String> texts = AppRunner.texts(shown.getView());
        assertEquals("Dhaka", texts.get(0));
        assertTrue(texts.toString(), texts.toString().contains("Metro line opens to riders after five years of work"));
        assertTrue(texts.toString(), !texts.toString().contains("Cricket"));
    }
}
