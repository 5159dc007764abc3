/*
 * Ties the views of the color dialog layout to typed public fields, so callers reach them without
 * their own lookups. Either inflate overload builds the view tree and hands its root to bind, or
 * bind can be called directly on a root that is already inflated. bind resolves each child view in
 * a fixed order and calls the private constructor only after all of them are found, so a returned
 * object never has an empty field. The root also serves as cpBgView, so that field and getRoot
 * return the same view. If a child is missing, binding stops with an exception that names the
 * first absent ID.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.view.ColorWheelView;

@SuppressWarnings("null")
public final class LayoutColorDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, as ViewBinding requires; the same object is also
   * published as cpBgView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout buttonCancel;

  @NonNull
  public final RelativeLayout buttonSubmit;

  @NonNull
  public final ColorWheelView colorWheel;

  /**
   * Same object as the root: bind casts rootView for it instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout cpBgView;

  @NonNull
  public final CardView cpCardview;

  @NonNull
  public final ConstraintLayout cpView;

  @NonNull
  public final LinearLayout layColors;

  @NonNull
  public final RecyclerView rvColors;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textClear;

  @NonNull
  public final TextView textSample;

  @NonNull
  public final TextView textSubmit;

  @NonNull
  public final TextView textTemplate;

  /**
   * Private, so instances come only from bind, which has already checked every argument except the
   * root for null.
   */
  private LayoutColorDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout buttonCancel, @NonNull RelativeLayout buttonSubmit,
      @NonNull ColorWheelView colorWheel, @NonNull ConstraintLayout cpBgView,
      @NonNull CardView cpCardview, @NonNull ConstraintLayout cpView,
      @NonNull LinearLayout layColors, @NonNull RecyclerView rvColors, @NonNull TextView textCancel,
      @NonNull TextView textClear, @NonNull TextView textSample, @NonNull TextView textSubmit,
      @NonNull TextView textTemplate) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonSubmit = buttonSubmit;
    this.colorWheel = colorWheel;
    this.cpBgView = cpBgView;
    this.cpCardview = cpCardview;
    this.cpView = cpView;
    this.layColors = layColors;
    this.rvColors = rvColors;
    this.textCancel = textCancel;
    this.textClear = textClear;
    this.textSample = textSample;
    this.textSubmit = textSubmit;
    this.textTemplate = textTemplate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutColorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means no layout params are generated for the root, so a caller who
    // adds it to a container later has to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutColorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when attachToParent is true, because inflating with attach
    // set returns the parent instead of the new root. The parent still supplies layout params, and
    // the next lines attach the view by hand, so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.layout_color_dialog, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, because this call is made
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutColorDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup sets id before it tests for null, so breaking out of the block leaves the ID of
    // the first view not found. For example, if buttonCancel and buttonSubmit resolve but
    // colorWheel does not, id equals R.id.colorWheel at the break and the later lookups never run.
    missingId: {
      id = R.id.buttonCancel;
      RelativeLayout buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonSubmit;
      RelativeLayout buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.colorWheel;
      ColorWheelView colorWheel = ViewBindings.findChildViewById(rootView, id);
      if (colorWheel == null) {
        break missingId;
      }

      // This is a cast, not a lookup, and id is not updated for it. If the root is not a
      // ConstraintLayout, this line throws ClassCastException instead of the missing-view
      // exception below.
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

      id = R.id.layColors;
      LinearLayout layColors = ViewBindings.findChildViewById(rootView, id);
      if (layColors == null) {
        break missingId;
      }

      id = R.id.rvColors;
      RecyclerView rvColors = ViewBindings.findChildViewById(rootView, id);
      if (rvColors == null) {
        break missingId;
      }

      id = R.id.textCancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.textClear;
      TextView textClear = ViewBindings.findChildViewById(rootView, id);
      if (textClear == null) {
        break missingId;
      }

      id = R.id.textSample;
      TextView textSample = ViewBindings.findChildViewById(rootView, id);
      if (textSample == null) {
        break missingId;
      }

      id = R.id.textSubmit;
      TextView textSubmit = ViewBindings.findChildViewById(rootView, id);
      if (textSubmit == null) {
        break missingId;
      }

      id = R.id.textTemplate;
      TextView textTemplate = ViewBindings.findChildViewById(rootView, id);
      if (textTemplate == null) {
        break missingId;
      }

      // Reached only after all twelve lookups have returned views. The root is cast again for the
      // private field, so rootView and cpBgView hold one object.
      return new LayoutColorDialogBinding((ConstraintLayout) rootView, buttonCancel, buttonSubmit,
          colorWheel, cpBgView, cpCardview, cpView, layColors, rvColors, textCancel, textClear,
          textSample, textSubmit, textTemplate);
    }
    // getResourceName returns the full name in package:type/entry form, such as
    // com.sytatia.alkitabkidung:id/colorWheel, so the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
