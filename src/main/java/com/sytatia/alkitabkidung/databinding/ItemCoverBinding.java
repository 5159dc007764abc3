/*
 * Gives typed access to the item_cover views: a FrameLayout root, a text view and an image view.
 * inflate builds the tree and calls bind; bind can also wrap an existing tree. bind casts the root
 * first, then finds each child in turn, and throws with the resource name of the first one absent.
 * frameLayout is the root itself, not a separate child.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;

public final class ItemCoverBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView imgFlag;

  @NonNull
  public final ImageView imgItem;

  private ItemCoverBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull TextView imgFlag, @NonNull ImageView imgItem) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.imgFlag = imgFlag;
    this.imgItem = imgItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params are derived for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only consulted for layout params here; the explicit addView below attaches it
    // when asked, which fails if parent is null.
    View root = inflater.inflate(R.layout.item_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoverBinding bind(@NonNull View rootView) {
    // On a missing view, id is left at the one that was not found.
    int id;
    missingId: {
      // Casting the root first means a non-FrameLayout root throws ClassCastException before the
      // id checks; this reference and rootView are the same view.
      FrameLayout frameLayout = (FrameLayout) rootView;

      // imgFlag is bound as a TextView; a view with this id of another class throws
      // ClassCastException.
      id = R.id.imgFlag;
      TextView imgFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgFlag == null) {
        break missingId;
      }

      // Checked after imgFlag, so if both are absent the exception names imgFlag.
      id = R.id.imgItem;
      ImageView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      return new ItemCoverBinding((FrameLayout) rootView, frameLayout, imgFlag, imgItem);
    }
    // id still holds the failed lookup, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
