/*
 * Holds direct references to the views of the layout_media layout so callers do not have to look
 * them up again. Both inflate overloads inflate R.layout.layout_media and hand the root to bind.
 * bind resolves each child by ID in a fixed order. It stops with the resource name of the first ID
 * it cannot find; otherwise it passes every view to the private constructor. The root view serves
 * as both rootView and layTop, so getRoot() and layTop return the same RelativeLayout.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sytatia.alkitabkidung.R;

public final class LayoutMediaBinding implements ViewBinding {
  /**
   * The same object as layTop; both are set from the view given to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animPlay;

  @NonNull
  public final ImageView imageBookmark;

  @NonNull
  public final ImageView imagePlay;

  @NonNull
  public final ImageView imageShare;

  @NonNull
  public final ImageView imageStop;

  @NonNull
  public final LinearLayout layMedia;

  @NonNull
  public final RelativeLayout layTop;

  @NonNull
  public final TextView textEmpty;

  @NonNull
  public final TextView textMedia;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so instances come only from bind, which has already rejected any missing view before
   * calling it.
   */
  private LayoutMediaBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animPlay, @NonNull ImageView imageBookmark,
      @NonNull ImageView imagePlay, @NonNull ImageView imageShare, @NonNull ImageView imageStop,
      @NonNull LinearLayout layMedia, @NonNull RelativeLayout layTop, @NonNull TextView textEmpty,
      @NonNull TextView textMedia, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.animPlay = animPlay;
    this.imageBookmark = imageBookmark;
    this.imagePlay = imagePlay;
    this.imageShare = imageShare;
    this.imageStop = imageStop;
    this.layMedia = layMedia;
    this.layTop = layTop;
    this.textEmpty = textEmpty;
    this.textMedia = textMedia;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached to
   * nothing.
   */
  @NonNull
  public static LayoutMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view itself, while a non-null parent
    // still supplies layout params. Attachment happens explicitly below when asked for, and that
    // path needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMediaBinding bind(@NonNull View rootView) {
    // Each lookup assigns its ID here first, so after any break this names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.animPlay;
      LottieAnimationView animPlay = ViewBindings.findChildViewById(rootView, id);
      if (animPlay == null) {
        break missingId;
      }

      id = R.id.imageBookmark;
      ImageView imageBookmark = ViewBindings.findChildViewById(rootView, id);
      if (imageBookmark == null) {
        break missingId;
      }

      id = R.id.imagePlay;
      ImageView imagePlay = ViewBindings.findChildViewById(rootView, id);
      if (imagePlay == null) {
        break missingId;
      }

      id = R.id.imageShare;
      ImageView imageShare = ViewBindings.findChildViewById(rootView, id);
      if (imageShare == null) {
        break missingId;
      }

      id = R.id.imageStop;
      ImageView imageStop = ViewBindings.findChildViewById(rootView, id);
      if (imageStop == null) {
        break missingId;
      }

      id = R.id.layMedia;
      LinearLayout layMedia = ViewBindings.findChildViewById(rootView, id);
      if (layMedia == null) {
        break missingId;
      }

      // The root is taken as layTop without a lookup. A root that is not a RelativeLayout fails
      // here with ClassCastException, not with the missing-view error.
      RelativeLayout layTop = (RelativeLayout) rootView;

      id = R.id.textEmpty;
      TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }

      id = R.id.textMedia;
      TextView textMedia = ViewBindings.findChildViewById(rootView, id);
      if (textMedia == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new LayoutMediaBinding((RelativeLayout) rootView, animPlay, imageBookmark, imagePlay,
          imageShare, imageStop, layMedia, layTop, textEmpty, textMedia, textTitle);
    }
    // Reached only through a break, so id holds the first required view that was missing. For
    // example, if imagePlay and textTitle are both absent, the message names imagePlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
