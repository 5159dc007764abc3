/*
 * Binds the views of layout activity_cca to typed fields, so callers reach them without repeated
 * lookups. Either inflate overload builds the view tree and passes it to bind. bind looks up each
 * required view by ID, wraps the layTop3 subtree in its own LayoutLeaderboardBinding, and hands
 * everything to the private constructor. If a required view cannot be found, the lookup stops and
 * a NullPointerException names its resource ID. A returned binding therefore has every field
 * filled. The object only holds references: it sets no listeners and keeps no other state.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sytatia.alkitabkidung.R;

/**
 * Instances come only from bind, whose checks are what allow every field to be marked NonNull.
 */
public final class ActivityCcaBinding implements ViewBinding {
  /**
   * getRoot returns this same object, and so does the root field. bind casts it, so the layout's
   * outermost element must be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final TextView allAchievement;

  @NonNull
  public final TextView allLeaderboard;

  @NonNull
  public final TextView allQuiz;

  @NonNull
  public final LottieAnimationView animError;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView backdrop;

  @NonNull
  public final CardView cardLevel;

  @NonNull
  public final CardView cardPlay;

  @NonNull
  public final CardView cardPoint;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView imgPicture;

  @NonNull
  public final LinearLayout layAchievements;

  @NonNull
  public final LinearLayout layContent;

  @NonNull
  public final LinearLayout layDashboard;

  @NonNull
  public final LinearLayout layError;

  @NonNull
  public final LinearLayout layLeaderboard;

  @NonNull
  public final LinearLayout layProfile;

  @NonNull
  public final LinearLayout layQuizes;

  /**
   * This is a nested binding rather than a raw view: bind hands the found layTop3 view to
   * LayoutLeaderboardBinding.bind, and that subtree's children are reached through this object.
   */
  @NonNull
  public final LayoutLeaderboardBinding layTop3;

  /**
   * Refers to the same CoordinatorLayout as rootView. bind fills it by casting rootView instead of
   * searching for it, so it never appears in the missing-ID report.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final RecyclerView rvAchievement;

  @NonNull
  public final RecyclerView rvQuiz;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textLevel;

  @NonNull
  public final TextView textPlay;

  @NonNull
  public final TextView textPoint;

  @NonNull
  public final TextView textUserName;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way in. It stores the references exactly as given and checks
   * nothing itself, because bind has already rejected every null.
   */
  private ActivityCcaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull TextView allAchievement,
      @NonNull TextView allLeaderboard, @NonNull TextView allQuiz,
      @NonNull LottieAnimationView animError, @NonNull AppBarLayout appbar,
      @NonNull ImageView backdrop, @NonNull CardView cardLevel, @NonNull CardView cardPlay,
      @NonNull CardView cardPoint, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ImageView imgPicture, @NonNull LinearLayout layAchievements,
      @NonNull LinearLayout layContent, @NonNull LinearLayout layDashboard,
      @NonNull LinearLayout layError, @NonNull LinearLayout layLeaderboard,
      @NonNull LinearLayout layProfile, @NonNull LinearLayout layQuizes,
      @NonNull LayoutLeaderboardBinding layTop3, @NonNull CoordinatorLayout root,
      @NonNull RecyclerView rvAchievement, @NonNull RecyclerView rvQuiz,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull TabLayout tabs,
      @NonNull TextView textError, @NonNull TextView textLevel, @NonNull TextView textPlay,
      @NonNull TextView textPoint, @NonNull TextView textUserName, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.allAchievement = allAchievement;
    this.allLeaderboard = allLeaderboard;
    this.allQuiz = allQuiz;
    this.animError = animError;
    this.appbar = appbar;
    this.backdrop = backdrop;
    this.cardLevel = cardLevel;
    this.cardPlay = cardPlay;
    this.cardPoint = cardPoint;
    this.collapsingToolbar = collapsingToolbar;
    this.imgPicture = imgPicture;
    this.layAchievements = layAchievements;
    this.layContent = layContent;
    this.layDashboard = layDashboard;
    this.layError = layError;
    this.layLeaderboard = layLeaderboard;
    this.layProfile = layProfile;
    this.layQuizes = layQuizes;
    this.layTop3 = layTop3;
    this.root = root;
    this.rvAchievement = rvAchievement;
    this.rvQuiz = rvQuiz;
    this.swipeContainer = swipeContainer;
    this.tabs = tabs;
    this.textError = textError;
    this.textLevel = textLevel;
    this.textPlay = textPlay;
    this.textPoint = textPoint;
    this.textUserName = textUserName;
    this.toolbar = toolbar;
  }

  /**
   * Returns the outermost view of the layout, the one to place on screen or add to a parent.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. The root therefore gets no layout
   * parameters from a parent until it is added somewhere.
   */
  @NonNull
  public static ActivityCcaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCcaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false and adds the view by hand below. That way bind receives
    // the layout's own root, not the parent that LayoutInflater returns when it attaches. Passing
    // parent still lets the parent's layout parameters apply to the root.
    View root = inflater.inflate(R.layout.activity_cca, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree already built from activity_cca, not only one made by inflate. IDs are
   * checked in a fixed order and only the first missing one is reported, so a later missing ID
   * stays hidden until the earlier one is present.
   */
  @NonNull
  public static ActivityCcaBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // id always holds the ID currently being looked up, so after a break it names exactly the view
    // that was absent.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.allAchievement;
      TextView allAchievement = ViewBindings.findChildViewById(rootView, id);
      if (allAchievement == null) {
        break missingId;
      }

      id = R.id.allLeaderboard;
      TextView allLeaderboard = ViewBindings.findChildViewById(rootView, id);
      if (allLeaderboard == null) {
        break missingId;
      }

      id = R.id.allQuiz;
      TextView allQuiz = ViewBindings.findChildViewById(rootView, id);
      if (allQuiz == null) {
        break missingId;
      }

      id = R.id.animError;
      LottieAnimationView animError = ViewBindings.findChildViewById(rootView, id);
      if (animError == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.backdrop;
      ImageView backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      id = R.id.cardLevel;
      CardView cardLevel = ViewBindings.findChildViewById(rootView, id);
      if (cardLevel == null) {
        break missingId;
      }

      id = R.id.cardPlay;
      CardView cardPlay = ViewBindings.findChildViewById(rootView, id);
      if (cardPlay == null) {
        break missingId;
      }

      id = R.id.cardPoint;
      CardView cardPoint = ViewBindings.findChildViewById(rootView, id);
      if (cardPoint == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.imgPicture;
      ImageView imgPicture = ViewBindings.findChildViewById(rootView, id);
      if (imgPicture == null) {
        break missingId;
      }

      id = R.id.layAchievements;
      LinearLayout layAchievements = ViewBindings.findChildViewById(rootView, id);
      if (layAchievements == null) {
        break missingId;
      }

      id = R.id.layContent;
      LinearLayout layContent = ViewBindings.findChildViewById(rootView, id);
      if (layContent == null) {
        break missingId;
      }

      id = R.id.layDashboard;
      LinearLayout layDashboard = ViewBindings.findChildViewById(rootView, id);
      if (layDashboard == null) {
        break missingId;
      }

      id = R.id.layError;
      LinearLayout layError = ViewBindings.findChildViewById(rootView, id);
      if (layError == null) {
        break missingId;
      }

      id = R.id.layLeaderboard;
      LinearLayout layLeaderboard = ViewBindings.findChildViewById(rootView, id);
      if (layLeaderboard == null) {
        break missingId;
      }

      id = R.id.layProfile;
      LinearLayout layProfile = ViewBindings.findChildViewById(rootView, id);
      if (layProfile == null) {
        break missingId;
      }

      id = R.id.layQuizes;
      LinearLayout layQuizes = ViewBindings.findChildViewById(rootView, id);
      if (layQuizes == null) {
        break missingId;
      }

      id = R.id.layTop3;
      View layTop3 = ViewBindings.findChildViewById(rootView, id);
      if (layTop3 == null) {
        break missingId;
      }
      // The children of layTop3 are resolved by LayoutLeaderboardBinding.bind against that
      // subtree; they are not searched for here.
      LayoutLeaderboardBinding binding_layTop3 = LayoutLeaderboardBinding.bind(layTop3);

      // A cast, not a lookup: a root of another type fails here with a ClassCastException. By then
      // the IDs above have been found, but those below have not yet been checked.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.rvAchievement;
      RecyclerView rvAchievement = ViewBindings.findChildViewById(rootView, id);
      if (rvAchievement == null) {
        break missingId;
      }

      id = R.id.rvQuiz;
      RecyclerView rvQuiz = ViewBindings.findChildViewById(rootView, id);
      if (rvQuiz == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.textError;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.textLevel;
      TextView textLevel = ViewBindings.findChildViewById(rootView, id);
      if (textLevel == null) {
        break missingId;
      }

      id = R.id.textPlay;
      TextView textPlay = ViewBindings.findChildViewById(rootView, id);
      if (textPlay == null) {
        break missingId;
      }

      id = R.id.textPoint;
      TextView textPoint = ViewBindings.findChildViewById(rootView, id);
      if (textPoint == null) {
        break missingId;
      }

      id = R.id.textUserName;
      TextView textUserName = ViewBindings.findChildViewById(rootView, id);
      if (textUserName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is passed twice, once as rootView and
      // once as root.
      return new ActivityCcaBinding((CoordinatorLayout) rootView, adViewContainer, allAchievement,
          allLeaderboard, allQuiz, animError, appbar, backdrop, cardLevel, cardPlay, cardPoint,
          collapsingToolbar, imgPicture, layAchievements, layContent, layDashboard, layError,
          layLeaderboard, layProfile, layQuizes, binding_layTop3, root, rvAchievement, rvQuiz,
          swipeContainer, tabs, textError, textLevel, textPlay, textPoint, textUserName, toolbar);
    }
    // Example: if only textPlay is absent, every earlier ID is found and the block breaks with id
    // equal to R.id.textPlay. The message then ends with a resource name of the form
    // package:id/textPlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
