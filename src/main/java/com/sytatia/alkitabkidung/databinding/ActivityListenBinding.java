/*
 * Binds the activity_listen view tree to seventeen typed fields, with a FrameLayout root returned
 * by getRoot. Callers either inflate the layout, which passes the new root to bind, or call bind
 * on an existing tree. bind finds each view by id in a fixed order and stops at the first missing
 * one with a NullPointerException naming its resource. Only after every lookup succeeds does it
 * cast the root and call the private constructor, so an instance always has every field set.
 * layBody here is a looked-up ConstraintLayout child, not the root.
 */
package com.sytatia.alkitabkidung.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.view.BarVisualizer;
import com.sytatia.alkitabkidung.view.WaveBackgroundView;

public final class ActivityListenBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed FrameLayout because bind casts the root to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final BarVisualizer barVisualizer;

  @NonNull
  public final View bottomBackground;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final ImageButton btnPrev;

  @NonNull
  public final TextView buttonBack;

  @NonNull
  public final ConstraintLayout layBody;

  @NonNull
  public final ListView listSearch;

  @NonNull
  public final LinearLayout mediaLayout;

  @NonNull
  public final TextView playlistLabel;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAudioTitle;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final WaveBackgroundView waveBackground;

  /**
   * Private, so instances only come from bind, and every argument has passed a null check there.
   */
  private ActivityListenBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adViewContainer,
      @NonNull BarVisualizer barVisualizer, @NonNull View bottomBackground,
      @NonNull ImageButton btnNext, @NonNull ImageButton btnPlayPause,
      @NonNull ImageButton btnPrev, @NonNull TextView buttonBack,
      @NonNull ConstraintLayout layBody, @NonNull ListView listSearch,
      @NonNull LinearLayout mediaLayout, @NonNull TextView playlistLabel,
      @NonNull SeekBar seekBar, @NonNull Toolbar toolbar, @NonNull TextView tvAudioTitle,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvTotalTime,
      @NonNull WaveBackgroundView waveBackground) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.barVisualizer = barVisualizer;
    this.bottomBackground = bottomBackground;
    this.btnNext = btnNext;
    this.btnPlayPause = btnPlayPause;
    this.btnPrev = btnPrev;
    this.buttonBack = buttonBack;
    this.layBody = layBody;
    this.listSearch = listSearch;
    this.mediaLayout = mediaLayout;
    this.playlistLabel = playlistLabel;
    this.seekBar = seekBar;
    this.toolbar = toolbar;
    this.tvAudioTitle = tvAudioTitle;
    this.tvCurrentTime = tvCurrentTime;
    this.tvTotalTime = tvTotalTime;
    this.waveBackground = waveBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListenBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the inflater return the layout's own root; attaching to a
    // parent, when asked, is done separately below.
    View root = inflater.inflate(R.layout.activity_listen, parent, false);
    // A true attachToParent with a null parent would fail at addView, so callers asking to attach
    // must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, and each of the seventeen ids below must be found somewhere
   * beneath it; lookups search below rootView, not rootView itself.
   */
  @NonNull
  public static ActivityListenBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The id constant is ad_view_container while the field is adViewContainer, so a missing
      // container is reported with the underscore name.
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      // Each check runs in this fixed order, so when several views are missing, only the earliest
      // one (adViewContainer first, waveBackground last) appears in the error.
      id = R.id.barVisualizer;
      BarVisualizer barVisualizer = ViewBindings.findChildViewById(rootView, id);
      if (barVisualizer == null) {
        break missingId;
      }

      id = R.id.bottomBackground;
      View bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.btnNext;
      ImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPlayPause;
      ImageButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btnPrev;
      ImageButton btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      TextView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      // Unlike the other lookups in some layouts, layBody is a separate ConstraintLayout below the
      // root, so a root carrying this id would not satisfy the check.
      id = R.id.layBody;
      ConstraintLayout layBody = ViewBindings.findChildViewById(rootView, id);
      if (layBody == null) {
        break missingId;
      }

      id = R.id.listSearch;
      ListView listSearch = ViewBindings.findChildViewById(rootView, id);
      if (listSearch == null) {
        break missingId;
      }

      id = R.id.mediaLayout;
      LinearLayout mediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = R.id.playlistLabel;
      TextView playlistLabel = ViewBindings.findChildViewById(rootView, id);
      if (playlistLabel == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAudioTitle;
      TextView tvAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTitle == null) {
        break missingId;
      }

      id = R.id.tvCurrentTime;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.waveBackground;
      WaveBackgroundView waveBackground = ViewBindings.findChildViewById(rootView, id);
      if (waveBackground == null) {
        break missingId;
      }

      // Reached only when all seventeen views were found; a root that is not a FrameLayout throws
      // ClassCastException here rather than the NullPointerException below.
      return new ActivityListenBinding((FrameLayout) rootView, adViewContainer, barVisualizer,
          bottomBackground, btnNext, btnPlayPause, btnPrev, buttonBack, layBody, listSearch,
          mediaLayout, playlistLabel, seekBar, toolbar, tvAudioTitle, tvCurrentTime, tvTotalTime,
          waveBackground);
    }
    // id still holds the lookup that failed; for example, a missing seekBar produces "Missing
    // required view with ID: " followed by a name ending in ":id/seekBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
