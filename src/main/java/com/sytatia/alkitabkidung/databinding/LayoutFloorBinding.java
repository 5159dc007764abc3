/*
 * Binds the floor layout's root and three of its child views to typed fields. inflate creates the
 * view tree and passes it to bind, which looks up the children in order and throws, naming the
 * first one that is missing. The root is reused as layoutItem, so that field and getRoot refer to
 * one view.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;

public final class LayoutFloorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same view as the root: bind casts rootView for it instead of looking it up.
   */
  @NonNull
  public final RelativeLayout layoutItem;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textAll;

  @NonNull
  public final TextView textView;

  private LayoutFloorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutItem, @NonNull RecyclerView recyclerView,
      @NonNull TextView textAll, @NonNull TextView textView) {
    this.rootView = rootView;
    this.layoutItem = layoutItem;
    this.recyclerView = recyclerView;
    this.textAll = textAll;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root. The parent only
    // lends layout params, and attaching is done on the following lines.
    View root = inflater.inflate(R.layout.layout_floor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The cast runs before any id is set, so a root that is not a RelativeLayout fails with
      // ClassCastException, not with the missing-view message.
      RelativeLayout layoutItem = (RelativeLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textAll;
      TextView textAll = ViewBindings.findChildViewById(rootView, id);
      if (textAll == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Runs only once recyclerView, textAll and textView have all been found.
      return new LayoutFloorBinding((RelativeLayout) rootView, layoutItem, recyclerView, textAll,
          textView);
    }
    // The id still holds the lookup that failed; for example, a missing textAll yields its full
    // resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
