/*
 * Binds the sign-up form: inflate creates the layout, and bind finds three text inputs, their
 * three layouts and the included button bar and policy sections. Each section is bound through its
 * own class. The binding holds all of them in final fields and returns the ScrollView root from
 * getRoot. Lookup order is the three inputs, the three layouts, the button bar, then the policy,
 * and the first absent id stops binding with a NullPointerException naming it.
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

public final class SignUpFormBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final TextInputEditText thirdInput;

  @NonNull
  public final TextInputLayout firstLayout;

  @NonNull
  public final TextInputLayout secondLayout;

  @NonNull
  public final TextInputLayout thirdLayout;

  @NonNull
  public final ButtonBarBinding buttonBar;

  @NonNull
  public final PolicyBinding policy;

  private SignUpFormBinding(@NonNull ScrollView rootView, @NonNull TextInputEditText firstInput,
      @NonNull TextInputEditText secondInput, @NonNull TextInputEditText thirdInput,
      @NonNull TextInputLayout firstLayout, @NonNull TextInputLayout secondLayout,
      @NonNull TextInputLayout thirdLayout, @NonNull ButtonBarBinding buttonBar,
      @NonNull PolicyBinding policy) {
    this.rootView = rootView;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.buttonBar = buttonBar;
    this.policy = policy;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params during inflation, but the view is only added to it when
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(LayoutIds.signUpForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpFormBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = ViewIds.firstInput;
      TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = ViewIds.secondInput;
      TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = ViewIds.thirdInput;
      TextInputEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      // ViewIds.firstLayout is also the id CodeFormBinding uses for its codeLayout.
      id = ViewIds.firstLayout;
      TextInputLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = ViewIds.secondLayout;
      TextInputLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = ViewIds.thirdLayout;
      TextInputLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = ViewIds.buttonBar;
      View buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }
      // A missing child inside the bar makes ButtonBarBinding.bind throw with that child's id, and
      // the policy section is then never looked up.
      ButtonBarBinding binding_buttonBar = ButtonBarBinding.bind(buttonBar);

      id = ViewIds.policy;
      View policy = ViewBindings.findChildViewById(rootView, id);
      if (policy == null) {
        break missingId;
      }
      // PolicyBinding.bind needs the found view to be a LinearLayoutCompat holding termsText,
      // privacyText, policyView and policyContainer; if any of those is absent, it throws from
      // inside.
      PolicyBinding binding_policy = PolicyBinding.bind(policy);

      // firstInput, secondInput and thirdInput share a type, as do the three layouts, so the
      // positional arguments must stay in the constructor's order or the fields silently swap.
      return new SignUpFormBinding((ScrollView) rootView, firstInput, secondInput, thirdInput,
          firstLayout, secondLayout, thirdLayout, binding_buttonBar, binding_policy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
