/*
 * Holds direct references to the read-mode dialog's preview text and its two radio buttons, taken
 * from the dialog_read_mode layout, whose root is a LinearLayout. Both inflate overloads end in
 * bind. bind looks up the three children in order and builds the binding only when all three are
 * found.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;

public final class DialogReadModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView previewText;

  @NonNull
  public final RadioButton rbContinue;

  @NonNull
  public final RadioButton rbLine;

  private DialogReadModeBinding(@NonNull LinearLayout rootView, @NonNull TextView previewText,
      @NonNull RadioButton rbContinue, @NonNull RadioButton rbLine) {
    this.rootView = rootView;
    this.previewText = previewText;
    this.rbContinue = rbContinue;
    this.rbLine = rbLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. When attachment is asked for, it happens
    // through addView below, so the binding always wraps the layout root.
    View root = inflater.inflate(R.layout.dialog_read_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadModeBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves the failing id behind for the error
    // message.
    missingId: {
      id = R.id.previewText;
      TextView previewText = ViewBindings.findChildViewById(rootView, id);
      if (previewText == null) {
        break missingId;
      }

      id = R.id.rbContinue;
      RadioButton rbContinue = ViewBindings.findChildViewById(rootView, id);
      if (rbContinue == null) {
        break missingId;
      }

      id = R.id.rbLine;
      RadioButton rbLine = ViewBindings.findChildViewById(rootView, id);
      if (rbLine == null) {
        break missingId;
      }

      return new DialogReadModeBinding((LinearLayout) rootView, previewText, rbContinue, rbLine);
    }
    // If rbLine is missing, previewText and rbContinue are found, the break happens with id set to
    // R.id.rbLine, and the exception text ends with rbLine's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
