/*
 * Shows the saved bookmarks as story items and keeps them in step with the database. onViewCreated
 * subscribes to the bookmark DAO's observeAll with the view's lifecycle, so every change to the
 * stored bookmarks calls handleBookmarks with the full current list. handleBookmarks empties and
 * rebuilds one items list per view, turning each BookmarkEntity into a ChildItem, creating the
 * adapter on first use and pushing the list to it. An empty result instead clears the adapter and
 * shows the no-bookmarks message through showError.
 */
package app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BaseItemAdapter;
import adapters.ChildItemAdapter;

import com.google.gson.Gson;
import com.prothomalo.english.R;
import com.bridenia.oxygen.models.latest.home.ChildItem;
import com.bridenia.oxygen.models.story.Alternative;
import com.bridenia.prothomalo.database.AppDatabase;
import com.bridenia.prothomalo.database.entities.BookmarkEntity;
import com.bridenia.prothomalo.utils.AnalyticsEventType;
import com.bridenia.prothomalo.utils.AppUtils;
import com.bridenia.prothomalo.utils.CommonUtilsKt;
import com.bridenia.prothomalo.utils.widgets.EndLessScrollProgressBar;
import com.wang.avi.AVLoadingIndicatorView;

import app.binding.BookmarksFragmentBinding;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class BookmarkFragment extends NotificationBaseFragment {
   public static final Companion FACTORY = new Companion();
   private BookmarksFragmentBinding binding;
   /**
    * Created lazily by handleBookmarks and dropped in onDestroyView, so each new view gets a fresh
    * adapter bound to its own RecyclerView.
    */
   private ChildItemAdapter bookmarkAdapter;

   private final BookmarksFragmentBinding getBinding() {
      return this.binding;
   }

   private final void handleBookmarks(final ArrayList items, final List bookmarks) {
      // The same list is reused for every emission; clearing it first makes each emission replace,
      // not add to, what is shown.
      items.clear();
      AVLoadingIndicatorView progressBar = this.getBinding().tagListProgressBar;
      if(progressBar != null) {
         progressBar.smoothToHide();
      }

      EndLessScrollProgressBar endProgressBar = this.getBinding().tagListEndProgressBar;
      if(endProgressBar != null) {
         endProgressBar.hide();
      }

      // Passing the now empty list first removes rows left from an earlier emission before the
      // empty message appears.
      if(bookmarks.isEmpty()) {
         BaseItemAdapter adapter = this.bookmarkAdapter;
         if(adapter != null) {
            adapter.setItems(items);
         }

         this.showError();
         return;
      }
      this.getBinding().tagListEmptyTextView.setVisibility(View.GONE);

      // setItems runs after each bookmark with the growing list, so three bookmarks hand the
      // adapter the list three times, ending with all three.
      for(BookmarkEntity bookmark : (List<BookmarkEntity>)bookmarks) {
         try {
            String storyId = bookmark.getStoryId();
            String slug = bookmark.getSlug();
            String authorName = bookmark.getAuthorName();
            String heroImageS3Key = bookmark.getHeroImageS3Key();
            String headline = bookmark.getHeadline();
            Date date = bookmark.getBookMarkedTime();
            Alternative alternative = null;
            // A missing bookmark time becomes null rather than a millisecond value.
            Long bookmarkedTime = date != null ? Long.valueOf(date.getTime()) : null;
            // The alternative JSON is parsed only when there is no hero image key, so an item
            // built here never carries both a hero image key and a parsed alternative.
            if(TextUtils.isEmpty(heroImageS3Key) && !TextUtils.isEmpty(bookmark.getAlternative())) {
               alternative = (Alternative)new Gson().fromJson(bookmark.getAlternative(), Alternative.class);
            }

            items.add(new ChildItem(null, storyId, heroImageS3Key, headline, null, alternative, null, slug, null, authorName, null, null, null, null,
                    null, null, null, null, null, null, null, bookmarkedTime, 2096465, null));
            // The adapter is created on the first item and only once per view. onDestroyView sets it
            // back to null.
            if(items.size() > 0 && this.bookmarkAdapter == null) {
               this.bookmarkAdapter = new ChildItemAdapter(false, this.getActivityHost());
               RecyclerView recyclerView = this.getBinding().tagListRecyclerView;
               if(recyclerView != null) {
                  recyclerView.setAdapter(this.bookmarkAdapter);
               }
            }

            BaseItemAdapter adapter = this.bookmarkAdapter;
            if(adapter != null) {
               adapter.setItems(items);
            }
         } catch (Exception e) {
            // A bookmark that throws while being read or parsed, such as one with invalid
            // alternative JSON, is logged and left out because the parse comes before the add; the
            // loop goes on with the rest.
            e.printStackTrace();
         }
      }

   }

   private final void showError() {
      AVLoadingIndicatorView progressBar = this.getBinding().tagListProgressBar;
      if(progressBar != null) {
         progressBar.smoothToHide();
      }

      // The message resource holds HTML and is shown as styled text; 8 and 0 below are View.GONE
      // and View.VISIBLE.
      this.getBinding().tagListEmptyTextView.setText(AppUtils.Companion.fromHtml(this.getString(R.string.err_no_bookmarks)));
      View retryContainer = this.getBinding().retryLayout.retryContainer;
      if(retryContainer != null) {
         retryContainer.setVisibility(8);
      }

      View emptyView = this.getBinding().tagListEmptyTextView;
      if(emptyView != null) {
         emptyView.setVisibility(0);
      }

   }

   @Override
   public void onDestroyView() {
      // Detaching the adapter before nulling both fields releases the old adapter and makes
      // handleBookmarks build a new one for the next view.
      this.getBinding().tagListRecyclerView.setAdapter(null);
      this.bookmarkAdapter = null;
      this.binding = null;
      super.onDestroyView();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      CommonUtilsKt.trackAnalytics(this.getActivity(), AnalyticsEventType.SCREEN, "[bookmark_screen] ", null, "bookmark_screen");
      // A new list for each view, captured by the observer below.
      final ArrayList itemsList = new ArrayList();
      AppDatabase.Companion companion = AppDatabase.companion;
      FragmentActivity activity = this.requireActivity();
      AppDatabase database = companion.getDatabase(activity);
      // The view lifecycle owner removes the observer when the view is destroyed, and a new view's
      // observer gets the current bookmarks as soon as it becomes active.
      database.getBookmarkDao().observeAll().observe(this.getViewLifecycleOwner(), bookmarks -> this.handleBookmarks(itemsList, (List)bookmarks));
   }

   @Override
   public String getToolbarTitle() {
      return this.getResources().getString(R.string.bookmark_text);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.binding = BookmarksFragmentBinding.inflate(inflater, container, false);
      ConstraintLayout root = this.getBinding().getRoot();
      return root;
   }

   public static final class Companion {
      private Companion() {
      }

      public final BookmarkFragment newInstance() {
         return new BookmarkFragment();
      }
   }
}
