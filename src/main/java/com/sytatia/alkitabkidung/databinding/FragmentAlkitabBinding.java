/*
 * Binds the views of the fragment_alkitab layout: a custom list view, a nested scroll view, a page
 * container, a chapter text and the layout that holds it. The root ConstraintLayout is both
 * rootView and body. inflate loads the layout without attaching it, optionally adds it to the
 * parent, and then calls bind. bind resolves the five children in order and fails with a
 * NullPointerException at the first missing one.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.view.CustomListView;

public final class FragmentAlkitabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root; bind fills it by a cast because the root carries this id.
   */
  @NonNull
  public final ConstraintLayout body;

  @NonNull
  public final LinearLayout layChapter;

  @NonNull
  public final CustomListView listView;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final FrameLayout pageContainer;

  @NonNull
  public final TextView textChapter;

  private FragmentAlkitabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout body, @NonNull LinearLayout layChapter,
      @NonNull CustomListView listView, @NonNull NestedScrollView nestedScroll,
      @NonNull FrameLayout pageContainer, @NonNull TextView textChapter) {
    this.rootView = rootView;
    this.body = body;
    this.layChapter = layChapter;
    this.listView = listView;
    this.nestedScroll = nestedScroll;
    this.pageContainer = pageContainer;
    this.textChapter = textChapter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlkitabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlkitabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_alkitab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlkitabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a wrong root type throws ClassCastException before
      // any child is searched.
      ConstraintLayout body = (ConstraintLayout) rootView;

      id = R.id.layChapter;
      LinearLayout layChapter = ViewBindings.findChildViewById(rootView, id);
      if (layChapter == null) {
        break missingId;
      }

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

      id = R.id.textChapter;
      TextView textChapter = ViewBindings.findChildViewById(rootView, id);
      if (textChapter == null) {
        break missingId;
      }

      return new FragmentAlkitabBinding((ConstraintLayout) rootView, body, layChapter, listView,
          nestedScroll, pageContainer, textChapter);
    }
    // If nestedScroll is missing, layChapter and listView are found, id is R.id.nestedScroll, and
    // pageContainer and textChapter are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
