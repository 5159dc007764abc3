/*
 * Binds the dialog_achievement layout, a RelativeLayout holding a ShapeableImageView and an unlock
 * text view, into final fields. Callers either inflate, which builds the tree and delegates to
 * bind, or call bind directly on an existing root. Either way the result holds both children, or
 * an exception is thrown naming the missing one.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.sytatia.alkitabkidung.R;

public final class DialogAchievementBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView fullImageView;

  @NonNull
  public final TextView tvUnlock;

  private DialogAchievementBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView fullImageView, @NonNull TextView tvUnlock) {
    this.rootView = rootView;
    this.fullImageView = fullImageView;
    this.tvUnlock = tvUnlock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAchievementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_achievement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAchievementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // The lookup uses the layout id full_image_view, and the field fullImageView is its
      // camel-case form.
      id = R.id.full_image_view;
      ShapeableImageView fullImageView = ViewBindings.findChildViewById(rootView, id);
      if (fullImageView == null) {
        break missingId;
      }

      // The image is checked first, so if both children are missing the message names
      // full_image_view.
      id = R.id.tvUnlock;
      TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      return new DialogAchievementBinding((RelativeLayout) rootView, fullImageView, tvUnlock);
    }
    // If only tvUnlock is missing, the message carries the full resource name of R.id.tvUnlock,
    // since id was set just before that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
