/*
 * Collects the donation dialog's close and donate buttons, item image and body layout into a
 * binding over the donasi_dialog layout, whose root is a CardView. Both inflate forms inflate
 * without attaching and then call bind. Every field here sits below the root, so each of the four
 * needs a successful lookup, and the first one that fails ends binding with a
 * NullPointerException.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.sytatia.alkitabkidung.R;

public final class DonasiDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FloatingActionButton buttonClose;

  @NonNull
  public final ExtendedFloatingActionButton buttonDonate;

  @NonNull
  public final ShapeableImageView imgItem;

  /**
   * A RelativeLayout found by id beneath the card root, not the root itself.
   */
  @NonNull
  public final RelativeLayout layBody;

  private DonasiDialogBinding(@NonNull CardView rootView,
      @NonNull FloatingActionButton buttonClose,
      @NonNull ExtendedFloatingActionButton buttonDonate,
      @NonNull ShapeableImageView imgItem, @NonNull RelativeLayout layBody) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonDonate = buttonDonate;
    this.imgItem = imgItem;
    this.layBody = layBody;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DonasiDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DonasiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params here; attachment is left to the addView call
    // below.
    View root = inflater.inflate(R.layout.donasi_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DonasiDialogBinding bind(@NonNull View rootView) {
    int id;
    // Any break from this block skips construction and leaves id naming the view that could not be
    // found.
    missingId: {
      id = R.id.buttonClose;
      FloatingActionButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonDonate;
      ExtendedFloatingActionButton buttonDonate = ViewBindings.findChildViewById(rootView, id);
      if (buttonDonate == null) {
        break missingId;
      }

      id = R.id.imgItem;
      ShapeableImageView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      id = R.id.layBody;
      RelativeLayout layBody = ViewBindings.findChildViewById(rootView, id);
      if (layBody == null) {
        break missingId;
      }

      return new DonasiDialogBinding((CardView) rootView, buttonClose, buttonDonate, imgItem,
          layBody);
    }
    // If imgItem is absent, both buttons resolve, id is R.id.imgItem, layBody is never searched,
    // and the message carries imgItem's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
