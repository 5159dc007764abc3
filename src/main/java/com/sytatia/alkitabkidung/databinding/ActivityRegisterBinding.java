/*
 * Wraps the registration screen built from activity_register, giving typed, non-null access to its
 * inputs, radio buttons, agreement checkbox, buttons, labels and containers, including a
 * WaveBackgroundView from the app's own view package. The inflate overloads create the tree and
 * pass it to bind. bind looks up each required id in a fixed order and throws with the name of the
 * first one missing; otherwise it hands every view to the private constructor. The root must be a
 * FrameLayout, and unlike the two quiz screens no public field aliases the root, so each field is
 * a descendant found by id.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.view.WaveBackgroundView;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; bind casts to FrameLayout only after all lookups pass, so a
   * wrong root type surfaces as ClassCastException at construction time.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomBackground;

  @NonNull
  public final TextView buttonClose;

  @NonNull
  public final TextView buttonLogin;

  @NonNull
  public final ImageView buttonOptDate;

  @NonNull
  public final TextView buttonSubmit;

  @NonNull
  public final CheckBox checkedAgreement;

  /**
   * One of two ConstraintLayout fields; it and layBody come from separate ids, so neither of them
   * is the root.
   */
  @NonNull
  public final ConstraintLayout constrainLayout;

  @NonNull
  public final TextView genderSelected;

  @NonNull
  public final EditText inputId;

  @NonNull
  public final EditText inputName;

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
  public final TextView optDate;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * radioMen and radioWomen are bound apart from radioGroup; the binding only holds references and
   * neither links them nor chooses a checked one.
   */
  @NonNull
  public final RadioButton radioMen;

  @NonNull
  public final RadioButton radioWomen;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final WaveBackgroundView waveBackground;

  /**
   * Private so bind is the only caller; many parameters share a type, so a swapped pair such as
   * inputName and inputPassword compiles yet wires the wrong field.
   */
  private ActivityRegisterBinding(@NonNull FrameLayout rootView, @NonNull View bottomBackground,
      @NonNull TextView buttonClose, @NonNull TextView buttonLogin,
      @NonNull ImageView buttonOptDate, @NonNull TextView buttonSubmit,
      @NonNull CheckBox checkedAgreement, @NonNull ConstraintLayout constrainLayout,
      @NonNull TextView genderSelected, @NonNull EditText inputId, @NonNull EditText inputName,
      @NonNull EditText inputPassword, @NonNull TextView labelCopyright,
      @NonNull TextView labelWelcome, @NonNull TextView labelWelcomeDesc,
      @NonNull ConstraintLayout layBody, @NonNull LinearLayout layBox, @NonNull TextView optDate,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton radioMen,
      @NonNull RadioButton radioWomen, @NonNull ScrollView scrollView,
      @NonNull WaveBackgroundView waveBackground) {
    this.rootView = rootView;
    this.bottomBackground = bottomBackground;
    this.buttonClose = buttonClose;
    this.buttonLogin = buttonLogin;
    this.buttonOptDate = buttonOptDate;
    this.buttonSubmit = buttonSubmit;
    this.checkedAgreement = checkedAgreement;
    this.constrainLayout = constrainLayout;
    this.genderSelected = genderSelected;
    this.inputId = inputId;
    this.inputName = inputName;
    this.inputPassword = inputPassword;
    this.labelCopyright = labelCopyright;
    this.labelWelcome = labelWelcome;
    this.labelWelcomeDesc = labelWelcomeDesc;
    this.layBody = layBody;
    this.layBox = layBox;
    this.optDate = optDate;
    this.radioGroup = radioGroup;
    this.radioMen = radioMen;
    this.radioWomen = radioWomen;
    this.scrollView = scrollView;
    this.waveBackground = waveBackground;
  }

  /**
   * Returns the FrameLayout bind received; none of the public fields refers to it.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is created detached with no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the return value the inflated root; the add below is done by hand and needs
    // parent non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any add, so a missing view throws while the root is already in parent.
    return bind(root);
  }

  /**
   * Needs a FrameLayout root whose descendants carry every id below; lookups run in the listed
   * order, which matches the constructor, so if both inputId and waveBackground are absent the
   * error names inputId.
   */
  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.bottomBackground;
      // Typed as plain View, so any view class with this id is accepted; the typed lookups below
      // throw ClassCastException if the view found is of another class.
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

      id = R.id.buttonOptDate;
      ImageView buttonOptDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonOptDate == null) {
        break missingId;
      }

      id = R.id.buttonSubmit;
      TextView buttonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmit == null) {
        break missingId;
      }

      id = R.id.checkedAgreement;
      CheckBox checkedAgreement = ViewBindings.findChildViewById(rootView, id);
      if (checkedAgreement == null) {
        break missingId;
      }

      id = R.id.constrainLayout;
      ConstraintLayout constrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (constrainLayout == null) {
        break missingId;
      }

      id = R.id.genderSelected;
      TextView genderSelected = ViewBindings.findChildViewById(rootView, id);
      if (genderSelected == null) {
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
      // Found by id among the root's descendants; a layBody id placed on the root itself would not
      // be found and would trigger the missing-view error.
      ConstraintLayout layBody = ViewBindings.findChildViewById(rootView, id);
      if (layBody == null) {
        break missingId;
      }

      id = R.id.layBox;
      LinearLayout layBox = ViewBindings.findChildViewById(rootView, id);
      if (layBox == null) {
        break missingId;
      }

      id = R.id.optDate;
      TextView optDate = ViewBindings.findChildViewById(rootView, id);
      if (optDate == null) {
        break missingId;
      }

      id = R.id.radioGroup;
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

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.waveBackground;
      // Custom view from the app's view package; the cast to WaveBackgroundView requires the
      // layout to declare that class for this id.
      WaveBackgroundView waveBackground = ViewBindings.findChildViewById(rootView, id);
      if (waveBackground == null) {
        break missingId;
      }

      // Reached only once every lookup succeeds; here the root is cast to FrameLayout, and the
      // argument order must mirror the constructor.
      return new ActivityRegisterBinding((FrameLayout) rootView, bottomBackground, buttonClose,
          buttonLogin, buttonOptDate, buttonSubmit, checkedAgreement, constrainLayout,
          genderSelected, inputId, inputName, inputPassword, labelCopyright, labelWelcome,
          labelWelcomeDesc, layBody, layBox, optDate, radioGroup, radioMen, radioWomen, scrollView,
          waveBackground);
    }
    // Builds a name such as one ending in id/buttonSubmit from the id of the first absent view, so
    // the message identifies it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
