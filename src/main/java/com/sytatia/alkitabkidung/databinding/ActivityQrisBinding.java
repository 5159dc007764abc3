/*
 * Holds typed references to the views of the activity_qris layout, whose root is a LinearLayout.
 * inflate builds the tree and passes it to bind, which looks up the required children by ID and
 * either returns a complete binding or throws, naming the first missing ID. laybody is the root
 * itself, not a looked-up child.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;

public final class ActivityQrisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonDownload;

  @NonNull
  public final TextView buttonShare;

  /**
   * laybody is the same object as getRoot(); bind assigns the root here without a lookup.
   */
  @NonNull
  public final LinearLayout laybody;

  @NonNull
  public final ImageView qrisImg;

  @NonNull
  public final Toolbar toolbar;

  private ActivityQrisBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonDownload,
      @NonNull TextView buttonShare, @NonNull LinearLayout laybody, @NonNull ImageView qrisImg,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonDownload = buttonDownload;
    this.buttonShare = buttonShare;
    this.laybody = laybody;
    this.qrisImg = qrisImg;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_qris, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrisBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Failed lookups break out to the throw after this block; success returns from inside it. id
    // holds the ID being looked up, so the error names the first view that is missing.
    missingId: {
      id = R.id.buttonDownload;
      TextView buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.buttonShare;
      TextView buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup, so it cannot be missing. It throws
      // ClassCastException if the layout root is not a LinearLayout.
      LinearLayout laybody = (LinearLayout) rootView;

      id = R.id.qrisImg;
      ImageView qrisImg = ViewBindings.findChildViewById(rootView, id);
      if (qrisImg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is reached only when every lookup returned a view, so all fields of the binding are
      // non-null.
      return new ActivityQrisBinding((LinearLayout) rootView, buttonDownload, buttonShare, laybody,
          qrisImg, toolbar);
    }
    // The numeric ID is turned into its resource name for the message; only the first missing ID
    // in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
