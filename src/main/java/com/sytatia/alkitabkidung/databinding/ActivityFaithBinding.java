/*
 * Gives typed access to the views of the activity_faith layout, including a toolbar, an ad
 * container, a banner image, three item text views with their relative-layout rows, and a title
 * and body text pair. Both inflate methods build the view tree and pass its root to bind. bind
 * resolves each child by id in a fixed order and fails on the first absent one. One field,
 * layBody, is the root view itself rather than a lookup result. Instances come only from bind, so
 * every field is set once an instance exists.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;

public final class ActivityFaithBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final TextView itemDoa;

  @NonNull
  public final TextView itemIman;

  @NonNull
  public final TextView itemPerintah;

  /**
   * Aliases the root. bind fills it by casting rootView, not by searching for an id.
   */
  @NonNull
  public final LinearLayout layBody;

  @NonNull
  public final RelativeLayout layDoa;

  @NonNull
  public final LinearLayout layIsi;

  @NonNull
  public final RelativeLayout layPengakuan;

  @NonNull
  public final RelativeLayout layPerintah;

  /**
   * Typed only as View, so whatever class the layout uses under spaceAds is accepted.
   */
  @NonNull
  public final View spaceAds;

  @NonNull
  public final TextView textIsi;

  @NonNull
  public final TextView textJudul;

  @NonNull
  public final Toolbar toolbar;

  private ActivityFaithBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ImageView imgBanner,
      @NonNull TextView itemDoa, @NonNull TextView itemIman, @NonNull TextView itemPerintah,
      @NonNull LinearLayout layBody, @NonNull RelativeLayout layDoa, @NonNull LinearLayout layIsi,
      @NonNull RelativeLayout layPengakuan, @NonNull RelativeLayout layPerintah,
      @NonNull View spaceAds, @NonNull TextView textIsi, @NonNull TextView textJudul,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.imgBanner = imgBanner;
    this.itemDoa = itemDoa;
    this.itemIman = itemIman;
    this.itemPerintah = itemPerintah;
    this.layBody = layBody;
    this.layDoa = layDoa;
    this.layIsi = layIsi;
    this.layPengakuan = layPengakuan;
    this.layPerintah = layPerintah;
    this.spaceAds = spaceAds;
    this.textIsi = textIsi;
    this.textJudul = textJudul;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaithBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaithBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lets the inflater create fitting layout params. Attaching is
    // done separately by addView so that bind always receives the inflated root.
    View root = inflater.inflate(R.layout.activity_faith, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaithBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each id is assigned before its search, so after a break, id holds the first view that was
    // not found. Later views are not checked.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.imgBanner;
      ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.itemDoa;
      TextView itemDoa = ViewBindings.findChildViewById(rootView, id);
      if (itemDoa == null) {
        break missingId;
      }

      id = R.id.itemIman;
      TextView itemIman = ViewBindings.findChildViewById(rootView, id);
      if (itemIman == null) {
        break missingId;
      }

      id = R.id.itemPerintah;
      TextView itemPerintah = ViewBindings.findChildViewById(rootView, id);
      if (itemPerintah == null) {
        break missingId;
      }

      // No id lookup for layBody. The root doubles as this field, and a root that is not a
      // LinearLayout throws ClassCastException at this cast.
      LinearLayout layBody = (LinearLayout) rootView;

      id = R.id.layDoa;
      RelativeLayout layDoa = ViewBindings.findChildViewById(rootView, id);
      if (layDoa == null) {
        break missingId;
      }

      id = R.id.layIsi;
      LinearLayout layIsi = ViewBindings.findChildViewById(rootView, id);
      if (layIsi == null) {
        break missingId;
      }

      id = R.id.layPengakuan;
      RelativeLayout layPengakuan = ViewBindings.findChildViewById(rootView, id);
      if (layPengakuan == null) {
        break missingId;
      }

      id = R.id.layPerintah;
      RelativeLayout layPerintah = ViewBindings.findChildViewById(rootView, id);
      if (layPerintah == null) {
        break missingId;
      }

      id = R.id.spaceAds;
      // spaceAds is still required even though it is a plain View. A null result here aborts the
      // bind like any other missing view.
      View spaceAds = ViewBindings.findChildViewById(rootView, id);
      if (spaceAds == null) {
        break missingId;
      }

      id = R.id.textIsi;
      TextView textIsi = ViewBindings.findChildViewById(rootView, id);
      if (textIsi == null) {
        break missingId;
      }

      id = R.id.textJudul;
      TextView textJudul = ViewBindings.findChildViewById(rootView, id);
      if (textJudul == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView for getRoot and once as layBody, so both fields
      // refer to one object.
      return new ActivityFaithBinding((LinearLayout) rootView, adViewContainer, imgBanner, itemDoa,
          itemIman, itemPerintah, layBody, layDoa, layIsi, layPengakuan, layPerintah, spaceAds,
          textIsi, textJudul, toolbar);
    }
    // The numeric id is turned into its package:type/entry name for the message. For example, a
    // missing textJudul gives a message ending in id/textJudul.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
