/*
 * Maps each profile menu entry to a layout resource and builds its RecyclerView holder.
 * createViewHolder inflates that layout into the parent and wraps it in a header, footer or item
 * holder, chosen by the constant.
 */
package com.bridenia.prothomalo.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prothomalo.english.R;

import viewholders.ProfileFooterViewHolder;
import viewholders.ProfileHeaderViewHolder;
import viewholders.ProfileItemViewHolder;

public enum MenuItemType {
  /**
   * Each argument is the layout that createViewHolder inflates; fourteen of the sixteen constants
   * share my_app_option_element_holder.
   */
  USER_PROFILE(R.layout.user_profile_element_holder),
  MY_SUBSCRIPTION(R.layout.my_subscription_element_holder),
  BOOKMARK(R.layout.my_app_option_element_holder),
  MY_COMMENT(R.layout.my_app_option_element_holder),
  RECOMMENDED_NEWS(R.layout.my_app_option_element_holder),
  MANAGE_NEWSLETTER(R.layout.my_app_option_element_holder),
  APP_SETTING(R.layout.my_app_option_element_holder),
  PRIVACY_POLICY(R.layout.my_app_option_element_holder),
  ABOUT_US(R.layout.my_app_option_element_holder),
  LOGOUT(R.layout.my_app_option_element_holder),
  TERMS_OF_USE(R.layout.my_app_option_element_holder),
  RESIZE_FONT_SIZE(R.layout.my_app_option_element_holder),
  RATE_THIS_APP(R.layout.my_app_option_element_holder),
  CONTACT_US(R.layout.my_app_option_element_holder),
  APP_VERSION(R.layout.my_app_option_element_holder),
  BORDER(R.layout.my_app_option_element_holder);

  private final int layoutResId;

  MenuItemType(int layoutResId) {
    this.layoutResId = layoutResId;
  }

  /**
   * When parent is null, nothing is inflated and the holder receives a null view.
   */
  public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent, ActivityHost activityHost) {
    View view = null;
    if (parent != null) {
      view = CommonUtilsKt.inflate2(parent, layoutResId);
    }
    // USER_PROFILE gets ProfileHeaderViewHolder, MY_SUBSCRIPTION gets ProfileFooterViewHolder and
    // every other constant gets ProfileItemViewHolder; USER_PROFILE and BORDER receive null
    // instead of activityHost.
    switch (this) {
      case USER_PROFILE:
        return new ProfileHeaderViewHolder(view, null);
      case MY_SUBSCRIPTION:
        return new ProfileFooterViewHolder(view, activityHost);
      case RECOMMENDED_NEWS:return new ProfileItemViewHolder(view, activityHost);
      case MANAGE_NEWSLETTER:return new ProfileItemViewHolder(view, activityHost);
      case APP_SETTING:return new ProfileItemViewHolder(view, activityHost);
      case PRIVACY_POLICY:return new ProfileItemViewHolder(view, activityHost);
      case ABOUT_US:return new ProfileItemViewHolder(view, activityHost);
      case LOGOUT:return new ProfileItemViewHolder(view, activityHost);
      case TERMS_OF_USE:return new ProfileItemViewHolder(view, activityHost);
      case RESIZE_FONT_SIZE:return new ProfileItemViewHolder(view, activityHost);
      case RATE_THIS_APP:return new ProfileItemViewHolder(view, activityHost);
      case CONTACT_US:return new ProfileItemViewHolder(view, activityHost);
      case APP_VERSION:return new ProfileItemViewHolder(view, activityHost);
      case BORDER:return new ProfileItemViewHolder(view, null);
      case MY_COMMENT:
        return new ProfileItemViewHolder(view, activityHost);
      case BOOKMARK:
        return new ProfileItemViewHolder(view, activityHost);
      default: return new ProfileItemViewHolder(view, null);
    }
  }
}
