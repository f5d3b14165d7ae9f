/*
 * Binds the code entry form: inflate creates the layout and passes its root to bind. bind finds a
 * text field and its layout, then the included button bar and policy sections, and hands each
 * section to its own bind. A missing view, at this level or inside a nested section, ends binding
 * with a NullPointerException.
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

public final class CodeFormBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText codeInput;

  @NonNull
  public final TextInputLayout codeLayout;

  @NonNull
  public final ButtonBarBinding buttonBar;

  @NonNull
  public final PolicyBinding policy;

  private CodeFormBinding(@NonNull ScrollView rootView, @NonNull TextInputEditText codeInput,
      @NonNull TextInputLayout codeLayout, @NonNull ButtonBarBinding buttonBar,
      @NonNull PolicyBinding policy) {
    this.rootView = rootView;
    this.codeInput = codeInput;
    this.codeLayout = codeLayout;
    this.buttonBar = buttonBar;
    this.policy = policy;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and calling addView afterwards lets the parent supply
    // layout params without attaching during inflation; when attachToParent is true, parent must
    // not be null or addView throws.
    View root = inflater.inflate(LayoutIds.codeForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeFormBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = ViewIds.codeInput;
      TextInputEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      // The text field's layout is looked up under ViewIds.firstLayout, the same id
      // SignUpFormBinding uses for its firstLayout.
      id = ViewIds.firstLayout;
      TextInputLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = ViewIds.buttonBar;
      View buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }
      // If the bar lacks one of its own views, ButtonBarBinding.bind throws with that inner id and
      // the policy lookup below never runs.
      ButtonBarBinding binding_buttonBar = ButtonBarBinding.bind(buttonBar);

      id = ViewIds.policy;
      View policy = ViewBindings.findChildViewById(rootView, id);
      if (policy == null) {
        break missingId;
      }
      PolicyBinding binding_policy = PolicyBinding.bind(policy);

      return new CodeFormBinding((ScrollView) rootView, codeInput, codeLayout, binding_buttonBar,
          binding_policy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
