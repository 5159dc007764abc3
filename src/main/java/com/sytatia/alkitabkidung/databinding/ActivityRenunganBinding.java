/*
 * Gives typed access to every widget of the activity_renungan layout, so callers skip their own
 * lookups. Both inflate overloads build the layout and pass the root to bind, which finds each
 * widget by id in a fixed order. If a lookup fails, bind throws before any binding exists. On
 * success, bind calls the private constructor, which only stores the views it is given. layBody is
 * not looked up: it is the root view itself, so getRoot and layBody return one object.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sytatia.alkitabkidung.R;

public final class ActivityRenunganBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is the same object as layBody, because bind takes layBody
   * straight from the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final LottieAnimationView animError;

  @NonNull
  public final ImageView btnCalendar;

  @NonNull
  public final ExtendedFloatingActionButton buttonNext;

  @NonNull
  public final MaterialButton buttonShare;

  @NonNull
  public final FloatingActionButton fabPray;

  @NonNull
  public final ImageView imgContent;

  /**
   * Not found by id. bind casts the root view to get this, so it never differs from getRoot().
   */
  @NonNull
  public final ConstraintLayout layBody;

  @NonNull
  public final LinearLayout layButton;

  @NonNull
  public final LinearLayout layContent;

  @NonNull
  public final LinearLayout layError;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textBaca;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textIsi;

  @NonNull
  public final TextView textJudul;

  @NonNull
  public final Toolbar toolbar;

  private ActivityRenunganBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull LottieAnimationView animError,
      @NonNull ImageView btnCalendar, @NonNull ExtendedFloatingActionButton buttonNext,
      @NonNull MaterialButton buttonShare, @NonNull FloatingActionButton fabPray,
      @NonNull ImageView imgContent, @NonNull ConstraintLayout layBody,
      @NonNull LinearLayout layButton, @NonNull LinearLayout layContent,
      @NonNull LinearLayout layError, @NonNull ScrollView scrollView, @NonNull TextView textBaca,
      @NonNull TextView textError, @NonNull TextView textInfo, @NonNull TextView textIsi,
      @NonNull TextView textJudul, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.animError = animError;
    this.btnCalendar = btnCalendar;
    this.buttonNext = buttonNext;
    this.buttonShare = buttonShare;
    this.fabPray = fabPray;
    this.imgContent = imgContent;
    this.layBody = layBody;
    this.layButton = layButton;
    this.layContent = layContent;
    this.layError = layError;
    this.scrollView = scrollView;
    this.textBaca = textBaca;
    this.textError = textError;
    this.textInfo = textInfo;
    this.textIsi = textIsi;
    this.textJudul = textJudul;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRenunganBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached to anything and gets no layout params from a
    // container. The caller must set it as content or add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRenunganBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the attach is done separately below, so parent only
    // supplies layout params. When attachToParent is true, parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_renungan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the root stays added to parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityRenunganBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the error below can name the missing one.
    int id;
    // Labeled block: each failed lookup breaks out to the throw that follows it and skips the
    // constructor call. Reaching the return means every lookup found its view.
    missingId: {
      id = R.id.ad_view_container;
      // findChildViewById returns null when no view with this id exists under rootView. The
      // lookups run in a fixed order, so only the first missing id is reported, even if several
      // are absent.
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.animError;
      LottieAnimationView animError = ViewBindings.findChildViewById(rootView, id);
      if (animError == null) {
        break missingId;
      }

      id = R.id.btnCalendar;
      ImageView btnCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnCalendar == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      ExtendedFloatingActionButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.buttonShare;
      MaterialButton buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.fabPray;
      FloatingActionButton fabPray = ViewBindings.findChildViewById(rootView, id);
      if (fabPray == null) {
        break missingId;
      }

      id = R.id.imgContent;
      ImageView imgContent = ViewBindings.findChildViewById(rootView, id);
      if (imgContent == null) {
        break missingId;
      }

      // The root serves as the body container, so no lookup is made. A root of another class fails
      // here with ClassCastException instead of the missing-view message, while id still holds
      // imgContent.
      ConstraintLayout layBody = (ConstraintLayout) rootView;

      id = R.id.layButton;
      LinearLayout layButton = ViewBindings.findChildViewById(rootView, id);
      if (layButton == null) {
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

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textBaca;
      TextView textBaca = ViewBindings.findChildViewById(rootView, id);
      if (textBaca == null) {
        break missingId;
      }

      id = R.id.textError;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.textInfo;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.textIsi;
      TextView textIsi = ViewBindings.findChildViewById(rootView, id);
      if (textIsi == null) {
        break missingId;
      }

      id = R.id.textJudul;
      TextView textJudul = ViewBindings.findChildViewById(rootView, id);
      if (textJudul == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every lookup succeeded. rootView is cast again for the root field, which leaves the root
      // and layBody as one object.
      return new ActivityRenunganBinding((ConstraintLayout) rootView, adViewContainer, animError,
          btnCalendar, buttonNext, buttonShare, fabPray, imgContent, layBody, layButton,
          layContent, layError, scrollView, textBaca, textError, textInfo, textIsi, textJudul,
          toolbar);
    }
    // getResourceName turns the int id into a readable package:type/entry name, for example
    // com.sytatia.alkitabkidung:id/toolbar when the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never hold a binding with an empty
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
