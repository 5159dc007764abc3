/*
 * Binds the ayat_dialog layout: three MaterialButtons (channel, close, share), a bookmark image,
 * title, mood and content text views, a LinearLayout card and the root ConstraintLayout. The root
 * is exposed both by getRoot and as cpBgView. The inflate overloads build the tree and pass its
 * root to bind, which looks up each child in field order and throws a NullPointerException naming
 * the first id it cannot find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.sytatia.alkitabkidung.R;

public final class AyatDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonChannel;

  @NonNull
  public final MaterialButton buttonClose;

  @NonNull
  public final MaterialButton buttonShare;

  /**
   * Same object as rootView; it is the root cast directly rather than a searched child.
   */
  @NonNull
  public final ConstraintLayout cpBgView;

  /**
   * Looked up under R.id.cp_cardview, whose spelling differs from the field name.
   */
  @NonNull
  public final LinearLayout cpCardview;

  @NonNull
  public final ImageView imgBookmark;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textMood;

  @NonNull
  public final TextView textTitle;

  private AyatDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonChannel, @NonNull MaterialButton buttonClose,
      @NonNull MaterialButton buttonShare, @NonNull ConstraintLayout cpBgView,
      @NonNull LinearLayout cpCardview, @NonNull ImageView imgBookmark,
      @NonNull TextView textContent, @NonNull TextView textMood, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonChannel = buttonChannel;
    this.buttonClose = buttonClose;
    this.buttonShare = buttonShare;
    this.cpBgView = cpBgView;
    this.cpCardview = cpCardview;
    this.imgBookmark = imgBookmark;
    this.textContent = textContent;
    this.textMood = textMood;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AyatDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the returned root is unattached and its layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AyatDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root stays the ConstraintLayout that bind casts; attachment is done
    // by addView below only when requested, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.ayat_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AyatDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id, searches descendants of rootView and breaks on null. With buttonShare
    // missing, the two earlier buttons are found, id is R.id.buttonShare at the break, and
    // cp_cardview onward is not searched.
    missingId: {
      id = R.id.buttonChannel;
      MaterialButton buttonChannel = ViewBindings.findChildViewById(rootView, id);
      if (buttonChannel == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      MaterialButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonShare;
      MaterialButton buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here instead of the
      // missing-id exception.
      ConstraintLayout cpBgView = (ConstraintLayout) rootView;

      id = R.id.cp_cardview;
      LinearLayout cpCardview = ViewBindings.findChildViewById(rootView, id);
      if (cpCardview == null) {
        break missingId;
      }

      id = R.id.imgBookmark;
      ImageView imgBookmark = ViewBindings.findChildViewById(rootView, id);
      if (imgBookmark == null) {
        break missingId;
      }

      id = R.id.textContent;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.textMood;
      TextView textMood = ViewBindings.findChildViewById(rootView, id);
      if (textMood == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new AyatDialogBinding((ConstraintLayout) rootView, buttonChannel, buttonClose,
          buttonShare, cpBgView, cpCardview, imgBookmark, textContent, textMood, textTitle);
    }
    // Only reached through a break, so id always names a view that bind could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
