/*
 * Binds the contact_dialog layout into final fields: a title, a description, an image and two
 * clickable text views inside a card. The inflate overloads only build the tree. bind locates each
 * view in a fixed order and either returns a fully populated binding or throws, naming the first
 * id it could not find.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;

public final class ContactDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final TextView buttonWA;

  @NonNull
  public final ConstraintLayout cpBgView;

  @NonNull
  public final CardView cpCardview;

  @NonNull
  public final ConstraintLayout cpView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView labelDesc;

  @NonNull
  public final TextView labelTitle;

  private ContactDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buttonSubmit,
      @NonNull TextView buttonWA, @NonNull ConstraintLayout cpBgView,
      @NonNull CardView cpCardview, @NonNull ConstraintLayout cpView, @NonNull ImageView imageView,
      @NonNull TextView labelDesc, @NonNull TextView labelTitle) {
    this.rootView = rootView;
    this.buttonSubmit = buttonSubmit;
    this.buttonWA = buttonWA;
    this.cpBgView = cpBgView;
    this.cpCardview = cpCardview;
    this.cpView = cpView;
    this.imageView = imageView;
    this.labelDesc = labelDesc;
    this.labelTitle = labelTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is fixed. The parent only supplies layout params here, and is joined by
    // addView only when attachToParent is true.
    View root = inflater.inflate(R.layout.contact_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run in the order written, so when several views are missing the exception reports
    // only the earliest, such as buttonSubmit before buttonWA.
    missingId: {
      id = R.id.buttonSubmit;
      TextView buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.buttonWA;
      TextView buttonWA = ViewBindings.findChildViewById(rootView, id);
      if (buttonWA == null) {
        break missingId;
      }

      // cpBgView is the root cast, not a child, so it needs no id and cannot trigger the
      // missing-view path. The id lookup only searches below the root.
      ConstraintLayout cpBgView = (ConstraintLayout) rootView;

      id = R.id.cp_cardview;
      CardView cpCardview = ViewBindings.findChildViewById(rootView, id);
      if (cpCardview == null) {
        break missingId;
      }

      id = R.id.cp_view;
      ConstraintLayout cpView = ViewBindings.findChildViewById(rootView, id);
      if (cpView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.labelDesc;
      TextView labelDesc = ViewBindings.findChildViewById(rootView, id);
      if (labelDesc == null) {
        break missingId;
      }

      id = R.id.labelTitle;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so two fields point at one object.
      return new ContactDialogBinding((ConstraintLayout) rootView, buttonSubmit, buttonWA,
          cpBgView, cpCardview, cpView, imageView, labelDesc, labelTitle);
    }
    // Reached only through a break, and every break follows an assignment to id, so id always
    // names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
