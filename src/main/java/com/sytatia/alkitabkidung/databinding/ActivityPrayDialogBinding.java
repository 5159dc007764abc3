/*
 * Wraps the inflated activity_pray_dialog layout in an object whose final fields reference seven
 * child views found by id, with the FrameLayout root available through getRoot. The inflate
 * overloads create the tree and pass it to bind. bind checks each lookup for null before the
 * private constructor runs. The first missing child stops binding with a NullPointerException
 * naming its id, so no instance is ever built with a null field.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.sytatia.alkitabkidung.R;

public final class ActivityPrayDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is set once in the constructor from a lookup that bind has already checked
   * for null.
   */
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ConstraintLayout cpView;

  @NonNull
  public final TextView labelPray;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final MaterialCardView materialCard;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so instances come only from bind after all seven lookups succeed.
   */
  private ActivityPrayDialogBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ImageView btnClose,
      @NonNull ConstraintLayout cpView, @NonNull TextView labelPray, @NonNull TextView labelTitle,
      @NonNull MaterialCardView materialCard, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.btnClose = btnClose;
    this.cpView = cpView;
    this.labelPray = labelPray;
    this.labelTitle = labelTitle;
    this.materialCard = materialCard;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching, if requested, is done separately below,
    // and then the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_pray_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrayDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in alphabetical field order and stop at the first null. With both btnClose and
    // labelTitle missing, only btnClose is reported.
    missingId: {
      // Ids with underscores, ad_view_container and cp_view, map to the camelCase fields
      // adViewContainer and cpView.
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.cp_view;
      ConstraintLayout cpView = ViewBindings.findChildViewById(rootView, id);
      if (cpView == null) {
        break missingId;
      }

      id = R.id.labelPray;
      TextView labelPray = ViewBindings.findChildViewById(rootView, id);
      if (labelPray == null) {
        break missingId;
      }

      id = R.id.labelTitle;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.materialCard;
      MaterialCardView materialCard = ViewBindings.findChildViewById(rootView, id);
      if (materialCard == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. A root that is not a FrameLayout fails at this
      // cast with a ClassCastException.
      return new ActivityPrayDialogBinding((FrameLayout) rootView, adViewContainer, btnClose,
          cpView, labelPray, labelTitle, materialCard, scrollView);
    }
    // getResourceName expands the id to package:id/entry; a missing materialCard gives
    // <package>:id/materialCard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
