/*
 * Binds the leaderboard layout's root and twelve child views to typed fields, grouped as badges,
 * images, three rank containers and texts. inflate creates the view tree and passes the root to
 * bind, which resolves every child in a fixed order before it calls the private constructor. If
 * any child is absent, the first missing ID ends binding with an exception. The root is also
 * published as layBody, so that field and getRoot give the same view.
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

public final class LayoutLeaderboardBinding implements ViewBinding {
  /**
   * Kept private for getRoot; layBody holds the same instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView badgeBronze;

  @NonNull
  public final ImageView badgeGold;

  @NonNull
  public final ImageView badgeSilver;

  @NonNull
  public final ImageView imgBronze;

  @NonNull
  public final ImageView imgGold;

  @NonNull
  public final ImageView imgSilver;

  /**
   * Not a child: bind casts the root for this field, so it is identical to getRoot().
   */
  @NonNull
  public final LinearLayout layBody;

  @NonNull
  public final RelativeLayout rank1;

  @NonNull
  public final RelativeLayout rank2;

  @NonNull
  public final RelativeLayout rank3;

  @NonNull
  public final TextView textBronze;

  @NonNull
  public final TextView textGold;

  @NonNull
  public final TextView textSilver;

  /**
   * Private, so each instance is built by bind with every view already checked for null.
   */
  private LayoutLeaderboardBinding(@NonNull LinearLayout rootView, @NonNull ImageView badgeBronze,
      @NonNull ImageView badgeGold, @NonNull ImageView badgeSilver, @NonNull ImageView imgBronze,
      @NonNull ImageView imgGold, @NonNull ImageView imgSilver, @NonNull LinearLayout layBody,
      @NonNull RelativeLayout rank1, @NonNull RelativeLayout rank2, @NonNull RelativeLayout rank3,
      @NonNull TextView textBronze, @NonNull TextView textGold, @NonNull TextView textSilver) {
    this.rootView = rootView;
    this.badgeBronze = badgeBronze;
    this.badgeGold = badgeGold;
    this.badgeSilver = badgeSilver;
    this.imgBronze = imgBronze;
    this.imgGold = imgGold;
    this.imgSilver = imgSilver;
    this.layBody = layBody;
    this.rank1 = rank1;
    this.rank2 = rank2;
    this.rank3 = rank3;
    this.textBronze = textBronze;
    this.textGold = textGold;
    this.textSilver = textSilver;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root's layout params are not generated, so a caller who
    // attaches it later must provide them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because it would then return the parent; the parent only shapes
    // layout params here.
    View root = inflater.inflate(R.layout.layout_leaderboard, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails at this call, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLeaderboardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Twelve lookups run in field order, and each stores its ID in id before the null check. If
    // the three badges and imgBronze are found but imgGold is missing, the block exits with id
    // equal to R.id.imgGold, and the ranks and texts are never looked up.
    missingId: {
      id = R.id.badgeBronze;
      ImageView badgeBronze = ViewBindings.findChildViewById(rootView, id);
      if (badgeBronze == null) {
        break missingId;
      }

      id = R.id.badgeGold;
      ImageView badgeGold = ViewBindings.findChildViewById(rootView, id);
      if (badgeGold == null) {
        break missingId;
      }

      id = R.id.badgeSilver;
      ImageView badgeSilver = ViewBindings.findChildViewById(rootView, id);
      if (badgeSilver == null) {
        break missingId;
      }

      id = R.id.imgBronze;
      ImageView imgBronze = ViewBindings.findChildViewById(rootView, id);
      if (imgBronze == null) {
        break missingId;
      }

      id = R.id.imgGold;
      ImageView imgGold = ViewBindings.findChildViewById(rootView, id);
      if (imgGold == null) {
        break missingId;
      }

      id = R.id.imgSilver;
      ImageView imgSilver = ViewBindings.findChildViewById(rootView, id);
      if (imgSilver == null) {
        break missingId;
      }

      // The cast falls between the image and rank lookups and does not change id. A root that is
      // not a LinearLayout throws ClassCastException here, even if later children would also have
      // been missing.
      LinearLayout layBody = (LinearLayout) rootView;

      id = R.id.rank1;
      RelativeLayout rank1 = ViewBindings.findChildViewById(rootView, id);
      if (rank1 == null) {
        break missingId;
      }

      id = R.id.rank2;
      RelativeLayout rank2 = ViewBindings.findChildViewById(rootView, id);
      if (rank2 == null) {
        break missingId;
      }

      id = R.id.rank3;
      RelativeLayout rank3 = ViewBindings.findChildViewById(rootView, id);
      if (rank3 == null) {
        break missingId;
      }

      id = R.id.textBronze;
      TextView textBronze = ViewBindings.findChildViewById(rootView, id);
      if (textBronze == null) {
        break missingId;
      }

      id = R.id.textGold;
      TextView textGold = ViewBindings.findChildViewById(rootView, id);
      if (textGold == null) {
        break missingId;
      }

      id = R.id.textSilver;
      TextView textSilver = ViewBindings.findChildViewById(rootView, id);
      if (textSilver == null) {
        break missingId;
      }

      // Reached only when all twelve lookups have succeeded; the root is cast again for the
      // private field.
      return new LayoutLeaderboardBinding((LinearLayout) rootView, badgeBronze, badgeGold,
          badgeSilver, imgBronze, imgGold, imgSilver, layBody, rank1, rank2, rank3, textBronze,
          textGold, textSilver);
    }
    // getResourceName gives the package:type/entry form of the failing ID, which is what the
    // message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
