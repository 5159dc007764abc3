/*
 * Binds the ads_question layout, giving typed access to its answer EditText, question label and
 * root ConstraintLayout. The inflate overloads create the view tree and hand its root to bind.
 * bind also accepts an already inflated tree, checks inputAnswer before labelQuest, and throws a
 * NullPointerException that names the first absent id.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;

public final class AdsQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText inputAnswer;

  @NonNull
  public final TextView labelQuest;

  /**
   * Refers to the same ConstraintLayout as rootView, because bind casts the root rather than
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout layBody;

  private AdsQuestionBinding(@NonNull ConstraintLayout rootView, @NonNull EditText inputAnswer,
      @NonNull TextView labelQuest, @NonNull ConstraintLayout layBody) {
    this.rootView = rootView;
    this.inputAnswer = inputAnswer;
    this.labelQuest = labelQuest;
    this.layBody = layBody;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdsQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root rather than parent; the addView
    // below attaches it only on request, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.ads_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdsQuestionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.inputAnswer;
      // If this lookup fails, id still equals R.id.inputAnswer, so the message names inputAnswer
      // and labelQuest is never searched.
      EditText inputAnswer = ViewBindings.findChildViewById(rootView, id);
      if (inputAnswer == null) {
        break missingId;
      }

      id = R.id.labelQuest;
      TextView labelQuest = ViewBindings.findChildViewById(rootView, id);
      if (labelQuest == null) {
        break missingId;
      }

      ConstraintLayout layBody = (ConstraintLayout) rootView;

      return new AdsQuestionBinding((ConstraintLayout) rootView, inputAnswer, labelQuest, layBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
