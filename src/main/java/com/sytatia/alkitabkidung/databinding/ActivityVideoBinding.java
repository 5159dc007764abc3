/*
 * Binds the activity_video layout, whose root is a ConstraintLayout, to typed fields. One field,
 * layoutDetail, is itself a nested ItemVideoDetailBinding. Both inflate overloads inflate the
 * layout and pass its root to bind, which finds each required view in field order and throws a
 * NullPointerException naming the first one missing. The view found under the layoutDetail ID is
 * not stored directly: it is handed to ItemVideoDetailBinding.bind, and that result is what the
 * field holds.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sytatia.alkitabkidung.R;

public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animError;

  /**
   * bind assigns the root itself here, so layBody and getRoot return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layBody;

  @NonNull
  public final LinearLayout layContent;

  @NonNull
  public final LinearLayout layError;

  /**
   * This holds a binding object rather than a view. The views beneath layoutDetail are reached
   * through this binding's own fields.
   */
  @NonNull
  public final ItemVideoDetailBinding layoutDetail;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView textError;

  @NonNull
  public final Toolbar toolbar;

  private ActivityVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animError, @NonNull ConstraintLayout layBody,
      @NonNull LinearLayout layContent, @NonNull LinearLayout layError,
      @NonNull ItemVideoDetailBinding layoutDetail, @NonNull NestedScrollView nestedScroll,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView textError,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.animError = animError;
    this.layBody = layBody;
    this.layContent = layContent;
    this.layError = layError;
    this.layoutDetail = layoutDetail;
    this.nestedScroll = nestedScroll;
    this.swipeContainer = swipeContainer;
    this.textError = textError;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root rather than parent, and parent
    // only supplies layout params. Attaching happens below by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.animError;
      LottieAnimationView animError = ViewBindings.findChildViewById(rootView, id);
      if (animError == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is cast instead of looked up.
      // A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout layBody = (ConstraintLayout) rootView;

      id = R.id.layContent;
      LinearLayout layContent = ViewBindings.findChildViewById(rootView, id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.layError;
      LinearLayout layError = ViewBindings.findChildViewById(rootView, id);
      if (layError == null) {
        break missingId;
      }

      id = R.id.layoutDetail;
      // This is looked up as a plain View because only its presence is checked here. Its typed
      // access comes from the nested binding built next.
      View layoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetail == null) {
        break missingId;
      }
      // The found view is passed to ItemVideoDetailBinding.bind, so it must be a root that binding
      // class accepts. Whatever that call throws propagates out of this bind unchanged.
      ItemVideoDetailBinding binding_layoutDetail = ItemVideoDetailBinding.bind(layoutDetail);

      id = R.id.nestedScroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.textError;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The nested binding, not the raw layoutDetail view, is passed to the constructor. Callers
      // therefore reach the detail views through layoutDetail's fields.
      return new ActivityVideoBinding((ConstraintLayout) rootView, animError, layBody, layContent,
          layError, binding_layoutDetail, nestedScroll, swipeContainer, textError, toolbar);
    }
    // id still holds the ID of the failed lookup. getResourceName turns it into a full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
