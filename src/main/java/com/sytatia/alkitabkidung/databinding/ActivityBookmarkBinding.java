/*
 * Binds the views of the activity_bookmark layout to typed fields, including two animation views,
 * an error panel and a list. inflate builds the layout and hands its root to bind, which finds
 * each required child by id in a fixed order. When a view is missing, bind stops at the first one
 * and throws a NullPointerException naming its resource. The root RelativeLayout doubles as
 * laybody.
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

public final class ActivityBookmarkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animError;

  @NonNull
  public final LottieAnimationView animLoading;

  @NonNull
  public final LinearLayout layError;

  /**
   * Refers to the root itself, so it always exists once bind succeeds.
   */
  @NonNull
  public final RelativeLayout laybody;

  @NonNull
  public final ListView listSearch;

  @NonNull
  public final TextView textError;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so the only way to get an instance is through inflate or bind, which check every view
   * first.
   */
  private ActivityBookmarkBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animError, @NonNull LottieAnimationView animLoading,
      @NonNull LinearLayout layError, @NonNull RelativeLayout laybody, @NonNull ListView listSearch,
      @NonNull TextView textError, @NonNull Toolbar toolbar) {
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
  public static ActivityBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind runs on the returned root; the parent is joined
    // separately only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookmarkBinding bind(@NonNull View rootView) {
    // The body 'if' is generated regardless of whether it's reachable or not,
    // but is unreachable if there are no identifier resources,
    // so we suppress the 'unreachable' warning.
    //noinspection unreachable
    int id;
    // Each id is recorded before its search, so after a break id identifies the first missing
    // view; animError is checked first and toolbar last.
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

      // Obtained by cast instead of lookup, so a wrong root type throws ClassCastException rather
      // than the missing-view error.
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

      // All six lookups found their views by this point; the root is passed as both rootView and
      // laybody.
      return new ActivityBookmarkBinding((RelativeLayout) rootView, animError, animLoading,
          layError, laybody, listSearch, textError, toolbar);
    }
    // The message names the resource of the first view the layout lacks, built from the id stored
    // before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
