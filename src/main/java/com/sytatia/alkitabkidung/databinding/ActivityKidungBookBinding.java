/*
 * Binds the activity_kidung_book view tree, whose root is a LinearLayout, to six typed fields.
 * inflate creates the tree and hands it to bind, which finds each required view by id, stops at
 * the first missing one with a NullPointerException naming it, and otherwise calls the private
 * constructor. layBody is not looked up: it is the root itself, so getRoot() and layBody return
 * the same object.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sytatia.alkitabkidung.R;

public final class ActivityKidungBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonBack;

  @NonNull
  public final LinearLayout layBody;

  @NonNull
  public final TextInputLayout layInput;

  @NonNull
  public final ListView listSearch;

  @NonNull
  public final TextInputEditText textSearch;

  @NonNull
  public final Toolbar toolbar;

  private ActivityKidungBookBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonBack,
      @NonNull LinearLayout layBody, @NonNull TextInputLayout layInput,
      @NonNull ListView listSearch, @NonNull TextInputEditText textSearch,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.layBody = layBody;
    this.layInput = layInput;
    this.listSearch = listSearch;
    this.textSearch = textSearch;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKidungBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKidungBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, so bind receives the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_kidung_book, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKidungBookBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.buttonBack;
      TextView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      // A cast, not a lookup, so layBody can never be the reported missing id; a root that is not
      // a LinearLayout throws ClassCastException here, before the remaining lookups run.
      LinearLayout layBody = (LinearLayout) rootView;

      id = R.id.layInput;
      TextInputLayout layInput = ViewBindings.findChildViewById(rootView, id);
      if (layInput == null) {
        break missingId;
      }

      id = R.id.listSearch;
      ListView listSearch = ViewBindings.findChildViewById(rootView, id);
      if (listSearch == null) {
        break missingId;
      }

      id = R.id.textSearch;
      TextInputEditText textSearch = ViewBindings.findChildViewById(rootView, id);
      if (textSearch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when buttonBack, layInput, listSearch, textSearch and toolbar were all found.
      return new ActivityKidungBookBinding((LinearLayout) rootView, buttonBack, layBody, layInput,
          listSearch, textSearch, toolbar);
    }
    // id still holds the failed lookup; for example, a missing textSearch gives "Missing required
    // view with ID: " followed by a name ending in ":id/textSearch".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
