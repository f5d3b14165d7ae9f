/*
 * Robolectric tests of the actions on a story page that AppRunner.openTopStory opens: bookmarking,
 * sharing the story and a card, the text size, the slideshow preview, tag and topic lists, the
 * author profile, the comments page, related stories, references and the sponsor link. Each test
 * taps a view in one of the story's cards, found by card index and view id, and checks the
 * bookmark table, the next started intent, the text on screen or the fragment now on top. Taps are
 * followed by AppRunner.settle, and work that arrives later is awaited with AppRunner.waitFor
 * before its result is read. The helpers unwrap a share chooser, read the bookmark icon's resource
 * id, and check a tag list's title and content.
 */
package com.bridenia.prothomalo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.bookmark.BookmarkDao;
import app.fragments.AuthorProfileFragment;
import app.fragments.StoryDetailFragment;
import app.fragments.StoryPagerFragment;
import app.fragments.TagListFragment;

import com.bridenia.prothomalo.database.AppDatabase;
import com.bridenia.prothomalo.main.activities.ImagePreviewActivity;
import com.bridenia.prothomalo.main.activities.StoryPagerActivity;
import com.bridenia.prothomalo.main.activities.WebViewActivity;
import com.bridenia.prothomalo.utils.AppUtils;
import com.bridenia.qtauth.activities.LoginActivity;
import com.prothomalo.english.R;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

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

    /**
     * Toolbar items are tapped as views found by the item's id in the activity, followed by a
     * settle so the outcome can be read.
     */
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
        Activity story = AppRunner.openTopStory();
        BookmarkDao dao = AppDatabase.getDatabase(story).getBookmarkDao();
        // The top story has id s-7 and starts with no bookmark row; each DAO call is made through
        // AppRunner.offMain.
        assertNull(AppRunner.offMain(() -> dao.findById("s-7")));
        tapMenu(story, R.id.action_bookmark);
        assertNotNull(AppRunner.offMain(() -> dao.findById("s-7")));

        story.finish();
        Activity again = AppRunner.openTopStory();
        // The reopened story shows the selected icon, so the page reads the stored bookmark when
        // it opens.
        assertEquals(R.drawable.ic_bookmark_dark_selected, bookmarkIcon(again));

        // Deleting s-1, which was never stored, reports 0 rows and leaves the s-7 row in place.
        assertEquals(0, (int) AppRunner.offMain(() -> dao.deleteById("s-1")));
        assertNotNull(AppRunner.offMain(() -> dao.findById("s-7")));
        tapMenu(again, R.id.action_bookmark);
        // A second tap on the same story deletes its row and sets the icon back to unselected.
        assertNull(AppRunner.offMain(() -> dao.findById("s-7")));
        assertEquals(R.drawable.ic_bookmark_dark_unselected, bookmarkIcon(again));
    }

    @Test
    public void shareSendsTheHeadlineWithTheStoryUrlAndAShareEventAndACardsShareItsCardUrl() {
        Activity story = AppRunner.openTopStory();
        AppRunner.inCards(story, 0, R.id.all_share).performClick();
        // The shared text is the headline, a space, then the story's URL.
        assertEquals("Live: city election results http://localhost:8765/news/live-election-results", sharedText(story));
        // The share also logs an analytics event of type "story-share" for s-7; it is awaited
        // because it arrives later than the chooser.
        assertTrue(AppRunner.waitFor(() -> AppRunner.analyticsContentIds("story-share").contains("s-7")));

        View cardShare = AppRunner.inCards(story, 0, R.id.social_share_viewholder_widget);
        // The card's share widget holds exactly one child, its share button.
        assertEquals(1, ((ViewGroup) cardShare).getChildCount());
        cardShare.findViewById(R.id.all_share).performClick();
        // A card share adds the card's id as a cardId query parameter to the story URL.
        assertEquals("Live: city election results http://localhost:8765/news/live-election-results?cardId=card-1",
                sharedText(story));
    }

    private static String sharedText(Activity story) {
        AppRunner.settle();
        // Sharing starts a chooser, so the text is read from the intent wrapped in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(story).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void chosenTextSizeIsStoredAndTheReopenedPagerUsesIt() {
        Activity story = AppRunner.openTopStory();
        tapMenu(story, R.id.action_font_resize);
        // The size dialog is the fragment tagged "dialog", and each size option is found by its
        // view tag, here "Large".
        View dialog = ((FragmentActivity) story).getSupportFragmentManager().findFragmentByTag("dialog").getView();
        dialog.findViewWithTag("Large").performClick();
        dialog.findViewById(R.id.resize_text_apply_button).performClick();
        AppRunner.settle();
        assertEquals("Large", new AppUtils().getFontSize(story));
        // Applying a size stores it and finishes the story so that a new pager starts with it.
        assertTrue(story.isFinishing());

        Activity reopened = AppRunner.next(story);
        assertTrue(reopened instanceof StoryPagerActivity);
        TypedValue size = new TypedValue();
        // With "Large" stored, the theme attribute size_24sp resolves to the text_26sp dimension;
        // the two are compared with a tolerance of 0.01.
        assertTrue(reopened.getTheme().resolveAttribute(R.attr.size_24sp, size, true));
        assertEquals(reopened.getResources().getDimension(R.dimen.text_26sp),
                size.getDimension(reopened.getResources().getDisplayMetrics()), 0.01f);
    }

    @Test
    public void tappingASlideshowPhotoPreviewsThatPhotoWithCaptionAndCounter() {
        Activity story = AppRunner.openTopStory();
        ViewPager slides = (ViewPager) AppRunner.inCards(story, 3, R.id.story_image_gallery_view_pager);
        // The gallery moves to its second slide, and the tap goes to the image inside the pager's
        // second child.
        slides.setCurrentItem(1);
        AppRunner.settle();
        ((ViewGroup) slides.getChildAt(1)).findViewById(R.id.story_image_gallery_imv).performClick();
        AppRunner.settle();

        Activity preview = AppRunner.next(story);
        assertTrue(preview instanceof ImagePreviewActivity);
        ViewPager photos = preview.findViewById(R.id.activity_image_preview_slider);
        // The preview opens at the tapped photo, index 1, and its counter is 1-based, so it reads
        // "2/2".
        assertEquals(1, photos.getCurrentItem());
        List<String> shown = AppRunner.texts(preview.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("A family moves its belongings (Photo desk)"));
        assertEquals("2/2", AppRunner.texts(preview.findViewById(R.id.image_preview_page_count_tv)).get(0));
    }

    @Test
    public void tappingATagOpensItsStoryListAndBackReturnsToTheStoryWithItsMenu() {
        Activity story = AppRunner.openTopStory();
        ((View) AppRunner.inCards(story, 0, R.id.tag_name).getParent()).performClick();
        assertTagList(story, "Dhaka", "Metro line opens to riders after five years of work", "Cricket");

        story.onBackPressed();
        AppRunner.settle();
        // Back removes the tag list, and the pager fragment returns to the top with its toolbar
        // menu items again.
        assertTrue(AppRunner.top(story) instanceof StoryPagerFragment);
        Menu menu = ((Toolbar) story.findViewById(R.id.story_page_toolbar)).getMenu();
        assertNotNull(menu.findItem(R.id.action_font_resize));
        assertNotNull(menu.findItem(R.id.action_bookmark));
    }

    @Test
    public void tappingTheSubjectTopicOpensItsTagsStoryList() {
        Activity story = AppRunner.openTopStory();
        AppRunner.inCards(story, 1, R.id.text_story_info_view_tv_subject_topic).performClick();
        assertTagList(story, "Transport", "Metro line opens to riders after five years of work", "River erosion");
    }

    /**
     * The top fragment must be a TagListFragment whose first text is the tag name, and the
     * containment checks run on the whole list of texts as one string.
     */
    private static void assertTagList(Activity story, String tag, String listed, String notListed) {
        AppRunner.settle();
        Fragment shown = AppRunner.top(story);
        assertTrue(String.valueOf(shown), shown instanceof TagListFragment);
        List<String> texts = AppRunner.texts(shown.getView());
        assertEquals(tag, texts.get(0));
        assertTrue(texts.toString(), texts.toString().contains(listed));
        assertTrue(texts.toString(), !texts.toString().contains(notListed));
    }

    @Test
    public void theAuthorLinkOpensTheAuthorsProfileWithTheirStories() {
        Activity story = AppRunner.openTopStory();
        TextView name = (TextView) AppRunner.inCards(story, 1, R.id.author_bio_tv_author_name);
        ClickableSpan[][] links = new ClickableSpan[1][];
        // The name becomes a link only later, so the test waits until its text is Spanned with at
        // least one ClickableSpan and keeps those spans.
        assertTrue(AppRunner.waitFor(() -> name.getText() instanceof Spanned
                && (links[0] = ((Spanned) name.getText()).getSpans(0, name.length(), ClickableSpan.class)).length > 0));
        assertEquals("Nadia Rahman", name.getText().toString());
        // The first link's onClick is called with the name view itself, the call that tapping the
        // span would make.
        links[0][0].onClick(name);
        AppRunner.settle();
        Fragment shown = AppRunner.top(story);
        assertTrue(String.valueOf(shown), shown instanceof AuthorProfileFragment);
        String texts = AppRunner.texts(shown.getView()).toString();
        assertTrue(texts, texts.contains("Nadia Rahman") && texts.contains("Metro line opens to riders after five years of work"));
        assertTrue(texts, !texts.contains("Cricket"));
    }

    @Test
    public void theCommentsRowLoadsTheStorysCommentsPageWhoseLoginLinkAsksForSignIn() throws Exception {
        Activity story = AppRunner.openTopStory();
        View comments = AppRunner.inCards(story, 0, R.id.webview_layout_tv_comment);
        // The comments WebView is found among the views in the comments row's parent.
        WebView web = ((View) comments.getParent()).findViewById(R.id.widget_template_item_wv_view);
        comments.performClick();
        AppRunner.settle();
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://localhost:8765/iframe?account_id=101&"));
        // page_url is Base64 of a URL-encoded string, so it is decoded from Base64 first and then
        // URL-decoded, giving back the story's URL.
        String page = URLDecoder.decode(new String(Base64.getDecoder().decode(Uri.parse(loaded).getQueryParameter("page_url")),
                StandardCharsets.UTF_8), "UTF-8");
        assertEquals("http://localhost:8765/news/live-election-results", page);

        String html = AppRunner.fetch(loaded);
        // Captures the last href in the page that ends with action=login.
        String login = html.replaceAll("(?s).*href=\"([^\"]*action=login)\".*", "$1");
        // Starting to load the login link makes the client start LoginActivity for a result, with
        // request code 500.
        shadowOf(web).getWebViewClient().onPageStarted(web, login, null);
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(story).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(500, asked.requestCode);
    }

    @Test
    public void aRelatedStoryOpensOverThePager() {
        Activity story = AppRunner.openTopStory();
        RecyclerView related = (RecyclerView) AppRunner.inCards(story, 0, R.id.related_list_recycler_view);
        // The related list fills in later, so the test waits for a first row before tapping it.
        assertTrue(AppRunner.waitFor(() -> related.getChildCount() > 0));
        related.getChildAt(0).performClick();
        AppRunner.settle();
        Fragment shown = AppRunner.top(story);
        // The related story opens as a StoryDetailFragment on top of the pager, not as a new
        // activity.
        assertTrue(String.valueOf(shown), shown instanceof StoryDetailFragment);
        String texts = AppRunner.texts(shown.getView()).toString();
        assertTrue(texts, texts.contains("Metro line opens to riders after five years of work"));
    }

    @Test
    public void aReferenceOpensInTheWebScreenAndTheSponsorInTheBrowser() {
        Activity story = AppRunner.openTopStory();
        ViewGroup references = (ViewGroup) AppRunner.inCards(story, 2, R.id.references_story_element_container);
        ((ViewGroup) references.getChildAt(1)).getChildAt(1).performClick();
        AppRunner.settle();
        Intent web = shadowOf(story).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // A reference opens inside the app, in WebViewActivity, with its link in EXTRA_URL.
        assertEquals("http://localhost:8765/pages/about", web.getStringExtra("EXTRA_URL"));

        View sponsor = AppRunner.inCards(story, 2, R.id.sponsor_name);
        // The sponsor name is filled in later, so the test waits for it before tapping.
        assertTrue(AppRunner.waitFor(() -> "Green City Trust".equals(((TextView) sponsor).getText().toString())));
        sponsor.performClick();
        Intent[] browser = new Intent[1];
        assertTrue(AppRunner.waitFor(() -> (browser[0] = shadowOf(story).getNextStartedActivity()) != null));
        // The sponsor opens outside the app through a plain ACTION_VIEW intent whose data is the
        // sponsor's link.
        assertEquals(Intent.ACTION_VIEW, browser[0].getAction());
        assertEquals("http://localhost:8765/pages/about", browser[0].getDataString());
    }
}
