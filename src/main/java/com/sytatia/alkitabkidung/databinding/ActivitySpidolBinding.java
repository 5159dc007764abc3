/*
 * Binds the activity_spidol layout: a RelativeLayout root holding a search list, a loading
 * animation and an error panel with its own animation and text, plus a toolbar. inflate inflates
 * the layout without attaching through the inflater and then hands the root to bind. bind looks up
 * each required child in a fixed order, takes the root itself as laybody, and either builds the
 * binding or throws, naming the first missing id.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sytatia.alkitabkidung.R;

public final class ActivitySpidolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animError;

  @NonNull
  public final LottieAnimationView animLoading;

  @NonNull
  public final LinearLayout layError;

  /**
   * This is the root view cast to RelativeLayout, not a looked-up child, so it is the same object
   * getRoot() returns.
   */
  @NonNull
  public final RelativeLayout laybody;

  @NonNull
  public final ListView listSearch;

  @NonNull
  public final TextView textError;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySpidolBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animError, @NonNull LottieAnimationView animLoading,
      @NonNull LinearLayout layError, @NonNull RelativeLayout laybody,
      @NonNull ListView listSearch, @NonNull TextView textError, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.animError = animError;
    this.animLoading = animLoading;
    this.layError = layError;
    this.laybody = laybody;
    this.listSearch = listSearch;
    this.textError = textError;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpidolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpidolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here, so root is the inflated layout itself; attachment is done by hand below,
    // and a null parent with attachToParent set fails at addView.
    View root = inflater.inflate(R.layout.activity_spidol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpidolBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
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

      id = R.id.layError;
      LinearLayout layError = ViewBindings.findChildViewById(rootView, id);
      if (layError == null) {
        break missingId;
      }

      // Placed after the layError lookup, so a missing animError, animLoading or layError is
      // reported before a non-RelativeLayout root causes a ClassCastException.
      RelativeLayout laybody = (RelativeLayout) rootView;

      id = R.id.listSearch;
      ListView listSearch = ViewBindings.findChildViewById(rootView, id);
      if (listSearch == null) {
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

      // Only reached when all six lookups returned non-null.
      return new ActivitySpidolBinding((RelativeLayout) rootView, animError, animLoading, layError,
          laybody, listSearch, textError, toolbar);
    }
    // id holds the id of the first failed lookup. For instance, if listSearch is absent, the
    // message ends in id/listSearch even when textError is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
