/*
 * Holds typed references to the views of the activity_products layout. inflate builds the tree and
 * passes its root to bind, which resolves each required child by ID in declaration order and
 * either returns a complete binding or throws, naming the first ID not found. layBody is the root
 * itself, not a child.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sytatia.alkitabkidung.R;

public final class ActivityProductsBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot. bind casts the supplied view to ConstraintLayout, so any
   * other root type fails before the lookups start.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animError;

  @NonNull
  public final RecyclerView gridView;

  /**
   * layBody is the same object as getRoot(), so changes to it change the root.
   */
  @NonNull
  public final ConstraintLayout layBody;

  @NonNull
  public final LinearLayout layContent;

  @NonNull
  public final LinearLayout layError;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView textError;

  @NonNull
  public final Toolbar toolbar;

  private ActivityProductsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animError, @NonNull RecyclerView gridView,
      @NonNull ConstraintLayout layBody, @NonNull LinearLayout layContent,
      @NonNull LinearLayout layError, @NonNull NestedScrollView nestedScroll,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TextView textError,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.animError = animError;
    this.gridView = gridView;
    this.layBody = layBody;
    this.layContent = layContent;
    this.layError = layError;
    this.nestedScroll = nestedScroll;
    this.swipeContainer = swipeContainer;
    this.textError = textError;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true; a null
    // parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every failed lookup breaks out of this block to the throw below, and success returns from
    // inside it. id is always set before each lookup, so it names the view that was not found.
    missingId: {
      id = R.id.animError;
      // The lookup result is cast to LottieAnimationView by assignment. A view of another class
      // under this ID fails with ClassCastException rather than the missing-ID message.
      LottieAnimationView animError = ViewBindings.findChildViewById(rootView, id);
      if (animError == null) {
        break missingId;
      }

      id = R.id.gridView;
      RecyclerView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      // layBody comes from the root cast, not a lookup, so this step cannot fail and does not
      // change id.
      ConstraintLayout layBody = (ConstraintLayout) rootView;

      id = R.id.layContent;
      LinearLayout layContent = ViewBindings.findChildViewById(rootView, id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.layError;
      LinearLayout layError = ViewBindings.findChildViewById(rootView, id);
      if (layError == null) {
        break missingId;
      }

      id = R.id.nestedScroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.textError;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is reached only when all eight lookups succeeded, so every field passed here is
      // non-null.
      return new ActivityProductsBinding((ConstraintLayout) rootView, animError, gridView, layBody,
          layContent, layError, nestedScroll, swipeContainer, textError, toolbar);
    }
    // The message carries the resource name of the first missing ID in lookup order; other missing
    // views go unreported until that one exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
