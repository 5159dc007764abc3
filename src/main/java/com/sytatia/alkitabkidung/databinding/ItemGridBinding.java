/*
 * Binds the item_grid layout, a CardView root with a nested RelativeLayout, two images and three
 * text views. inflate creates the tree and calls bind. bind takes cardView from the root itself.
 * It then searches for six children by id in field order and throws, naming the first view absent.
 * Unlike sibling bindings that use frameLayout for the root, here frameLayout is a real child
 * found by id.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;

public final class ItemGridBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView: bind casts the root and stores it twice.
   */
  @NonNull
  public final CardView cardView;

  /**
   * A separate view under the root, found by id, not the root itself.
   */
  @NonNull
  public final RelativeLayout frameLayout;

  @NonNull
  public final ImageView imgItem;

  @NonNull
  public final ImageView itemMenu;

  @NonNull
  public final TextView textMidi;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textTitle;

  private ItemGridBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull RelativeLayout frameLayout, @NonNull ImageView imgItem, @NonNull ImageView itemMenu,
      @NonNull TextView textMidi, @NonNull TextView textPrice, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.frameLayout = frameLayout;
    this.imgItem = imgItem;
    this.itemMenu = itemMenu;
    this.textMidi = textMidi;
    this.textPrice = textPrice;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; a true attachToParent adds the view below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridBinding bind(@NonNull View rootView) {
    // On a missing view, id is left at the one that was not found.
    int id;
    missingId: {
      // A root that is not a CardView throws ClassCastException before any lookup.
      CardView cardView = (CardView) rootView;

      // frameLayout must be a RelativeLayout; a view with this id of another class throws
      // ClassCastException.
      id = R.id.frameLayout;
      RelativeLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.imgItem;
      ImageView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      id = R.id.itemMenu;
      ImageView itemMenu = ViewBindings.findChildViewById(rootView, id);
      if (itemMenu == null) {
        break missingId;
      }

      // Lookups continue in field order: with all children present except textMidi and textTitle,
      // the message names textMidi.
      id = R.id.textMidi;
      TextView textMidi = ViewBindings.findChildViewById(rootView, id);
      if (textMidi == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // All six children were found; the root is cast to CardView again for the rootView field.
      return new ItemGridBinding((CardView) rootView, cardView, frameLayout, imgItem, itemMenu,
          textMidi, textPrice, textTitle);
    }
    // Reports the id of the lookup that failed, turned into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
