/*
 * Binds the dialog_quest_info layout into final fields: a card with title and info text, plus
 * three clickable text views for close, play and read. inflate builds the tree and passes its root
 * to bind, which looks up each child in a fixed order. bind either returns a complete binding or
 * throws naming the first missing id, and the root itself fills cpBgView.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;

public final class DialogQuestInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A TextView, so any click behaviour is attached by the caller; the binding only exposes the
   * view.
   */
  @NonNull
  public final TextView buttonClose;

  @NonNull
  public final TextView buttonPlay;

  @NonNull
  public final TextView buttonRead;

  @NonNull
  public final ConstraintLayout cpBgView;

  @NonNull
  public final CardView cpCardview;

  @NonNull
  public final ConstraintLayout cpView;

  @NonNull
  public final TextView labelInfo;

  @NonNull
  public final TextView labelTitle;

  private DialogQuestInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonClose, @NonNull TextView buttonPlay, @NonNull TextView buttonRead,
      @NonNull ConstraintLayout cpBgView, @NonNull CardView cpCardview,
      @NonNull ConstraintLayout cpView, @NonNull TextView labelInfo,
      @NonNull TextView labelTitle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonPlay = buttonPlay;
    this.buttonRead = buttonRead;
    this.cpBgView = cpBgView;
    this.cpCardview = cpCardview;
    this.cpView = cpView;
    this.labelInfo = labelInfo;
    this.labelTitle = labelTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuestInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null when attachToParent is false. With attach true, the root is added after
    // inflation as the last child of parent.
    View root = inflater.inflate(R.layout.dialog_quest_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuestInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run close, play, read, then the card, the inner layout and the two labels. If
    // buttonPlay and labelInfo were both missing, the message would name only buttonPlay, because
    // its break comes first.
    missingId: {
      id = R.id.buttonClose;
      TextView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonPlay;
      TextView buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = R.id.buttonRead;
      TextView buttonRead = ViewBindings.findChildViewById(rootView, id);
      if (buttonRead == null) {
        break missingId;
      }

      // Taken from the root by cast, because the id lookup helper searches only below the root.
      ConstraintLayout cpBgView = (ConstraintLayout) rootView;

      id = R.id.cp_cardview;
      CardView cpCardview = ViewBindings.findChildViewById(rootView, id);
      if (cpCardview == null) {
        break missingId;
      }

      id = R.id.cp_view;
      ConstraintLayout cpView = ViewBindings.findChildViewById(rootView, id);
      if (cpView == null) {
        break missingId;
      }

      id = R.id.labelInfo;
      TextView labelInfo = ViewBindings.findChildViewById(rootView, id);
      if (labelInfo == null) {
        break missingId;
      }

      id = R.id.labelTitle;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      // rootView and cpBgView receive the same object here.
      return new DialogQuestInfoBinding((ConstraintLayout) rootView, buttonClose, buttonPlay,
          buttonRead, cpBgView, cpCardview, cpView, labelInfo, labelTitle);
    }
    // The id left in place by the break becomes its resource name, for example one ending in
    // id/labelTitle when only the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
