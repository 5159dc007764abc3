/*
 * Binds the settings screen layout, activity_setting, to typed references. It holds twenty-eight
 * child views found by id, plus the LinearLayout root, which is exposed twice: as getRoot() and as
 * layBody. Callers either call inflate, which inflates the layout and then delegates to bind, or
 * call bind directly on a view tree that is already inflated. Both paths end in the private
 * constructor, and only after every lookup has succeeded, so a binding never exists with a missing
 * view. bind checks the ids in a fixed order and throws on the first one that is absent, naming it
 * by its resource name.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Returned by getRoot(). It is the same object as layBody, because both come from the one
   * rootView passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by the id ad_view_container; the field name is that id in camel case.
   */
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final TextView badgeMenuCover;

  @NonNull
  public final TextView badgeMenuTheme;

  @NonNull
  public final TextView btnCover;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final TextView labelAbout;

  @NonNull
  public final TextView labelApps;

  @NonNull
  public final TextView labelEmail;

  @NonNull
  public final TextView labelFont;

  @NonNull
  public final TextView labelFontType;

  @NonNull
  public final TextView labelMode;

  @NonNull
  public final TextView labelReminder;

  @NonNull
  public final TextView labelTheme;

  @NonNull
  public final TextView labelWidget;

  /**
   * Not found by id: this is the root view itself, cast to LinearLayout. It therefore always
   * equals getRoot(), and changing the layout's root type breaks this field.
   */
  @NonNull
  public final LinearLayout layBody;

  @NonNull
  public final RelativeLayout layCover;

  @NonNull
  public final LinearLayout layFont;

  @NonNull
  public final LinearLayout layFontType;

  @NonNull
  public final LinearLayout layMode;

  @NonNull
  public final LinearLayout layReminder;

  @NonNull
  public final LinearLayout layTheme;

  @NonNull
  public final LinearLayout layWidget;

  @NonNull
  public final TextView textFont;

  @NonNull
  public final TextView textFontType;

  @NonNull
  public final TextView textMode;

  @NonNull
  public final TextView textReminder;

  @NonNull
  public final TextView textTheme;

  @NonNull
  public final TextView textWidget;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull TextView badgeMenuCover,
      @NonNull TextView badgeMenuTheme, @NonNull TextView btnCover, @NonNull ImageView imgCover,
      @NonNull TextView labelAbout, @NonNull TextView labelApps, @NonNull TextView labelEmail,
      @NonNull TextView labelFont, @NonNull TextView labelFontType, @NonNull TextView labelMode,
      @NonNull TextView labelReminder, @NonNull TextView labelTheme, @NonNull TextView labelWidget,
      @NonNull LinearLayout layBody, @NonNull RelativeLayout layCover, @NonNull LinearLayout layFont,
      @NonNull LinearLayout layFontType, @NonNull LinearLayout layMode,
      @NonNull LinearLayout layReminder, @NonNull LinearLayout layTheme,
      @NonNull LinearLayout layWidget, @NonNull TextView textFont, @NonNull TextView textFontType,
      @NonNull TextView textMode, @NonNull TextView textReminder, @NonNull TextView textTheme,
      @NonNull TextView textWidget, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.badgeMenuCover = badgeMenuCover;
    this.badgeMenuTheme = badgeMenuTheme;
    this.btnCover = btnCover;
    this.imgCover = imgCover;
    this.labelAbout = labelAbout;
    this.labelApps = labelApps;
    this.labelEmail = labelEmail;
    this.labelFont = labelFont;
    this.labelFontType = labelFontType;
    this.labelMode = labelMode;
    this.labelReminder = labelReminder;
    this.labelTheme = labelTheme;
    this.labelWidget = labelWidget;
    this.layBody = layBody;
    this.layCover = layCover;
    this.layFont = layFont;
    this.layFontType = layFontType;
    this.layMode = layMode;
    this.layReminder = layReminder;
    this.layTheme = layTheme;
    this.layWidget = layWidget;
    this.textFont = textFont;
    this.textFontType = textFontType;
    this.textMode = textMode;
    this.textReminder = textReminder;
    this.textTheme = textTheme;
    this.textWidget = textWidget;
    this.toolbar = toolbar;
  }

  /**
   * Satisfies ViewBinding. The return type is narrowed to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Without a parent, the root's layout_* attributes
   * have nothing to build LayoutParams from.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the View returned here is the layout root rather than the parent.
    // The parent, when given, still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // Attaching here instead of through the inflater keeps root pointing at the inflated layout.
    // Passing true with a null parent throws NullPointerException on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds all the required ids, whether it came from inflate or from
   * elsewhere. The root must be a LinearLayout, or a ClassCastException is thrown.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    // Lookups run in this order, so when several views are missing the error names the earliest.
    // For example, with both labelFont and toolbar absent, id still holds R.id.labelFont when the
    // block is left, and labelFont is reported.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.badgeMenuCover;
      TextView badgeMenuCover = ViewBindings.findChildViewById(rootView, id);
      if (badgeMenuCover == null) {
        break missingId;
      }

      id = R.id.badgeMenuTheme;
      TextView badgeMenuTheme = ViewBindings.findChildViewById(rootView, id);
      if (badgeMenuTheme == null) {
        break missingId;
      }

      id = R.id.btnCover;
      TextView btnCover = ViewBindings.findChildViewById(rootView, id);
      if (btnCover == null) {
        break missingId;
      }

      id = R.id.imgCover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.labelAbout;
      TextView labelAbout = ViewBindings.findChildViewById(rootView, id);
      if (labelAbout == null) {
        break missingId;
      }

      id = R.id.labelApps;
      TextView labelApps = ViewBindings.findChildViewById(rootView, id);
      if (labelApps == null) {
        break missingId;
      }

      id = R.id.labelEmail;
      TextView labelEmail = ViewBindings.findChildViewById(rootView, id);
      if (labelEmail == null) {
        break missingId;
      }

      id = R.id.labelFont;
      TextView labelFont = ViewBindings.findChildViewById(rootView, id);
      if (labelFont == null) {
        break missingId;
      }

      id = R.id.labelFontType;
      TextView labelFontType = ViewBindings.findChildViewById(rootView, id);
      if (labelFontType == null) {
        break missingId;
      }

      id = R.id.labelMode;
      TextView labelMode = ViewBindings.findChildViewById(rootView, id);
      if (labelMode == null) {
        break missingId;
      }

      id = R.id.labelReminder;
      TextView labelReminder = ViewBindings.findChildViewById(rootView, id);
      if (labelReminder == null) {
        break missingId;
      }

      id = R.id.labelTheme;
      TextView labelTheme = ViewBindings.findChildViewById(rootView, id);
      if (labelTheme == null) {
        break missingId;
      }

      id = R.id.labelWidget;
      TextView labelWidget = ViewBindings.findChildViewById(rootView, id);
      if (labelWidget == null) {
        break missingId;
      }

      // The cast comes after the fourteen lookups above. A tree that is missing one of those views
      // therefore reports the missing id before a wrong root type surfaces as a
      // ClassCastException.
      LinearLayout layBody = (LinearLayout) rootView;

      id = R.id.layCover;
      RelativeLayout layCover = ViewBindings.findChildViewById(rootView, id);
      if (layCover == null) {
        break missingId;
      }

      id = R.id.layFont;
      LinearLayout layFont = ViewBindings.findChildViewById(rootView, id);
      if (layFont == null) {
        break missingId;
      }

      id = R.id.layFontType;
      LinearLayout layFontType = ViewBindings.findChildViewById(rootView, id);
      if (layFontType == null) {
        break missingId;
      }

      id = R.id.layMode;
      LinearLayout layMode = ViewBindings.findChildViewById(rootView, id);
      if (layMode == null) {
        break missingId;
      }

      id = R.id.layReminder;
      LinearLayout layReminder = ViewBindings.findChildViewById(rootView, id);
      if (layReminder == null) {
        break missingId;
      }

      id = R.id.layTheme;
      LinearLayout layTheme = ViewBindings.findChildViewById(rootView, id);
      if (layTheme == null) {
        break missingId;
      }

      id = R.id.layWidget;
      LinearLayout layWidget = ViewBindings.findChildViewById(rootView, id);
      if (layWidget == null) {
        break missingId;
      }

      id = R.id.textFont;
      TextView textFont = ViewBindings.findChildViewById(rootView, id);
      if (textFont == null) {
        break missingId;
      }

      id = R.id.textFontType;
      TextView textFontType = ViewBindings.findChildViewById(rootView, id);
      if (textFontType == null) {
        break missingId;
      }

      id = R.id.textMode;
      TextView textMode = ViewBindings.findChildViewById(rootView, id);
      if (textMode == null) {
        break missingId;
      }

      id = R.id.textReminder;
      TextView textReminder = ViewBindings.findChildViewById(rootView, id);
      if (textReminder == null) {
        break missingId;
      }

      id = R.id.textTheme;
      TextView textTheme = ViewBindings.findChildViewById(rootView, id);
      if (textTheme == null) {
        break missingId;
      }

      id = R.id.textWidget;
      TextView textWidget = ViewBindings.findChildViewById(rootView, id);
      if (textWidget == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already held in layBody.
      return new ActivitySettingBinding((LinearLayout) rootView, adViewContainer, badgeMenuCover,
          badgeMenuTheme, btnCover, imgCover, labelAbout, labelApps, labelEmail, labelFont,
          labelFontType, labelMode, labelReminder, labelTheme, labelWidget, layBody, layCover,
          layFont, layFontType, layMode, layReminder, layTheme, layWidget, textFont, textFontType,
          textMode, textReminder, textTheme, textWidget, toolbar);
    }
    // Reached only through a break. getResourceName gives the full "package:id/entry" form, so a
    // missing imgCover is reported with the entry imgCover.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning null keeps the @NonNull contract on bind and on both
    // inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
