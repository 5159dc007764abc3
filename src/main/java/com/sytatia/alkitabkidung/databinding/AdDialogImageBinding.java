/*
 * Holds typed references to the views of the ad_dialog_image layout so callers need no
 * findViewById calls. Either inflate overload creates the layout and passes its root to bind. bind
 * looks up each required child by id and fails with a NullPointerException naming the first id it
 * cannot find. bind also works on a view tree inflated elsewhere, and the root ConstraintLayout
 * fills both rootView and layBody.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.view.WaveBackgroundView;

public final class AdDialogImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final ShapeableImageView imageInfo;

  /**
   * Same object as the root returned by getRoot, since bind casts the root rather than searching
   * for it.
   */
  @NonNull
  public final ConstraintLayout layBody;

  @NonNull
  public final LinearLayout layContent;

  @NonNull
  public final WaveBackgroundView waveBackground;

  private AdDialogImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView buttonClose,
      @NonNull TextView buttonSubmit, @NonNull ShapeableImageView imageInfo,
      @NonNull ConstraintLayout layBody, @NonNull LinearLayout layContent,
      @NonNull WaveBackgroundView waveBackground) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonSubmit = buttonSubmit;
    this.imageInfo = imageInfo;
    this.layBody = layBody;
    this.layContent = layContent;
    this.waveBackground = waveBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdDialogImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdDialogImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand below, so root is the layout's own
    // root view, which bind needs; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ad_dialog_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdDialogImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id holding the first view
    // that was not found, and later views are not checked.
    missingId: {
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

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

      ConstraintLayout layBody = (ConstraintLayout) rootView;

      id = R.id.layContent;
      LinearLayout layContent = ViewBindings.findChildViewById(rootView, id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.waveBackground;
      WaveBackgroundView waveBackground = ViewBindings.findChildViewById(rootView, id);
      if (waveBackground == null) {
        break missingId;
      }

      return new AdDialogImageBinding((ConstraintLayout) rootView, buttonClose, buttonSubmit,
          imageInfo, layBody, layContent, waveBackground);
    }
    // Turns the numeric id into its resource name for the message, e.g. one ending in
    // id/buttonSubmit when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
