/*
 * Gives typed access to the views of the info_book_dialog layout, rooted at a ConstraintLayout,
 * covering two images, title and description text, and cancel and submit buttons. Either inflate
 * overload ends in bind. bind looks up each required child by id in a fixed order and throws an
 * exception naming the first missing one. The root is exposed both by getRoot and as cpBgView,
 * while cpCardview is a separate ConstraintLayout found by id.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.sytatia.alkitabkidung.R;

/**
 * The type Info book dialog binding.
 */
public final class InfoBookDialogBinding implements ViewBinding {
  /**
   * The same object as cpBgView; bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton buttonCancel;

  @NonNull
  public final ExtendedFloatingActionButton buttonSubmit;

  /**
   * The layout root itself, taken by cast in bind rather than by id lookup.
   */
  @NonNull
  public final ConstraintLayout cpBgView;

  @NonNull
  public final ConstraintLayout cpCardview;

  @NonNull
  public final ImageView imgInfo;

  @NonNull
  public final ImageView imgItem;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so instances exist only after bind has found every child.
   */
  private InfoBookDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton buttonCancel,
      @NonNull ExtendedFloatingActionButton buttonSubmit,
      @NonNull ConstraintLayout cpBgView, @NonNull ConstraintLayout cpCardview,
      @NonNull ImageView imgInfo, @NonNull ImageView imgItem, @NonNull TextView textDesc,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonSubmit = buttonSubmit;
    this.cpBgView = cpBgView;
    this.cpCardview = cpCardview;
    this.imgInfo = imgInfo;
    this.imgItem = imgItem;
    this.textDesc = textDesc;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate info book dialog binding.
   *
   * @param inflater the inflater
   *
   * @return the info book dialog binding
   */
  @NonNull
  public static InfoBookDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's declared layout params are not applied, and the caller must
    // attach the view.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate info book dialog binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   *
   * @return the info book dialog binding
   */
  @NonNull
  public static InfoBookDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false, so inflate returns the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.info_book_dialog, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind info book dialog binding.
   *
   * @param rootView the root view
   *
   * @return the info book dialog binding
   */
  @NonNull
  public static InfoBookDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Any failed lookup breaks out with id still naming it; otherwise control reaches the return
    // at the end of the block.
    missingId: {
      id = R.id.buttonCancel;
      ExtendedFloatingActionButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonSubmit;
      ExtendedFloatingActionButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      // Uses the root itself and leaves id unchanged; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      ConstraintLayout cpBgView = (ConstraintLayout) rootView;

      // The cp_cardview id also appears in the dialog binding above, but each bind searches only
      // under its own root, so the two layouts do not clash.
      id = R.id.cp_cardview;
      ConstraintLayout cpCardview = ViewBindings.findChildViewById(rootView, id);
      if (cpCardview == null) {
        break missingId;
      }

      id = R.id.imgInfo;
      ImageView imgInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgInfo == null) {
        break missingId;
      }

      id = R.id.imgItem;
      ImageView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      id = R.id.textDesc;
      TextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all six child lookups succeeded; the root is passed as both rootView and
      // cpBgView.
      return new InfoBookDialogBinding((ConstraintLayout) rootView, buttonCancel, buttonSubmit,
          cpBgView, cpCardview, imgInfo, imgItem, textDesc, textTitle);
    }
    // Reports the full resource name of the first missing id; no binding object is created on this
    // path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
