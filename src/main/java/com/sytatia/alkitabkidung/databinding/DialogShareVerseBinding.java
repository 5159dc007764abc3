/*
 * Gives typed access to the share-verse dialog from dialog_share_verse: the image and text share
 * buttons, an image preview, the theme list and a title. The root LinearLayout is also the layBody
 * field and is filled by a cast, not a lookup. bind checks the other five children in declaration
 * order and raises a NullPointerException naming the first one that is missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;

public final class DialogShareVerseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnShareImg;

  @NonNull
  public final TextView btnShareText;

  @NonNull
  public final ImageView ivPreview;

  /**
   * Refers to the root LinearLayout itself, so getRoot and layBody return the same view.
   */
  @NonNull
  public final LinearLayout layBody;

  @NonNull
  public final RecyclerView rvThemes;

  @NonNull
  public final TextView tvTitle;

  private DialogShareVerseBinding(@NonNull LinearLayout rootView, @NonNull TextView btnShareImg,
      @NonNull TextView btnShareText, @NonNull ImageView ivPreview, @NonNull LinearLayout layBody,
      @NonNull RecyclerView rvThemes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnShareImg = btnShareImg;
    this.btnShareText = btnShareText;
    this.ivPreview = ivPreview;
    this.layBody = layBody;
    this.rvThemes = rvThemes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareVerseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareVerseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share_verse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareVerseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnShareImg;
      TextView btnShareImg = ViewBindings.findChildViewById(rootView, id);
      if (btnShareImg == null) {
        break missingId;
      }

      id = R.id.btnShareText;
      TextView btnShareText = ViewBindings.findChildViewById(rootView, id);
      if (btnShareText == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      // The root has this id, so it is cast rather than searched for. A non-LinearLayout root
      // throws ClassCastException here, once the first three lookups have passed.
      LinearLayout layBody = (LinearLayout) rootView;

      id = R.id.rvThemes;
      RecyclerView rvThemes = ViewBindings.findChildViewById(rootView, id);
      if (rvThemes == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogShareVerseBinding((LinearLayout) rootView, btnShareImg, btnShareText,
          ivPreview, layBody, rvThemes, tvTitle);
    }
    // If ivPreview is missing, both buttons are found, id holds R.id.ivPreview, and the later cast
    // and lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
