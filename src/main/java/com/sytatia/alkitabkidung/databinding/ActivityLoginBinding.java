/*
 * Wraps the inflated activity_login layout in an object whose final fields point straight at its
 * fourteen named child views, so callers avoid repeated lookups. Either inflate overload creates
 * the view tree and passes it to bind. bind can also take a tree inflated elsewhere. It resolves
 * every child by id and only then builds the instance through the private constructor. A missing
 * view stops binding with a NullPointerException that names the first absent id, so no instance is
 * ever built with a null field.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.view.WaveBackgroundView;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The layout's top view, exposed through getRoot. bind casts it to FrameLayout, so a layout
   * whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is assigned once in the constructor, from a lookup that bind has already
   * checked for null, so callers can use the fields without null checks.
   */
  @NonNull
  public final View bottomBackground;

  @NonNull
  public final TextView buttonClose;

  @NonNull
  public final TextView buttonLogin;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final ConstraintLayout constrainLayout;

  @NonNull
  public final EditText inputId;

  @NonNull
  public final EditText inputPassword;

  @NonNull
  public final TextView labelCopyright;

  @NonNull
  public final TextView labelWelcome;

  @NonNull
  public final TextView labelWelcomeDesc;

  @NonNull
  public final ConstraintLayout layBody;

  @NonNull
  public final LinearLayout layBox;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final WaveBackgroundView waveBackground;

  /**
   * Private, so instances come only from bind, which passes only views it actually found.
   */
  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull View bottomBackground,
      @NonNull TextView buttonClose, @NonNull TextView buttonLogin, @NonNull TextView buttonSubmit,
      @NonNull ConstraintLayout constrainLayout, @NonNull EditText inputId,
      @NonNull EditText inputPassword, @NonNull TextView labelCopyright,
      @NonNull TextView labelWelcome, @NonNull TextView labelWelcomeDesc,
      @NonNull ConstraintLayout layBody, @NonNull LinearLayout layBox, @NonNull ScrollView scrollView,
      @NonNull WaveBackgroundView waveBackground) {
    this.rootView = rootView;
    this.bottomBackground = bottomBackground;
    this.buttonClose = buttonClose;
    this.buttonLogin = buttonLogin;
    this.buttonSubmit = buttonSubmit;
    this.constrainLayout = constrainLayout;
    this.inputId = inputId;
    this.inputPassword = inputPassword;
    this.labelCopyright = labelCopyright;
    this.labelWelcome = labelWelcome;
    this.labelWelcomeDesc = labelWelcomeDesc;
    this.layBody = layBody;
    this.layBox = layBox;
    this.scrollView = scrollView;
    this.waveBackground = waveBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built from it. Attaching is always
    // left false here and is done separately below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // With attachToParent true the parent is dereferenced, so a non-null parent is required in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a FrameLayout with all fourteen ids somewhere beneath it, not
   * only one made by inflate.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Views are looked up in alphabetical order of field name and binding stops at the first null.
    // Only the earliest missing view is reported: with both inputId and layBox absent, the error
    // names inputId.
    missingId: {
      // The assignment has to come before the lookup; otherwise a break would report the previous,
      // successfully found id.
      id = R.id.bottomBackground;
      View bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      TextView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonLogin;
      TextView buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.buttonSubmit;
      TextView buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.constrainLayout;
      ConstraintLayout constrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (constrainLayout == null) {
        break missingId;
      }

      id = R.id.inputId;
      EditText inputId = ViewBindings.findChildViewById(rootView, id);
      if (inputId == null) {
        break missingId;
      }

      id = R.id.inputPassword;
      EditText inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = R.id.labelCopyright;
      TextView labelCopyright = ViewBindings.findChildViewById(rootView, id);
      if (labelCopyright == null) {
        break missingId;
      }

      id = R.id.labelWelcome;
      TextView labelWelcome = ViewBindings.findChildViewById(rootView, id);
      if (labelWelcome == null) {
        break missingId;
      }

      id = R.id.labelWelcomeDesc;
      TextView labelWelcomeDesc = ViewBindings.findChildViewById(rootView, id);
      if (labelWelcomeDesc == null) {
        break missingId;
      }

      id = R.id.layBody;
      ConstraintLayout layBody = ViewBindings.findChildViewById(rootView, id);
      if (layBody == null) {
        break missingId;
      }

      id = R.id.layBox;
      LinearLayout layBox = ViewBindings.findChildViewById(rootView, id);
      if (layBox == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.waveBackground;
      WaveBackgroundView waveBackground = ViewBindings.findChildViewById(rootView, id);
      if (waveBackground == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The root is cast here, after its
      // children were found.
      return new ActivityLoginBinding((FrameLayout) rootView, bottomBackground, buttonClose,
          buttonLogin, buttonSubmit, constrainLayout, inputId, inputPassword, labelCopyright,
          labelWelcome, labelWelcomeDesc, layBody, layBox, scrollView, waveBackground);
    }
    // getResourceName turns the numeric id into a full name of the form package:id/entry; a
    // missing buttonLogin gives <package>:id/buttonLogin.
    String missingId = rootView.getResources().getResourceName(id);
    // Because a missing view is raised as a NullPointerException, any caller catching that type
    // also catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
