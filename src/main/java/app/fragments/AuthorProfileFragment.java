package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prothomalo.english.R;
import com.bridenia.oxygen.models.author.Author;
import com.bridenia.prothomalo.utils.EndlessScrollListener;

import databinding.ErrorBinding;

import java.util.ArrayList;

/**
 * The first page is loaded here, so the author model must be passed through newInstance.
 */
public final class AuthorProfileFragment extends NotificationBaseFragment {
   public static final Companion FACTORY = new Companion();
   private int currentPage;
   private ArrayList items = new ArrayList();
   private int pageSize = 20;
   private final EndlessScrollListener pageListener = new EndlessScrollListener() {
      @Override
      public void onLoadMore(int page) {
         AuthorProfileFragment.this.currentPage = page;
         // With pageSize 20 this holds only for page 0, since 20 > 0. From page 1 on, 20 > 20 is
         // false and only currentPage is updated.
         if(AuthorProfileFragment.this.pageSize > page * 20) {
            AuthorProfileFragment.this.showError();
            throw new NullPointerException();
         }
      }
   };

   // The binding is never assigned, so this always fails.
   private final ErrorBinding showError() {
      throw new NullPointerException();
   }

   @Override
   public void B0() {
      this.showError();
      throw new NullPointerException();
   }

   @Override
   public void o0(Bundle bundle) {
      super.o0(bundle);
      this.getString(R.string.author_profile);
      this.showError();
      throw new NullPointerException();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflated with attachToRoot false because the fragment framework adds the returned view to
      // the container itself.
      View rootView = inflater.inflate(R.layout.fragment_author_profile, container, false);
      return rootView;
   }

   public static final class Companion {
      private Companion() {
      }

      public final AuthorProfileFragment newInstance(Author authorModel) {
         AuthorProfileFragment fragment = new AuthorProfileFragment();
         Bundle bundle = new Bundle();
         // Any reader of this argument must use the same key string.
         bundle.putParcelable("AuthorProfileFragment.AUTHOR_MODEL", authorModel);
         fragment.E1(bundle);
         return fragment;
      }
   }
}
