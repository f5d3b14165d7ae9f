package app.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.appcompat.widget.Toolbar;

import com.bridenia.prothomalo.utils.ActivityHost;

/**
 * A CollectionFragment2 that never counts as breaking news and puts its title on the host toolbar.
 */
public final class ToolbarFragment extends CollectionFragment2 {
   @Override
   public boolean isBreakingNews() {
      return false;
   }

   @Override
   public void updateToolbarTitle() {
      if(this.isAdded() && this.getToolbarTitle() != null) {
         ActivityHost activityHost = this.getActivityHost();
         if(activityHost != null) {
            Toolbar toolbar = activityHost.getToolbar();
            if(toolbar != null) {
               toolbar.setTitle(this.getToolbarTitle());
            }
         }
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setHasOptionsMenu(true);
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      super.onCreateOptionsMenu(menu, inflater);
      // Clearing after super also removes any items super added. The menu is not invalidated
      // here: that would call this method again, without end.
      menu.clear();
   }
}
