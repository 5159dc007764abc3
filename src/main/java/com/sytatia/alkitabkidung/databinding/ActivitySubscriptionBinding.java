/*
 * Binds the activity_subscription layout, whose root is a FrameLayout. Fifteen child views are
 * looked up by id, among them a custom WaveBackgroundView and a FrameLayout named as a web view
 * container. Unlike the other bindings shown, layBody here is a looked-up ConstraintLayout child,
 * not the root. inflate inflates without attaching through the inflater and delegates to bind.
 * bind either returns a binding with every field non-null or throws on the first id it cannot
 * find.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ActivitySubscriptionBinding implements ViewBinding {
  /**
   * The FrameLayout root exposed by getRoot(). It is distinct from layBody, which is a child found
   * by id.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View bottomBackground;

  @NonNull
  public final TextView buttonClose;

  @NonNull
  public final ConstraintLayout constrainInput;

  @NonNull
  public final TextView labelCopyright;

  @NonNull
  public final TextView labelInfo;

  @NonNull
  public final TextView labelInfo2;

  @NonNull
  public final TextView labelSubDesc;

  @NonNull
  public final TextView labelWelcome;

  @NonNull
  public final TextView labelWelcomeDesc;

  /**
   * Found by R.id.layBody as a child of the root. Code that treats layBody as the root, as the
   * other bindings allow, does not hold for this layout.
   */
  @NonNull
  public final ConstraintLayout layBody;

  @NonNull
  public final LinearLayout layBox;

  @NonNull
  public final LinearLayout layInfo;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Project class from the view package. The lookup at the layBody step's neighbour below has to
   * return this exact type.
   */
  @NonNull
  public final WaveBackgroundView waveBackground;

  /**
   * Looked up by the id webview_container; the field name is the camel-case form of that id.
   */
  @NonNull
  public final FrameLayout webviewContainer;

  /**
   * Private and called only after all fifteen lookups succeed, so no field is ever null.
   */
  private ActivitySubscriptionBinding(@NonNull FrameLayout rootView,
      @NonNull View bottomBackground, @NonNull TextView buttonClose,
      @NonNull ConstraintLayout constrainInput, @NonNull TextView labelCopyright,
      @NonNull TextView labelInfo, @NonNull TextView labelInfo2, @NonNull TextView labelSubDesc,
      @NonNull TextView labelWelcome, @NonNull TextView labelWelcomeDesc,
      @NonNull ConstraintLayout layBody, @NonNull LinearLayout layBox,
      @NonNull LinearLayout layInfo, @NonNull ScrollView scrollView,
      @NonNull WaveBackgroundView waveBackground, @NonNull FrameLayout webviewContainer) {
    this.rootView = rootView;
    this.bottomBackground = bottomBackground;
    this.buttonClose = buttonClose;
    this.constrainInput = constrainInput;
    this.labelCopyright = labelCopyright;
    this.labelInfo = labelInfo;
    this.labelInfo2 = labelInfo2;
    this.labelSubDesc = labelSubDesc;
    this.labelWelcome = labelWelcome;
    this.labelWelcomeDesc = labelWelcomeDesc;
    this.layBody = layBody;
    this.layBox = layBox;
    this.layInfo = layInfo;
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
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so root is the FrameLayout from the layout and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    // Manual attachment; with attachToParent true and a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout, because it is cast when building the binding. Any other type
   * throws ClassCastException, but only after every lookup has passed.
   */
  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    // The lookup order sets which id is reported. If both labelInfo and scrollView are missing,
    // the break comes at labelInfo, and that is the id named.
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

      id = R.id.constrainInput;
      ConstraintLayout constrainInput = ViewBindings.findChildViewById(rootView, id);
      if (constrainInput == null) {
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

      id = R.id.labelInfo2;
      TextView labelInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (labelInfo2 == null) {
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

      // Unlike the other bindings shown, layBody is looked up here rather than taken from the
      // root, so the root itself cannot satisfy it.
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

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // findChildViewById is generic, so the result is assigned without an explicit cast. A view
      // with this id of another class would fail with ClassCastException on assignment, not with
      // the missing-view error.
      id = R.id.waveBackground;
      WaveBackgroundView waveBackground = ViewBindings.findChildViewById(rootView, id);
      if (waveBackground == null) {
        break missingId;
      }

      id = R.id.webview_container;
      FrameLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups, so a missing view is always reported
      // before a wrong root type.
      return new ActivitySubscriptionBinding((FrameLayout) rootView, bottomBackground, buttonClose,
          constrainInput, labelCopyright, labelInfo, labelInfo2, labelSubDesc, labelWelcome,
          labelWelcomeDesc, layBody, layBox, layInfo, scrollView, waveBackground, webviewContainer);
    }
    // Only reachable via break; id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
