/*
 * Binds the four children of the item_app_theme layout, whose root is a ConstraintLayout, to typed
 * final fields. inflate creates the view tree and then calls bind, and bind can also wrap a tree
 * that was inflated elsewhere. bind finds each child by id in field order and stops at the first
 * absent one, throwing with that view's resource name. The root is cast only once every child has
 * been found.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.sytatia.alkitabkidung.R;

public final class ItemAppThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonUse;

  @NonNull
  public final MaterialCardView cardPoint;

  @NonNull
  public final TextView imgFlag;

  @NonNull
  public final ImageView imgItem;

  private ItemAppThemeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buttonUse,
      @NonNull MaterialCardView cardPoint, @NonNull TextView imgFlag, @NonNull ImageView imgItem) {
    this.rootView = rootView;
    this.buttonUse = buttonUse;
    this.cardPoint = cardPoint;
    this.imgFlag = imgFlag;
    this.imgItem = imgItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params; the view is added by hand below when
    // attachToParent is true, and that case throws if parent is null.
    View root = inflater.inflate(R.layout.item_app_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppThemeBinding bind(@NonNull View rootView) {
    // On a missing view, id is left at the one that was not found.
    int id;
    missingId: {
      id = R.id.buttonUse;
      // findChildViewById is generic, so the assignment fixes the expected type; a view with this
      // id but another widget class throws ClassCastException.
      TextView buttonUse = ViewBindings.findChildViewById(rootView, id);
      if (buttonUse == null) {
        break missingId;
      }

      // Reached only when buttonUse was found, so id now records the next view to report if this
      // one is absent.
      id = R.id.cardPoint;
      MaterialCardView cardPoint = ViewBindings.findChildViewById(rootView, id);
      if (cardPoint == null) {
        break missingId;
      }

      id = R.id.imgFlag;
      TextView imgFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgFlag == null) {
        break missingId;
      }

      id = R.id.imgItem;
      ImageView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only here, so a wrong root type surfaces after all four
      // lookups succeed.
      return new ItemAppThemeBinding((ConstraintLayout) rootView, buttonUse, cardPoint, imgFlag,
          imgItem);
    }
    // The id is still the one whose lookup failed, and getResourceName gives the name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
