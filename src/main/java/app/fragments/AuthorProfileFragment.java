/*
 * Shows an author's name, HTML bio and avatar above a list of that author's stories, fetched in
 * pages of 20. onActivityCreated reads the Author passed by Companion.newInstance, builds the
 * views, resets the paging state and requests the first page. loadStories fetches off the main
 * thread and hands the result to showStories, which appends it to items and gives the adapter the
 * whole list, or to showError on failure. The scroll listener and the retry button both go back
 * through loadStories with the current page.
 */
package app.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ChildItemAdapter;

import app.binding.ErrorRetryLayoutBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prothomalo.english.R;
import com.bridenia.oxygen.models.TagListResponse;
import com.bridenia.oxygen.models.author.Author;
import com.bridenia.oxygen.services.AuthorProfileService;
import com.bridenia.prothomalo.utils.AppUtils;
import com.bridenia.prothomalo.utils.EndlessScrollListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * The author page: the author's name, bio and avatar over a paged list of the author's stories.
 * The author model must be passed through newInstance.
 */
public final class AuthorProfileFragment extends NotificationBaseFragment {
   public static final Companion FACTORY = new Companion();
   private int currentPage;
   /**
    * Accumulates the stories of every page loaded so far; the field outlives the view, so
    * onActivityCreated clears it before the first request.
    */
   private ArrayList items = new ArrayList();
   private int pageSize = 20;
   private Author author;
   private ChildItemAdapter storiesAdapter;
   private ErrorRetryLayoutBinding errorBinding;
   private final EndlessScrollListener pageListener = new EndlessScrollListener() {
      @Override
      public void onLoadMore(int page) {
         // Example with pageSize 20: if the listener passes page 1 after a first page of 20
         // stories, 20 >= 1 * 20 and page 1 is requested; had that first page held 15, 15 < 20 and
         // nothing more is fetched.
         AuthorProfileFragment.this.currentPage = page;
         // A further page is asked for only while every page so far came back full.
         if(AuthorProfileFragment.this.items.size() >= page * AuthorProfileFragment.this.pageSize) {
            AuthorProfileFragment.this.loadStories();
         }
      }
   };

   /**
    * Serves both failed requests and an empty first result.
    */
   private final ErrorRetryLayoutBinding showError() {
      this.errorBinding.errorMessage.setText(this.getString(R.string.oops));
      this.errorBinding.container.setVisibility(View.VISIBLE);
      return this.errorBinding;
   }

   private final void loadStories() {
      // Asks for page currentPage of pageSize stories for the author's id as a string on the IO
      // scheduler, with the result delivered on the main thread; the subscription joins the
      // fragment's disposables.
      this.getDisposables().add(AuthorProfileService.Companion.getInstance()
              .getAuthorStories(String.valueOf(this.author.getId()), this.currentPage, this.pageSize)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(this::showStories, error -> this.showError()));
   }

   private final void showStories(TagListResponse response) {
      // A null or empty page after earlier pages ends loading with no message; only an empty first
      // result shows the error.
      if(response.getItems() != null && !response.getItems().isEmpty()) {
         this.items.addAll(response.getItems());
         this.storiesAdapter.setItems(this.items);
         // Lets the scroll listener ask for the next page.
         this.pageListener.pauseLoading();
      } else if(this.items.isEmpty()) {
         this.showError();
      }
   }

   @Override
   public String getToolbarTitle() {
      return this.getString(R.string.author_profile);
   }

   @Override
   public void onDestroyView() {
      this.storiesAdapter = null;
      this.errorBinding = null;
      super.onDestroyView();
   }

   @Override
   public void onActivityCreated(Bundle bundle) {
      super.onActivityCreated(bundle);
      // The key must match the one written in Companion.newInstance, and the author must be
      // present because its getters are called right below.
      this.author = this.requireArguments().getParcelable("AuthorProfileFragment.AUTHOR_MODEL");
      View view = this.requireView();
      ((TextView) view.findViewById(R.id.author_profile_tv_name)).setText(this.author.getName());
      TextView bioView = (TextView) view.findViewById(R.id.author_profile_tv_bio);
      if(!TextUtils.isEmpty(this.author.getBio())) {
         bioView.setText(AppUtils.Companion.htmlToSpanned(this.author.getBio()));
      } else {
         bioView.setVisibility(View.GONE);
      }
      if(!TextUtils.isEmpty(this.author.getAvatarUrl())) {
         ((SimpleDraweeView) view.findViewById(R.id.author_profile_iv_avatar)).setImageURI(this.author.getAvatarUrl());
      }
      this.errorBinding = ErrorRetryLayoutBinding.bind(view.findViewById(R.id.retry_layout_author_profile));
      // Retry asks again for the same currentPage, so a failed later page is repeated rather than
      // starting over.
      this.errorBinding.retryButton.setOnClickListener(v -> {
         this.errorBinding.container.setVisibility(View.GONE);
         this.loadStories();
      });
      RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.author_profile_rv_stories);
      recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
      this.storiesAdapter = new ChildItemAdapter(false, this.getActivityHost());
      recyclerView.setAdapter(this.storiesAdapter);
      recyclerView.addOnScrollListener(this.pageListener);
      // Clearing items, zeroing currentPage and resetting the listener before the first request
      // keep a recreated view from appending to the old view's stories.
      this.items.clear();
      this.currentPage = 0;
      this.pageListener.resetPaging();
      this.loadStories();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView = inflater.inflate(R.layout.fragment_author_profile, container, false);
      return rootView;
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Without these arguments requireArguments throws when the view is set up.
       */
      public final AuthorProfileFragment newInstance(Author authorModel) {
         AuthorProfileFragment fragment = new AuthorProfileFragment();
         Bundle bundle = new Bundle();
         bundle.putParcelable("AuthorProfileFragment.AUTHOR_MODEL", authorModel);
         fragment.setArguments(bundle);
         return fragment;
      }
   }
}
