/*
 * Binds the banner_warta layout, whose root LinearLayout is exposed both by getRoot and as
 * layBanner, together with its logo image and the textJudul and textWarta text views. Inflation
 * passes the new root to bind, which checks logo, textJudul and textWarta in that order and throws
 * a NullPointerException naming the first missing id.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;

public final class BannerWartaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind casts the root rather than searching for it.
   */
  @NonNull
  public final LinearLayout layBanner;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView textJudul;

  @NonNull
  public final TextView textWarta;

  private BannerWartaBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layBanner,
      @NonNull ImageView logo, @NonNull TextView textJudul, @NonNull TextView textWarta) {
    this.rootView = rootView;
    this.layBanner = layBanner;
    this.logo = logo;
    this.textJudul = textJudul;
    this.textWarta = textWarta;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerWartaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerWartaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so root is the LinearLayout that bind casts; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.banner_warta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerWartaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any child is checked.
      LinearLayout layBanner = (LinearLayout) rootView;

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.textJudul;
      TextView textJudul = ViewBindings.findChildViewById(rootView, id);
      if (textJudul == null) {
        break missingId;
      }

      id = R.id.textWarta;
      TextView textWarta = ViewBindings.findChildViewById(rootView, id);
      if (textWarta == null) {
        break missingId;
      }

      return new BannerWartaBinding((LinearLayout) rootView, layBanner, logo, textJudul, textWarta);
    }
    // For example, if only textWarta is missing, logo and textJudul are found and the message
    // names textWarta's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
