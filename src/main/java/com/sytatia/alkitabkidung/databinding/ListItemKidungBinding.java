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
 * Binding for list_item_kidung. The root LinearLayout doubles as layoutItem, and textView is the
 * only child that is looked up.
 */
public final class ListItemKidungBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final TextView textView;

  private ListItemKidungBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutItem,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.layoutItem = layoutItem;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of this class.
   *
   * @param inflater The layout inflater.
   * @return The new instance of this binding class.
   */
  @NonNull
  public static ListItemKidungBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this class, optionally adding it to the given parent.
   *
   * @param inflater The layout inflater.
   * @param parent The view which this view will be attached to.
   * @param attachToParent Whether the inflated view is added to the parent.
   * @return The new instance of this binding class.
   */
  @NonNull
  public static ListItemKidungBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params unless attachToParent is true. In that case it
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.list_item_kidung, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given view, returning a new instance of this class.
   *
   * @param rootView The view to bind.
   * @return The new instance of this binding class.
   */
  @NonNull
  public static ListItemKidungBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any ID is set, so a root that is not a LinearLayout fails with
      // ClassCastException instead of a missing-view error.
      LinearLayout layoutItem = (LinearLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ListItemKidungBinding((LinearLayout) rootView, layoutItem, textView);
    }
    // The only way here is a missing textView, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
