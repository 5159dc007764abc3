/*
 * Binds the widgets of the activity_request layout, a screen with title and description inputs and
 * a submit control, to typed fields. inflate builds the layout and hands the root to bind. bind
 * looks up each child by id and fails on the first one it cannot find. Unlike the other bindings
 * here, the root is a FrameLayout, and layBody is a separate child found by id.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.view.WaveBackgroundView;

public final class ActivityRequestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View bottomBackground;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final EditText inputDesc;

  @NonNull
  public final EditText inputTitle;

  /**
   * Found by id under the root, so here it is a different view from rootView.
   */
  @NonNull
  public final ConstraintLayout layBody;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WaveBackgroundView waveBackground;

  private ActivityRequestBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull View bottomBackground,
      @NonNull TextView buttonSubmit, @NonNull EditText inputDesc, @NonNull EditText inputTitle,
      @NonNull ConstraintLayout layBody, @NonNull ScrollView scrollView, @NonNull Toolbar toolbar,
      @NonNull WaveBackgroundView waveBackground) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.bottomBackground = bottomBackground;
    this.buttonSubmit = buttonSubmit;
    this.inputDesc = inputDesc;
    this.inputTitle = inputTitle;
    this.layBody = layBody;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.waveBackground = waveBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and no attach. The caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and attaching is a separate step below. A non-null parent only
    // supplies layout params; attachToParent with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error below can name the missing one.
    int id;
    // Each missing view breaks straight to the throw after this block. The return inside runs only
    // when all nine lookups return non-null.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.bottomBackground;
      View bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.buttonSubmit;
      TextView buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.inputDesc;
      EditText inputDesc = ViewBindings.findChildViewById(rootView, id);
      if (inputDesc == null) {
        break missingId;
      }

      id = R.id.inputTitle;
      EditText inputTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputTitle == null) {
        break missingId;
      }

      // Searched among the root's descendants rather than taken from the root itself.
      id = R.id.layBody;
      ConstraintLayout layBody = ViewBindings.findChildViewById(rootView, id);
      if (layBody == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.waveBackground;
      WaveBackgroundView waveBackground = ViewBindings.findChildViewById(rootView, id);
      if (waveBackground == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a missing view is reported before a
      // wrong root class.
      return new ActivityRequestBinding((FrameLayout) rootView, adViewContainer, bottomBackground,
          buttonSubmit, inputDesc, inputTitle, layBody, scrollView, toolbar, waveBackground);
    }
    // The name comes from whichever id was set last, so the message names the first absent view in
    // lookup order, for example com.sytatia.alkitabkidung:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
