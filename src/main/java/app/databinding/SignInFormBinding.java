/*
 * Binds the sign-in form: inflate creates the layout from LayoutIds.signInForm. bind finds the
 * name and email inputs with their layouts, an error text view and the included button bar, which
 * it binds through ButtonBarBinding.bind. The constructor then reads the bar's action button into
 * changePasswordButton, so that field depends on the nested binding existing first. A missing view
 * ends binding with a NullPointerException naming the first absent id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import res.LayoutIds;
import res.ViewIds;

public final class SignInFormBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final AppCompatTextView errorView;

  @NonNull
  public final ButtonBarBinding buttonBar;

  /**
   * The change-password screen's name for the button bar's action button.
   */
  @NonNull
  public final AppCompatButton changePasswordButton;

  private SignInFormBinding(@NonNull ScrollView rootView, @NonNull TextInputEditText nameInput,
      @NonNull TextInputLayout nameLayout, @NonNull TextInputEditText emailInput,
      @NonNull TextInputLayout emailLayout, @NonNull AppCompatTextView errorView,
      @NonNull ButtonBarBinding buttonBar) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.errorView = errorView;
    this.buttonBar = buttonBar;
    // buttonBar must be assigned and non-null before this line reads its actionButton. The alias
    // is the same instance as buttonBar.actionButton, which ButtonBarBinding also exposes as
    // submitButton and primaryButton.
    this.changePasswordButton = buttonBar.actionButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps the parent's layout params for
    // the root; passing attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(LayoutIds.signInForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInFormBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = ViewIds.signInNameInput;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ViewIds.signInNameLayout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = ViewIds.signInEmailInput;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ViewIds.signInEmailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = ViewIds.errorView;
      AppCompatTextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // The bar is looked up last, so every input, layout and the error view have been found
      // before ButtonBarBinding.bind can throw on the bar's own children.
      id = ViewIds.buttonBar;
      View buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }
      ButtonBarBinding binding_buttonBar = ButtonBarBinding.bind(buttonBar);

      // The root cast to ScrollView runs only after every lookup succeeds, so a wrong root type
      // shows up as ClassCastException, not the missing-view error.
      return new SignInFormBinding((ScrollView) rootView, nameInput, nameLayout, emailInput,
          emailLayout, errorView, binding_buttonBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
