/*
 * Binds the dialog_full_image layout, whose root is itself the single ShapeableImageView, so bind
 * needs no child lookup.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.sytatia.alkitabkidung.R;

public final class DialogFullImageBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  /**
   * Refers to the same object as rootView, giving callers a named field for the image.
   */
  @NonNull
  public final ShapeableImageView fullImageView;

  /**
   * Private, so the only way to get an instance is bind.
   */
  private DialogFullImageBinding(@NonNull ShapeableImageView rootView,
      @NonNull ShapeableImageView fullImageView) {
    this.rootView = rootView;
    this.fullImageView = fullImageView;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_full_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFullImageBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing id to report, so a null root is rejected by name
    // here. A non-null root of another type throws ClassCastException on the next line.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ShapeableImageView fullImageView = (ShapeableImageView) rootView;

    // The root is cast twice and passed as both arguments, so the two fields always hold one
    // object.
    return new DialogFullImageBinding((ShapeableImageView) rootView, fullImageView);
  }
}
