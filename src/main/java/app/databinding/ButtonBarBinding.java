/*
 * Wraps an already inflated button bar: bind looks up an AppCompatButton and a TextView under the
 * given root and keeps them in final fields, with the root itself cast to LinearLayout. Several
 * form bindings pass their own button bar child to this bind, so a failure here surfaces through
 * their bind calls.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBindings;

import res.ViewIds;

public final class ButtonBarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final TextView messageView;

  /**
   * The screens' names for the two views: submitButton and primaryButton are actionButton,
   * secondaryButton is messageView.
   */
  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final TextView secondaryButton;

  private ButtonBarBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull TextView messageView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.messageView = messageView;
    // The alias fields hold the same instances, not copies, so text or listeners set through
    // submitButton or primaryButton show on actionButton too.
    this.submitButton = actionButton;
    this.primaryButton = actionButton;
    this.secondaryButton = messageView;
  }

  @NonNull
  public static ButtonBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = ViewIds.actionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.messageView;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      return new ButtonBarBinding((LinearLayout) rootView, actionButton, messageView);
    }
    // Only the first missing view is reported: if both views are missing, the message names
    // actionButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
