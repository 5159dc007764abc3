/*
 * Shows a mood screen with three levels: a list of topic categories, a grid of one category's
 * topics, and a verse list for one topic with a horizontal topic strip above it. The rvFloor list
 * serves the first two levels by swapping its layout manager and adapter, while layTopic holds the
 * verse level. activityPos records the current level, and both loadData and back handling read it;
 * back steps up one level before finishing. Categories and verses come from MoodViewModel as
 * LiveData observed on this activity, and a shared progress dialog stays up while they load.
 */
package com.sytatia.alkitabkidung.ui.mood;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.TopicCategoryAdapter;
import com.sytatia.alkitabkidung.adapter.TopicsAdapter;
import com.sytatia.alkitabkidung.adapter.VerseAdapter;
import com.sytatia.alkitabkidung.components.SpaceItemDecoration;
import com.sytatia.alkitabkidung.databinding.ActivityMoodBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.TopicCategoryModel;
import com.sytatia.alkitabkidung.model.TopicModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.ui.dialog.ShareImageDialog;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import java.util.Collections;
import java.util.List;

public class MoodActivity extends BaseActivity {
    /**
     * Set in getLayoutResource and cleared by removeBinding, so code that can run after teardown,
     * such as loadAds, checks it for null first.
     */
    private ActivityMoodBinding binding;
    private MoodViewModel moodViewModel;
    private ProgressDialog progressDialog;
    private TopicCategoryAdapter categoryAdapter;
    private VerseAdapter verseAdapter;
    /**
     * Category last tapped in the category list; its topics fill both the topic grid and the
     * horizontal topic strip.
     */
    private TopicCategoryModel selectedCategory;
    private AppThemeColor themeColor;
    /**
     * Topic whose verses are shown or loading; the share dialog reads its background, and the
     * verse observer compares each response's topic against it.
     */
    private TopicModel selectedTopic;
    /**
     * Screen level: 0 is the category list, 1 is reached from a category (the topic grid or that
     * topic's verses), and 2 is verses opened from the topic grid. Back handling and loadData
     * branch on it.
     */
    private int activityPos;
    /**
     * Adapter of the horizontal topic strip at the verse level; it is created once and refilled
     * for each category.
     */
    private TopicsAdapter topicsAdapterSelected;
    /**
     * Last list delivered by the view model; it becomes null if a response is null.
     */
    private List<TopicCategoryModel> categories = Collections.emptyList();

    @Override
    protected View getLayoutResource() {
        binding = ActivityMoodBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initUI() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        actionBar.setTitle("");
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // collapse your view
            binding.appbar.setExpanded(false, false);
        }

        themeColor = getThemeColor();
        activityPos = 0;

        setInset(binding.getRoot(), WindowInsetsCompat.Type.systemBars(), true);
        // Each time insets arrive, the status-bar height becomes the toolbar's top margin. The
        // insets are returned unconsumed, so views further down still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.appbar, (v, insets) -> {
            Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            ViewGroup.MarginLayoutParams postParams = (ViewGroup.MarginLayoutParams)
                    binding.toolbar.getLayoutParams();
            postParams.topMargin = systemBarInsets.top;
            binding.toolbar.setLayoutParams(postParams);
            return insets;
        });

        // Bottom padding for the navigation bar is only applied to the ad container when ads are
        // shown.
        if (isAdsActive()) setInsetPadding(binding.adViewContainer, WindowInsetsCompat.Type.navigationBars());

        // Pull-to-refresh reruns loadData, which only reloads at the category level.
        binding.swipeContainer.setOnRefreshListener(this::loadData);
        binding.swipeContainer.setColorSchemeResources(
                R.color.color_picker_1,
                R.color.color_picker_2,
                R.color.color_picker_3,
                R.color.color_picker_4
        );

        applyPalette();

        moodViewModel = new MoodViewModel();
        progressDialog = ProgressDialog.getInstance();

        categoryAdapter = new TopicCategoryAdapter(this, themeColor);
        // A tap that carries a topic goes straight to that topic's verses and fills the strip; a
        // tap without one opens the topic grid. Both set level 1, so back returns to the
        // categories.
        categoryAdapter.setListener((category, topic) -> {
            this.selectedCategory = category;
            activityPos = 1;
            if (topic != null) {
                loadVerses(topic, true);
            } else {
                openTopics();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.rvFloor.setLayoutManager(linearLayoutManager);
        binding.rvFloor.setAdapter(categoryAdapter);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.rvVerse.setLayoutManager(linearLayoutManager1);
        int spacing = 16;
        binding.rvVerse.addItemDecoration(new SpaceItemDecoration(spacing));
        verseAdapter = new VerseAdapter(this);
        // The share image's background comes from selectedTopic, which loadVerses sets before any
        // verse appears.
        verseAdapter.setListener(selected ->
                ShareImageDialog.show(this, selected.getQuotes(), selected.getVerse(),
                        "https://bg-images.example/" + selectedTopic.getBackground(), R.mipmap.ic_launcher_foreground));
        binding.rvVerse.setAdapter(verseAdapter);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        binding.rvTopics.setLayoutManager(linearLayoutManager2);
        // Created with no topics; loadVerses fills it when a category's verses open. A tap on the
        // strip keeps the level and only moves the selection.
        topicsAdapterSelected = new TopicsAdapter(this, null, 4);
        topicsAdapterSelected.setListener(item -> this.loadVerses(item, false));
        binding.rvTopics.setAdapter(topicsAdapterSelected);

        binding.rvTopics.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Children shrink and fade with their distance from the strip's center. With a
                // width of 1000 and a child centered at 200, the distance is 300 and the scale is
                // 1 - 0.2 × 0.3 = 0.94. A centered child stays at 1, and one centered on an edge
                // gets 0.9.
                float midpoint = recyclerView.getWidth() / 2f;
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View child = recyclerView.getChildAt(i);
                    float childMidpoint = (child.getLeft() + child.getRight()) / 2f;
                    float distanceFromCenter = Math.abs(midpoint - childMidpoint);
                    float scale = 1 - (0.2f * (distanceFromCenter / recyclerView.getWidth()));
                    child.setScaleY(scale);
                    child.setScaleX(scale);
                    child.setAlpha(scale);
                }
            }
        });
    }

    /**
     * Marks the topic selected, updates the strip and scrolls it to the selection, cross-fades the
     * background image, then observes the topic's verses. With isNeedToShowTopics it switches from
     * the floor list to the verse level and refills the strip with the current category's topics;
     * otherwise only the strip's selection moves.
     */
    private void loadVerses(TopicModel topic, boolean isNeedToShowTopics) {
        selectedTopic = topic;

        // The dialog is a shared instance, so it is only shown if it is not already up; the verse
        // observer hides it.
        if (!progressDialog.isShown()) progressDialog.showProgress(this, getString(R.string.processing_data));

        if (isNeedToShowTopics) {
            binding.rvFloor.setVisibility(View.GONE);
            binding.layTopic.setVisibility(View.VISIBLE);

            binding.tabs.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.black_transparent)));
            topicsAdapterSelected.updateAdapter(selectedCategory.getTopics(), topic);
        } else topicsAdapterSelected.updateSelected(topic);

        try {
            // Posted so the scroll runs after the strip has laid out the items it was just given.
            binding.rvTopics.post(() -> {
                LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rvTopics.getLayoutManager();
                if (layoutManager != null) {
                    LinearSmoothScroller smoothScroller = getLinearSmoothScroller();
                    smoothScroller.setTargetPosition(topicsAdapterSelected.getSelectedIdx());
                    layoutManager.startSmoothScroll(smoothScroller);
                }
            });
        } catch (Exception e) {
            // ignore
        }

        // Removes the theme tint used at the other levels so the topic image shows in its own
        // colors; back handling puts the tint back.
        binding.imgBackground.setImageTintList(null);

        if (topic.getBackground() != null && !topic.getBackground().isEmpty()) {
            Drawable currentDrawable = binding.imgBackground.getDrawable();
            // When the view already holds a cross-fade, its second layer is the image last shown.
            // Taking that layer keeps cross-fades from nesting inside each other.
            Drawable oldDrawable = currentDrawable instanceof TransitionDrawable
                    ? ((TransitionDrawable) currentDrawable).getDrawable(1) : currentDrawable;

            Glide.with(this)
                    .load("https://bg-images.example/" + topic.getBackground())
                    .error(R.drawable.bg_splash)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // Create a TransitionDrawable with the old drawable and the new drawable
                            if (oldDrawable != null) {
                                // With an earlier image, old and new cross-fade over 500 ms; with
                                // none, the new image is set directly.
                                TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{oldDrawable, resource});
                                transitionDrawable.setCrossFadeEnabled(true);
                                transitionDrawable.startTransition(500);
                                binding.imgBackground.setImageDrawable(transitionDrawable);
                            } else {
                                binding.imgBackground.setImageDrawable(resource);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }

        moodViewModel.getByTopics(topic.getId()).observe(this, response -> {
            // Responses for a topic that is no longer selected are ignored.
            if (topic != selectedTopic) return;
            // Verses are only replaced while the activity is alive; a missing or empty list clears
            // the adapter.
            if (!isFinishing() && !isDestroyed()) {
                if (response != null && response.getVerses() != null && !response.getVerses().isEmpty()) {
                    verseAdapter.updateAdapter(response.getVerses());
                } else {
                    verseAdapter.updateAdapter(null);
                }
            }

            // Only a null response shows the empty-topic message. A response with no verses clears
            // the list but leaves the error layout hidden.
            if (response == null) {
                binding.layError.setVisibility(View.VISIBLE);
                binding.animError.setAnimation(R.raw.an_empty);
                binding.animError.playAnimation();
                binding.textError.setText(R.string.no_verses_this_topic);
            } else {
                binding.layError.setVisibility(View.GONE);
                if (binding.animError.isAnimating()) binding.animError.cancelAnimation();
            }

            if (progressDialog.isShown() && !isFinishing() && !isDestroyed()) progressDialog.hideProgress();
        });
    }

    /**
     * Builds the scroller that brings the selected topic to the strip's left edge. The speed is 50
     * / densityDpi ms per pixel: at 400 dpi that is 0.125 ms per pixel, so 400 pixels take 50 ms.
     */
    @NonNull
    private LinearSmoothScroller getLinearSmoothScroller() {
        return new LinearSmoothScroller(binding.rvTopics.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 50f / displayMetrics.densityDpi; // Slower speed (50ms per inch)
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START; // Align to the start (left)
            }
        };
    }

    /**
     * Fills the floor list with the selected category's topics in a grid of 2 columns, or 4 in
     * landscape. A tap in the grid sets level 2 and opens the verse level, so back leads here
     * again.
     */
    private void openTopics() {
        TopicsAdapter topicsAdapter = new TopicsAdapter(this, this.selectedCategory.getTopics(), 3);
        topicsAdapter.setListener(item -> {
            activityPos = 2;
            loadVerses(item, true);
        });

        int orientation = getResources().getConfiguration().orientation;
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(this, orientation == Configuration.ORIENTATION_LANDSCAPE ? 4 : 2);
        binding.rvFloor.setLayoutManager(gridLayoutManager);
        binding.rvFloor.setAdapter(topicsAdapter);
    }

    @Override
    protected void loadData() {
        if (activityPos != 0) {
            if (binding.swipeContainer.isRefreshing())
                binding.swipeContainer.setRefreshing(false);
            return;
        }

        // When offline, the no-connection error takes the place of the categories.
        if (isConnected()) {
            loadAll();
            showError(false);
        } else {
            showError(true);
        }
    }

    /**
     * With b true, the floor list is hidden and the error layout shown; with false, the reverse.
     * The no-wifi animation and text are set either way, and any refresh spinner is stopped.
     */
    private void showError(boolean b) {
        binding.rvFloor.setVisibility(b ? View.GONE : View.VISIBLE);
        binding.layError.setVisibility(b ? View.VISIBLE : View.GONE);

        binding.animError.setAnimation(R.raw.an_no_wifi);
        binding.animError.playAnimation();
        binding.textError.setText(R.string.no_internet_connection);

        if (binding.swipeContainer.isRefreshing()) binding.swipeContainer.setRefreshing(false);
    }

    private void applyPalette() {
        binding.collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
        binding.collapsingToolbar.setExpandedTitleColor(Color.WHITE);
    }

    /**
     * The adapter only takes a non-empty list, so a null or empty response leaves the previous
     * categories on screen. The progress dialog is still hidden while the activity lives.
     */
    private void loadAll() {
        if (!progressDialog.isShown()) progressDialog.showProgress(this, getString(R.string.processing_data));
        moodViewModel.getCategory().observe(this, response -> {
            categories = response;
            if (response != null && !response.isEmpty() && !isFinishing() && !isDestroyed())
                categoryAdapter.updateAdapter(categories);

            if (progressDialog.isShown() && !isFinishing() && !isDestroyed())
                progressDialog.hideProgress();
        });
    }

    @Override
    protected void onBack() {
        checkPosBeforeFinish();
    }

    /**
     * Steps back one level instead of leaving: level 1 restores the vertical category list, level
     * 2 rebuilds the topic grid for selectedCategory, and only level 0 finishes. Leaving a level
     * reapplies the theme tint that loadVerses cleared and hides any error.
     */
    private void checkPosBeforeFinish() {
        switch (activityPos) {
            case 1:
                // openTopics gave the floor list a grid, so the vertical manager and the category
                // adapter are put back.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
                binding.rvFloor.setLayoutManager(linearLayoutManager);
                binding.rvFloor.setAdapter(categoryAdapter);
                binding.rvFloor.setVisibility(View.VISIBLE);
                binding.layTopic.setVisibility(View.GONE);
                activityPos = 0;

                if (themeColor.getColors() != null) {
                    binding.tabs.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getBackground()));
                    binding.imgBackground.setImageTintList(ColorStateList.valueOf(themeColor.getColors().getBackground()));
                } else {
                    binding.tabs.setBackgroundTintList(ContextCompat.getColorStateList(this, themeColor.getMode() == 0 ? R.color.screen_bg : R.color.dark));
                    binding.imgBackground.setImageTintList(ContextCompat.getColorStateList(this, themeColor.getMode() == 0 ? R.color.screen_bg : R.color.dark));
                }

                binding.layError.setVisibility(View.GONE);
                if (binding.animError.isAnimating()) binding.animError.cancelAnimation();
                break;
            case 2:
                binding.rvFloor.setVisibility(View.VISIBLE);
                binding.layTopic.setVisibility(View.GONE);
                openTopics();
                activityPos = 1;

                if (themeColor.getColors() != null) {
                    binding.tabs.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getBackground()));
                    binding.imgBackground.setImageTintList(ColorStateList.valueOf(themeColor.getColors().getBackground()));
                } else {
                    binding.tabs.setBackgroundTintList(ContextCompat.getColorStateList(this, themeColor.getMode() == 0 ? R.color.screen_bg : R.color.dark));
                    binding.imgBackground.setImageTintList(ContextCompat.getColorStateList(this, themeColor.getMode() == 0 ? R.color.screen_bg : R.color.dark));
                }

                binding.layError.setVisibility(View.GONE);
                if (binding.animError.isAnimating()) binding.animError.cancelAnimation();
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    protected void loadAds() {
        // binding is checked because removeBinding may have cleared it before the ads load.
        if (!isFinishing() && !isDestroyed() && binding != null) {
            loadBanner(binding.adViewContainer, 0);
        }
    }

    @Override
    protected int getAdType() {
        return 2;
    }

    @Override
    protected void removeBinding() {
        binding = null;
    }

    @Override
    protected void applyTheme() {
        // Custom theme colors are used when present; otherwise mode 0 picks screen_bg and any
        // other mode picks dark, for the tabs, the refresh container and the background tint.
        if (themeColor.getColors() != null) {
            binding.tabs.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getBackground()));
            binding.swipeContainer.setBackgroundColor(themeColor.getColors().getBackground());
            binding.imgBackground.setImageTintList(ColorStateList.valueOf(themeColor.getColors().getBackground()));
        } else {
            binding.tabs.setBackgroundTintList(ContextCompat.getColorStateList(this, themeColor.getMode() == 0 ? R.color.screen_bg : R.color.dark));
            binding.swipeContainer.setBackgroundResource(themeColor.getMode() == 0 ? R.color.screen_bg : R.color.dark);
            binding.imgBackground.setImageTintList(ContextCompat.getColorStateList(this, themeColor.getMode() == 0 ? R.color.screen_bg : R.color.dark));
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow steps back a level just as system back does; the return value still comes
        // from the superclass.
        if (item.getItemId() == android.R.id.home) {
            checkPosBeforeFinish();
        }
        return super.onOptionsItemSelected(item);
    }
}
