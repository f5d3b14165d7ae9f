/*
 * Wraps an already inflated registration form. bind finds an avatar, six text inputs (address,
 * email, name, password, date of birth, phone), five matching layouts (all but date of birth), a
 * title text and a submit button. It stores them in final fields with the ScrollView root. The
 * lookups stop at the first missing id and throw a NullPointerException naming it, so the order
 * below decides which name appears when several views are absent.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import res.ViewIds;

public final class RegisterFormBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputLayout addressLayout;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final SimpleDraweeView avatar;

  /**
   * scrollContent is the root view itself, cast in bind, so it and rootView are one object.
   */
  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final AppCompatButton submitButton;

  @NonNull
  public final TextInputEditText addressInput;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputEditText dobInput;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Parameter order differs from both the field order and the lookup order, and many parameters
   * share TextInputEditText or TextInputLayout. A mismatched argument therefore compiles and binds
   * the wrong view; note that dobInput comes last.
   */
  private RegisterFormBinding(@NonNull ScrollView rootView, @NonNull TextInputLayout addressLayout,
      @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText emailInput,
      @NonNull SimpleDraweeView avatar, @NonNull ScrollView scrollContent,
      @NonNull TextInputEditText nameInput, @NonNull TextInputLayout nameLayout,
      @NonNull AppCompatButton submitButton, @NonNull TextInputEditText addressInput,
      @NonNull TextInputLayout phoneLayout, @NonNull TextInputEditText passwordInput,
      @NonNull TextInputEditText phoneInput, @NonNull TextInputLayout passwordLayout,
      @NonNull AppCompatTextView titleView, @NonNull TextInputEditText dobInput) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.emailLayout = emailLayout;
    this.emailInput = emailInput;
    this.avatar = avatar;
    this.scrollContent = scrollContent;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.submitButton = submitButton;
    this.addressInput = addressInput;
    this.phoneLayout = phoneLayout;
    this.passwordInput = passwordInput;
    this.phoneInput = phoneInput;
    this.passwordLayout = passwordLayout;
    this.titleView = titleView;
    this.dobInput = dobInput;
  }

  @NonNull
  public static RegisterFormBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = ViewIds.registerAvatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // This cast runs right after the avatar lookup, so a root that is not a ScrollView fails
      // with ClassCastException before any other view is checked.
      ScrollView scrollContent = (ScrollView) rootView;

      id = ViewIds.addressInput;
      TextInputEditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = ViewIds.emailInput;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ViewIds.nameInput;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ViewIds.passwordInput;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = ViewIds.dobInput;
      TextInputEditText dobInput = ViewBindings.findChildViewById(rootView, id);
      if (dobInput == null) {
        break missingId;
      }

      id = ViewIds.phoneInput;
      TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = ViewIds.addressLayout;
      TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = ViewIds.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = ViewIds.nameLayout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = ViewIds.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = ViewIds.phoneLayout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      // The title and submit button are looked up under ViewIds.detailThree and
      // ViewIds.detailEight, ids DetailsBinding also uses. The layout must give those ids to an
      // AppCompatTextView and an AppCompatButton respectively, or the assignments throw
      // ClassCastException.
      id = ViewIds.detailThree;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.detailEight;
      AppCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new RegisterFormBinding((ScrollView) rootView, addressLayout, emailLayout, emailInput,
          avatar, scrollContent, nameInput, nameLayout, submitButton, addressInput, phoneLayout,
          passwordInput, phoneInput, passwordLayout, titleView, dobInput);
    }
    // For example, with every view present except the phone input, the checks pass through
    // dobInput and the message names the phoneInput id; the layouts after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
