/*
 * Wraps the quiz screen's view tree so callers get typed, non-null references to its views instead
 * of repeated id lookups. The inflate overloads build the tree from the activity_quiz layout and
 * hand it to bind. bind finds each required view under the root and stops with an exception at the
 * first one missing; otherwise it passes all of them to the private constructor. Because only bind
 * reaches the constructor, every instance holds a full set of views, fixed for the life of the
 * object, and the root must be a ConstraintLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sytatia.alkitabkidung.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; each public field is
 * assigned once in the constructor and never changes afterwards.
 */
public final class ActivityQuizBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the interface's return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final LottieAnimationView animCorrect;

  @NonNull
  public final LottieAnimationView animWrong;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final TextView buttonPlayNow;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final TextView labelContent;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final LinearLayout layAns;

  @NonNull
  public final ScrollView layBible;

  @NonNull
  public final LinearLayout layNum;

  @NonNull
  public final LinearLayout layReferences;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it and getRoot always
   * return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView textA;

  @NonNull
  public final TextView textB;

  @NonNull
  public final TextView textC;

  /**
   * Holds a LottieAnimationView despite its text-like name, matching the type bind expects for the
   * textCorrect id.
   */
  @NonNull
  public final LottieAnimationView textCorrect;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textD;

  /**
   * The ten textNum fields follow name sort order in the constructor, so textNum10 sits between
   * textNum1 and textNum2 rather than after textNum9.
   */
  @NonNull
  public final TextView textNum1;

  @NonNull
  public final TextView textNum10;

  @NonNull
  public final TextView textNum2;

  @NonNull
  public final TextView textNum3;

  @NonNull
  public final TextView textNum4;

  @NonNull
  public final TextView textNum5;

  @NonNull
  public final TextView textNum6;

  @NonNull
  public final TextView textNum7;

  @NonNull
  public final TextView textNum8;

  @NonNull
  public final TextView textNum9;

  @NonNull
  public final TextView textQuest;

  @NonNull
  public final TextView textReferences;

  @NonNull
  public final View viewOverlay;

  /**
   * Private so that bind is the only way in; parameters follow the same order as bind's argument
   * list, and since most are TextView, swapping two of them still compiles but wires the wrong
   * view to a field.
   */
  private ActivityQuizBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull LottieAnimationView animCorrect,
      @NonNull LottieAnimationView animWrong, @NonNull TextView btnContinue,
      @NonNull TextView buttonPlayNow, @NonNull ImageView imgBackground,
      @NonNull TextView labelContent, @NonNull TextView labelTitle, @NonNull LinearLayout layAns,
      @NonNull ScrollView layBible, @NonNull LinearLayout layNum,
      @NonNull LinearLayout layReferences, @NonNull ConstraintLayout main, @NonNull TextView textA,
      @NonNull TextView textB, @NonNull TextView textC, @NonNull LottieAnimationView textCorrect,
      @NonNull TextView textCount, @NonNull TextView textD, @NonNull TextView textNum1,
      @NonNull TextView textNum10, @NonNull TextView textNum2, @NonNull TextView textNum3,
      @NonNull TextView textNum4, @NonNull TextView textNum5, @NonNull TextView textNum6,
      @NonNull TextView textNum7, @NonNull TextView textNum8, @NonNull TextView textNum9,
      @NonNull TextView textQuest, @NonNull TextView textReferences, @NonNull View viewOverlay) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.animCorrect = animCorrect;
    this.animWrong = animWrong;
    this.btnContinue = btnContinue;
    this.buttonPlayNow = buttonPlayNow;
    this.imgBackground = imgBackground;
    this.labelContent = labelContent;
    this.labelTitle = labelTitle;
    this.layAns = layAns;
    this.layBible = layBible;
    this.layNum = layNum;
    this.layReferences = layReferences;
    this.main = main;
    this.textA = textA;
    this.textB = textB;
    this.textC = textC;
    this.textCorrect = textCorrect;
    this.textCount = textCount;
    this.textD = textD;
    this.textNum1 = textNum1;
    this.textNum10 = textNum10;
    this.textNum2 = textNum2;
    this.textNum3 = textNum3;
    this.textNum4 = textNum4;
    this.textNum5 = textNum5;
    this.textNum6 = textNum6;
    this.textNum7 = textNum7;
    this.textNum8 = textNum8;
    this.textNum9 = textNum9;
    this.textQuest = textQuest;
    this.textReferences = textReferences;
    this.viewOverlay = viewOverlay;
  }

  /**
   * Returns the view bind received, which heads the whole tree the public fields point into.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root is created detached and
   * without layout params from any container.
   */
  @NonNull
  public static ActivityQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so parent only supplies layout params and
    // the add happens in the next step; this false is also why inflate returns the inflated root
    // rather than parent.
    View root = inflater.inflate(R.layout.activity_quiz, parent, false);
    // attachToParent true requires a non-null parent; through the one-argument overload this
    // branch is never taken.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the add, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the activity_quiz ids; a missing id throws
   * NullPointerException, and a root that is not a ConstraintLayout throws ClassCastException at
   * the cast further down.
   */
  @NonNull
  public static ActivityQuizBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in the order of the constructor's parameters and only the first missing id is
      // reported, e.g. with both textA and textD absent the message names textA because textA is
      // checked earlier.
      id = R.id.ad_view_container;
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // which is why main is taken from rootView directly further down.
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.animCorrect;
      LottieAnimationView animCorrect = ViewBindings.findChildViewById(rootView, id);
      if (animCorrect == null) {
        break missingId;
      }

      id = R.id.animWrong;
      LottieAnimationView animWrong = ViewBindings.findChildViewById(rootView, id);
      if (animWrong == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.buttonPlayNow;
      TextView buttonPlayNow = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayNow == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.labelContent;
      TextView labelContent = ViewBindings.findChildViewById(rootView, id);
      if (labelContent == null) {
        break missingId;
      }

      id = R.id.labelTitle;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.layAns;
      LinearLayout layAns = ViewBindings.findChildViewById(rootView, id);
      if (layAns == null) {
        break missingId;
      }

      id = R.id.layBible;
      ScrollView layBible = ViewBindings.findChildViewById(rootView, id);
      if (layBible == null) {
        break missingId;
      }

      id = R.id.layNum;
      LinearLayout layNum = ViewBindings.findChildViewById(rootView, id);
      if (layNum == null) {
        break missingId;
      }

      id = R.id.layReferences;
      LinearLayout layReferences = ViewBindings.findChildViewById(rootView, id);
      if (layReferences == null) {
        break missingId;
      }

      // The root needs no lookup here; if it is another layout type, this cast throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.textA;
      TextView textA = ViewBindings.findChildViewById(rootView, id);
      if (textA == null) {
        break missingId;
      }

      id = R.id.textB;
      TextView textB = ViewBindings.findChildViewById(rootView, id);
      if (textB == null) {
        break missingId;
      }

      id = R.id.textC;
      TextView textC = ViewBindings.findChildViewById(rootView, id);
      if (textC == null) {
        break missingId;
      }

      id = R.id.textCorrect;
      LottieAnimationView textCorrect = ViewBindings.findChildViewById(rootView, id);
      if (textCorrect == null) {
        break missingId;
      }

      id = R.id.textCount;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.textD;
      TextView textD = ViewBindings.findChildViewById(rootView, id);
      if (textD == null) {
        break missingId;
      }

      id = R.id.textNum1;
      TextView textNum1 = ViewBindings.findChildViewById(rootView, id);
      if (textNum1 == null) {
        break missingId;
      }

      // Checked right after textNum1, keeping the same sort order as the constructor.
      id = R.id.textNum10;
      TextView textNum10 = ViewBindings.findChildViewById(rootView, id);
      if (textNum10 == null) {
        break missingId;
      }

      id = R.id.textNum2;
      TextView textNum2 = ViewBindings.findChildViewById(rootView, id);
      if (textNum2 == null) {
        break missingId;
      }

      id = R.id.textNum3;
      TextView textNum3 = ViewBindings.findChildViewById(rootView, id);
      if (textNum3 == null) {
        break missingId;
      }

      id = R.id.textNum4;
      TextView textNum4 = ViewBindings.findChildViewById(rootView, id);
      if (textNum4 == null) {
        break missingId;
      }

      id = R.id.textNum5;
      TextView textNum5 = ViewBindings.findChildViewById(rootView, id);
      if (textNum5 == null) {
        break missingId;
      }

      id = R.id.textNum6;
      TextView textNum6 = ViewBindings.findChildViewById(rootView, id);
      if (textNum6 == null) {
        break missingId;
      }

      id = R.id.textNum7;
      TextView textNum7 = ViewBindings.findChildViewById(rootView, id);
      if (textNum7 == null) {
        break missingId;
      }

      id = R.id.textNum8;
      TextView textNum8 = ViewBindings.findChildViewById(rootView, id);
      if (textNum8 == null) {
        break missingId;
      }

      id = R.id.textNum9;
      TextView textNum9 = ViewBindings.findChildViewById(rootView, id);
      if (textNum9 == null) {
        break missingId;
      }

      id = R.id.textQuest;
      TextView textQuest = ViewBindings.findChildViewById(rootView, id);
      if (textQuest == null) {
        break missingId;
      }

      id = R.id.textReferences;
      TextView textReferences = ViewBindings.findChildViewById(rootView, id);
      if (textReferences == null) {
        break missingId;
      }

      id = R.id.viewOverlay;
      View viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the argument order must match the constructor
      // parameter by parameter.
      return new ActivityQuizBinding((ConstraintLayout) rootView, adViewContainer, animCorrect,
          animWrong, btnContinue, buttonPlayNow, imgBackground, labelContent, labelTitle, layAns,
          layBible, layNum, layReferences, main, textA, textB, textC, textCorrect, textCount, textD,
          textNum1, textNum10, textNum2, textNum3, textNum4, textNum5, textNum6, textNum7, textNum8,
          textNum9, textQuest, textReferences, viewOverlay);
    }
    // Turns the numeric id of the first missing view into its package:type/entry name, e.g. one
    // ending in id/animWrong, so the error shows a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block; it also propagates out of both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
