/*
 * Wraps an already inflated terms-and-privacy section. bind finds two TextViews, a
 * ToSAndPrivacyPolicy view and an inner LinearLayoutCompat container under the root, and the root
 * itself must be a LinearLayoutCompat. CodeFormBinding, ProfileFormBinding and SignUpFormBinding
 * each pass their policy child to this bind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import com.bridenia.qtauth.custom.ToSAndPrivacyPolicy;

import res.ViewIds;

public final class PolicyBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat policyContainer;

  @NonNull
  public final ToSAndPrivacyPolicy policyView;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView termsText;

  /**
   * The screens' names: title is termsText; link and actionButton are privacyText, the tappable
   * line.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView link;

  @NonNull
  public final TextView actionButton;

  private PolicyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat policyContainer, @NonNull ToSAndPrivacyPolicy policyView,
      @NonNull TextView privacyText, @NonNull TextView termsText) {
    this.rootView = rootView;
    this.policyContainer = policyContainer;
    this.policyView = policyView;
    this.privacyText = privacyText;
    this.termsText = termsText;
    // title, link and actionButton are the same instances as termsText and privacyText, so link
    // and actionButton are one view. Setting a click listener through either alias replaces the
    // listener set through the other.
    this.title = termsText;
    this.link = privacyText;
    this.actionButton = privacyText;
  }

  @NonNull
  public static PolicyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      // Lookups run termsText, privacyText, policyView, policyContainer, unlike the constructor's
      // order; the error names the first of these that is absent.
      id = ViewIds.termsText;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = ViewIds.privacyText;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = ViewIds.policyView;
      ToSAndPrivacyPolicy policyView = ViewBindings.findChildViewById(rootView, id);
      if (policyView == null) {
        break missingId;
      }

      id = ViewIds.policyContainer;
      LinearLayoutCompat policyContainer = ViewBindings.findChildViewById(rootView, id);
      if (policyContainer == null) {
        break missingId;
      }

      return new PolicyBinding((LinearLayoutCompat) rootView, policyContainer, policyView,
          privacyText, termsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
