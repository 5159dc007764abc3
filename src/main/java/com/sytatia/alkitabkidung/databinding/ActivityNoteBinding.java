/*
 * Wraps the inflated activity_note layout in an object whose final fields reference six child
 * views found by id, plus the root, exposed as laybody. The inflate overloads create the tree and
 * pass it to bind. bind checks each child for null before the private constructor runs. The first
 * missing child stops binding with a NullPointerException naming its id.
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

public final class ActivityNoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animError;

  @NonNull
  public final LottieAnimationView animLoading;

  @NonNull
  public final LinearLayout layError;

  /**
   * The root view itself, the same object getRoot returns.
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
   * Private, so only bind creates instances, and only after every lookup has succeeded.
   */
  private ActivityNoteBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching, if requested, happens separately below,
    // and then the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups follow alphabetical field order and stop at the first null. With both animLoading
    // and toolbar missing, only animLoading is named.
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

      // The root is taken by cast rather than looked up, without changing id. A root of another
      // type fails here with a ClassCastException.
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

      return new ActivityNoteBinding((RelativeLayout) rootView, animError, animLoading, layError,
          laybody, listSearch, textError, toolbar);
    }
    // getResourceName turns the id into package:id/entry; a missing listSearch gives
    // <package>:id/listSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
