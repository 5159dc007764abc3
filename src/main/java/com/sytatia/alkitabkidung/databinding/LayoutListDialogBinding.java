/*
 * Binds the list dialog layout's root and nine child views, including a text input and its
 * wrapping layout, to typed fields. inflate builds the view tree and passes its root to bind,
 * which looks up each child in order and constructs the object only when all of them are present.
 * A missing child throws with the name of the first ID not found. The root also serves as
 * cpBgView.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sytatia.alkitabkidung.R;

@SuppressWarnings("null")
public final class LayoutListDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A TextView in this layout, while the color dialog binding reads R.id.buttonCancel as a
   * RelativeLayout. The lookup is limited to this binding's root, so the shared ID name resolves
   * within each layout separately.
   */
  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final TextView buttonPanduan;

  /**
   * Same object as the root: bind casts rootView instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout cpBgView;

  @NonNull
  public final CardView cpCardview;

  @NonNull
  public final TextView dialogTitle;

  /**
   * A looked-up child here, unlike the leaderboard binding, where layBody is the root itself.
   */
  @NonNull
  public final LinearLayout layBody;

  @NonNull
  public final TextInputLayout layInput;

  @NonNull
  public final ListView listSearch;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextInputEditText textSearch;

  /**
   * Private, so an instance exists only after bind has found every child view.
   */
  private LayoutListDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonCancel, @NonNull TextView buttonPanduan,
      @NonNull ConstraintLayout cpBgView, @NonNull CardView cpCardview,
      @NonNull TextView dialogTitle, @NonNull LinearLayout layBody,
      @NonNull TextInputLayout layInput, @NonNull ListView listSearch, @NonNull TextView textError,
      @NonNull TextInputEditText textSearch) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonPanduan = buttonPanduan;
    this.cpBgView = cpBgView;
    this.cpCardview = cpCardview;
    this.dialogTitle = dialogTitle;
    this.layBody = layBody;
    this.layInput = layInput;
    this.listSearch = listSearch;
    this.textError = textError;
    this.textSearch = textSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attach stays false so that bind gets the inflated
    // root and not the parent.
    View root = inflater.inflate(R.layout.layout_list_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The first null among the nine lookups breaks out with id still holding its ID. For example,
    // if buttonCancel is found but buttonPanduan is missing, the message names buttonPanduan, and
    // the root cast below never runs.
    missingId: {
      id = R.id.buttonCancel;
      TextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonPanduan;
      TextView buttonPanduan = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanduan == null) {
        break missingId;
      }

      // This cast does not set id, so a root of the wrong type throws ClassCastException rather
      // than the missing-view exception.
      ConstraintLayout cpBgView = (ConstraintLayout) rootView;

      id = R.id.cp_cardview;
      CardView cpCardview = ViewBindings.findChildViewById(rootView, id);
      if (cpCardview == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.layBody;
      LinearLayout layBody = ViewBindings.findChildViewById(rootView, id);
      if (layBody == null) {
        break missingId;
      }

      id = R.id.layInput;
      // The wrapping TextInputLayout and the TextInputEditText inside it are looked up
      // independently, so either one missing stops binding.
      TextInputLayout layInput = ViewBindings.findChildViewById(rootView, id);
      if (layInput == null) {
        break missingId;
      }

      id = R.id.listSearch;
      ListView listSearch = ViewBindings.findChildViewById(rootView, id);
      if (listSearch == null) {
        break missingId;
      }

      id = R.id.textError;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.textSearch;
      TextInputEditText textSearch = ViewBindings.findChildViewById(rootView, id);
      if (textSearch == null) {
        break missingId;
      }

      // Runs only when all nine children were found; rootView and cpBgView are passed as the same
      // view.
      return new LayoutListDialogBinding((ConstraintLayout) rootView, buttonCancel, buttonPanduan,
          cpBgView, cpCardview, dialogTitle, layBody, layInput, listSearch, textError, textSearch);
    }
    // Converts the failing ID to its full resource name, for example
    // com.sytatia.alkitabkidung:id/textSearch, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
