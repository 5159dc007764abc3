/*
 * Binds the item_creator layout: a CardView root with one image and three text children. inflate
 * creates the tree and calls bind. bind casts the root, then looks up imgItem, textDesc,
 * textSubDesc and textTitle in that order and throws at the first one absent. The exception's
 * message carries that view's resource name. frameLayout holds the root itself, not a nested
 * layout.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;

public final class ItemCreatorBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same reference as rootView; bind fills both from the root cast.
   */
  @NonNull
  public final CardView frameLayout;

  @NonNull
  public final ImageView imgItem;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textSubDesc;

  @NonNull
  public final TextView textTitle;

  private ItemCreatorBinding(@NonNull CardView rootView, @NonNull CardView frameLayout,
      @NonNull ImageView imgItem, @NonNull TextView textDesc, @NonNull TextView textSubDesc,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.imgItem = imgItem;
    this.textDesc = textDesc;
    this.textSubDesc = textSubDesc;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left without parent-built layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step; a true attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.item_creator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreatorBinding bind(@NonNull View rootView) {
    // On a missing view, id is left at the one that was not found.
    int id;
    missingId: {
      // A root that is not a CardView throws ClassCastException here, before the four lookups.
      CardView frameLayout = (CardView) rootView;

      id = R.id.imgItem;
      ImageView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      // The three text lookups follow imgItem, so a layout missing imgItem and textDesc reports
      // imgItem only.
      id = R.id.textDesc;
      TextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.textSubDesc;
      TextView textSubDesc = ViewBindings.findChildViewById(rootView, id);
      if (textSubDesc == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all four children were found; the root cast repeats the earlier one.
      return new ItemCreatorBinding((CardView) rootView, frameLayout, imgItem, textDesc,
          textSubDesc, textTitle);
    }
    // The name of the still-current id becomes the message, as in every failing case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
