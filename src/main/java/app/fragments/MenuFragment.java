/*
 * Fills the navigation menu list from DrawerMenuBuilder. onCreateView inflates the layout and
 * stores the list and error views; onActivityCreated then builds the menu groups and either
 * attaches a NavMenuAdapter or, when no groups come back, hides the list and shows the error text.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapters.NavMenuAdapter;

import com.prothomalo.english.R;
import com.bridenia.prothomalo.utils.DrawerMenuBuilder;

import java.util.List;

public final class MenuFragment extends NotificationBaseFragment {
   private NavMenuAdapter menuAdapter;
   private List menuGroupList;
   private DrawerMenuBuilder menuProvider;
   private RecyclerView menuRecyclerView;
   private TextView menuErrorMessage;

   @Override
   public void onActivityCreated(Bundle bundle) {
      super.onActivityCreated(bundle);
      Context context = this.requireContext();
      this.menuProvider = new DrawerMenuBuilder(context, false);
      this.menuGroupList = this.menuProvider.buildMenu();
      if(!this.menuGroupList.isEmpty()) {
         // The adapter stays null when the fragment has no activity, and that null is still set on
         // the list.
         NavMenuAdapter adapter = null;
         FragmentActivity activity = this.getActivity();
         if(activity != null) {
            adapter = new NavMenuAdapter(activity, this.menuGroupList, false);
         }

         this.menuAdapter = adapter;
         RecyclerView recyclerView = this.menuRecyclerView;
         if(recyclerView != null) {
            recyclerView.setAdapter(adapter);
         }
      } else {
         RecyclerView menuRecyclerView = this.menuRecyclerView;
         if(menuRecyclerView != null) {
            // 8 is View.GONE and 0 below is View.VISIBLE.
            menuRecyclerView.setVisibility(8);
         }

         TextView errorMessage = this.menuErrorMessage;
         if(errorMessage != null) {
            errorMessage.setVisibility(0);
         }
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View menuView = inflater.inflate(R.layout.fragment_menu, container, false);
      // Kept in fields because onActivityCreated runs after onCreateView and reads them there.
      this.menuRecyclerView = (RecyclerView)menuView.findViewById(R.id.nav_menu_recyclerview);
      this.menuErrorMessage = (TextView)menuView.findViewById(R.id.menu_error_message);
      return menuView;
   }
}
