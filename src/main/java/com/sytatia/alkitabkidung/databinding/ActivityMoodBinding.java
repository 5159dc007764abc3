/*
 * Wraps the inflated activity_mood layout in an object whose final fields reference sixteen views:
 * fifteen children found by id, plus the root itself exposed as main. Either inflate overload
 * creates the tree and passes it to bind. bind resolves every child, then builds the instance
 * through the private constructor. If any child is missing, binding stops with a
 * NullPointerException naming the first absent id, so no instance is ever built with a null field.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sytatia.alkitabkidung.R;

public final class ActivityMoodBinding implements ViewBinding {
  /**
   * The top view, returned by getRoot. It is the same object as the public main field, because
   * bind passes the root for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field is set once in the constructor. Every one except main comes from a lookup
   * that bind has checked for null.
   */
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final LottieAnimationView animError;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final LinearLayout layError;

  @NonNull
  public final ConstraintLayout layTopic;

  /**
   * The root view itself, offered under the name main alongside the child views.
   */
  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final RecyclerView rvFloor;

  @NonNull
  public final RecyclerView rvTopics;

  @NonNull
  public final RecyclerView rvVerse;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView textError;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityMoodBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull LottieAnimationView animError,
      @NonNull AppBarLayout appbar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ImageView imgBackground, @NonNull ImageView imgCover, @NonNull LinearLayout layError,
      @NonNull ConstraintLayout layTopic, @NonNull CoordinatorLayout main,
      @NonNull RecyclerView rvFloor, @NonNull RecyclerView rvTopics, @NonNull RecyclerView rvVerse,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TabLayout tabs,
      @NonNull TextView textError, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.animError = animError;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.imgBackground = imgBackground;
    this.imgCover = imgCover;
    this.layError = layError;
    this.layTopic = layTopic;
    this.main = main;
    this.rvFloor = rvFloor;
    this.rvTopics = rvTopics;
    this.rvVerse = rvVerse;
    this.swipeContainer = swipeContainer;
    this.tabs = tabs;
    this.textError = textError;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoodBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is always done separately below,
    // never by the inflater.
    View root = inflater.inflate(R.layout.activity_mood, parent, false);
    // When attachToParent is true the parent is dereferenced, so it must not be null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoodBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in alphabetical order of field name and stop at the first null. With both
    // rvFloor and tabs missing, only rvFloor is reported.
    missingId: {
      // Layout ids written with underscores, such as ad_view_container and collapsing_toolbar, map
      // to camelCase field names. The id is set before each lookup so that a break leaves the
      // missing view's id behind.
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

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgCover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.layError;
      LinearLayout layError = ViewBindings.findChildViewById(rootView, id);
      if (layError == null) {
        break missingId;
      }

      id = R.id.layTopic;
      ConstraintLayout layTopic = ViewBindings.findChildViewById(rootView, id);
      if (layTopic == null) {
        break missingId;
      }

      // The root is taken by cast instead of being looked up among its children. id is not changed
      // here, and a root that is not a CoordinatorLayout fails at this line with a
      // ClassCastException.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      id = R.id.rvFloor;
      RecyclerView rvFloor = ViewBindings.findChildViewById(rootView, id);
      if (rvFloor == null) {
        break missingId;
      }

      id = R.id.rvTopics;
      RecyclerView rvTopics = ViewBindings.findChildViewById(rootView, id);
      if (rvTopics == null) {
        break missingId;
      }

      id = R.id.rvVerse;
      RecyclerView rvVerse = ViewBindings.findChildViewById(rootView, id);
      if (rvVerse == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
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

      // Reached only after all fifteen child lookups succeeded. The root is passed twice, as
      // rootView and as main.
      return new ActivityMoodBinding((CoordinatorLayout) rootView, adViewContainer, animError,
          appbar, collapsingToolbar, imgBackground, imgCover, layError, layTopic, main, rvFloor,
          rvTopics, rvVerse, swipeContainer, tabs, textError, toolbar);
    }
    // getResourceName expands the numeric id to package:id/entry; a missing rvFloor gives
    // <package>:id/rvFloor in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a missing view surfaces as that exception type rather
    // than as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
