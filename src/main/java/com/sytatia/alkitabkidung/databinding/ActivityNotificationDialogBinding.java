/*
 * Wraps the inflated activity_notification_dialog layout in an object holding its root, exposed as
 * body, and two child views found by id. The inflate overloads pass the new tree to bind. bind
 * checks both children before the private constructor runs. A missing child stops binding with a
 * NullPointerException naming its id.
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

public final class ActivityNotificationDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root view itself, the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final ShapeableImageView imageInfo;

  private ActivityNotificationDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout body, @NonNull TextView buttonSubmit,
      @NonNull ShapeableImageView imageInfo) {
    this.rootView = rootView;
    this.body = body;
    this.buttonSubmit = buttonSubmit;
    this.imageInfo = imageInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. If attaching is requested it happens separately
    // below, and then the parent must not be null.
    View root = inflater.inflate(R.layout.activity_notification_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The root is cast before any id is assigned. This is allowed because every break below
      // comes after id has been set. A root that is not a RelativeLayout fails here with a
      // ClassCastException.
      RelativeLayout body = (RelativeLayout) rootView;

      // If both children are missing, only buttonSubmit is reported, since it is looked up first.
      id = R.id.buttonSubmit;
      TextView buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.imageInfo;
      ShapeableImageView imageInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageInfo == null) {
        break missingId;
      }

      return new ActivityNotificationDialogBinding((RelativeLayout) rootView, body, buttonSubmit,
          imageInfo);
    }
    // getResourceName gives package:id/entry; a missing imageInfo yields <package>:id/imageInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
