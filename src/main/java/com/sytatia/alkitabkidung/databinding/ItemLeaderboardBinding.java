/*
 * Holds typed references for the item_leaderboard layout: a CardView root, a shaped image, a
 * content LinearLayout and three text views. inflate creates the tree and calls bind, which also
 * accepts an existing tree. bind casts the root, then finds imgItem, layContent, textName,
 * textPoint and textRank in that order. It throws with the resource name of the first one absent.
 * frameLayout is the root itself, stored next to rootView.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.sytatia.alkitabkidung.R;

public final class ItemLeaderboardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, taken from the root cast in bind rather than a child lookup.
   */
  @NonNull
  public final CardView frameLayout;

  @NonNull
  public final ShapeableImageView imgItem;

  @NonNull
  public final LinearLayout layContent;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textPoint;

  @NonNull
  public final TextView textRank;

  private ItemLeaderboardBinding(@NonNull CardView rootView, @NonNull CardView frameLayout,
      @NonNull ShapeableImageView imgItem, @NonNull LinearLayout layContent,
      @NonNull TextView textName, @NonNull TextView textPoint, @NonNull TextView textRank) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.imgItem = imgItem;
    this.layContent = layContent;
    this.textName = textName;
    this.textPoint = textPoint;
    this.textRank = textRank;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no parent-built layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads parent for layout params; attachment happens below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeaderboardBinding bind(@NonNull View rootView) {
    // On a missing view, id is left at the one that was not found.
    int id;
    missingId: {
      // A root that is not a CardView throws ClassCastException before the five lookups run.
      CardView frameLayout = (CardView) rootView;

      id = R.id.imgItem;
      // findChildViewById infers ShapeableImageView from this assignment; a plain view with this
      // id fails the cast.
      ShapeableImageView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      id = R.id.layContent;
      LinearLayout layContent = ViewBindings.findChildViewById(rootView, id);
      if (layContent == null) {
        break missingId;
      }

      // Order matters for the message: with layContent present but textName and textRank absent,
      // the exception names textName.
      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textPoint;
      TextView textPoint = ViewBindings.findChildViewById(rootView, id);
      if (textPoint == null) {
        break missingId;
      }

      id = R.id.textRank;
      TextView textRank = ViewBindings.findChildViewById(rootView, id);
      if (textRank == null) {
        break missingId;
      }

      // Every child was found; the root is cast again for rootView, so both root fields refer to
      // one CardView.
      return new ItemLeaderboardBinding((CardView) rootView, frameLayout, imgItem, layContent,
          textName, textPoint, textRank);
    }
    // The id left from the failed lookup supplies the resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
