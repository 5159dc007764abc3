/*
 * Binds the activity_update layout, whose root is a RelativeLayout, to typed fields. Both inflate
 * overloads inflate the layout and pass its root to bind, which can also be used alone on a view
 * that is already inflated. bind looks up the views in field order and throws a
 * NullPointerException naming the first required view it cannot find. imageBanner is the only
 * lookup without a check, so it is the one field that may be null; callers must test it before
 * use.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;

public final class ActivityUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appUpdate;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView buttonClose;

  @NonNull
  public final TextView developer;

  @Nullable
  public final ImageView imageBanner;

  @NonNull
  public final RelativeLayout laybody;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView textNews;

  @NonNull
  public final TextView textSplash;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private, so bind is the only place that builds a binding, and only after
   * its required lookups succeed.
   */
  private ActivityUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull TextView appName, @NonNull TextView appUpdate,
      @NonNull TextView appVersion, @NonNull TextView buttonClose, @NonNull TextView developer,
      @Nullable ImageView imageBanner, @NonNull RelativeLayout laybody, @NonNull ImageView logo,
      @NonNull TextView textNews, @NonNull TextView textSplash, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.appName = appName;
    this.appUpdate = appUpdate;
    this.appVersion = appVersion;
    this.buttonClose = buttonClose;
    this.developer = developer;
    this.imageBanner = imageBanner;
    this.laybody = laybody;
    this.logo = logo;
    this.textNews = textNews;
    this.textSplash = textSplash;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root rather than parent, and parent
    // only supplies layout params. Attaching is done below by hand, and it fails if attachToParent
    // is true while parent is null.
    View root = inflater.inflate(R.layout.activity_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its ID.
    int id;
    // id is set before each required lookup, so after a break it holds the ID of the first missing
    // view in this order. For example, if appName and logo are both absent, the message names
    // appName.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.appName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.appUpdate;
      TextView appUpdate = ViewBindings.findChildViewById(rootView, id);
      if (appUpdate == null) {
        break missingId;
      }

      id = R.id.appVersion;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      TextView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.developer;
      TextView developer = ViewBindings.findChildViewById(rootView, id);
      if (developer == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      ImageView imageBanner = ViewBindings.findChildViewById(rootView, R.id.imageBanner);

      // findChildViewById searches only the root's descendants, so the root is cast instead of
      // found. A root that is not a RelativeLayout throws ClassCastException here, not the
      // missing-view error.
      RelativeLayout laybody = (RelativeLayout) rootView;

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.textNews;
      TextView textNews = ViewBindings.findChildViewById(rootView, id);
      if (textNews == null) {
        break missingId;
      }

      id = R.id.textSplash;
      TextView textSplash = ViewBindings.findChildViewById(rootView, id);
      if (textSplash == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityUpdateBinding((RelativeLayout) rootView, adViewContainer, appName,
          appUpdate, appVersion, buttonClose, developer, imageBanner, laybody, logo, textNews,
          textSplash, toolbar);
    }
    // getResourceName turns the numeric ID saved in id into its full resource name, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
