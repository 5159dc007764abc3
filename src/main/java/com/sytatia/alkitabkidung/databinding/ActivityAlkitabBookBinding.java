/*
 * Binds the views of the activity_alkitab_book layout, a search screen with a text field and
 * result list, to typed fields. inflate creates the layout and bind then finds the back button,
 * input container, list, text field and toolbar by id. The first view not found makes bind throw a
 * NullPointerException with that id's name. The root LinearLayout is exposed both through
 * getRoot() and as layBody.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sytatia.alkitabkidung.R;

public final class ActivityAlkitabBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonBack;

  /**
   * Same object as the root; bind casts it rather than searching for it.
   */
  @NonNull
  public final LinearLayout layBody;

  @NonNull
  public final TextInputLayout layInput;

  @NonNull
  public final RecyclerView listSearch;

  @NonNull
  public final TextInputEditText textSearch;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private ActivityAlkitabBookBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonBack,
      @NonNull LinearLayout layBody, @NonNull TextInputLayout layInput,
      @NonNull RecyclerView listSearch, @NonNull TextInputEditText textSearch,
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
  public static ActivityAlkitabBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlkitabBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent by hand after inflation, so layout parameters still come
    // from the parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_alkitab_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlkitabBookBinding bind(@NonNull View rootView) {
    // The body 'if' is generated regardless of whether it's reachable or not,
    // but is unreachable if there are no identifier resources,
    // so we suppress the 'unreachable' warning.
    //noinspection unreachable
    int id;
    // Setting id before each search means a break leaves it naming the first view the layout
    // lacks.
    missingId: {
      id = R.id.buttonBack;
      TextView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout layBody = (LinearLayout) rootView;

      id = R.id.layInput;
      TextInputLayout layInput = ViewBindings.findChildViewById(rootView, id);
      if (layInput == null) {
        break missingId;
      }

      id = R.id.listSearch;
      RecyclerView listSearch = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when every lookup succeeded; the root appears both as rootView and as
      // layBody.
      return new ActivityAlkitabBookBinding((LinearLayout) rootView, buttonBack, layBody, layInput,
          listSearch, textSearch, toolbar);
    }
    // Turns the id left by the break into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
