/*
 * Gives typed access to the activity_home layout, whose DrawerLayout root holds two included
 * layouts: an app bar and a navigation menu. bind finds each included root by id and wraps it in
 * that layout's own binding class. The drawer itself is the root view, so it is cast rather than
 * looked up.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * A binding for the included app bar layout. Its views are reached through that binding's
   * fields.
   */
  @NonNull
  public final AppBarHomeBinding appBarHome;

  /**
   * Same object as rootView, because bind casts the root for both.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * A binding for the included navigation menu layout, found under the nav_view id.
   */
  @NonNull
  public final MenubarBinding navView;

  private ActivityHomeBinding(@NonNull DrawerLayout rootView,
      @NonNull AppBarHomeBinding appBarHome, @NonNull DrawerLayout drawerLayout,
      @NonNull MenubarBinding navView) {
    this.rootView = rootView;
    this.appBarHome = appBarHome;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.app_bar_home;
      // The included layout's root is fetched as a plain View. AppBarHomeBinding.bind then
      // resolves the views inside it.
      View appBarHome = ViewBindings.findChildViewById(rootView, id);
      if (appBarHome == null) {
        break missingId;
      }
      AppBarHomeBinding binding_appBarHome = AppBarHomeBinding.bind(appBarHome);

      // A root that is not a DrawerLayout throws ClassCastException here, after the app bar has
      // already been bound.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_view;
      View navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }
      MenubarBinding binding_navView = MenubarBinding.bind(navView);

      return new ActivityHomeBinding((DrawerLayout) rootView, binding_appBarHome, drawerLayout,
          binding_navView);
    }
    // If app_bar_home is absent, nav_view is never searched, and the message names only
    // app_bar_home.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
