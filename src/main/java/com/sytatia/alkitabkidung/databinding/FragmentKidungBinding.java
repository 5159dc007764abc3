/*
 * Binds the views of the fragment_kidung layout: a custom list view, a nested scroll view, a page
 * container and an error text. The root ConstraintLayout is kept as both rootView and body.
 * inflate loads the layout unattached and hands it to bind. bind looks up the four children in
 * order and throws a NullPointerException naming the first one that is missing.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.view.CustomListView;

public final class FragmentKidungBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself, so it equals what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout body;

  @NonNull
  public final CustomListView listView;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final FrameLayout pageContainer;

  @NonNull
  public final TextView textError;

  private FragmentKidungBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout body, @NonNull CustomListView listView,
      @NonNull NestedScrollView nestedScroll, @NonNull FrameLayout pageContainer,
      @NonNull TextView textError) {
    this.rootView = rootView;
    this.body = body;
    this.listView = listView;
    this.nestedScroll = nestedScroll;
    this.pageContainer = pageContainer;
    this.textError = textError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKidungBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKidungBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; when it is true, the root is added below
    // instead, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_kidung, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKidungBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast first, so a root that is not a ConstraintLayout throws ClassCastException before any
      // lookup.
      ConstraintLayout body = (ConstraintLayout) rootView;

      id = R.id.listView;
      CustomListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.nestedScroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.pageContainer;
      FrameLayout pageContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageContainer == null) {
        break missingId;
      }

      id = R.id.textError;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      return new FragmentKidungBinding((ConstraintLayout) rootView, body, listView, nestedScroll,
          pageContainer, textError);
    }
    // If textError is the only view missing, the other three lookups succeed, id is R.id.textError
    // at the break, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
