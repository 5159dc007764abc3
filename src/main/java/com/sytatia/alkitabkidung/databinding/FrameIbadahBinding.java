/*
 * Gives typed access to the views of the frame_ibadah layout, so callers can reach them without
 * looking each one up by id. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind finds
 * each required child by id in a fixed order and builds the instance only when every one is found.
 * Otherwise it throws an exception naming the first id that failed. The layout root must be a
 * SwipeRefreshLayout, and it is exposed both by getRoot and as swipeContainer.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sytatia.alkitabkidung.R;

/**
 * The type Frame ibadah binding.
 */
public final class FrameIbadahBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns; bind passes the same cast root view here and to
   * swipeContainer, so the two fields hold one object.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LottieAnimationView animError;

  @NonNull
  public final LottieAnimationView animLoading;

  @NonNull
  public final LinearLayout appbar;

  @NonNull
  public final TextView buttonJoin;

  @NonNull
  public final ImageView buttonOptDate;

  @NonNull
  public final TextView buttonPanduan;

  @NonNull
  public final TextView buttonQR;

  @NonNull
  public final TextView infoPengurus;

  @NonNull
  public final TextView labelScanQr;

  @NonNull
  public final LinearLayout layBanner;

  @NonNull
  public final LinearLayout layContent;

  @NonNull
  public final LinearLayout layError;

  @NonNull
  public final LinearLayout layLoading;

  @NonNull
  public final LinearLayout layTextContent;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final TextView optDate;

  @NonNull
  public final ImageView scanQR;

  @NonNull
  public final Spinner spinnerIbadah;

  /**
   * Not a child view: this is the layout root itself, cast in bind rather than found by id, and
   * identical to getRoot().
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView textAnnouncement;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textJudul;

  @NonNull
  public final TextView textSubJudul;

  @NonNull
  public final TextView textTanggal;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor itself only stores references.
   */
  private FrameIbadahBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LottieAnimationView animError, @NonNull LottieAnimationView animLoading,
      @NonNull LinearLayout appbar, @NonNull TextView buttonJoin, @NonNull ImageView buttonOptDate,
      @NonNull TextView buttonPanduan, @NonNull TextView buttonQR, @NonNull TextView infoPengurus,
      @NonNull TextView labelScanQr, @NonNull LinearLayout layBanner,
      @NonNull LinearLayout layContent, @NonNull LinearLayout layError,
      @NonNull LinearLayout layLoading, @NonNull LinearLayout layTextContent, @NonNull ImageView logo,
      @NonNull NestedScrollView nestedScroll, @NonNull TextView optDate, @NonNull ImageView scanQR,
      @NonNull Spinner spinnerIbadah, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull TextView textAnnouncement, @NonNull TextView textError, @NonNull TextView textJudul,
      @NonNull TextView textSubJudul, @NonNull TextView textTanggal) {
    this.rootView = rootView;
    this.animError = animError;
    this.animLoading = animLoading;
    this.appbar = appbar;
    this.buttonJoin = buttonJoin;
    this.buttonOptDate = buttonOptDate;
    this.buttonPanduan = buttonPanduan;
    this.buttonQR = buttonQR;
    this.infoPengurus = infoPengurus;
    this.labelScanQr = labelScanQr;
    this.layBanner = layBanner;
    this.layContent = layContent;
    this.layError = layError;
    this.layLoading = layLoading;
    this.layTextContent = layTextContent;
    this.logo = logo;
    this.nestedScroll = nestedScroll;
    this.optDate = optDate;
    this.scanQR = scanQR;
    this.spinnerIbadah = spinnerIbadah;
    this.swipeContainer = swipeContainer;
    this.textAnnouncement = textAnnouncement;
    this.textError = textError;
    this.textJudul = textJudul;
    this.textSubJudul = textSubJudul;
    this.textTanggal = textTanggal;
  }

  /**
   * Returns the view that inflate added to the parent, or the view the caller passed to bind.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate frame ibadah binding.
   *
   * @param inflater the inflater
   *
   * @return the frame ibadah binding
   */
  @NonNull
  public static FrameIbadahBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params declared on the layout root are not applied and the
    // view stays detached; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate frame ibadah binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   *
   * @return the frame ibadah binding
   */
  @NonNull
  public static FrameIbadahBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so inflate returns the layout's own root rather than the
    // parent; when a parent is given, it still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.frame_ibadah, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind frame ibadah binding.
   *
   * @param rootView the root view
   *
   * @return the frame ibadah binding
   */
  @NonNull
  public static FrameIbadahBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id that failed, so
    // the code after the block can name it; reaching the return inside means every lookup
    // succeeded.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss; for example, if both layError
      // and textError are absent, the exception names layError, because it is checked earlier.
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

      id = R.id.appbar;
      LinearLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.buttonJoin;
      TextView buttonJoin = ViewBindings.findChildViewById(rootView, id);
      if (buttonJoin == null) {
        break missingId;
      }

      id = R.id.buttonOptDate;
      ImageView buttonOptDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonOptDate == null) {
        break missingId;
      }

      id = R.id.buttonPanduan;
      TextView buttonPanduan = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanduan == null) {
        break missingId;
      }

      id = R.id.buttonQR;
      TextView buttonQR = ViewBindings.findChildViewById(rootView, id);
      if (buttonQR == null) {
        break missingId;
      }

      id = R.id.infoPengurus;
      TextView infoPengurus = ViewBindings.findChildViewById(rootView, id);
      if (infoPengurus == null) {
        break missingId;
      }

      id = R.id.labelScanQr;
      TextView labelScanQr = ViewBindings.findChildViewById(rootView, id);
      if (labelScanQr == null) {
        break missingId;
      }

      id = R.id.layBanner;
      LinearLayout layBanner = ViewBindings.findChildViewById(rootView, id);
      if (layBanner == null) {
        break missingId;
      }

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

      id = R.id.layLoading;
      LinearLayout layLoading = ViewBindings.findChildViewById(rootView, id);
      if (layLoading == null) {
        break missingId;
      }

      id = R.id.layTextContent;
      LinearLayout layTextContent = ViewBindings.findChildViewById(rootView, id);
      if (layTextContent == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.nestedScroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.optDate;
      TextView optDate = ViewBindings.findChildViewById(rootView, id);
      if (optDate == null) {
        break missingId;
      }

      id = R.id.scanQR;
      ImageView scanQR = ViewBindings.findChildViewById(rootView, id);
      if (scanQR == null) {
        break missingId;
      }

      id = R.id.spinnerIbadah;
      Spinner spinnerIbadah = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIbadah == null) {
        break missingId;
      }

      // Takes the root itself instead of a child lookup and leaves id unchanged; the cast throws
      // ClassCastException if the inflated root is not a SwipeRefreshLayout.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

      id = R.id.textAnnouncement;
      TextView textAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (textAnnouncement == null) {
        break missingId;
      }

      id = R.id.textError;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.textJudul;
      TextView textJudul = ViewBindings.findChildViewById(rootView, id);
      if (textJudul == null) {
        break missingId;
      }

      id = R.id.textSubJudul;
      TextView textSubJudul = ViewBindings.findChildViewById(rootView, id);
      if (textSubJudul == null) {
        break missingId;
      }

      id = R.id.textTanggal;
      TextView textTanggal = ViewBindings.findChildViewById(rootView, id);
      if (textTanggal == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded; the root is passed twice, as rootView
      // and as swipeContainer.
      return new FrameIbadahBinding((SwipeRefreshLayout) rootView, animError, animLoading, appbar,
          buttonJoin, buttonOptDate, buttonPanduan, buttonQR, infoPengurus, labelScanQr, layBanner,
          layContent, layError, layLoading, layTextContent, logo, nestedScroll, optDate, scanQR,
          spinnerIbadah, swipeContainer, textAnnouncement, textError, textJudul, textSubJudul,
          textTanggal);
    }
    // Runs only after a break, with id holding the missing view's id; getResourceName turns that
    // int into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object is created on this path, so a caller never receives a partly filled
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
