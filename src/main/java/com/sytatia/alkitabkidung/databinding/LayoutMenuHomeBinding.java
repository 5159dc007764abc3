/*
 * Holds references to the views of the layout_menu_home layout, whose root RelativeLayout is
 * exposed both by getRoot() and as layMenuHome. The inflate overloads inflate
 * R.layout.layout_menu_home and pass its root to bind, which looks up each child ID in declaration
 * order and builds the binding through the private constructor. Three views, badgeMenuLainnya,
 * menuLainnya and textMenuLainnya, are looked up without a null check, so they may be null in a
 * finished binding and callers must test them before use. Every other lookup is required, and the
 * first one that is missing ends bind with a NullPointerException naming its ID.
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

import com.sytatia.alkitabkidung.R;

public final class LayoutMenuHomeBinding implements ViewBinding {
  /**
   * The same object as layMenuHome; both are set from the view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Null when the inflated tree has no view with this ID, because bind accepts that case.
   */
  @Nullable
  public final TextView badgeMenuLainnya;

  @NonNull
  public final ImageView fabMenuClose;

  @NonNull
  public final RelativeLayout layMenuHome;

  @NonNull
  public final LinearLayout layMenuItem;

  @NonNull
  public final TextView menuAyat;

  @NonNull
  public final TextView menuBadgeCCA;

  @NonNull
  public final TextView menuBadgeNewBelanja;

  @NonNull
  public final TextView menuBadgeNewVideo;

  @NonNull
  public final TextView menuBadgeReqFeature;

  @NonNull
  public final RelativeLayout menuBelanja;

  @NonNull
  public final RelativeLayout menuCCA;

  @NonNull
  public final TextView menuCharity;

  @NonNull
  public final TextView menuDoa;

  @NonNull
  public final TextView menuDonasi;

  @NonNull
  public final TextView menuIbadah;

  /**
   * Looked up separately from badgeMenuLainnya, so either one can be null while the other is
   * present.
   */
  @Nullable
  public final RelativeLayout menuLainnya;

  @NonNull
  public final TextView menuRenungan;

  @NonNull
  public final RelativeLayout menuReqFeature;

  @NonNull
  public final RelativeLayout menuVideo;

  /**
   * Declared as plain View, so whatever view class the layout uses for this ID is accepted.
   */
  @NonNull
  public final View scrim;

  @NonNull
  public final TextView textBelanja;

  @NonNull
  public final TextView textCCA;

  /**
   * The third view that bind may leave null; check it before calling methods on it.
   */
  @Nullable
  public final TextView textMenuLainnya;

  @NonNull
  public final TextView textReqFeature;

  @NonNull
  public final TextView textVideo;

  private LayoutMenuHomeBinding(@NonNull RelativeLayout rootView,
      @Nullable TextView badgeMenuLainnya, @NonNull ImageView fabMenuClose,
      @NonNull RelativeLayout layMenuHome, @NonNull LinearLayout layMenuItem,
      @NonNull TextView menuAyat, @NonNull TextView menuBadgeCCA,
      @NonNull TextView menuBadgeNewBelanja, @NonNull TextView menuBadgeNewVideo,
      @NonNull TextView menuBadgeReqFeature, @NonNull RelativeLayout menuBelanja,
      @NonNull RelativeLayout menuCCA, @NonNull TextView menuCharity, @NonNull TextView menuDoa,
      @NonNull TextView menuDonasi, @NonNull TextView menuIbadah,
      @Nullable RelativeLayout menuLainnya, @NonNull TextView menuRenungan,
      @NonNull RelativeLayout menuReqFeature, @NonNull RelativeLayout menuVideo,
      @NonNull View scrim, @NonNull TextView textBelanja, @NonNull TextView textCCA,
      @Nullable TextView textMenuLainnya, @NonNull TextView textReqFeature,
      @NonNull TextView textVideo) {
    this.rootView = rootView;
    this.badgeMenuLainnya = badgeMenuLainnya;
    this.fabMenuClose = fabMenuClose;
    this.layMenuHome = layMenuHome;
    this.layMenuItem = layMenuItem;
    this.menuAyat = menuAyat;
    this.menuBadgeCCA = menuBadgeCCA;
    this.menuBadgeNewBelanja = menuBadgeNewBelanja;
    this.menuBadgeNewVideo = menuBadgeNewVideo;
    this.menuBadgeReqFeature = menuBadgeReqFeature;
    this.menuBelanja = menuBelanja;
    this.menuCCA = menuCCA;
    this.menuCharity = menuCharity;
    this.menuDoa = menuDoa;
    this.menuDonasi = menuDonasi;
    this.menuIbadah = menuIbadah;
    this.menuLainnya = menuLainnya;
    this.menuRenungan = menuRenungan;
    this.menuReqFeature = menuReqFeature;
    this.menuVideo = menuVideo;
    this.scrim = scrim;
    this.textBelanja = textBelanja;
    this.textCCA = textCCA;
    this.textMenuLainnya = textMenuLainnya;
    this.textReqFeature = textReqFeature;
    this.textVideo = textVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view while a non-null parent still provides
    // layout params. The explicit addView below needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_menu_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuHomeBinding bind(@NonNull View rootView) {
    // Each lookup writes its ID here before searching, so when a break happens this names the view
    // that was not found.
    int id;
    missingId: {
      // Optional view, may be absent in some layout variants
      id = R.id.badgeMenuLainnya;
      // The result is kept even when null. The next required lookup reassigns id before any break
      // can happen, so the error message never names one of the optional views.
      TextView badgeMenuLainnya = ViewBindings.findChildViewById(rootView, id);

      id = R.id.fabMenuClose;
      // The generic result is checked against the declared type on assignment, so a view of
      // another class under this ID throws ClassCastException instead of taking the missing-view
      // path.
      ImageView fabMenuClose = ViewBindings.findChildViewById(rootView, id);
      if (fabMenuClose == null) {
        break missingId;
      }

      // The root itself is layMenuHome, with no lookup. A root that is not a RelativeLayout throws
      // ClassCastException here, after fabMenuClose has already been found.
      RelativeLayout layMenuHome = (RelativeLayout) rootView;

      id = R.id.layMenuItem;
      LinearLayout layMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (layMenuItem == null) {
        break missingId;
      }

      id = R.id.menuAyat;
      TextView menuAyat = ViewBindings.findChildViewById(rootView, id);
      if (menuAyat == null) {
        break missingId;
      }

      id = R.id.menuBadgeCCA;
      TextView menuBadgeCCA = ViewBindings.findChildViewById(rootView, id);
      if (menuBadgeCCA == null) {
        break missingId;
      }

      id = R.id.menuBadgeNewBelanja;
      TextView menuBadgeNewBelanja = ViewBindings.findChildViewById(rootView, id);
      if (menuBadgeNewBelanja == null) {
        break missingId;
      }

      id = R.id.menuBadgeNewVideo;
      TextView menuBadgeNewVideo = ViewBindings.findChildViewById(rootView, id);
      if (menuBadgeNewVideo == null) {
        break missingId;
      }

      id = R.id.menuBadgeReqFeature;
      TextView menuBadgeReqFeature = ViewBindings.findChildViewById(rootView, id);
      if (menuBadgeReqFeature == null) {
        break missingId;
      }

      id = R.id.menuBelanja;
      RelativeLayout menuBelanja = ViewBindings.findChildViewById(rootView, id);
      if (menuBelanja == null) {
        break missingId;
      }

      id = R.id.menuCCA;
      RelativeLayout menuCCA = ViewBindings.findChildViewById(rootView, id);
      if (menuCCA == null) {
        break missingId;
      }

      id = R.id.menuCharity;
      TextView menuCharity = ViewBindings.findChildViewById(rootView, id);
      if (menuCharity == null) {
        break missingId;
      }

      id = R.id.menuDoa;
      TextView menuDoa = ViewBindings.findChildViewById(rootView, id);
      if (menuDoa == null) {
        break missingId;
      }

      id = R.id.menuDonasi;
      TextView menuDonasi = ViewBindings.findChildViewById(rootView, id);
      if (menuDonasi == null) {
        break missingId;
      }

      id = R.id.menuIbadah;
      TextView menuIbadah = ViewBindings.findChildViewById(rootView, id);
      if (menuIbadah == null) {
        break missingId;
      }

      // Optional view, may be absent in some layout variants
      id = R.id.menuLainnya;
      RelativeLayout menuLainnya = ViewBindings.findChildViewById(rootView, id);

      id = R.id.menuRenungan;
      TextView menuRenungan = ViewBindings.findChildViewById(rootView, id);
      if (menuRenungan == null) {
        break missingId;
      }

      id = R.id.menuReqFeature;
      RelativeLayout menuReqFeature = ViewBindings.findChildViewById(rootView, id);
      if (menuReqFeature == null) {
        break missingId;
      }

      id = R.id.menuVideo;
      RelativeLayout menuVideo = ViewBindings.findChildViewById(rootView, id);
      if (menuVideo == null) {
        break missingId;
      }

      id = R.id.scrim;
      View scrim = ViewBindings.findChildViewById(rootView, id);
      if (scrim == null) {
        break missingId;
      }

      id = R.id.textBelanja;
      TextView textBelanja = ViewBindings.findChildViewById(rootView, id);
      if (textBelanja == null) {
        break missingId;
      }

      id = R.id.textCCA;
      TextView textCCA = ViewBindings.findChildViewById(rootView, id);
      if (textCCA == null) {
        break missingId;
      }

      // Optional view, may be absent in some layout variants
      id = R.id.textMenuLainnya;
      TextView textMenuLainnya = ViewBindings.findChildViewById(rootView, id);

      id = R.id.textReqFeature;
      TextView textReqFeature = ViewBindings.findChildViewById(rootView, id);
      if (textReqFeature == null) {
        break missingId;
      }

      id = R.id.textVideo;
      TextView textVideo = ViewBindings.findChildViewById(rootView, id);
      if (textVideo == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded. The second cast of rootView cannot
      // fail, because the same object already passed that cast as layMenuHome.
      return new LayoutMenuHomeBinding((RelativeLayout) rootView, badgeMenuLainnya, fabMenuClose,
          layMenuHome, layMenuItem, menuAyat, menuBadgeCCA, menuBadgeNewBelanja, menuBadgeNewVideo,
          menuBadgeReqFeature, menuBelanja, menuCCA, menuCharity, menuDoa, menuDonasi, menuIbadah,
          menuLainnya, menuRenungan, menuReqFeature, menuVideo, scrim, textBelanja, textCCA,
          textMenuLainnya, textReqFeature, textVideo);
    }
    // Only a break reaches this line. For example, if fabMenuClose is absent, id still holds
    // R.id.fabMenuClose and the message ends with its resource name in the form
    // package:id/fabMenuClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
