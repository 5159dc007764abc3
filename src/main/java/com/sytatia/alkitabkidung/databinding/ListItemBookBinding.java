/*
 * Holds references to the three text views of the list_item_book layout and to its root
 * RelativeLayout, which is exposed both by getRoot() and as layoutItem. The inflate overloads
 * inflate R.layout.list_item_book and pass the root to bind. bind finds itemRight, itemTag and
 * itemText in that order and fails with a NullPointerException naming the first one that is
 * missing.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;

public final class ListItemBookBinding implements ViewBinding {
  /**
   * The same object as layoutItem; both come from the view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemRight;

  @NonNull
  public final TextView itemTag;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final RelativeLayout layoutItem;

  private ListItemBookBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemRight,
      @NonNull TextView itemTag, @NonNull TextView itemText, @NonNull RelativeLayout layoutItem) {
    this.rootView = rootView;
    this.itemRight = itemRight;
    this.itemTag = itemTag;
    this.itemText = itemText;
    this.layoutItem = layoutItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attachment to the explicit addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemRight;
      TextView itemRight = ViewBindings.findChildViewById(rootView, id);
      if (itemRight == null) {
        break missingId;
      }

      id = R.id.itemTag;
      TextView itemTag = ViewBindings.findChildViewById(rootView, id);
      if (itemTag == null) {
        break missingId;
      }

      id = R.id.itemText;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // The cast comes after the three lookups, so a non-RelativeLayout root throws
      // ClassCastException only when all three text views exist.
      RelativeLayout layoutItem = (RelativeLayout) rootView;

      return new ListItemBookBinding((RelativeLayout) rootView, itemRight, itemTag, itemText,
          layoutItem);
    }
    // For example, if itemTag is absent, id still holds R.id.itemTag and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
