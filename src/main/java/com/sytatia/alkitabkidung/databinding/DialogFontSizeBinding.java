/*
 * Binds the dialog_font_size layout into final fields: a LinearLayout with a Material Slider, a
 * text view for the size value and a preview text view. inflate only creates the tree. bind finds
 * the three children in order and returns the binding, or throws naming the first child that is
 * missing.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.sytatia.alkitabkidung.R;

public final class DialogFontSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id like the text views. bind does not read or set its value or range.
   */
  @NonNull
  public final Slider fontSizeSlider;

  @NonNull
  public final TextView fontSizeValue;

  @NonNull
  public final TextView previewText;

  private DialogFontSizeBinding(@NonNull LinearLayout rootView, @NonNull Slider fontSizeSlider,
      @NonNull TextView fontSizeValue, @NonNull TextView previewText) {
    this.rootView = rootView;
    this.fontSizeSlider = fontSizeSlider;
    this.fontSizeValue = fontSizeValue;
    this.previewText = previewText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFontSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach, so the root comes back
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFontSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_font_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFontSizeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // On a null lookup the break leaves id at that view's id, for example R.id.fontSizeValue when
    // only the value label is missing, and control reaches the throw.
    missingId: {
      id = R.id.fontSizeSlider;
      Slider fontSizeSlider = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeSlider == null) {
        break missingId;
      }

      id = R.id.fontSizeValue;
      TextView fontSizeValue = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeValue == null) {
        break missingId;
      }

      id = R.id.previewText;
      TextView previewText = ViewBindings.findChildViewById(rootView, id);
      if (previewText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw even after all lookups succeed.
      return new DialogFontSizeBinding((LinearLayout) rootView, fontSizeSlider, fontSizeValue,
          previewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
