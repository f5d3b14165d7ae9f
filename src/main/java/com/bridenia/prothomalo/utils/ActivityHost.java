package com.bridenia.prothomalo.utils;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import kotlin.Pair;

/**
 * Implemented by the hosting activity. Fragments and menu view holders call it to swap fragments,
 * report menu taps and reach the toolbar.
 */
public interface ActivityHost {

  void replaceFragment(Fragment fragment, String backStackTag, String fragmentTag);

  // Adds the fragment over the shown one: what replaceFragment does.
  default void addFragment(Fragment fragment, String backStackTag, String fragmentTag) {
    replaceFragment(fragment, backStackTag, fragmentTag);
  }

  // Replaces the shown fragment instead of adding over it.
  void showFragment(Fragment fragment, String backStackTag, String fragmentTag);

  void onMenuItemSelected(Pair<String, Object> event);

  Toolbar getToolbar();
}
