/*
 * Looks up the five social sign-in buttons under an inflated root view and holds them in public
 * fields. Instances come only from bind, since the constructor is private and just stores the
 * views it is given. So every field is non-null once bind returns. If any lookup fails, bind
 * throws instead of returning a partly filled holder.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import res.ViewIds;

/**
 * Binding for the included social sign-in section: one button per sign-in provider. It has only
 * bind, like the other included sections.
 */
public final class OpinionHolder {
  /**
   * The view that bind searched under; it is kept but not exposed.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View emailButton;

  @NonNull
  public final View facebookButton;

  @NonNull
  public final View googleButton;

  @NonNull
  public final View linkedinButton;

  @NonNull
  public final View twitterButton;

  private OpinionHolder(@NonNull View rootView, @NonNull View emailButton,
      @NonNull View facebookButton, @NonNull View googleButton, @NonNull View linkedinButton,
      @NonNull View twitterButton) {
    this.rootView = rootView;
    this.emailButton = emailButton;
    this.facebookButton = facebookButton;
    this.googleButton = googleButton;
    this.linkedinButton = linkedinButton;
    this.twitterButton = twitterButton;
  }

  @NonNull
  public static OpinionHolder bind(@NonNull View rootView) {
    // The first missing view in this order is the one reported.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the id that was
    // not found. Only a complete set of five views reaches the return.
    missingId: {
      id = ViewIds.emailButton;
      View emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = ViewIds.facebookButton;
      View facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = ViewIds.googleButton;
      View googleButton = ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }

      id = ViewIds.linkedinButton;
      View linkedinButton = ViewBindings.findChildViewById(rootView, id);
      if (linkedinButton == null) {
        break missingId;
      }

      id = ViewIds.twitterButton;
      View twitterButton = ViewBindings.findChildViewById(rootView, id);
      if (twitterButton == null) {
        break missingId;
      }

      return new OpinionHolder(rootView, emailButton, facebookButton, googleButton,
          linkedinButton, twitterButton);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view.
    // For example, if the googleButton lookup returned null, the message names
    // ViewIds.googleButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
