/*
 * Gives typed access to the views of the frame_warta layout, whose root is a RelativeLayout,
 * covering its loading, error, action and list views. Both inflate overloads build the view tree
 * and hand its root to bind. bind looks up each required child by id in a fixed order and throws
 * an exception naming the first one that is missing. The root is exposed both by getRoot and by
 * the root field, while the SwipeRefreshLayout here is a child found by id.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sytatia.alkitabkidung.R;

/**
 * The type Frame warta binding.
 */
public final class FrameWartaBinding implements ViewBinding {
  /**
   * The same object as the root field; bind passes the cast root view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animError;

  @NonNull
  public final LottieAnimationView animLoading;

  @NonNull
  public final TextView buttonJoin;

  @NonNull
  public final TextView buttonPanduan;

  @NonNull
  public final TextView infoPengurus;

  @NonNull
  public final LinearLayout layError;

  @NonNull
  public final LinearLayout layLoading;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Unlike the root, this is a child located by the refreshLayout id, so a layout without that id
   * fails in bind.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * The layout root itself, taken by cast in bind rather than found by id.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView textError;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private FrameWartaBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView animError,
      @NonNull LottieAnimationView animLoading, @NonNull TextView buttonJoin,
      @NonNull TextView buttonPanduan, @NonNull TextView infoPengurus,
      @NonNull LinearLayout layError, @NonNull LinearLayout layLoading,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RelativeLayout root, @NonNull TextView textError) {
    this.rootView = rootView;
    this.animError = animError;
    this.animLoading = animLoading;
    this.buttonJoin = buttonJoin;
    this.buttonPanduan = buttonPanduan;
    this.infoPengurus = infoPengurus;
    this.layError = layError;
    this.layLoading = layLoading;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.root = root;
    this.textError = textError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate frame warta binding.
   *
   * @param inflater the inflater
   *
   * @return the frame warta binding
   */
  @NonNull
  public static FrameWartaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params declared on the root are not applied and the view
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate frame warta binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   *
   * @return the frame warta binding
   */
  @NonNull
  public static FrameWartaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false, so inflate returns the layout's root instead of the parent; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.frame_warta, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind frame warta binding.
   *
   * @param rootView the root view
   *
   * @return the frame warta binding
   */
  @NonNull
  public static FrameWartaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed;
    // falling through to the return means all lookups succeeded.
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

      id = R.id.buttonJoin;
      TextView buttonJoin = ViewBindings.findChildViewById(rootView, id);
      if (buttonJoin == null) {
        break missingId;
      }

      id = R.id.buttonPanduan;
      TextView buttonPanduan = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanduan == null) {
        break missingId;
      }

      id = R.id.infoPengurus;
      TextView infoPengurus = ViewBindings.findChildViewById(rootView, id);
      if (infoPengurus == null) {
        break missingId;
      }

      id = R.id.layError;
      LinearLayout layError = ViewBindings.findChildViewById(rootView, id);
      if (layError == null) {
        break missingId;
      }

      id = R.id.layLoading;
      LinearLayout layLoading = ViewBindings.findChildViewById(rootView, id);
      if (layLoading == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Uses the root view itself and does not touch id; the cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.textError;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      // The cast root is passed twice, as rootView and as root.
      return new FrameWartaBinding((RelativeLayout) rootView, animError, animLoading, buttonJoin,
          buttonPanduan, infoPengurus, layError, layLoading, recyclerView, refreshLayout, root,
          textError);
    }
    // Builds the message from the full resource name of the first missing id, for example the
    // entry name textError if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
