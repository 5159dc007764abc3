/*
 * Holds typed references to the views of the item_video_detail layout, whose root is a
 * LinearLayout. inflate builds the tree and passes its root to bind, which looks up the required
 * children by ID and either returns a complete binding or throws, naming the first missing ID. The
 * frameLayout field refers to the root itself.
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

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.sytatia.alkitabkidung.R;

public final class ItemVideoDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This holds the root LinearLayout, the same object getRoot() returns, not a separate child.
   */
  @NonNull
  public final LinearLayout frameLayout;

  @NonNull
  public final ImageView imgItem;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final YouTubePlayerView webPlayer;

  private ItemVideoDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout frameLayout,
      @NonNull ImageView imgItem, @NonNull TextView textDesc, @NonNull TextView textTitle,
      @NonNull YouTubePlayerView webPlayer) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.imgItem = imgItem;
    this.textDesc = textDesc;
    this.textTitle = textTitle;
    this.webPlayer = webPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by hand only when attachToParent is true, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.item_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root cast comes first, before any id is assigned. If the root is not a LinearLayout,
      // ClassCastException is thrown here and the missing-ID path is never reached.
      LinearLayout frameLayout = (LinearLayout) rootView;

      id = R.id.imgItem;
      // Each failed lookup breaks to the throw below with id naming that lookup. Success returns
      // from inside the block.
      ImageView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      id = R.id.textDesc;
      TextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.webPlayer;
      // The result is cast to YouTubePlayerView by assignment, so a different view class under
      // this ID fails with ClassCastException rather than the missing-ID message.
      YouTubePlayerView webPlayer = ViewBindings.findChildViewById(rootView, id);
      if (webPlayer == null) {
        break missingId;
      }

      // This is reached only after all four lookups succeeded, so every field passed in is
      // non-null.
      return new ItemVideoDetailBinding((LinearLayout) rootView, frameLayout, imgItem, textDesc,
          textTitle, webPlayer);
    }
    // The message names the first missing ID in lookup order; getResourceName throws
    // Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
