/*
 * Holds typed references to the views of the simple_confirmation_dialog layout, whose root is a
 * ConstraintLayout. inflate builds the tree and passes the root to bind, which looks up the
 * required children by ID. bind either returns a complete binding or throws, naming the first
 * missing ID. cpBgView is the root itself, not a child.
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

public final class SimpleConfirmationDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton buttonCancel;

  @NonNull
  public final ExtendedFloatingActionButton buttonSubmit;

  /**
   * cpBgView is the same object as getRoot(), assigned by casting the root rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout cpBgView;

  @NonNull
  public final LinearLayout cpCardview;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textTitle;

  private SimpleConfirmationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton buttonCancel,
      @NonNull ExtendedFloatingActionButton buttonSubmit, @NonNull ConstraintLayout cpBgView,
      @NonNull LinearLayout cpCardview, @NonNull TextView textContent,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonSubmit = buttonSubmit;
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
  public static SimpleConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true, and in that case parent must
    // be non-null.
    View root = inflater.inflate(R.layout.simple_confirmation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleConfirmationDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Failed lookups break to the throw below, and success returns from inside this block. id is
    // set before each lookup, so it names the view that was not found.
    missingId: {
      id = R.id.buttonCancel;
      // Both buttons are cast to ExtendedFloatingActionButton on assignment. A view of another
      // class under these IDs fails with ClassCastException rather than the missing-ID message.
      ExtendedFloatingActionButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonSubmit;
      ExtendedFloatingActionButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      // This cast of the root cannot be missing and leaves id unchanged; it throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout cpBgView = (ConstraintLayout) rootView;

      // The resource ID here is cp_cardview while the field is cpCardview, so searches of the
      // layout must use the underscored ID.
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

      // This is reached only after every lookup returned a view, so all @NonNull fields hold.
      return new SimpleConfirmationDialogBinding((ConstraintLayout) rootView, buttonCancel,
          buttonSubmit, cpBgView, cpCardview, textContent, textTitle);
    }
    // The message names the first missing ID in lookup order; getResourceName throws
    // Resources.NotFoundException for an ID that has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
