/*
 * Shows a two-column grid of videos for the id passed in the intent, with an embedded YouTube
 * player above it that shows the chosen video's title, creator image and views text. loadData
 * checks the connection and calls loadVideo, which fetches the list, copies it into mItems and
 * cues the first entry only on the first load. Tapping a grid item loads and plays that entry at
 * once. The player can become ready before or after the list arrives, so both onReady and the
 * first load call playVideo. Picture-in-picture is set up at start and entered when the user
 * leaves.
 */
package com.sytatia.alkitabkidung.ui.video;

import android.app.PictureInPictureParams;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.util.Rational;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.gson.reflect.TypeToken;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.VideoAdapter;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.components.ItemOffsetDecoration;
import com.sytatia.alkitabkidung.databinding.ActivityCreatorBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.VideoModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.view.ProgressDialog;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CreatorActivity extends BaseActivity {

  private final static String TAG = "CreatorActivity";
  private ActivityCreatorBinding binding;
  private ProgressDialog progressDialog;
  /**
   * Null until the first non-empty result arrives; loadVideo uses that null to detect the first
   * load, and playVideo indexes into it.
   */
  private List<VideoModel.VideoItemModel> mItems;
  private AppThemeColor themeColor;
  private String id;
  private VideoAdapter mAdapter;
  /**
   * Stays null until the embedded player reports ready, so a playVideo call before then only fills
   * in the text and image.
   */
  private YouTubePlayer youTubePlayerGlobal;

  @Override
  protected View getLayoutResource() {
    binding = ActivityCreatorBinding.inflate(getLayoutInflater());
    return binding.getRoot();
  }

  @Override
  protected void initUI() {
    setSupportActionBar(binding.toolbar);
    themeColor = getThemeColor();
    SpannableString content = new SpannableString(getIntent().getStringExtra("title"));
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    try {
      // Any failure here, such as a missing drawable, is swallowed and leaves the default up
      // indicator in place.
      final Drawable backArrow = DrawableCompat.wrap(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back)).mutate());
      // The theme's primary colour is used only in mode 0 with a palette; otherwise mode 0 gets
      // the dark colour and any other mode gets white.
      if (themeColor.getColors() != null && themeColor.getMode() == 0)
        DrawableCompat.setTint(backArrow, themeColor.getColors().getPrimary());
      else
        DrawableCompat.setTint(backArrow, ContextCompat.getColor(this, themeColor.getMode() == 0 ? R.color.dark : R.color.white));

      actionBar.setHomeAsUpIndicator(backArrow);
    } catch (Exception ignored) {
    }
    actionBar.setTitle(content);
    FontUtils.applyFontToToolbar(binding.toolbar);
    progressDialog = ProgressDialog.getInstance();
    id = getIntent().getStringExtra("id");

    setInset(binding.getRoot(), WindowInsetsCompat.Type.systemBars(), false);

    mAdapter = new VideoAdapter(this, themeColor);
    // Taps load and start the tapped video right away, unlike the cue used on first load.
    mAdapter.setListener((view, position) -> playVideo(position, true));

    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
    binding.gridView.setLayoutManager(gridLayoutManager);
    ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.small_margin);
    binding.gridView.addItemDecoration(itemDecoration);
    binding.gridView.setAdapter(mAdapter);
    binding.gridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0) {
          // GridLayoutManager extends LinearLayoutManager, so this cast works for the grid set
          // above.
          LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
          if (layoutManager != null) {
            if (!progressDialog.isShown()) {
              int visibleItemCount = layoutManager.getItemCount();
              int lastItem = layoutManager.findLastVisibleItemPosition();

              // The pre-decrement turns the item count into the last index: with 10 items it
              // becomes 9, so the message is logged once position 9 is visible. Nothing else
              // happens at the bottom.
              if (visibleItemCount > 0 && lastItem >= --visibleItemCount) {
                MUtils.debug(TAG, "Reached bottom!");
              }
            }
          }
        }
      }
    });

    // Pull to refresh reruns loadVideo, which either fetches again or only stops the spinner when
    // a load is already running.
    binding.swipeContainer.setOnRefreshListener(this::loadVideo);
    binding.swipeContainer.setColorSchemeResources(R.color.color_picker_1, R.color.color_picker_2, R.color.color_picker_3, R.color.color_picker_4);

    // Registers the player view as a lifecycle observer so it follows this activity's lifecycle
    // events.
    getLifecycle().addObserver(binding.layoutDetail.webPlayer);
    binding.layoutDetail.webPlayer.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
      @Override
      public void onReady(@NonNull YouTubePlayer youTubePlayer) {
        youTubePlayerGlobal = youTubePlayer;
        // The list may arrive before the player is ready; in that case the first video is cued
        // here rather than in loadVideo.
        if (mItems != null && !mItems.isEmpty()) {
          playVideo(0, false);
        }
      }
    });

    setupPictureInPictureParams();
  }

  private void playVideo(int position, boolean playNow) {
    VideoModel.VideoItemModel item = mItems.get(position);
    if (youTubePlayerGlobal != null) {
      // loadVideo starts playback at 0 seconds, while cueVideo only prepares it without playing.
      if (playNow)
        youTubePlayerGlobal.loadVideo(item.getId(), 0);
      else
        youTubePlayerGlobal.cueVideo(item.getId(), 0);
    }
    binding.layoutDetail.textTitle.setText(item.getTitle());
    // The creator field is loaded as an image, cropped to a circle, with a system placeholder on
    // error; when it is empty the previously shown image stays.
    if (item.getCreator() != null && !item.getCreator().isEmpty()) {
      Glide.with(this)
          .load(item.getCreator())
          .transform(new CircleCrop())
          .error(android.R.drawable.ic_menu_report_image)
          .into(binding.layoutDetail.imgItem);
    }
    binding.layoutDetail.textDesc.setText(item.getViews());
  }

  private void setupPictureInPictureParams() {
    // Auto-enter and the source hint need API level S; older versions skip this and rely on
    // onUserLeaveHint.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      Rect sourceRectHint = new Rect();
      binding.layoutDetail.webPlayer.getGlobalVisibleRect(sourceRectHint);
      // Configure the initial params for Picture-in-Picture mode
      PictureInPictureParams pictureInPictureParams = new PictureInPictureParams.Builder()
          .setSourceRectHint(sourceRectHint)
          .setAutoEnterEnabled(true)
          .setAspectRatio(new Rational(16, 9))
          .build();
      setPictureInPictureParams(pictureInPictureParams);
    }
  }


  @Override
  protected void loadData() {
    // Without a connection the screen has nothing to show, so it closes after the toast.
    if (isConnected()) {
      loadVideo();
    } else {
      toast(getString(R.string.no_internet_connection));
      finish();
    }
  }

  private void loadVideo() {
    // The dialog doubles as an in-flight flag, so a refresh during a load does not start a second
    // request.
    if (!progressDialog.isShown()) {
      progressDialog.showProgress(this, getString(R.string.load_product));
      new VideoViewModel().getVideoList(id).observe(this, apiResponse -> {
        Type collectionType = new TypeToken<List<VideoModel.VideoItemModel>>() {
        }.getType();
        List<VideoModel.VideoItemModel> items = apiResponse.getDataModel(collectionType);
        if (items == null || items.isEmpty()) {
          toast(getString(R.string.load_failed));
        } else {
          // Captured before mItems is reassigned; a refresh replaces the list and updates the grid
          // but leaves the player's video unchanged.
          boolean firstLoad = mItems == null;
          mItems = new ArrayList<>();
          mItems.addAll(items);
          mAdapter.updateAdapter(mItems);
          if (firstLoad)
            playVideo(0, false);
        }
        if (progressDialog.isShown())
          progressDialog.hideProgress();
        if (binding.swipeContainer.isRefreshing())
          binding.swipeContainer.setRefreshing(false);
        // Closes only when no list was ever loaded; after a failed refresh the earlier list is
        // kept, so items from the first load stay after a later empty response.
        if (mItems == null || mItems.isEmpty())
          finish();
      });
    } else {
      if (binding.swipeContainer.isRefreshing())
        binding.swipeContainer.setRefreshing(false);
    }
  }

  @Override
  protected void loadAds() {

  }

  @Override
  protected int getAdType() {
    return 0;
  }

  @Override
  protected void onUserLeaveHint() {
    super.onUserLeaveHint();
    // From API level O the activity enters picture-in-picture itself when the user leaves; below S
    // the builder stays empty and default params are used.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        builder.setAutoEnterEnabled(true);
        Rect sourceRectHint = new Rect();
        binding.layoutDetail.webPlayer.getGlobalVisibleRect(sourceRectHint);
        builder.setSourceRectHint(sourceRectHint);
        builder.setAspectRatio(new Rational(16, 9));
      }
      enterPictureInPictureMode(builder.build());
    }
  }

  @Override
  protected void onBack() {
    finish();
  }

  @Override
  protected void removeBinding() {
    binding = null;
  }

  @Override
  protected void applyTheme() {
    if (themeColor.getColors() != null) {
      binding.main.setBackgroundColor(themeColor.getColors().getBackground());
      binding.layoutDetail.webPlayer.setBackgroundColor(themeColor.getColors().getBackground());
    }
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // The event still goes on to the superclass handler after finish.
      finish();
    }
    return super.onOptionsItemSelected(item);
  }
}
