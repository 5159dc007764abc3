/*
 * Binds the views of the activity_achievements layout to typed fields. inflate builds the layout
 * and passes its root to bind, which finds the ad container, backdrop, list and toolbar by id. A
 * missing view stops bind at the first gap with a NullPointerException naming it, and the root
 * doubles as laybody.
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

public final class ActivityAchievementsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageView backdrop;

  /**
   * Refers to the root view itself rather than a child.
   */
  @NonNull
  public final RelativeLayout laybody;

  @NonNull
  public final RecyclerView rvAchievement;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAchievementsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ImageView backdrop,
      @NonNull RelativeLayout laybody, @NonNull RecyclerView rvAchievement,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.backdrop = backdrop;
    this.laybody = laybody;
    this.rvAchievement = rvAchievement;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAchievementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAchievementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below so the parent's layout parameters apply while the root is
    // still returned for binding.
    View root = inflater.inflate(R.layout.activity_achievements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAchievementsBinding bind(@NonNull View rootView) {
    // The body 'if' is generated regardless of whether it's reachable or not,
    // but is unreachable if there are no identifier resources,
    // so we suppress the 'unreachable' warning.
    //noinspection unreachable
    int id;
    // id is updated before every search so that, after a break, it holds the id of the first view
    // not found.
    missingId: {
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

      // Taken from the root by cast, not by lookup, so it can never be reported missing.
      RelativeLayout laybody = (RelativeLayout) rootView;

      id = R.id.rvAchievement;
      RecyclerView rvAchievement = ViewBindings.findChildViewById(rootView, id);
      if (rvAchievement == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached when all four lookups found their views.
      return new ActivityAchievementsBinding((RelativeLayout) rootView, adViewContainer, backdrop,
          laybody, rvAchievement, toolbar);
    }
    // Converts the last id tried into its resource name to report which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
