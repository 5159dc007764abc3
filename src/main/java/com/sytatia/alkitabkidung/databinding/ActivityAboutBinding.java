/*
 * Binds the views of the activity_about layout to typed fields. inflate creates the layout and
 * hands its root to bind, which looks up every required child by id and builds the binding only
 * when all are found. If any view is absent, bind stops at the first missing one and throws a
 * NullPointerException naming that resource. The root view serves both as getRoot() and as the
 * laybody field.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * The inflated layout's root; getRoot() returns it to the activity.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appUpdate;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final View borderWv;

  @NonNull
  public final TextView buttonClose;

  @NonNull
  public final ImageView closePolicy;

  @NonNull
  public final TextView developer;

  @NonNull
  public final ImageView imageBanner;

  /**
   * Same object as rootView: bind casts the root itself instead of searching for it.
   */
  @NonNull
  public final RelativeLayout laybody;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout policy;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView review;

  @NonNull
  public final TextView textSplash;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView wbPrivacy;

  /**
   * Private so instances are only built by bind after every view has been found.
   */
  private ActivityAboutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull TextView appName,
      @NonNull TextView appUpdate, @NonNull TextView appVersion, @NonNull View borderWv,
      @NonNull TextView buttonClose, @NonNull ImageView closePolicy, @NonNull TextView developer,
      @NonNull ImageView imageBanner, @NonNull RelativeLayout laybody, @NonNull ImageView logo,
      @NonNull ConstraintLayout policy, @NonNull TextView privacy, @NonNull TextView review,
      @NonNull TextView textSplash, @NonNull Toolbar toolbar, @NonNull WebView wbPrivacy) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.appName = appName;
    this.appUpdate = appUpdate;
    this.appVersion = appVersion;
    this.borderWv = borderWv;
    this.buttonClose = buttonClose;
    this.closePolicy = closePolicy;
    this.developer = developer;
    this.imageBanner = imageBanner;
    this.laybody = laybody;
    this.logo = logo;
    this.policy = policy;
    this.privacy = privacy;
    this.review = review;
    this.textSplash = textSplash;
    this.toolbar = toolbar;
    this.wbPrivacy = wbPrivacy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the XML are not applied by any
   * container.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand afterward, so the parent's layout
    // parameters still shape it; passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a view inflated from activity_about; any other layout makes it throw, either at the
   * root cast or through the missing-id path.
   */
  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The body 'if' is generated regardless of whether it's reachable or not,
    // but is unreachable if there are no identifier resources,
    // so we suppress the 'unreachable' warning.
    //noinspection unreachable
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that was
    // absent; checks run in order, so the first missing view is the one reported.
    missingId: {
      id = R.id.ad_view_container;
      // findChildViewById looks below rootView for the id and returns null when nothing matches.
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.appName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.appUpdate;
      TextView appUpdate = ViewBindings.findChildViewById(rootView, id);
      if (appUpdate == null) {
        break missingId;
      }

      id = R.id.appVersion;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.borderWv;
      View borderWv = ViewBindings.findChildViewById(rootView, id);
      if (borderWv == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      TextView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.closePolicy;
      ImageView closePolicy = ViewBindings.findChildViewById(rootView, id);
      if (closePolicy == null) {
        break missingId;
      }

      id = R.id.developer;
      TextView developer = ViewBindings.findChildViewById(rootView, id);
      if (developer == null) {
        break missingId;
      }

      id = R.id.imageBanner;
      ImageView imageBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
        break missingId;
      }

      // Needs no lookup, so laybody can never take the missing-id path; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout laybody = (RelativeLayout) rootView;

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.policy;
      ConstraintLayout policy = ViewBindings.findChildViewById(rootView, id);
      if (policy == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.review;
      TextView review = ViewBindings.findChildViewById(rootView, id);
      if (review == null) {
        break missingId;
      }

      id = R.id.textSplash;
      TextView textSplash = ViewBindings.findChildViewById(rootView, id);
      if (textSplash == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wbPrivacy;
      WebView wbPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (wbPrivacy == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the root is passed twice, as rootView and as
      // laybody.
      return new ActivityAboutBinding((RelativeLayout) rootView, adViewContainer, appName,
          appUpdate, appVersion, borderWv, buttonClose, closePolicy, developer, imageBanner,
          laybody, logo, policy, privacy, review, textSplash, toolbar, wbPrivacy);
    }
    // Runs only after a break; the numeric id is turned into its resource name for the message,
    // and getResourceName throws Resources.NotFoundException if the id has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
