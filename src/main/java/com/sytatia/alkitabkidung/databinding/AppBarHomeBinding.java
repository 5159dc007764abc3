/*
 * Binds the app_bar_home layout, whose root CoordinatorLayout holds an app bar with a collapsing
 * toolbar, a backdrop image, tabs and several included sub-layouts. Plain views are stored
 * directly. Each included layout is found by its include id and wrapped by that layout's own
 * binding class, so contentHome, donationView, layIbadah, layoutButton, layoutMenuHome and
 * layoutSelection are bindings rather than views. bind resolves everything in a fixed order and
 * throws a NullPointerException naming the first missing id, while a missing view inside an
 * included layout is reported by that nested bind instead.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sytatia.alkitabkidung.R;

public final class AppBarHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView backdrop;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Binding for the included view found under R.id.content_home; its own fields reach that
   * layout's children.
   */
  @NonNull
  public final ContentHomeBinding contentHome;

  /**
   * Uses CustomTabBinding, so the view found under R.id.donationView must contain the children
   * that binding requires.
   */
  @NonNull
  public final CustomTabBinding donationView;

  @NonNull
  public final LayoutIbadahBinding layIbadah;

  @NonNull
  public final LayoutBottomBinding layoutButton;

  @NonNull
  public final LayoutMenuHomeBinding layoutMenuHome;

  @NonNull
  public final LayoutSelectionBinding layoutSelection;

  /**
   * Same CoordinatorLayout as rootView; bind casts the root instead of searching for it.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final ImageView splashWhite;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  private AppBarHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ImageView backdrop, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ContentHomeBinding contentHome, @NonNull CustomTabBinding donationView,
      @NonNull LayoutIbadahBinding layIbadah, @NonNull LayoutBottomBinding layoutButton,
      @NonNull LayoutMenuHomeBinding layoutMenuHome,
      @NonNull LayoutSelectionBinding layoutSelection, @NonNull CoordinatorLayout root,
      @NonNull ImageView splashWhite, @NonNull LinearLayout tabLayout, @NonNull TabLayout tabs,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.backdrop = backdrop;
    this.collapsingToolbar = collapsingToolbar;
    this.contentHome = contentHome;
    this.donationView = donationView;
    this.layIbadah = layIbadah;
    this.layoutButton = layoutButton;
    this.layoutMenuHome = layoutMenuHome;
    this.layoutSelection = layoutSelection;
    this.root = root;
    this.splashWhite = splashWhite;
    this.tabLayout = tabLayout;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the CoordinatorLayout root that bind
    // casts; attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.app_bar_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.backdrop;
      ImageView backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.content_home;
      // Found as a plain View first and wrapped afterwards; the null check comes before the nested
      // bind so a missing include is reported under content_home rather than failing inside that
      // bind.
      View contentHome = ViewBindings.findChildViewById(rootView, id);
      if (contentHome == null) {
        break missingId;
      }
      // The nested bind runs its own lookups and throws with its own missing id, so a failure here
      // stops before donationView and later ids are checked.
      ContentHomeBinding binding_contentHome = ContentHomeBinding.bind(contentHome);

      id = R.id.donationView;
      View donationView = ViewBindings.findChildViewById(rootView, id);
      if (donationView == null) {
        break missingId;
      }
      CustomTabBinding binding_donationView = CustomTabBinding.bind(donationView);

      // layIbadah, layout_button, layout_menu_home and layout_selection follow the same pattern:
      // the include root is found by id, null-checked, then passed to the matching binding's bind.
      id = R.id.layIbadah;
      View layIbadah = ViewBindings.findChildViewById(rootView, id);
      if (layIbadah == null) {
        break missingId;
      }
      LayoutIbadahBinding binding_layIbadah = LayoutIbadahBinding.bind(layIbadah);

      id = R.id.layout_button;
      View layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }
      LayoutBottomBinding binding_layoutButton = LayoutBottomBinding.bind(layoutButton);

      id = R.id.layout_menu_home;
      View layoutMenuHome = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuHome == null) {
        break missingId;
      }
      LayoutMenuHomeBinding binding_layoutMenuHome = LayoutMenuHomeBinding.bind(layoutMenuHome);

      id = R.id.layout_selection;
      View layoutSelection = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelection == null) {
        break missingId;
      }
      LayoutSelectionBinding binding_layoutSelection = LayoutSelectionBinding.bind(layoutSelection);

      // The root is cast, not searched for, so a root that is not a CoordinatorLayout throws
      // ClassCastException at this point.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.splashWhite;
      ImageView splashWhite = ViewBindings.findChildViewById(rootView, id);
      if (splashWhite == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // root and rootView are the same object, passed twice so that both getRoot and the public
      // root field reach it.
      return new AppBarHomeBinding((CoordinatorLayout) rootView, appbar, backdrop, collapsingToolbar,
          binding_contentHome, binding_donationView, binding_layIbadah, binding_layoutButton,
          binding_layoutMenuHome, binding_layoutSelection, root, splashWhite, tabLayout, tabs,
          toolbar);
    }
    // id holds the lookup that failed, e.g. R.id.tabs when only the TabLayout is missing, and
    // getResourceName turns it into a name ending in id/tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
