/*
 * Gives typed access to a layout whose root view is itself a single TextView. The inflate
 * overloads build that view and can attach it to a parent, then pass it to bind, which casts it
 * and wraps it.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sytatia.alkitabkidung.R;

public final class ItemListenBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemListen;

  private ItemListenBinding(@NonNull TextView rootView, @NonNull TextView itemListen) {
    this.rootView = rootView;
    this.itemListen = itemListen;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root comes back rather than the parent;
    // attaching is done just below. A true flag with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.item_listen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListenBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view, so both fields hold the same object; a root that is not a
    // TextView throws ClassCastException here.
    TextView itemListen = (TextView) rootView;

    return new ItemListenBinding((TextView) rootView, itemListen);
  }
}
