/*
 * Binds the ads_choice layout to typed fields: the question label, the choice container and the
 * root ConstraintLayout, which is exposed both through getRoot and as layBody. Inflation delegates
 * to bind, which resolves children in the order labelQuest then layChoice and throws a
 * NullPointerException naming the first missing one.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;

public final class AdsChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelQuest;

  @NonNull
  public final ConstraintLayout layBody;

  @NonNull
  public final LinearLayout layChoice;

  private AdsChoiceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelQuest,
      @NonNull ConstraintLayout layBody, @NonNull LinearLayout layChoice) {
    this.rootView = rootView;
    this.labelQuest = labelQuest;
    this.layBody = layBody;
    this.layChoice = layChoice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params; attaching is done separately so the returned
    // root is the layout root bind expects, and a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.ads_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsChoiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.labelQuest;
      TextView labelQuest = ViewBindings.findChildViewById(rootView, id);
      if (labelQuest == null) {
        break missingId;
      }

      // The root itself serves as layBody, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout layBody = (ConstraintLayout) rootView;

      id = R.id.layChoice;
      LinearLayout layChoice = ViewBindings.findChildViewById(rootView, id);
      if (layChoice == null) {
        break missingId;
      }

      return new AdsChoiceBinding((ConstraintLayout) rootView, labelQuest, layBody, layChoice);
    }
    // Reached only by break, with id still set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
