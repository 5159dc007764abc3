/*
 * Binds the views of layout activity_charity, whose outermost element is a FrameLayout, to typed
 * fields. inflate builds the tree and passes it to bind, which finds each of the fifteen required
 * children by ID in a fixed order. If any is absent, the search stops and a NullPointerException
 * reports that view's resource name. Otherwise the private constructor stores the references
 * together with the root, which getRoot returns.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;

/**
 * Every field is NonNull because bind refuses to build an instance while any lookup returned null.
 */
public final class ActivityCharityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view class at that ID satisfies the lookup and callers get only
   * View methods.
   */
  @NonNull
  public final View bottomBackground;

  @NonNull
  public final TextView buttonClose;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final ImageView imgFull;

  @NonNull
  public final EditText inputDonation;

  @NonNull
  public final TextView labelCopyright;

  @NonNull
  public final TextView labelInfo;

  @NonNull
  public final TextView labelSubDesc;

  @NonNull
  public final TextView latestDonation;

  @NonNull
  public final ConstraintLayout layBody;

  @NonNull
  public final LinearLayout layBox;

  @NonNull
  public final LinearLayout layInfo;

  @NonNull
  public final TextView prefixText;

  @NonNull
  public final FrameLayout webviewContainer;

  /**
   * Private, so bind is the only way in. It stores the references as given, because bind has
   * already ensured none is null.
   */
  private ActivityCharityBinding(@NonNull FrameLayout rootView, @NonNull View bottomBackground,
      @NonNull TextView buttonClose, @NonNull TextView buttonSubmit,
      @NonNull CardView cardContainer, @NonNull ImageView imgFull,
      @NonNull EditText inputDonation, @NonNull TextView labelCopyright,
      @NonNull TextView labelInfo, @NonNull TextView labelSubDesc,
      @NonNull TextView latestDonation, @NonNull ConstraintLayout layBody,
      @NonNull LinearLayout layBox, @NonNull LinearLayout layInfo, @NonNull TextView prefixText,
      @NonNull FrameLayout webviewContainer) {
    this.rootView = rootView;
    this.bottomBackground = bottomBackground;
    this.buttonClose = buttonClose;
    this.buttonSubmit = buttonSubmit;
    this.cardContainer = cardContainer;
    this.imgFull = imgFull;
    this.inputDonation = inputDonation;
    this.labelCopyright = labelCopyright;
    this.labelInfo = labelInfo;
    this.labelSubDesc = labelSubDesc;
    this.latestDonation = latestDonation;
    this.layBody = layBody;
    this.layBox = layBox;
    this.layInfo = layInfo;
    this.prefixText = prefixText;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCharityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCharityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The view is added by hand below, so bind
    // always receives the layout root, not parent.
    View root = inflater.inflate(R.layout.activity_charity, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as its root is a FrameLayout and every
   * required ID is present somewhere below it.
   */
  @NonNull
  public static ActivityCharityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Each lookup first stores its ID in id, so a break leaves id naming the first missing view in
    // this order.
    missingId: {
      id = R.id.bottomBackground;
      View bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      TextView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonSubmit;
      TextView buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.cardContainer;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.imgFull;
      ImageView imgFull = ViewBindings.findChildViewById(rootView, id);
      if (imgFull == null) {
        break missingId;
      }

      id = R.id.inputDonation;
      EditText inputDonation = ViewBindings.findChildViewById(rootView, id);
      if (inputDonation == null) {
        break missingId;
      }

      id = R.id.labelCopyright;
      TextView labelCopyright = ViewBindings.findChildViewById(rootView, id);
      if (labelCopyright == null) {
        break missingId;
      }

      id = R.id.labelInfo;
      TextView labelInfo = ViewBindings.findChildViewById(rootView, id);
      if (labelInfo == null) {
        break missingId;
      }

      id = R.id.labelSubDesc;
      TextView labelSubDesc = ViewBindings.findChildViewById(rootView, id);
      if (labelSubDesc == null) {
        break missingId;
      }

      id = R.id.latestDonation;
      TextView latestDonation = ViewBindings.findChildViewById(rootView, id);
      if (latestDonation == null) {
        break missingId;
      }

      id = R.id.layBody;
      ConstraintLayout layBody = ViewBindings.findChildViewById(rootView, id);
      if (layBody == null) {
        break missingId;
      }

      id = R.id.layBox;
      LinearLayout layBox = ViewBindings.findChildViewById(rootView, id);
      if (layBox == null) {
        break missingId;
      }

      id = R.id.layInfo;
      LinearLayout layInfo = ViewBindings.findChildViewById(rootView, id);
      if (layInfo == null) {
        break missingId;
      }

      id = R.id.prefixText;
      TextView prefixText = ViewBindings.findChildViewById(rootView, id);
      if (prefixText == null) {
        break missingId;
      }

      id = R.id.webview_container;
      FrameLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a non-FrameLayout root fails with a ClassCastException
      // only after every child was found.
      return new ActivityCharityBinding((FrameLayout) rootView, bottomBackground, buttonClose,
          buttonSubmit, cardContainer, imgFull, inputDonation, labelCopyright, labelInfo,
          labelSubDesc, latestDonation, layBody, layBox, layInfo, prefixText, webviewContainer);
    }
    // Example: if inputDonation is the only missing view, the first five lookups succeed, the
    // sixth breaks, and the message ends with a name of the form package:id/inputDonation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
