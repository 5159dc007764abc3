/*
 * Gives typed access to the views of the i_sabda_dialog layout, which is rooted at a
 * MaterialCardView and holds a title, a text input and three action buttons. Callers inflate the
 * layout through either inflate overload or pass an existing root to bind. bind resolves every
 * required child by id and builds the instance only when all of them are present. Otherwise it
 * throws an exception naming the first missing id. The root is exposed both by getRoot and as
 * materialCard.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sytatia.alkitabkidung.R;

/**
 * The type I sabda dialog binding.
 */
public final class ISabdaDialogBinding implements ViewBinding {
  /**
   * The same object as materialCard; bind passes the cast root for both.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ExtendedFloatingActionButton buttonBold;

  @NonNull
  public final ExtendedFloatingActionButton buttonCancel;

  @NonNull
  public final ExtendedFloatingActionButton buttonSubmit;

  @NonNull
  public final ConstraintLayout cpCardview;

  @NonNull
  public final TextInputLayout layInput;

  /**
   * The layout root itself, not a child; bind takes it by cast.
   */
  @NonNull
  public final MaterialCardView materialCard;

  @NonNull
  public final TextInputEditText textInput;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so only bind creates instances, and only after every child is found.
   */
  private ISabdaDialogBinding(@NonNull MaterialCardView rootView,
      @NonNull ExtendedFloatingActionButton buttonBold,
      @NonNull ExtendedFloatingActionButton buttonCancel,
      @NonNull ExtendedFloatingActionButton buttonSubmit,
      @NonNull ConstraintLayout cpCardview, @NonNull TextInputLayout layInput,
      @NonNull MaterialCardView materialCard, @NonNull TextInputEditText textInput,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBold = buttonBold;
    this.buttonCancel = buttonCancel;
    this.buttonSubmit = buttonSubmit;
    this.cpCardview = cpCardview;
    this.layInput = layInput;
    this.materialCard = materialCard;
    this.textInput = textInput;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflate i sabda dialog binding.
   *
   * @param inflater the inflater
   *
   * @return the i sabda dialog binding
   */
  @NonNull
  public static ISabdaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's declared layout params are not applied and the view is
    // returned detached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate i sabda dialog binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   *
   * @return the i sabda dialog binding
   */
  @NonNull
  public static ISabdaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false, so the returned view is the layout's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.i_sabda_dialog, parent, false);
    // Needs a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind i sabda dialog binding.
   *
   * @param rootView the root view
   *
   * @return the i sabda dialog binding
   */
  @NonNull
  public static ISabdaDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // A break leaves this block with id set to the lookup that failed; completing every lookup
    // reaches the return instead.
    missingId: {
      id = R.id.buttonBold;
      ExtendedFloatingActionButton buttonBold = ViewBindings.findChildViewById(rootView, id);
      if (buttonBold == null) {
        break missingId;
      }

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

      // The layout id is cp_cardview, while the field is cpCardview, so a search of the layout for
      // the field name will not find it.
      id = R.id.cp_cardview;
      ConstraintLayout cpCardview = ViewBindings.findChildViewById(rootView, id);
      if (cpCardview == null) {
        break missingId;
      }

      id = R.id.layInput;
      TextInputLayout layInput = ViewBindings.findChildViewById(rootView, id);
      if (layInput == null) {
        break missingId;
      }

      // The root is cast, not looked up, and id keeps its previous value; the cast throws
      // ClassCastException if the layout root is not a MaterialCardView.
      MaterialCardView materialCard = (MaterialCardView) rootView;

      id = R.id.textInput;
      TextInputEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only after all seven child lookups succeeded.
      return new ISabdaDialogBinding((MaterialCardView) rootView, buttonBold, buttonCancel,
          buttonSubmit, cpCardview, layInput, materialCard, textInput, textTitle);
    }
    // getResourceName expands the failing id into its full package:type/entry name, which the
    // thrown message then reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
