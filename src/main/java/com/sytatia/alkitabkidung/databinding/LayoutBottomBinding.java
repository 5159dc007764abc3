/*
 * Holds typed references to the views of the layout_bottom layout, whose root is a RelativeLayout.
 * inflate builds the tree and passes the root to bind, which looks up all seven children by ID in
 * a fixed order. bind either returns a binding with every field non-null or throws, naming the
 * first ID that is not found. Unlike the bindings that store their root in a field, every public
 * field here comes from a lookup.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sytatia.alkitabkidung.R;

public final class LayoutBottomBinding implements ViewBinding {
  /**
   * This is the value getRoot returns. The cast in bind's constructor call fails with
   * ClassCastException if the layout root is not a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabMenuOpen;

  @NonNull
  public final ImageView imageNext;

  @NonNull
  public final ImageView imagePrev;

  /**
   * layBottom is a looked-up descendant found by ID, so it is not the root.
   */
  @NonNull
  public final LinearLayout layBottom;

  @NonNull
  public final TextView menuBadgeNew;

  @NonNull
  public final ImageView menuSearch;

  @NonNull
  public final TextView textSelected;

  private LayoutBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabMenuOpen, @NonNull ImageView imageNext,
      @NonNull ImageView imagePrev, @NonNull LinearLayout layBottom, @NonNull TextView menuBadgeNew,
      @NonNull ImageView menuSearch, @NonNull TextView textSelected) {
    this.rootView = rootView;
    this.fabMenuOpen = fabMenuOpen;
    this.imageNext = imageNext;
    this.imagePrev = imagePrev;
    this.layBottom = layBottom;
    this.menuBadgeNew = menuBadgeNew;
    this.menuSearch = menuSearch;
    this.textSelected = textSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent by hand only when attachToParent is
    // true; parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each missing view breaks out of this labelled block to the throw after it, while success
    // returns inside it. Because id is assigned before every lookup, it always holds the ID that
    // failed.
    missingId: {
      id = R.id.fabMenuOpen;
      // findChildViewById searches the root's descendants, and its result is cast to the
      // variable's type on assignment. A view of another class under this ID fails with
      // ClassCastException instead of the missing-ID error.
      FloatingActionButton fabMenuOpen = ViewBindings.findChildViewById(rootView, id);
      if (fabMenuOpen == null) {
        break missingId;
      }

      id = R.id.imageNext;
      ImageView imageNext = ViewBindings.findChildViewById(rootView, id);
      if (imageNext == null) {
        break missingId;
      }

      id = R.id.imagePrev;
      ImageView imagePrev = ViewBindings.findChildViewById(rootView, id);
      if (imagePrev == null) {
        break missingId;
      }

      id = R.id.layBottom;
      LinearLayout layBottom = ViewBindings.findChildViewById(rootView, id);
      if (layBottom == null) {
        break missingId;
      }

      id = R.id.menuBadgeNew;
      TextView menuBadgeNew = ViewBindings.findChildViewById(rootView, id);
      if (menuBadgeNew == null) {
        break missingId;
      }

      id = R.id.menuSearch;
      ImageView menuSearch = ViewBindings.findChildViewById(rootView, id);
      if (menuSearch == null) {
        break missingId;
      }

      id = R.id.textSelected;
      TextView textSelected = ViewBindings.findChildViewById(rootView, id);
      if (textSelected == null) {
        break missingId;
      }

      // The root is cast here, after all lookups, so a wrong root type is noticed only when every
      // child has been found.
      return new LayoutBottomBinding((RelativeLayout) rootView, fabMenuOpen, imageNext, imagePrev,
          layBottom, menuBadgeNew, menuSearch, textSelected);
    }
    // The message gives the resource name of the first missing ID in lookup order. Views missing
    // later in the order are reported only after that one is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
