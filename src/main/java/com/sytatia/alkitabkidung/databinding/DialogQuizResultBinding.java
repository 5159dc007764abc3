/*
 * Binds the views of the dialog_quiz_result layout into final fields, so callers get the finish
 * and next-quiz buttons, trophy animation, stars and score texts without repeated lookups. Both
 * inflate overloads load the layout and pass its root to bind. bind finds each child by id in a
 * fixed order and builds the object only when every lookup succeeds. The root ConstraintLayout
 * carries its own id, so it is kept twice, as the private root and as cpBgView. A missing child
 * ends binding with a NullPointerException that names the first absent id.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sytatia.alkitabkidung.R;

public final class DialogQuizResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnFinish;

  @NonNull
  public final TextView btnNextQuiz;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Not found by lookup: bind casts the root view into this field, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout cpBgView;

  @NonNull
  public final LottieAnimationView imgTrophy;

  @NonNull
  public final RelativeLayout layContent;

  @NonNull
  public final ImageView starLeft;

  @NonNull
  public final ImageView starRight;

  @NonNull
  public final TextView tvCongrats;

  @NonNull
  public final TextView tvScore;

  private DialogQuizResultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnFinish,
      @NonNull TextView btnNextQuiz, @NonNull LinearLayout contentLayout,
      @NonNull ConstraintLayout cpBgView, @NonNull LottieAnimationView imgTrophy,
      @NonNull RelativeLayout layContent, @NonNull ImageView starLeft, @NonNull ImageView starRight,
      @NonNull TextView tvCongrats, @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.btnNextQuiz = btnNextQuiz;
    this.contentLayout = contentLayout;
    this.cpBgView = cpBgView;
    this.imgTrophy = imgTrophy;
    this.layContent = layContent;
    this.starLeft = starLeft;
    this.starRight = starRight;
    this.tvCongrats = tvCongrats;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuizResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuizResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root and not the parent; a
    // parent that is given still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_quiz_result, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuizResultBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single failure exit: any lookup that finds nothing breaks out while
    // id still holds the id it was searching for.
    missingId: {
      id = R.id.btnFinish;
      TextView btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btnNextQuiz;
      TextView btnNextQuiz = ViewBindings.findChildViewById(rootView, id);
      if (btnNextQuiz == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // findChildViewById searches below the root, and the root holds this id, so it is cast
      // instead. A root that is not a ConstraintLayout throws ClassCastException here, after the
      // first three lookups have passed.
      ConstraintLayout cpBgView = (ConstraintLayout) rootView;

      id = R.id.imgTrophy;
      LottieAnimationView imgTrophy = ViewBindings.findChildViewById(rootView, id);
      if (imgTrophy == null) {
        break missingId;
      }

      id = R.id.layContent;
      RelativeLayout layContent = ViewBindings.findChildViewById(rootView, id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.starLeft;
      ImageView starLeft = ViewBindings.findChildViewById(rootView, id);
      if (starLeft == null) {
        break missingId;
      }

      id = R.id.starRight;
      ImageView starRight = ViewBindings.findChildViewById(rootView, id);
      if (starRight == null) {
        break missingId;
      }

      id = R.id.tvCongrats;
      TextView tvCongrats = ViewBindings.findChildViewById(rootView, id);
      if (tvCongrats == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      return new DialogQuizResultBinding((ConstraintLayout) rootView, btnFinish, btnNextQuiz,
          contentLayout, cpBgView, imgTrophy, layContent, starLeft, starRight, tvCongrats, tvScore);
    }
    // Reached only through a break. If tvCongrats is absent, id equals R.id.tvCongrats, the
    // message ends with that resource's full name, and tvScore is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
