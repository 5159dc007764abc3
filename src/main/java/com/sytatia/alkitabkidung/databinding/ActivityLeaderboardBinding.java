/*
 * Binds the activity_leaderboard view tree, whose root is a RelativeLayout, to typed fields,
 * including a nested LayoutLeaderboardBinding for the layTop3 view. bind looks up the required
 * views by id in order, stops at the first missing one with a NullPointerException naming it, and
 * otherwise builds the instance through the private constructor. laybody is the root itself rather
 * than a looked-up child.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;

public final class ActivityLeaderboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageView backdrop;

  /**
   * A nested binding that bind builds from the view with id layTop3, not a plain view.
   */
  @NonNull
  public final LayoutLeaderboardBinding layTop3;

  @NonNull
  public final RelativeLayout laybody;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind is its only caller, after every lookup has succeeded.
   */
  private ActivityLeaderboardBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ImageView backdrop,
      @NonNull LayoutLeaderboardBinding layTop3, @NonNull RelativeLayout laybody,
      @NonNull RecyclerView rvItems, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.backdrop = backdrop;
    this.layTop3 = layTop3;
    this.laybody = laybody;
    this.rvItems = rvItems;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the parent only supplies layout params; bind must receive the
    // inflated root.
    View root = inflater.inflate(R.layout.activity_leaderboard, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeaderboardBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The id constant is ad_view_container while the field is adViewContainer, so an error would
      // show the underscore form.
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.backdrop;
      ImageView backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      id = R.id.layTop3;
      View layTop3 = ViewBindings.findChildViewById(rootView, id);
      if (layTop3 == null) {
        break missingId;
      }
      // The nested bind runs as soon as layTop3 is found, before rvItems and toolbar are checked;
      // any exception it throws leaves this method directly, not through the missingId path.
      LayoutLeaderboardBinding binding_layTop3 = LayoutLeaderboardBinding.bind(layTop3);

      // A cast, not a lookup; it throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout laybody = (RelativeLayout) rootView;

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The same RelativeLayout is passed twice, as the root and as laybody.
      return new ActivityLeaderboardBinding((RelativeLayout) rootView, adViewContainer, backdrop,
          binding_layTop3, laybody, rvItems, toolbar);
    }
    // A missing rvItems, for example, gives a message ending in ":id/rvItems".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
