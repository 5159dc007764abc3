/*
 * Holds typed references to the views of the item_achievement layout, so callers reach them
 * without repeated lookups. A binding comes from inflate, which builds the layout and passes the
 * new root to bind, or from bind on a view that already exists. bind looks up the two image
 * children in order and throws, naming the first one missing. Otherwise it returns a holder whose
 * fields never change afterwards.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.sytatia.alkitabkidung.R;

public final class ItemAchievementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout frameLayout;

  @NonNull
  public final ShapeableImageView imgItem;

  @NonNull
  public final ShapeableImageView imgOverlay;

  private ItemAchievementBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout frameLayout, @NonNull ShapeableImageView imgItem,
      @NonNull ShapeableImageView imgOverlay) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.imgItem = imgItem;
    this.imgOverlay = imgOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAchievementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not turned into layout params until
    // some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false builds layout params from parent but leaves
    // attaching to the next step; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_achievement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAchievementBinding bind(@NonNull View rootView) {
    // On a missing view, id is left at the one that was not found.
    int id;
    missingId: {
      // A root that is not a RelativeLayout fails here with ClassCastException, before any child
      // is looked up.
      RelativeLayout frameLayout = (RelativeLayout) rootView;

      id = R.id.imgItem;
      ShapeableImageView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      // Lookups run in a fixed order: with imgItem present and imgOverlay absent, the exception
      // names imgOverlay.
      id = R.id.imgOverlay;
      ShapeableImageView imgOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imgOverlay == null) {
        break missingId;
      }

      return new ItemAchievementBinding((RelativeLayout) rootView, frameLayout, imgItem,
          imgOverlay);
    }
    // Converts the numeric id into its resource name, so the message shows a readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
