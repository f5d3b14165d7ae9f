/*
 * Binds the details screen: inflate creates the layout, and bind looks up a SimpleDraweeView
 * avatar and twelve AppCompatTextView fields under the root. The binding keeps these views in
 * final fields and exposes the ScrollView root through getRoot. Lookups run in the order avatar,
 * then detailOne up to detailTwelve. When several views are missing, this order decides which id
 * the NullPointerException names, because binding stops at the first missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import res.LayoutIds;
import res.ViewIds;

public final class DetailsBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final AppCompatTextView detailEight;

  @NonNull
  public final AppCompatTextView detailEleven;

  @NonNull
  public final AppCompatTextView detailFive;

  @NonNull
  public final AppCompatTextView detailFour;

  @NonNull
  public final AppCompatTextView detailNine;

  @NonNull
  public final AppCompatTextView detailOne;

  @NonNull
  public final AppCompatTextView detailSeven;

  @NonNull
  public final AppCompatTextView detailSix;

  @NonNull
  public final AppCompatTextView detailTen;

  @NonNull
  public final AppCompatTextView detailThree;

  @NonNull
  public final AppCompatTextView detailTwelve;

  @NonNull
  public final AppCompatTextView detailTwo;

  /**
   * Parameters follow an order that differs from the lookup order (detailEight, detailEleven,
   * detailFive and so on), and all twelve text views share one type, so a swapped argument still
   * compiles and silently binds the wrong view; keep the call in bind in step with this list.
   */
  private DetailsBinding(@NonNull ScrollView rootView, @NonNull SimpleDraweeView avatar,
      @NonNull AppCompatTextView detailEight, @NonNull AppCompatTextView detailEleven,
      @NonNull AppCompatTextView detailFive, @NonNull AppCompatTextView detailFour,
      @NonNull AppCompatTextView detailNine, @NonNull AppCompatTextView detailOne,
      @NonNull AppCompatTextView detailSeven, @NonNull AppCompatTextView detailSix,
      @NonNull AppCompatTextView detailTen, @NonNull AppCompatTextView detailThree,
      @NonNull AppCompatTextView detailTwelve, @NonNull AppCompatTextView detailTwo) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.detailEight = detailEight;
    this.detailEleven = detailEleven;
    this.detailFive = detailFive;
    this.detailFour = detailFour;
    this.detailNine = detailNine;
    this.detailOne = detailOne;
    this.detailSeven = detailSeven;
    this.detailSix = detailSix;
    this.detailTen = detailTen;
    this.detailThree = detailThree;
    this.detailTwelve = detailTwelve;
    this.detailTwo = detailTwo;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends its layout params here; the view is added to it below when attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = ViewIds.detailsAvatar;
      // findChildViewById returns the view cast to the declared type, so a view with this id of
      // another class fails with a ClassCastException rather than the missing-view error.
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.detailOne;
      AppCompatTextView detailOne = ViewBindings.findChildViewById(rootView, id);
      if (detailOne == null) {
        break missingId;
      }

      id = ViewIds.detailTwo;
      AppCompatTextView detailTwo = ViewBindings.findChildViewById(rootView, id);
      if (detailTwo == null) {
        break missingId;
      }

      id = ViewIds.detailThree;
      AppCompatTextView detailThree = ViewBindings.findChildViewById(rootView, id);
      if (detailThree == null) {
        break missingId;
      }

      id = ViewIds.detailFour;
      AppCompatTextView detailFour = ViewBindings.findChildViewById(rootView, id);
      if (detailFour == null) {
        break missingId;
      }

      id = ViewIds.detailFive;
      AppCompatTextView detailFive = ViewBindings.findChildViewById(rootView, id);
      if (detailFive == null) {
        break missingId;
      }

      id = ViewIds.detailSix;
      AppCompatTextView detailSix = ViewBindings.findChildViewById(rootView, id);
      if (detailSix == null) {
        break missingId;
      }

      id = ViewIds.detailSeven;
      AppCompatTextView detailSeven = ViewBindings.findChildViewById(rootView, id);
      if (detailSeven == null) {
        break missingId;
      }

      id = ViewIds.detailEight;
      AppCompatTextView detailEight = ViewBindings.findChildViewById(rootView, id);
      if (detailEight == null) {
        break missingId;
      }

      id = ViewIds.detailNine;
      AppCompatTextView detailNine = ViewBindings.findChildViewById(rootView, id);
      if (detailNine == null) {
        break missingId;
      }

      id = ViewIds.detailTen;
      AppCompatTextView detailTen = ViewBindings.findChildViewById(rootView, id);
      if (detailTen == null) {
        break missingId;
      }

      id = ViewIds.detailEleven;
      AppCompatTextView detailEleven = ViewBindings.findChildViewById(rootView, id);
      if (detailEleven == null) {
        break missingId;
      }

      id = ViewIds.detailTwelve;
      AppCompatTextView detailTwelve = ViewBindings.findChildViewById(rootView, id);
      if (detailTwelve == null) {
        break missingId;
      }

      // The root itself is cast to ScrollView; a layout with a different root type throws
      // ClassCastException here, after all thirteen lookups have passed.
      return new DetailsBinding((ScrollView) rootView, avatar, detailEight, detailEleven, detailFive,
          detailFour, detailNine, detailOne, detailSeven, detailSix, detailTen, detailThree,
          detailTwelve, detailTwo);
    }
    // getResourceName turns the numeric id into its full resource name (package, type and entry).
    // For example, if only detailSeven is absent, the message is the fixed prefix followed by
    // detailSeven's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
