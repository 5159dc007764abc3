/*
 * Holds typed references to the views of the activity_product_detail layout, so callers need no
 * findViewById calls. inflate builds the tree and hands its root to bind. bind looks up each
 * required child by ID in a fixed order, then either returns a fully populated binding or throws,
 * naming the first ID it could not find. Once construction succeeds, every public field is final
 * and non-null, and body is the same object as the root.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sytatia.alkitabkidung.R;

public final class ActivityProductDetailBinding implements ViewBinding {
  /**
   * This is the view getRoot returns. bind casts the supplied view to ConstraintLayout, so a
   * layout with a different root type fails with ClassCastException before any lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  /**
   * This is not a separate child: bind stores the root itself here, so body and getRoot() are the
   * same view.
   */
  @NonNull
  public final ConstraintLayout body;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout layDisc;

  @NonNull
  public final LinearLayout productDesc;

  @NonNull
  public final LinearLayout productInfo;

  @NonNull
  public final RecyclerView rvThumbnails;

  @NonNull
  public final TextView tag1;

  @NonNull
  public final TextView textDiscount;

  @NonNull
  public final TextView textOriginal;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final ViewPager2 vpImages;

  private ActivityProductDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ConstraintLayout body,
      @NonNull TextView btnBuy, @NonNull ImageView btnClose, @NonNull LinearLayout layDisc,
      @NonNull LinearLayout productDesc, @NonNull LinearLayout productInfo,
      @NonNull RecyclerView rvThumbnails, @NonNull TextView tag1, @NonNull TextView textDiscount,
      @NonNull TextView textOriginal, @NonNull TextView tvDescription, @NonNull TextView tvPrice,
      @NonNull TextView tvProductName, @NonNull ViewPager2 vpImages) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.body = body;
    this.btnBuy = btnBuy;
    this.btnClose = btnClose;
    this.layDisc = layDisc;
    this.productDesc = productDesc;
    this.productInfo = productInfo;
    this.rvThumbnails = rvThumbnails;
    this.tag1 = tag1;
    this.textDiscount = textDiscount;
    this.textOriginal = textOriginal;
    this.tvDescription = tvDescription;
    this.tvPrice = tvPrice;
    this.tvProductName = tvProductName;
    this.vpImages = vpImages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a parent, so the root gets no layout params from a container until a
    // caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; it is added to parent only when attachToParent
    // is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_product_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below and skips the
    // constructor. A successful pass returns from inside the block, so the code after it runs only
    // on failure. id is assigned before every lookup, so it always holds the ID that failed.
    missingId: {
      id = R.id.ad_view_container;
      // findChildViewById searches the root's descendants for the ID. The result is cast to the
      // variable's type, so a view of another class carrying this ID fails with
      // ClassCastException, not with the missing-ID error.
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      // body comes from the root cast, not from a lookup, so it cannot be missing and id is left
      // unchanged.
      ConstraintLayout body = (ConstraintLayout) rootView;

      id = R.id.btnBuy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.layDisc;
      LinearLayout layDisc = ViewBindings.findChildViewById(rootView, id);
      if (layDisc == null) {
        break missingId;
      }

      id = R.id.productDesc;
      LinearLayout productDesc = ViewBindings.findChildViewById(rootView, id);
      if (productDesc == null) {
        break missingId;
      }

      id = R.id.productInfo;
      LinearLayout productInfo = ViewBindings.findChildViewById(rootView, id);
      if (productInfo == null) {
        break missingId;
      }

      id = R.id.rvThumbnails;
      RecyclerView rvThumbnails = ViewBindings.findChildViewById(rootView, id);
      if (rvThumbnails == null) {
        break missingId;
      }

      id = R.id.tag1;
      TextView tag1 = ViewBindings.findChildViewById(rootView, id);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.textDiscount;
      TextView textDiscount = ViewBindings.findChildViewById(rootView, id);
      if (textDiscount == null) {
        break missingId;
      }

      id = R.id.textOriginal;
      TextView textOriginal = ViewBindings.findChildViewById(rootView, id);
      if (textOriginal == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.vpImages;
      ViewPager2 vpImages = ViewBindings.findChildViewById(rootView, id);
      if (vpImages == null) {
        break missingId;
      }

      // The constructor is reached only after every lookup returned non-null, which is what makes
      // the @NonNull fields hold. When several views are missing, only the first one in the order
      // above is reported.
      return new ActivityProductDetailBinding((ConstraintLayout) rootView, adViewContainer, body,
          btnBuy, btnClose, layDisc, productDesc, productInfo, rvThumbnails, tag1, textDiscount,
          textOriginal, tvDescription, tvPrice, tvProductName, vpImages);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. If
    // the ID has no resource name, this call throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
