/*
 * Binds the profile form: inflate creates the layout, and bind collects the name and email fields
 * with their layouts. It then binds three nested sections, each through its own class's bind, from
 * the child view found under that section's id. sectionOne is a ButtonBarBinding, sectionTwo a
 * PolicyBinding and sectionThree an OpinionHolder, so the generic field names hide which section
 * is which. The first view that cannot be found, here or inside a section, aborts binding with a
 * NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import res.LayoutIds;
import res.ViewIds;

public final class ProfileFormBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final ButtonBarBinding sectionOne;

  @NonNull
  public final PolicyBinding sectionTwo;

  @NonNull
  public final OpinionHolder sectionThree;

  private ProfileFormBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText nameInput, @NonNull TextInputEditText emailInput,
      @NonNull TextInputLayout nameLayout, @NonNull TextInputLayout emailLayout,
      @NonNull ButtonBarBinding sectionOne, @NonNull PolicyBinding sectionTwo,
      @NonNull OpinionHolder sectionThree) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.emailInput = emailInput;
    this.nameLayout = nameLayout;
    this.emailLayout = emailLayout;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since the inflated view is added to it
    // directly; with false the root is returned unattached.
    View root = inflater.inflate(LayoutIds.profileForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFormBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = ViewIds.profileNameInput;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ViewIds.profileEmailInput;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ViewIds.profileNameLayout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = ViewIds.profileEmailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      // The button bar and policy sections use the shared ViewIds.buttonBar and ViewIds.policy
      // ids, the same ones CodeFormBinding and SignUpFormBinding look up, while the inputs use
      // profile-specific ids.
      id = ViewIds.buttonBar;
      View sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }
      ButtonBarBinding binding_sectionOne = ButtonBarBinding.bind(sectionOne);

      id = ViewIds.policy;
      View sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }
      PolicyBinding binding_sectionTwo = PolicyBinding.bind(sectionTwo);

      id = ViewIds.opinionSection;
      View sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }
      // OpinionHolder.bind receives the found child, and a failure inside it propagates uncaught.
      // It is the last lookup, so every earlier view has already been found by then.
      OpinionHolder binding_sectionThree = OpinionHolder.bind(sectionThree);

      // Constructor arguments are positional, and the two TextInputEditText and two
      // TextInputLayout pairs share types, so swapping name and email would still compile.
      return new ProfileFormBinding((ScrollView) rootView, nameInput, emailInput, nameLayout,
          emailLayout, binding_sectionOne, binding_sectionTwo, binding_sectionThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
