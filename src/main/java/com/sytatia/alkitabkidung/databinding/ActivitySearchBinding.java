/*
 * Binds the widgets of the activity_search layout, including a text input, a result list and
 * loading and error animations, to typed fields. inflate builds the layout and passes its root to
 * bind. bind resolves each child by id, in declaration order, and throws on the first one it
 * cannot find. layBody is not looked up: it is the root cast to ConstraintLayout, the same object
 * getRoot returns.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sytatia.alkitabkidung.R;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Same object as layBody. Both come from the single root view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final LottieAnimationView animError;

  @NonNull
  public final LottieAnimationView animLoading;

  /**
   * Taken from the root itself rather than found by id, so a missing body id can never be reported
   * for this layout.
   */
  @NonNull
  public final ConstraintLayout layBody;

  @NonNull
  public final LinearLayout layError;

  @NonNull
  public final TextInputLayout layInput;

  @NonNull
  public final RecyclerView listSearch;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextInputEditText textInput;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reached only from bind, after every view has been checked against null.
   */
  private ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull LottieAnimationView animError,
      @NonNull LottieAnimationView animLoading, @NonNull ConstraintLayout layBody,
      @NonNull LinearLayout layError, @NonNull TextInputLayout layInput,
      @NonNull RecyclerView listSearch, @NonNull TextView textError,
      @NonNull TextInputEditText textInput, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.animError = animError;
    this.animLoading = animLoading;
    this.layBody = layBody;
    this.layError = layError;
    this.layInput = layInput;
    this.listSearch = listSearch;
    this.textError = textError;
    this.textInput = textInput;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The returned root is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false and attaching happens separately below. When attachToParent
    // is true, parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after any attach, so a failure in bind leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error below can name the missing one.
    int id;
    // A failed lookup breaks out of this block to the throw that follows it. Falling through to
    // the return inside means all eight lookups succeeded.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.animError;
      LottieAnimationView animError = ViewBindings.findChildViewById(rootView, id);
      if (animError == null) {
        break missingId;
      }

      id = R.id.animLoading;
      LottieAnimationView animLoading = ViewBindings.findChildViewById(rootView, id);
      if (animLoading == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after
      // animLoading is found but before layError is looked up.
      ConstraintLayout layBody = (ConstraintLayout) rootView;

      id = R.id.layError;
      LinearLayout layError = ViewBindings.findChildViewById(rootView, id);
      if (layError == null) {
        break missingId;
      }

      id = R.id.layInput;
      TextInputLayout layInput = ViewBindings.findChildViewById(rootView, id);
      if (layInput == null) {
        break missingId;
      }

      id = R.id.listSearch;
      RecyclerView listSearch = ViewBindings.findChildViewById(rootView, id);
      if (listSearch == null) {
        break missingId;
      }

      id = R.id.textError;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.textInput;
      TextInputEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast a second time for the root field, so getRoot() and layBody stay the same
      // instance.
      return new ActivitySearchBinding((ConstraintLayout) rootView, adViewContainer, animError,
          animLoading, layBody, layError, layInput, listSearch, textError, textInput, toolbar);
    }
    // Resolves the last id set before the break into its resource name. For example, a missing
    // listSearch gives com.sytatia.alkitabkidung:id/listSearch in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
