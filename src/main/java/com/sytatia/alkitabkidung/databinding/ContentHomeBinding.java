/*
 * Binds the content_home layout, a ConstraintLayout root holding a ViewPager2, so callers get the
 * pager as a typed field. inflate builds the tree, and bind resolves the single required child,
 * throwing with its resource name if the pager is absent.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sytatia.alkitabkidung.R;

public final class ContentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Alias for the root: this field and rootView refer to the same view.
   */
  @NonNull
  public final ConstraintLayout layContent;

  @NonNull
  public final ViewPager2 viewpager;

  private ContentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layContent, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.layContent = layContent;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // The root serves as layContent, so only the pager needs a lookup. This cast runs before any
      // id is assigned, so a wrong root type throws ClassCastException here rather than reaching
      // the labeled break.
      ConstraintLayout layContent = (ConstraintLayout) rootView;

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ContentHomeBinding((ConstraintLayout) rootView, layContent, viewpager);
    }
    // id here always equals R.id.viewpager, the only lookup that can break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
