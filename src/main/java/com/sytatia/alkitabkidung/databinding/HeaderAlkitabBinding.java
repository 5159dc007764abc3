package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;

/**
 * The type Header alkitab binding.
 */
public final class HeaderAlkitabBinding implements ViewBinding {
  /**
   * Root of the header_alkitab layout; bind() casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemCCA;

  @NonNull
  public final TextView itemListen;

  private HeaderAlkitabBinding(@NonNull LinearLayout rootView, @NonNull TextView itemCCA,
      @NonNull TextView itemListen) {
    this.rootView = rootView;
    this.itemCCA = itemCCA;
    this.itemListen = itemListen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate header alkitab binding.
   *
   * @param inflater the inflater
   *
   * @return the header alkitab binding
   */
  @NonNull
  public static HeaderAlkitabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate header alkitab binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   *
   * @return the header alkitab binding
   */
  @NonNull
  public static HeaderAlkitabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation; when attachToParent is true it is added afterwards, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.header_alkitab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind header alkitab binding.
   *
   * @param rootView the root view
   *
   * @return the header alkitab binding
   */
  @NonNull
  public static HeaderAlkitabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Only two views are checked; if both are missing, itemCCA is the one reported because it is
    // looked up first.
    missingId: {
      id = R.id.itemCCA;
      TextView itemCCA = ViewBindings.findChildViewById(rootView, id);
      if (itemCCA == null) {
        break missingId;
      }

      id = R.id.itemListen;
      TextView itemListen = ViewBindings.findChildViewById(rootView, id);
      if (itemListen == null) {
        break missingId;
      }

      return new HeaderAlkitabBinding((LinearLayout) rootView, itemCCA, itemListen);
    }
    // Reached only after a break, so id is the missing view's id rather than the last one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
