/*
 * Exposes the reminder dialog's yes and no buttons, title, body text and card container as typed
 * fields bound from the dialog_reminder layout. inflate loads the layout and passes its root to
 * bind. bind resolves the children one by one and throws at the first missing id. The root
 * ConstraintLayout also serves as cpBgView, so that field and getRoot refer to one view.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.sytatia.alkitabkidung.R;

public final class DialogReminderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton buttonNo;

  @NonNull
  public final ExtendedFloatingActionButton buttonYes;

  /**
   * Same view as rootView; bind fills it from the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout cpBgView;

  @NonNull
  public final LinearLayout cpCardview;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textTitle;

  private DialogReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton buttonNo,
      @NonNull ExtendedFloatingActionButton buttonYes, @NonNull ConstraintLayout cpBgView,
      @NonNull LinearLayout cpCardview, @NonNull TextView textContent,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonNo = buttonNo;
    this.buttonYes = buttonYes;
    this.cpBgView = cpBgView;
    this.cpCardview = cpCardview;
    this.textContent = textContent;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps the parent's layout params while
    // returning a binding built on the layout root.
    View root = inflater.inflate(R.layout.dialog_reminder, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent set to true fails here with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReminderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonNo;
      ExtendedFloatingActionButton buttonNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonNo == null) {
        break missingId;
      }

      id = R.id.buttonYes;
      ExtendedFloatingActionButton buttonYes = ViewBindings.findChildViewById(rootView, id);
      if (buttonYes == null) {
        break missingId;
      }

      // The root holds this id but is not among the views that findChildViewById searches. A root
      // of another type throws ClassCastException here, after both buttons were found.
      ConstraintLayout cpBgView = (ConstraintLayout) rootView;

      // The layout id is cp_cardview with an underscore, while the field is cpCardview.
      id = R.id.cp_cardview;
      LinearLayout cpCardview = ViewBindings.findChildViewById(rootView, id);
      if (cpCardview == null) {
        break missingId;
      }

      id = R.id.textContent;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new DialogReminderBinding((ConstraintLayout) rootView, buttonNo, buttonYes, cpBgView,
          cpCardview, textContent, textTitle);
    }
    // If textContent is absent, the buttons, root and card are already resolved, id is
    // R.id.textContent, and textTitle is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
