/*
 * Holds references to the views of the layout_selection layout, whose root LinearLayout is both
 * rootView and laySelection. The inflate overloads inflate R.layout.layout_selection and pass the
 * root to bind. bind looks up the six action views, then sabda and txtSelection, in that order.
 * The first one that is missing ends binding with a NullPointerException naming its ID; otherwise
 * every view goes to the private constructor.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;

public final class LayoutSelectionBinding implements ViewBinding {
  /**
   * The same object as laySelection; getRoot() returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionBookmark;

  @NonNull
  public final TextView actionCancel;

  @NonNull
  public final TextView actionCopy;

  @NonNull
  public final TextView actionNote;

  @NonNull
  public final TextView actionShare;

  @NonNull
  public final TextView actionSpidol;

  @NonNull
  public final LinearLayout laySelection;

  @NonNull
  public final ImageView sabda;

  @NonNull
  public final TextView txtSelection;

  private LayoutSelectionBinding(@NonNull LinearLayout rootView, @NonNull TextView actionBookmark,
      @NonNull TextView actionCancel, @NonNull TextView actionCopy, @NonNull TextView actionNote,
      @NonNull TextView actionShare, @NonNull TextView actionSpidol,
      @NonNull LinearLayout laySelection, @NonNull ImageView sabda,
      @NonNull TextView txtSelection) {
    this.rootView = rootView;
    this.actionBookmark = actionBookmark;
    this.actionCancel = actionCancel;
    this.actionCopy = actionCopy;
    this.actionNote = actionNote;
    this.actionShare = actionShare;
    this.actionSpidol = actionSpidol;
    this.laySelection = laySelection;
    this.sabda = sabda;
    this.txtSelection = txtSelection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, while a non-null parent still provides
    // layout params. The explicit addView below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup assigns id before searching, so a break leaves it naming the view that
    // was not found.
    missingId: {
      id = R.id.actionBookmark;
      TextView actionBookmark = ViewBindings.findChildViewById(rootView, id);
      if (actionBookmark == null) {
        break missingId;
      }

      id = R.id.actionCancel;
      TextView actionCancel = ViewBindings.findChildViewById(rootView, id);
      if (actionCancel == null) {
        break missingId;
      }

      id = R.id.actionCopy;
      TextView actionCopy = ViewBindings.findChildViewById(rootView, id);
      if (actionCopy == null) {
        break missingId;
      }

      id = R.id.actionNote;
      TextView actionNote = ViewBindings.findChildViewById(rootView, id);
      if (actionNote == null) {
        break missingId;
      }

      id = R.id.actionShare;
      TextView actionShare = ViewBindings.findChildViewById(rootView, id);
      if (actionShare == null) {
        break missingId;
      }

      id = R.id.actionSpidol;
      TextView actionSpidol = ViewBindings.findChildViewById(rootView, id);
      if (actionSpidol == null) {
        break missingId;
      }

      // The root cast comes after the six action lookups, so a root that is not a LinearLayout
      // throws ClassCastException only once those views have been found.
      LinearLayout laySelection = (LinearLayout) rootView;

      id = R.id.sabda;
      ImageView sabda = ViewBindings.findChildViewById(rootView, id);
      if (sabda == null) {
        break missingId;
      }

      id = R.id.txtSelection;
      TextView txtSelection = ViewBindings.findChildViewById(rootView, id);
      if (txtSelection == null) {
        break missingId;
      }

      // Reached only when all required views were found. The root cast cannot fail here, because
      // laySelection already passed it.
      return new LayoutSelectionBinding((LinearLayout) rootView, actionBookmark, actionCancel,
          actionCopy, actionNote, actionShare, actionSpidol, laySelection, sabda, txtSelection);
    }
    // For example, if actionCopy and txtSelection are both absent, the break at actionCopy comes
    // first and the message names actionCopy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
