/*
 * Shows the user's comments in a paged list backed by MyCommentsViewModel. onAttach reads the
 * account id from resources and the session id from SessionManager; onActivityCreated wires the
 * adapter and scroll listener, requests page 1 and then observes the view model's LiveData. Each
 * LiveDataWrapper that arrives goes through handleComments, which appends the accepted comments to
 * one shared list and calls showComments, or calls showLoadError when the wrapper holds no data.
 * Further pages come from the scroll listener, and the retry button posts reloadComments, which
 * empties the list and starts again from page 1.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BaseItemAdapter;
import adapters.MyCommentsAdapter;

import kotlin.text.StringsKt;

import com.prothomalo.english.R;
import com.bridenia.oxygen.models.mycomments.Attributes;
import com.bridenia.oxygen.models.mycomments.CommentData;
import com.bridenia.oxygen.models.mycomments.MyComments;
import com.bridenia.oxygen.models.mycomments.Page;
import com.bridenia.prothomalo.utils.AnalyticsEventType;
import com.bridenia.prothomalo.utils.CommonUtilsKt;
import com.bridenia.prothomalo.utils.EndlessScrollListener;
import com.bridenia.prothomalo.utils.widgets.EndLessScrollProgressBar;

import app.binding.MyAppFragmentBinding;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collection;

import session.SessionManager;

import app.auth2.MainThreadScheduler;

import app.viewmodel.BaseViewModel;
import app.viewmodel.LiveDataWrapper;
import app.viewmodel.MyCommentsViewModel;

/**
 * Lists the user's comments page by page through MyCommentsViewModel. A comment is kept only where
 * StringsKt.startsWith returns true for its page URL and base_url.
 */
public final class MyCommentsFragment extends NotificationBaseFragment {
   public static final Companion FACTORY = new Companion();
   /**
    * Read once in onAttach; null when the activity has no resources.
    */
   private String accountId;
   private AppCompatTextView noCommentsText;
   /**
    * Holds the comments of every page loaded so far; it lives as long as the fragment, not the
    * view.
    */
   private ArrayList comments = new ArrayList();
   private MyAppFragmentBinding binding;
   private MyCommentsViewModel viewModel;
   private MyCommentsAdapter commentsAdapter;
   private int currentPage;
   /**
    * Compared by identity, not equality, in handleComments.
    */
   private LiveDataWrapper lastResponse;
   /**
    * Looked up among the activity's views rather than the binding, so it is null when the activity
    * has no view with that id.
    */
   private EndLessScrollProgressBar endProgressBar;
   private final EndlessScrollListener scrollListener = new EndlessScrollListener() {
      @Override
      public void onLoadMore(int page) {
         MyCommentsFragment.this.currentPage = page;
         EndLessScrollProgressBar progressBar = MyCommentsFragment.this.endProgressBar;
         if(progressBar != null) {
            progressBar.show();
         }

         MyCommentsViewModel model = MyCommentsFragment.this.getViewModel();
         if(model != null) {
            // Page 1 is requested at start, so the listener's page is offset by one: if it passes
            // 1, page 2 is loaded.
            model.loadComments(MyCommentsFragment.this.getAccountId(), MyCommentsFragment.this.getSessionId(), MyCommentsFragment.this.currentPage + 1);
         }
      }
   };
   private String sessionId;

   @Override
   public String getToolbarTitle() {
      return this.getResources().getString(R.string.my_comments_text);
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      Resources resources = activity.getResources();
      this.accountId = resources != null ? resources.getString(R.string.metype_account_id) : null;
      // Captured once per attach; every later request uses this value until the fragment is
      // attached again.
      this.sessionId = SessionManager.INSTANCE.getSessionId();
   }

   /**
    * Observes with the view's lifecycle, so the observer goes away with the view; nothing is
    * observed when the view model or its LiveData is null.
    */
   private final void observeComments() {
      BaseViewModel model = this.viewModel;
      if(model != null) {
         LiveData liveData = model.getLiveData();
         if(liveData != null) {
            liveData.observe(this.getViewLifecycleOwner(), response -> handleComments(this, (LiveDataWrapper)response));
         }
      }

   }

   /**
    * Static and given the fragment explicitly; it reads and updates only that fragment's state.
    */
   private static final void handleComments(MyCommentsFragment fragment, LiveDataWrapper response) {
      // A new view's observer gets the last response again; it was already appended.
      if(response == fragment.lastResponse) {
         return;
      }

      fragment.lastResponse = response;
      try {
         // lets the checked SocketTimeoutException be caught below
         if(false) {
            throw (SocketTimeoutException)null;
         }

         // A wrapper with data counts as a success even when its comment list is empty; without
         // data, its error goes to showLoadError.
         if(response.getData() != null) {
            MyComments comments = (MyComments)response.getData();
            ArrayList<CommentData> data;
            Integer count;
            // count is null when the comments or their list are missing; a null or zero count
            // appends nothing but still reaches showComments.
            if(comments != null && (data = comments.getData()) != null) {
               count = data.size();
            } else {
               count = null;
            }

            if(count != null && count.intValue() > 0) {
               MyComments loaded = (MyComments)response.getData();
               if(loaded != null) {
                  ArrayList<CommentData> loadedData = loaded.getData();
                  if(loadedData != null) {
                     for(CommentData comment : loadedData) {
                        Attributes attributes = comment.getAttributes();
                        Page page;
                        String url;
                        Boolean matchesBaseUrl;
                        // A comment lacking attributes, page or URL leaves matchesBaseUrl null and
                        // is dropped; the prefix match against base_url is case-sensitive because
                        // ignoreCase is false.
                        if(attributes != null && (page = attributes.getPage()) != null && (url = page.getUrl()) != null) {
                           String baseUrl = fragment.getResources().getString(R.string.base_url);
                           matchesBaseUrl = StringsKt.startsWith(url, baseUrl, false);
                        } else {
                           matchesBaseUrl = null;
                        }

                        if(Boolean.TRUE.equals(matchesBaseUrl)) {
                           // Comments from each page are appended to the same list and the whole
                           // list is passed to the adapter. reloadComments and a new view clear it.
                           fragment.comments.add(comment);
                        }
                     }
                  }
               }

               BaseItemAdapter adapter = fragment.commentsAdapter;
               if(adapter != null) {
                  adapter.setItems(fragment.comments);
               }
            }

            // Runs after every successful response, so pauseLoading is called and the progress
            // bars are hidden even for a page that added nothing.
            fragment.showComments();
         } else {
            fragment.showLoadError(response.getError());
         }
      } catch (SocketTimeoutException e) {
         e.printStackTrace();
      }

   }

   /**
    * A failure shows the error layout only while the list is empty; after earlier pages it just
    * hides the progress bars and keeps the loaded comments on screen.
    */
   private final void showLoadError(final Throwable error) {
      this.getBinding().progressBar.setVisibility(8);
      EndLessScrollProgressBar progressBar = this.endProgressBar;
      if(progressBar != null) {
         progressBar.hide();
      }

      if(this.comments.size() <= 0) {
         String message = null;
         Context context = this.getActivity();
         if(context != null) {
            Resources resources = context.getResources();
            if(resources != null) {
               message = resources.getString(R.string.err_no_comments);
            }
         }

         // The message is null when the fragment has lost its activity.
         this.showErrorState(message);
      }

   }

   /**
    * 8 and 0 here are View.GONE and View.VISIBLE; an empty list swaps the recycler for the
    * no-comments text, otherwise the recycler is shown and the text hidden.
    */
   private final void showComments() {
      this.scrollListener.pauseLoading();
      this.getBinding().progressBar.setVisibility(8);
      EndLessScrollProgressBar progressBar = this.endProgressBar;
      if(progressBar != null) {
         progressBar.hide();
      }

      Collection loadedComments = this.comments;
      if(loadedComments == null || loadedComments.isEmpty()) {
         this.getBinding().recyclerView.setVisibility(8);
         View emptyView = this.getBinding().noCommentsText;
         if(emptyView != null) {
            emptyView.setVisibility(0);
         }

         TextView emptyText = this.getBinding().noCommentsText;
         if(emptyText != null) {
            emptyText.setText(this.getString(R.string.no_comments));
         }
      } else {
         this.getBinding().recyclerView.setVisibility(0);
         View emptyView = this.getBinding().noCommentsText;
         if(emptyView != null) {
            emptyView.setVisibility(8);
         }

      }
   }

   /**
    * Replaces the list with the retry layout and its message; the click handler posts
    * reloadComments through MainThreadScheduler instead of calling it directly.
    */
   private final void showErrorState(final CharSequence errorMessage) {
      View recyclerView = this.getBinding().recyclerView;
      if(recyclerView != null) {
         recyclerView.setVisibility(8);
      }

      View retryContainer = this.getBinding().retryLayout.retryContainer;
      if(retryContainer != null) {
         retryContainer.setVisibility(0);
      }

      TextView retryMessage = this.getBinding().retryLayout.retryMessage;
      if(retryMessage != null) {
         retryMessage.setText(errorMessage);
      }

      View retryButton = this.getBinding().retryLayout.retryButton;
      if(retryButton != null) {
         retryButton.setOnClickListener(view -> MainThreadScheduler.post$default(MainThreadScheduler.INSTANCE, () -> this.reloadComments(), 0L, 2, null));
      }

   }

   /**
    * Unlike onActivityCreated, this does not show the main progress bar or reset currentPage; it
    * clears the list and the listener, then asks for page 1.
    */
   private final void reloadComments() {
      this.getBinding().retryLayout.retryContainer.setVisibility(8);
      this.comments.clear();
      this.scrollListener.resetPaging();
      MyCommentsViewModel model = this.viewModel;
      if(model != null) {
         model.loadComments(this.accountId, this.sessionId, 1);
      }

   }

   private final MyAppFragmentBinding getBinding() {
      return this.binding;
   }

   public final String getSessionId() {
      return this.sessionId;
   }

   public final MyCommentsViewModel getViewModel() {
      return this.viewModel;
   }

   public final String getAccountId() {
      return this.accountId;
   }

   @Override
   public void onActivityCreated(Bundle bundle) {
      super.onActivityCreated(bundle);
      Activity activity = this.getActivity();
      this.endProgressBar = activity != null
              ? (EndLessScrollProgressBar)activity.findViewById(R.id.fragment_my_comments_pb_end_progress)
              : null;
      Activity currentActivity = this.getActivity();
      this.noCommentsText = currentActivity != null
              ? (AppCompatTextView)currentActivity.findViewById(R.id.fragment_my_comments_tv_no_comments)
              : null;
      EndLessScrollProgressBar progressBar = this.endProgressBar;
      if(progressBar != null) {
         progressBar.show();
      }

      // ViewModelProviders below scopes the view model to this fragment, so the same instance and
      // its last LiveData value survive a new view.
      MyCommentsViewModel.Factory factory = new MyCommentsViewModel.Factory();
      // The guard keeps the adapter from being created a second time while commentsAdapter
      // already exists. Each new view still gets the layout manager, adapter and scroll listener.
      if(this.commentsAdapter == null) {
         this.commentsAdapter = new MyCommentsAdapter(this.getActivityHost());
      }
      RecyclerView recyclerView = this.getBinding().recyclerView;
      if(recyclerView != null) {
         RecyclerView layoutTarget = this.getBinding().recyclerView;
         recyclerView.setLayoutManager(CommonUtilsKt.verticalLayoutManager(layoutTarget));
      }

      recyclerView = this.getBinding().recyclerView;
      if(recyclerView != null) {
         recyclerView.setAdapter(this.commentsAdapter);
      }

      recyclerView = this.getBinding().recyclerView;
      if(recyclerView != null) {
         recyclerView.addOnScrollListener(this.scrollListener);
      }

      // The list stays hidden and the main progress bar shows until the first response reaches
      // showComments or showLoadError.
      this.getBinding().recyclerView.setVisibility(8);
      this.getBinding().progressBar.setVisibility(0);
      MyCommentsViewModel model = ViewModelProviders.of(this, factory).get(MyCommentsViewModel.class);
      this.viewModel = model;
      // Clearing and resetting before the request makes a recreated view start from page 1 instead
      // of appending to comments kept from the old view.
      this.comments.clear();
      this.scrollListener.resetPaging();
      if(model != null) {
         model.loadComments(this.accountId, this.sessionId, 1);
      }

      // Observing after the request: a new view's observer may first get the old response, which
      // handleComments skips because lastResponse still points to that same wrapper.
      this.observeComments();
      CommonUtilsKt.trackAnalytics(this.getActivity(), AnalyticsEventType.SCREEN, "[mycomments_screen] ", null, "mycomments_screen");
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The binding is kept in a field that getBinding returns for every view lookup in this
      // class.
      this.binding = MyAppFragmentBinding.inflate(inflater, container, false);
      return this.getBinding().getRoot();
   }

   public static final class Companion {
      private Companion() {
      }

      public final MyCommentsFragment newInstance() {
         return new MyCommentsFragment();
      }
   }
}
