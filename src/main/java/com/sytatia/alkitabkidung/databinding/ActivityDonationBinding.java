/*
 * Gives typed access to the twenty child views of the activity_donation layout, including text
 * labels, buttons, an input field, an image and containers. Both inflate methods build the view
 * tree and pass its root to bind. bind looks up every child by id in a fixed sequence and stops at
 * the first one it cannot find. Only when all are present does bind call the private constructor,
 * so a built instance always has every field set. The root itself is kept separately and exposed
 * through getRoot.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.view.WaveBackgroundView;

public final class ActivityDonationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomBackground;

  @NonNull
  public final TextView buttonClose;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final TextView buttonViewaAll;

  @NonNull
  public final ConstraintLayout constrainInput;

  /**
   * Typed as EditText, so the view under this id must be an EditText or a subclass. Any other
   * class would make the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final EditText inputDonation;

  @NonNull
  public final TextView labelCopyright;

  @NonNull
  public final TextView labelInfo;

  @NonNull
  public final TextView labelSubDesc;

  @NonNull
  public final TextView labelWelcome;

  @NonNull
  public final TextView labelWelcomeDesc;

  @NonNull
  public final TextView latestDonation;

  @NonNull
  public final ConstraintLayout layBody;

  @NonNull
  public final LinearLayout layBox;

  @NonNull
  public final LinearLayout layDonatedInfo;

  @NonNull
  public final TextView prefixText;

  @NonNull
  public final ImageView qris;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final WaveBackgroundView waveBackground;

  @NonNull
  public final FrameLayout webviewContainer;

  /**
   * Only bind calls this, after every lookup has returned non-null. The NonNull annotations
   * therefore hold for every instance.
   */
  private ActivityDonationBinding(@NonNull FrameLayout rootView, @NonNull View bottomBackground,
      @NonNull TextView buttonClose, @NonNull TextView buttonSubmit,
      @NonNull TextView buttonViewaAll, @NonNull ConstraintLayout constrainInput,
      @NonNull EditText inputDonation, @NonNull TextView labelCopyright,
      @NonNull TextView labelInfo, @NonNull TextView labelSubDesc, @NonNull TextView labelWelcome,
      @NonNull TextView labelWelcomeDesc, @NonNull TextView latestDonation,
      @NonNull ConstraintLayout layBody, @NonNull LinearLayout layBox,
      @NonNull LinearLayout layDonatedInfo, @NonNull TextView prefixText, @NonNull ImageView qris,
      @NonNull ScrollView scrollView, @NonNull WaveBackgroundView waveBackground,
      @NonNull FrameLayout webviewContainer) {
    this.rootView = rootView;
    this.bottomBackground = bottomBackground;
    this.buttonClose = buttonClose;
    this.buttonSubmit = buttonSubmit;
    this.buttonViewaAll = buttonViewaAll;
    this.constrainInput = constrainInput;
    this.inputDonation = inputDonation;
    this.labelCopyright = labelCopyright;
    this.labelInfo = labelInfo;
    this.labelSubDesc = labelSubDesc;
    this.labelWelcome = labelWelcome;
    this.labelWelcomeDesc = labelWelcomeDesc;
    this.latestDonation = latestDonation;
    this.layBody = layBody;
    this.layBox = layBox;
    this.layDonatedInfo = layDonatedInfo;
    this.prefixText = prefixText;
    this.qris = qris;
    this.scrollView = scrollView;
    this.waveBackground = waveBackground;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDonationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDonationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and the manual
    // addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.activity_donation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDonationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The twenty lookups run in field-name order. The first absent view ends the block, so later
    // views are not searched at all.
    missingId: {
      id = R.id.bottomBackground;
      // Only presence is checked here, because the variable is a plain View and any view class
      // under this id is accepted.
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

      id = R.id.buttonViewaAll;
      TextView buttonViewaAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewaAll == null) {
        break missingId;
      }

      id = R.id.constrainInput;
      ConstraintLayout constrainInput = ViewBindings.findChildViewById(rootView, id);
      if (constrainInput == null) {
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

      id = R.id.labelWelcome;
      TextView labelWelcome = ViewBindings.findChildViewById(rootView, id);
      if (labelWelcome == null) {
        break missingId;
      }

      id = R.id.labelWelcomeDesc;
      TextView labelWelcomeDesc = ViewBindings.findChildViewById(rootView, id);
      if (labelWelcomeDesc == null) {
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

      id = R.id.layDonatedInfo;
      LinearLayout layDonatedInfo = ViewBindings.findChildViewById(rootView, id);
      if (layDonatedInfo == null) {
        break missingId;
      }

      id = R.id.prefixText;
      TextView prefixText = ViewBindings.findChildViewById(rootView, id);
      if (prefixText == null) {
        break missingId;
      }

      id = R.id.qris;
      ImageView qris = ViewBindings.findChildViewById(rootView, id);
      if (qris == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.waveBackground;
      WaveBackgroundView waveBackground = ViewBindings.findChildViewById(rootView, id);
      if (waveBackground == null) {
        break missingId;
      }

      // The resource id is webview_container, with an underscore, while the field is
      // webviewContainer. An error for this lookup shows the resource spelling.
      id = R.id.webview_container;
      FrameLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout. A layout whose root is another class fails here with
      // ClassCastException, even after every child was found.
      return new ActivityDonationBinding((FrameLayout) rootView, bottomBackground, buttonClose,
          buttonSubmit, buttonViewaAll, constrainInput, inputDonation, labelCopyright, labelInfo,
          labelSubDesc, labelWelcome, labelWelcomeDesc, latestDonation, layBody, layBox,
          layDonatedInfo, prefixText, qris, scrollView, waveBackground, webviewContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name. If qris were the
    // first missing view, the message would end in id/qris.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
