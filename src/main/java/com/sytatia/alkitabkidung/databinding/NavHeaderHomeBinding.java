/*
 * Binds the nav_header_home layout: a RelativeLayout root holding two RelativeLayout sections, two
 * ImageViews and three TextViews. inflate builds the tree and passes it to bind. bind finds each
 * child by id in declaration order and either returns a binding holding all seven views plus the
 * root, or throws naming the first absent id. MenubarBinding.bind calls this bind on its LayHeader
 * view, so a failure here surfaces while the menubar is being bound.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;

public final class NavHeaderHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonUser;

  @NonNull
  public final RelativeLayout headerInfo;

  @NonNull
  public final ImageView imageBanner;

  @NonNull
  public final TextView userEditRegis;

  @NonNull
  public final TextView userEmail;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView userPicture;

  private NavHeaderHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonUser, @NonNull RelativeLayout headerInfo,
      @NonNull ImageView imageBanner, @NonNull TextView userEditRegis, @NonNull TextView userEmail,
      @NonNull TextView userName, @NonNull ImageView userPicture) {
    this.rootView = rootView;
    this.buttonUser = buttonUser;
    this.headerInfo = headerInfo;
    this.imageBanner = imageBanner;
    this.userEditRegis = userEditRegis;
    this.userEmail = userEmail;
    this.userName = userName;
    this.userPicture = userPicture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only for layout params and then attaches explicitly, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.nav_header_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderHomeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The lookups run in the same order as the fields. When several ids are missing, the error
    // always names the earliest one in this sequence.
    missingId: {
      id = R.id.buttonUser;
      RelativeLayout buttonUser = ViewBindings.findChildViewById(rootView, id);
      if (buttonUser == null) {
        break missingId;
      }

      id = R.id.headerInfo;
      RelativeLayout headerInfo = ViewBindings.findChildViewById(rootView, id);
      if (headerInfo == null) {
        break missingId;
      }

      id = R.id.imageBanner;
      ImageView imageBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
        break missingId;
      }

      id = R.id.userEditRegis;
      TextView userEditRegis = ViewBindings.findChildViewById(rootView, id);
      if (userEditRegis == null) {
        break missingId;
      }

      id = R.id.userEmail;
      TextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userPicture;
      ImageView userPicture = ViewBindings.findChildViewById(rootView, id);
      if (userPicture == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout throws
      // ClassCastException after all seven lookups have passed.
      return new NavHeaderHomeBinding((RelativeLayout) rootView, buttonUser, headerInfo,
          imageBanner, userEditRegis, userEmail, userName, userPicture);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message
    // identifies the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
