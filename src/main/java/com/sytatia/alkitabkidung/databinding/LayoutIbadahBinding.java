/*
 * Binds the ibadah layout's root and five child views to typed fields. Either inflate overload
 * inflates the layout and delegates to bind, which finds every child before it builds the object,
 * and throws naming the first ID it cannot find. The root itself is stored again as rootIbadah, so
 * getRoot and that field return the same view.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;

@SuppressWarnings("null")
public final class LayoutIbadahBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonLiturgi;

  @NonNull
  public final TextView buttonWarta;

  @NonNull
  public final ImageView closeIbadah;

  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final LinearLayout layBottomNavigation;

  /**
   * Same object as the root; bind casts rootView rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout rootIbadah;

  /**
   * Private, so the only way to get an instance is through bind after every child has been
   * checked.
   */
  private LayoutIbadahBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buttonLiturgi,
      @NonNull TextView buttonWarta, @NonNull ImageView closeIbadah,
      @NonNull FrameLayout flFragment, @NonNull LinearLayout layBottomNavigation,
      @NonNull ConstraintLayout rootIbadah) {
    this.rootView = rootView;
    this.buttonLiturgi = buttonLiturgi;
    this.buttonWarta = buttonWarta;
    this.closeIbadah = closeIbadah;
    this.flFragment = flFragment;
    this.layBottomNavigation = layBottomNavigation;
    this.rootIbadah = rootIbadah;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIbadahBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIbadahBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the inflated root, not the parent, is what reaches bind; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.layout_ibadah, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, since addView is called on it without
      // a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIbadahBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in field order, and the first null breaks out with id still set. If
    // buttonLiturgi is found but buttonWarta is not, id is R.id.buttonWarta when the exception is
    // built.
    missingId: {
      id = R.id.buttonLiturgi;
      TextView buttonLiturgi = ViewBindings.findChildViewById(rootView, id);
      if (buttonLiturgi == null) {
        break missingId;
      }

      id = R.id.buttonWarta;
      TextView buttonWarta = ViewBindings.findChildViewById(rootView, id);
      if (buttonWarta == null) {
        break missingId;
      }

      id = R.id.closeIbadah;
      ImageView closeIbadah = ViewBindings.findChildViewById(rootView, id);
      if (closeIbadah == null) {
        break missingId;
      }

      id = R.id.flFragment;
      FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
      if (flFragment == null) {
        break missingId;
      }

      id = R.id.layBottomNavigation;
      LinearLayout layBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (layBottomNavigation == null) {
        break missingId;
      }

      // Unlike the other bindings here, the root cast comes after every lookup, so a missing child
      // is reported before a root of the wrong type can throw ClassCastException.
      ConstraintLayout rootIbadah = (ConstraintLayout) rootView;

      // rootView and rootIbadah are passed as the same object under two names.
      return new LayoutIbadahBinding((ConstraintLayout) rootView, buttonLiturgi, buttonWarta,
          closeIbadah, flFragment, layBottomNavigation, rootIbadah);
    }
    // Turns the numeric ID into its full resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
