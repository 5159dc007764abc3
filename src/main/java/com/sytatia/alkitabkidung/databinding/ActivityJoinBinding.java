/*
 * Inflates or wraps the activity_join view tree and exposes fifteen of its descendant views as
 * final fields, with the FrameLayout root returned by getRoot. Both inflate overloads end in bind,
 * and bind is the only caller of the private constructor, so every field of a returned instance is
 * non-null. bind looks each view up by id in a fixed order and stops at the first one it cannot
 * find, throwing with that view's resource name. The root is cast to FrameLayout only after all
 * the lookups succeed.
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

public final class ActivityJoinBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is typed FrameLayout because bind casts the root
   * to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomBackground;

  @NonNull
  public final TextView buttonClose;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final TextView buttonWilayah;

  @NonNull
  public final TextView buttonnInduk;

  @NonNull
  public final ConstraintLayout constrainInput;

  @NonNull
  public final TextView labelCopyright;

  @NonNull
  public final TextView labelInduk;

  @NonNull
  public final TextView labelWelcome;

  @NonNull
  public final TextView labelWelcomeDesc;

  @NonNull
  public final TextView labelWilayah;

  @NonNull
  public final ConstraintLayout layBody;

  @NonNull
  public final LinearLayout layBox;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final WaveBackgroundView waveBackground;

  /**
   * Private, so bind is its only caller and every argument has already passed a null check there.
   */
  private ActivityJoinBinding(@NonNull FrameLayout rootView, @NonNull View bottomBackground,
      @NonNull TextView buttonClose, @NonNull TextView buttonSubmit, @NonNull TextView buttonWilayah,
      @NonNull TextView buttonnInduk, @NonNull ConstraintLayout constrainInput,
      @NonNull TextView labelCopyright, @NonNull TextView labelInduk, @NonNull TextView labelWelcome,
      @NonNull TextView labelWelcomeDesc, @NonNull TextView labelWilayah,
      @NonNull ConstraintLayout layBody, @NonNull LinearLayout layBox, @NonNull ScrollView scrollView,
      @NonNull WaveBackgroundView waveBackground) {
    this.rootView = rootView;
    this.bottomBackground = bottomBackground;
    this.buttonClose = buttonClose;
    this.buttonSubmit = buttonSubmit;
    this.buttonWilayah = buttonWilayah;
    this.buttonnInduk = buttonnInduk;
    this.constrainInput = constrainInput;
    this.labelCopyright = labelCopyright;
    this.labelInduk = labelInduk;
    this.labelWelcome = labelWelcome;
    this.labelWelcomeDesc = labelWelcomeDesc;
    this.labelWilayah = labelWilayah;
    this.layBody = layBody;
    this.layBox = layBox;
    this.scrollView = scrollView;
    this.waveBackground = waveBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the new root gets no layout params from a parent and
   * stays detached.
   */
  @NonNull
  public static ActivityJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the parent only supplies layout params; attaching by
    // hand below keeps root as the layout's own root rather than the parent that an attached
    // inflate would return.
    View root = inflater.inflate(R.layout.activity_join, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a FrameLayout rootView with every id below present among its descendants; each lookup
   * searches below rootView, so a match on rootView itself does not count.
   */
  @NonNull
  public static ActivityJoinBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several are missing:
      // bottomBackground is checked first and waveBackground last.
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

      id = R.id.buttonWilayah;
      TextView buttonWilayah = ViewBindings.findChildViewById(rootView, id);
      if (buttonWilayah == null) {
        break missingId;
      }

      id = R.id.buttonnInduk;
      TextView buttonnInduk = ViewBindings.findChildViewById(rootView, id);
      if (buttonnInduk == null) {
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

      id = R.id.labelInduk;
      TextView labelInduk = ViewBindings.findChildViewById(rootView, id);
      if (labelInduk == null) {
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

      id = R.id.labelWilayah;
      TextView labelWilayah = ViewBindings.findChildViewById(rootView, id);
      if (labelWilayah == null) {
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

      // Reached only when all fifteen lookups found a view; if the root is not a FrameLayout, the
      // cast throws ClassCastException here instead.
      return new ActivityJoinBinding((FrameLayout) rootView, bottomBackground, buttonClose,
          buttonSubmit, buttonWilayah, buttonnInduk, constrainInput, labelCopyright, labelInduk,
          labelWelcome, labelWelcomeDesc, labelWilayah, layBody, layBox, scrollView, waveBackground);
    }
    // getResourceName gives the full package:type/entry form, so a missing labelInduk yields a
    // message ending in ":id/labelInduk".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
