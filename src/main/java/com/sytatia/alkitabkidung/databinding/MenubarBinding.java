/*
 * Binds the menubar layout: a ScrollView root holding a nested header, three LinearLayout
 * containers, two RelativeLayout entries and many TextViews. inflate builds the view tree and
 * hands it to bind. bind looks up each required child by id in a fixed order, then either builds
 * the binding from all of them or throws an exception naming the first id it could not find. The
 * constructor is private and is called only from bind, so every instance holds a complete set of
 * final, non-null views. scrollMenu and getRoot() return the same ScrollView.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;

public final class MenubarBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Holds a binding rather than a raw view, so callers reach the header's children through it, for
   * example LayHeader.userName.
   */
  @NonNull
  public final NavHeaderHomeBinding LayHeader;

  @NonNull
  public final TextView badgeMenuPro;

  @NonNull
  public final TextView badgeMenuSetting;

  @NonNull
  public final LinearLayout layMenu;

  @NonNull
  public final LinearLayout layMenuKidung;

  @NonNull
  public final LinearLayout layMenuKitab;

  @NonNull
  public final RelativeLayout menuPro;

  @NonNull
  public final RelativeLayout menuSetting;

  /**
   * Taken by casting the root rather than by lookup, so this is the same object as rootView.
   */
  @NonNull
  public final ScrollView scrollMenu;

  @NonNull
  public final TextView txtMenu6;

  @NonNull
  public final TextView txtMenuFaith;

  @NonNull
  public final TextView txtMenuLabel1;

  @NonNull
  public final TextView txtMenuLabel2;

  @NonNull
  public final TextView txtMenuNote;

  @NonNull
  public final TextView txtMenuPro;

  @NonNull
  public final TextView txtMenuSetting;

  @NonNull
  public final TextView txtMenuSpidol;

  @NonNull
  public final TextView txtMenuVerses;

  @NonNull
  public final TextView txtOtherBook;

  @NonNull
  public final TextView txtOtherKidung;

  @NonNull
  public final TextView txtVersion;

  private MenubarBinding(@NonNull ScrollView rootView, @NonNull NavHeaderHomeBinding LayHeader,
      @NonNull TextView badgeMenuPro, @NonNull TextView badgeMenuSetting,
      @NonNull LinearLayout layMenu, @NonNull LinearLayout layMenuKidung,
      @NonNull LinearLayout layMenuKitab, @NonNull RelativeLayout menuPro,
      @NonNull RelativeLayout menuSetting, @NonNull ScrollView scrollMenu,
      @NonNull TextView txtMenu6, @NonNull TextView txtMenuFaith, @NonNull TextView txtMenuLabel1,
      @NonNull TextView txtMenuLabel2, @NonNull TextView txtMenuNote, @NonNull TextView txtMenuPro,
      @NonNull TextView txtMenuSetting, @NonNull TextView txtMenuSpidol,
      @NonNull TextView txtMenuVerses, @NonNull TextView txtOtherBook,
      @NonNull TextView txtOtherKidung, @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.LayHeader = LayHeader;
    this.badgeMenuPro = badgeMenuPro;
    this.badgeMenuSetting = badgeMenuSetting;
    this.layMenu = layMenu;
    this.layMenuKidung = layMenuKidung;
    this.layMenuKitab = layMenuKitab;
    this.menuPro = menuPro;
    this.menuSetting = menuSetting;
    this.scrollMenu = scrollMenu;
    this.txtMenu6 = txtMenu6;
    this.txtMenuFaith = txtMenuFaith;
    this.txtMenuLabel1 = txtMenuLabel1;
    this.txtMenuLabel2 = txtMenuLabel2;
    this.txtMenuNote = txtMenuNote;
    this.txtMenuPro = txtMenuPro;
    this.txtMenuSetting = txtMenuSetting;
    this.txtMenuSpidol = txtMenuSpidol;
    this.txtMenuVerses = txtMenuVerses;
    this.txtOtherBook = txtOtherBook;
    this.txtOtherKidung = txtOtherKidung;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenubarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are built for the root from a parent, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenubarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater derive layout params from
    // parent without attaching. Attaching happens below, so attachToParent true with a null parent
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.menubar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenubarBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the throw
    // below, with id still holding the failed id. If every lookup succeeds, the return inside the
    // block exits before the throw is reached.
    missingId: {
      id = R.id.LayHeader;
      View LayHeader = ViewBindings.findChildViewById(rootView, id);
      if (LayHeader == null) {
        break missingId;
      }
      // The header is bound at once. If one of its own children is missing,
      // NavHeaderHomeBinding.bind throws with that child's id before any menubar view after
      // LayHeader is checked.
      NavHeaderHomeBinding binding_LayHeader = NavHeaderHomeBinding.bind(LayHeader);

      id = R.id.badgeMenuPro;
      TextView badgeMenuPro = ViewBindings.findChildViewById(rootView, id);
      if (badgeMenuPro == null) {
        break missingId;
      }

      id = R.id.badgeMenuSetting;
      TextView badgeMenuSetting = ViewBindings.findChildViewById(rootView, id);
      if (badgeMenuSetting == null) {
        break missingId;
      }

      id = R.id.layMenu;
      LinearLayout layMenu = ViewBindings.findChildViewById(rootView, id);
      if (layMenu == null) {
        break missingId;
      }

      id = R.id.layMenuKidung;
      LinearLayout layMenuKidung = ViewBindings.findChildViewById(rootView, id);
      if (layMenuKidung == null) {
        break missingId;
      }

      id = R.id.layMenuKitab;
      LinearLayout layMenuKitab = ViewBindings.findChildViewById(rootView, id);
      if (layMenuKitab == null) {
        break missingId;
      }

      id = R.id.menuPro;
      RelativeLayout menuPro = ViewBindings.findChildViewById(rootView, id);
      if (menuPro == null) {
        break missingId;
      }

      id = R.id.menuSetting;
      RelativeLayout menuSetting = ViewBindings.findChildViewById(rootView, id);
      if (menuSetting == null) {
        break missingId;
      }

      // No lookup here and id is left unchanged. The cast throws ClassCastException if rootView is
      // not a ScrollView, even when all later children exist.
      ScrollView scrollMenu = (ScrollView) rootView;

      id = R.id.txtMenu6;
      TextView txtMenu6 = ViewBindings.findChildViewById(rootView, id);
      if (txtMenu6 == null) {
        break missingId;
      }

      id = R.id.txtMenuFaith;
      TextView txtMenuFaith = ViewBindings.findChildViewById(rootView, id);
      if (txtMenuFaith == null) {
        break missingId;
      }

      id = R.id.txtMenuLabel1;
      TextView txtMenuLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (txtMenuLabel1 == null) {
        break missingId;
      }

      id = R.id.txtMenuLabel2;
      TextView txtMenuLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (txtMenuLabel2 == null) {
        break missingId;
      }

      id = R.id.txtMenuNote;
      TextView txtMenuNote = ViewBindings.findChildViewById(rootView, id);
      if (txtMenuNote == null) {
        break missingId;
      }

      id = R.id.txtMenuPro;
      TextView txtMenuPro = ViewBindings.findChildViewById(rootView, id);
      if (txtMenuPro == null) {
        break missingId;
      }

      id = R.id.txtMenuSetting;
      TextView txtMenuSetting = ViewBindings.findChildViewById(rootView, id);
      if (txtMenuSetting == null) {
        break missingId;
      }

      id = R.id.txtMenuSpidol;
      TextView txtMenuSpidol = ViewBindings.findChildViewById(rootView, id);
      if (txtMenuSpidol == null) {
        break missingId;
      }

      id = R.id.txtMenuVerses;
      TextView txtMenuVerses = ViewBindings.findChildViewById(rootView, id);
      if (txtMenuVerses == null) {
        break missingId;
      }

      id = R.id.txtOtherBook;
      TextView txtOtherBook = ViewBindings.findChildViewById(rootView, id);
      if (txtOtherBook == null) {
        break missingId;
      }

      id = R.id.txtOtherKidung;
      TextView txtOtherKidung = ViewBindings.findChildViewById(rootView, id);
      if (txtOtherKidung == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, which is what lets the fields
      // carry their @NonNull annotations.
      return new MenubarBinding((ScrollView) rootView, binding_LayHeader, badgeMenuPro,
          badgeMenuSetting, layMenu, layMenuKidung, layMenuKitab, menuPro, menuSetting, scrollMenu,
          txtMenu6, txtMenuFaith, txtMenuLabel1, txtMenuLabel2, txtMenuNote, txtMenuPro,
          txtMenuSetting, txtMenuSpidol, txtMenuVerses, txtOtherBook, txtOtherKidung, txtVersion);
    }
    // Example: if badgeMenuSetting and txtVersion are both absent, the block is left at the
    // badgeMenuSetting check. Only that id's full resource name (package, type and entry) appears
    // in the message, and txtVersion is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need not declare it. A layout lacking any listed id
    // fails on every bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
