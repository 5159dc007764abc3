/*
 * Gives typed access to the views of the activity_gallery layout, including a toolbar, an ad
 * container, a grid, a list, and an error block made of an animation view and a text view. Both
 * inflate methods create the tree and pass its root to bind. bind checks each child by id in a
 * fixed order and throws on the first absent one. One field, layBody, is the root itself.
 * Instances are built only by bind, so each field is fixed once an instance exists.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sytatia.alkitabkidung.R;

public final class ActivityGalleryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  /**
   * An animation view class from the Lottie library. The view under animError must be that class
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView animError;

  @NonNull
  public final GridView gridView;

  /**
   * Aliases the root. bind sets it by casting rootView, not through an id search.
   */
  @NonNull
  public final RelativeLayout layBody;

  @NonNull
  public final LinearLayout layError;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView textError;

  @NonNull
  public final Toolbar toolbar;

  private ActivityGalleryBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull LottieAnimationView animError,
      @NonNull GridView gridView, @NonNull RelativeLayout layBody, @NonNull LinearLayout layError,
      @NonNull ListView listView, @NonNull TextView textError, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.animError = animError;
    this.gridView = gridView;
    this.layBody = layBody;
    this.layError = layError;
    this.listView = listView;
    this.textError = textError;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching. The parent only supplies layout params, and
    // addView below attaches the root.
    View root = inflater.inflate(R.layout.activity_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups follow field order. If animError and textError were both absent, only animError
    // would be named in the error.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.animError;
      LottieAnimationView animError = ViewBindings.findChildViewById(rootView, id);
      if (animError == null) {
        break missingId;
      }

      id = R.id.gridView;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      // layBody is taken from the root directly. A root that is not a RelativeLayout throws
      // ClassCastException here, before the remaining lookups run.
      RelativeLayout layBody = (RelativeLayout) rootView;

      id = R.id.layError;
      LinearLayout layError = ViewBindings.findChildViewById(rootView, id);
      if (layError == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.textError;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root appears twice in this call, as rootView and as layBody, so both fields point to
      // one view.
      return new ActivityGalleryBinding((RelativeLayout) rootView, adViewContainer, animError,
          gridView, layBody, layError, listView, textError, toolbar);
    }
    // The failing numeric id becomes its package:type/entry name. A missing listView, for
    // instance, gives a message ending in id/listView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
