/*
 * Wraps the alkitab_item_content layout, whose root ConstraintLayout is exposed both by getRoot
 * and as layoutItem, along with the note and tag icons, the text view and the nested layTag
 * container. Callers either inflate a new tree, optionally attaching it to a parent, or bind an
 * existing one. Both paths end in bind, which requires all four child ids to be present and throws
 * a NullPointerException naming the first one missing.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;

public final class AlkitabItemContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemNote;

  @NonNull
  public final ImageView itemTag;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final ConstraintLayout layTag;

  /**
   * Same object as rootView; bind casts the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout layoutItem;

  private AlkitabItemContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemNote, @NonNull ImageView itemTag, @NonNull TextView itemText,
      @NonNull ConstraintLayout layTag, @NonNull ConstraintLayout layoutItem) {
    this.rootView = rootView;
    this.itemNote = itemNote;
    this.itemTag = itemTag;
    this.itemText = itemText;
    this.layTag = layTag;
    this.layoutItem = layoutItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlkitabItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlkitabItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's own root, which bind casts; attaching
    // happens afterwards only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.alkitab_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlkitabItemContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order itemNote, itemTag, itemText, layTag, and the first null breaks out
    // with id naming that view. For example, a layout lacking only layTag passes three checks and
    // reports layTag.
    missingId: {
      id = R.id.itemNote;
      ImageView itemNote = ViewBindings.findChildViewById(rootView, id);
      if (itemNote == null) {
        break missingId;
      }

      id = R.id.itemTag;
      ImageView itemTag = ViewBindings.findChildViewById(rootView, id);
      if (itemTag == null) {
        break missingId;
      }

      id = R.id.itemText;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.layTag;
      ConstraintLayout layTag = ViewBindings.findChildViewById(rootView, id);
      if (layTag == null) {
        break missingId;
      }

      ConstraintLayout layoutItem = (ConstraintLayout) rootView;

      return new AlkitabItemContentBinding((ConstraintLayout) rootView, itemNote, itemTag, itemText,
          layTag, layoutItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
