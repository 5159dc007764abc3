/*
 * Binds item_checkbox, a layout whose root view is itself the CheckBox, so checkOpts and rootView
 * are one object and no child lookup happens.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sytatia.alkitabkidung.R;

public final class ItemCheckboxBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  @NonNull
  public final CheckBox checkOpts;

  private ItemCheckboxBinding(@NonNull CheckBox rootView, @NonNull CheckBox checkOpts) {
    this.rootView = rootView;
    this.checkOpts = checkOpts;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root without parent-made layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached manually when attachToParent is true, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckboxBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException with the message "rootView" on a null argument, even though
    // the parameter is annotated @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than a CheckBox fails here with ClassCastException.
    CheckBox checkOpts = (CheckBox) rootView;

    return new ItemCheckboxBinding((CheckBox) rootView, checkOpts);
  }
}
