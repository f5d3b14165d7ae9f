/*
 * Shows a settings list of three fixed entries, font resizing, rating the app and the app version,
 * through ProfileMenuAdapter. onActivityCreated rebuilds the entries each time a view is created,
 * tags each with the ordinal of its AccountMenuItem constant, attaches a new adapter and hands it
 * the list. The options menu is emptied so the screen shows no toolbar actions.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapters.ProfileMenuAdapter;

import com.prothomalo.english.R;
import com.bridenia.prothomalo.utils.AccountMenuItem;
import com.bridenia.prothomalo.utils.AnalyticsEventType;
import com.bridenia.prothomalo.utils.CommonUtilsKt;

import app.binding.MyAppFragmentBinding;

import java.util.ArrayList;

import models.MenuItemData;

public final class SettingsFragment extends NotificationBaseFragment {
   public static final Companion FACTORY = new Companion();
   private MyAppFragmentBinding binding;
   private ProfileMenuAdapter settingsAdapter;
   /**
    * Outlives the view; onActivityCreated clears it before adding, so recreating the view does not
    * duplicate entries.
    */
   private ArrayList settingsItems = new ArrayList();

   private final MyAppFragmentBinding getBinding() {
      return this.binding;
   }

   @Override
   public void onDestroyView() {
      // Both are created again in onCreateView and onActivityCreated for the next view.
      this.settingsAdapter = null;
      this.binding = null;
      super.onDestroyView();
   }

   @Override
   public String getToolbarTitle() {
      return this.getString(R.string.title_settings);
   }

   @Override
   public void onActivityCreated(Bundle bundle) {
      super.onActivityCreated(bundle);
      this.getBinding().recyclerView.setVisibility(0);
      ArrayList items = this.settingsItems;
      if(items != null) {
         items.clear();
         // The id is the enum ordinal, so reordering AccountMenuItem changes the id each entry
         // carries to the adapter.
         items.add(new MenuItemData(Integer.valueOf(AccountMenuItem.RESIZE_FONT_SIZE.ordinal()), this.getString(R.string.settings_font_resize), Integer.valueOf(R.drawable.ic_font_size)));
      }

      items = this.settingsItems;
      if(items != null) {
         items.add(new MenuItemData(Integer.valueOf(AccountMenuItem.RATE_THIS_APP.ordinal()), this.getString(R.string.settings_rate_this_app), Integer.valueOf(R.drawable.ic_star)));
      }

      items = this.settingsItems;
      if(items != null) {
         // The version label is the resource text with a fixed version string appended after a
         // space.
         items.add(new MenuItemData(Integer.valueOf(AccountMenuItem.APP_VERSION.ordinal()), this.getString(R.string.settings_version) + " 6.7", Integer.valueOf(R.drawable.ic_file_alt_copy)));
      }

      RecyclerView recyclerView = this.getBinding().recyclerView;
      if(recyclerView != null) {
         RecyclerView layoutTarget = this.getBinding().recyclerView;
         recyclerView.setLayoutManager(CommonUtilsKt.verticalLayoutManager(layoutTarget));
      }

      this.settingsAdapter = new ProfileMenuAdapter(this.getActivityHost());
      recyclerView = this.getBinding().recyclerView;
      if(recyclerView != null) {
         recyclerView.setAdapter(this.settingsAdapter);
      }

      ProfileMenuAdapter adapter = this.settingsAdapter;
      if(adapter != null) {
         // The adapter receives the list only after it is attached to the recycler.
         adapter.setMenuItems(this.settingsItems);
      }

      CommonUtilsKt.trackAnalytics(this.getActivity(), AnalyticsEventType.SCREEN, "[Settings ] ", null, "");
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Without this, onCreateOptionsMenu below would not be called.
      this.setHasOptionsMenu(true);
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      // Clearing the shared menu before calling super removes items already placed in it, leaving
      // the toolbar without actions on this screen.
      menu.clear();
      super.onCreateOptionsMenu(menu, inflater);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.binding = MyAppFragmentBinding.inflate(inflater, container, false);
      return this.getBinding().getRoot();
   }

   public static final class Companion {
      private Companion() {
      }

      public final SettingsFragment newInstance() {
         return new SettingsFragment();
      }
   }
}
