/*
 * Binds the activity_user layout, whose root is a FrameLayout, to 28 typed view fields so callers
 * reach them without repeated lookups. Both inflate overloads inflate the layout and hand its root
 * to bind, and bind can also be called directly on a root that is already inflated. bind looks up
 * every view by ID in field order, and all 28 are required. On the first one it cannot find, it
 * throws a NullPointerException naming that view; otherwise it passes all of them to the private
 * constructor. As a result, a binding that exists always holds a non-null view in every field.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.view.WaveBackgroundView;

public final class ActivityUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so the lookup accepts a view of any class under this ID.
   */
  @NonNull
  public final View bottomBackground;

  @NonNull
  public final TextView buttonChangePass;

  @NonNull
  public final TextView buttonCity;

  @NonNull
  public final TextView buttonDelete;

  @NonNull
  public final TextView buttonDistrict;

  @NonNull
  public final TextView buttonGereja;

  @NonNull
  public final TextView buttonLogout;

  @NonNull
  public final ImageView buttonOptDate;

  @NonNull
  public final ImageView buttonPicture;

  @NonNull
  public final TextView buttonProvince;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final TextView genderSelected;

  @NonNull
  public final ImageView imgPicture;

  @NonNull
  public final EditText inputId;

  @NonNull
  public final EditText inputName;

  @NonNull
  public final TextView labelCity;

  @NonNull
  public final TextView labelDistrict;

  @NonNull
  public final TextView labelProvince;

  /**
   * Unlike the other layouts' body fields, this is not the root: bind looks it up by ID as a
   * descendant ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layBody;

  @NonNull
  public final LinearLayout layBox;

  @NonNull
  public final LinearLayout layChurch;

  @NonNull
  public final TextView optDate;

  @NonNull
  public final TextView optGereja;

  /**
   * The group and both radio buttons are found by separate ID lookups from the root. bind does not
   * check that the buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioMen;

  @NonNull
  public final RadioButton radioWomen;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This uses the app's own WaveBackgroundView class. The view with this ID must be of that class,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final WaveBackgroundView waveBackground;

  /**
   * The constructor is private, so the only way to build a binding is through bind. That ties the
   * non-null promise on every field to bind's checks.
   */
  private ActivityUserBinding(@NonNull FrameLayout rootView, @NonNull View bottomBackground,
      @NonNull TextView buttonChangePass, @NonNull TextView buttonCity,
      @NonNull TextView buttonDelete, @NonNull TextView buttonDistrict,
      @NonNull TextView buttonGereja, @NonNull TextView buttonLogout,
      @NonNull ImageView buttonOptDate, @NonNull ImageView buttonPicture,
      @NonNull TextView buttonProvince, @NonNull TextView buttonSubmit,
      @NonNull TextView genderSelected, @NonNull ImageView imgPicture, @NonNull EditText inputId,
      @NonNull EditText inputName, @NonNull TextView labelCity, @NonNull TextView labelDistrict,
      @NonNull TextView labelProvince, @NonNull ConstraintLayout layBody,
      @NonNull LinearLayout layBox, @NonNull LinearLayout layChurch, @NonNull TextView optDate,
      @NonNull TextView optGereja, @NonNull RadioGroup radioGroup, @NonNull RadioButton radioMen,
      @NonNull RadioButton radioWomen, @NonNull Toolbar toolbar,
      @NonNull WaveBackgroundView waveBackground) {
    this.rootView = rootView;
    this.bottomBackground = bottomBackground;
    this.buttonChangePass = buttonChangePass;
    this.buttonCity = buttonCity;
    this.buttonDelete = buttonDelete;
    this.buttonDistrict = buttonDistrict;
    this.buttonGereja = buttonGereja;
    this.buttonLogout = buttonLogout;
    this.buttonOptDate = buttonOptDate;
    this.buttonPicture = buttonPicture;
    this.buttonProvince = buttonProvince;
    this.buttonSubmit = buttonSubmit;
    this.genderSelected = genderSelected;
    this.imgPicture = imgPicture;
    this.inputId = inputId;
    this.inputName = inputName;
    this.labelCity = labelCity;
    this.labelDistrict = labelDistrict;
    this.labelProvince = labelProvince;
    this.layBody = layBody;
    this.layBox = layBox;
    this.layChurch = layChurch;
    this.optDate = optDate;
    this.optGereja = optGereja;
    this.radioGroup = radioGroup;
    this.radioMen = radioMen;
    this.radioWomen = radioWomen;
    this.toolbar = toolbar;
    this.waveBackground = waveBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means no layout params come from a parent and nothing is
    // attached. The caller attaches the root, for example with setContentView(getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root rather than parent, with
    // parent used only for layout params. Attaching is done by hand below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its ID.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code below. Because id
    // is assigned just before each lookup, it holds the ID that was not found at the moment of the
    // break.
    missingId: {
      id = R.id.bottomBackground;
      // findChildViewById returns null when nothing under the root has this ID, including when the
      // root is not a ViewGroup at all. In that case this first check already breaks out.
      View bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.buttonChangePass;
      TextView buttonChangePass = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangePass == null) {
        break missingId;
      }

      id = R.id.buttonCity;
      TextView buttonCity = ViewBindings.findChildViewById(rootView, id);
      if (buttonCity == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      TextView buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.buttonDistrict;
      TextView buttonDistrict = ViewBindings.findChildViewById(rootView, id);
      if (buttonDistrict == null) {
        break missingId;
      }

      id = R.id.buttonGereja;
      TextView buttonGereja = ViewBindings.findChildViewById(rootView, id);
      if (buttonGereja == null) {
        break missingId;
      }

      id = R.id.buttonLogout;
      TextView buttonLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.buttonOptDate;
      ImageView buttonOptDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonOptDate == null) {
        break missingId;
      }

      id = R.id.buttonPicture;
      ImageView buttonPicture = ViewBindings.findChildViewById(rootView, id);
      if (buttonPicture == null) {
        break missingId;
      }

      id = R.id.buttonProvince;
      TextView buttonProvince = ViewBindings.findChildViewById(rootView, id);
      if (buttonProvince == null) {
        break missingId;
      }

      id = R.id.buttonSubmit;
      TextView buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.genderSelected;
      TextView genderSelected = ViewBindings.findChildViewById(rootView, id);
      if (genderSelected == null) {
        break missingId;
      }

      id = R.id.imgPicture;
      ImageView imgPicture = ViewBindings.findChildViewById(rootView, id);
      if (imgPicture == null) {
        break missingId;
      }

      id = R.id.inputId;
      EditText inputId = ViewBindings.findChildViewById(rootView, id);
      if (inputId == null) {
        break missingId;
      }

      id = R.id.inputName;
      EditText inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.labelCity;
      TextView labelCity = ViewBindings.findChildViewById(rootView, id);
      if (labelCity == null) {
        break missingId;
      }

      id = R.id.labelDistrict;
      TextView labelDistrict = ViewBindings.findChildViewById(rootView, id);
      if (labelDistrict == null) {
        break missingId;
      }

      id = R.id.labelProvince;
      TextView labelProvince = ViewBindings.findChildViewById(rootView, id);
      if (labelProvince == null) {
        break missingId;
      }

      id = R.id.layBody;
      // This is checked like the other children, since the root is a FrameLayout and layBody sits
      // beneath it. A missing layBody gives the missing-view error, not a cast error.
      ConstraintLayout layBody = ViewBindings.findChildViewById(rootView, id);
      if (layBody == null) {
        break missingId;
      }

      id = R.id.layBox;
      LinearLayout layBox = ViewBindings.findChildViewById(rootView, id);
      if (layBox == null) {
        break missingId;
      }

      id = R.id.layChurch;
      LinearLayout layChurch = ViewBindings.findChildViewById(rootView, id);
      if (layChurch == null) {
        break missingId;
      }

      id = R.id.optDate;
      TextView optDate = ViewBindings.findChildViewById(rootView, id);
      if (optDate == null) {
        break missingId;
      }

      id = R.id.optGereja;
      TextView optGereja = ViewBindings.findChildViewById(rootView, id);
      if (optGereja == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      // The generic lookup casts the found view to the declared type. If the layout's radioGroup
      // view is of another class, ClassCastException is thrown here instead of the missing-view
      // message.
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioMen;
      RadioButton radioMen = ViewBindings.findChildViewById(rootView, id);
      if (radioMen == null) {
        break missingId;
      }

      id = R.id.radioWomen;
      RadioButton radioWomen = ViewBindings.findChildViewById(rootView, id);
      if (radioWomen == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.waveBackground;
      // This is the last of the 28 required lookups. It is reached only when every earlier view
      // was found, so a missing waveBackground is reported only if nothing before it is missing.
      WaveBackgroundView waveBackground = ViewBindings.findChildViewById(rootView, id);
      if (waveBackground == null) {
        break missingId;
      }

      // This is reached only when all 28 lookups return non-null. The arguments follow the
      // constructor's parameter order, so any view added to the binding must go in the same place
      // in both.
      return new ActivityUserBinding((FrameLayout) rootView, bottomBackground, buttonChangePass,
          buttonCity, buttonDelete, buttonDistrict, buttonGereja, buttonLogout, buttonOptDate,
          buttonPicture, buttonProvince, buttonSubmit, genderSelected, imgPicture, inputId,
          inputName, labelCity, labelDistrict, labelProvince, layBody, layBox, layChurch, optDate,
          optGereja, radioGroup, radioMen, radioWomen, toolbar, waveBackground);
    }
    // id still holds the ID of the lookup that failed. getResourceName turns it into the full
    // resource name so the message points at the exact view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
