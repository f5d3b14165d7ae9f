package app.fragments;

import android.app.Activity;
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
      if(this.f0() && this.getToolbarTitle() != null) {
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
   public void u0(Bundle savedInstanceState) {
      super.u0(savedInstanceState);
      this.G1(true);
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      super.onCreateOptionsMenu(menu, inflater);
      // Clearing after super also removes any items super added. invalidateOptionsMenu then makes
      // the activity rebuild its menu.
      menu.clear();
      Activity activity = this.getActivity();
      if(activity != null) {
         activity.invalidateOptionsMenu();
      }

   }
}
