/*
 * Shows the user's quiz achievements as a grid under a toolbar with a back arrow, with room for a
 * banner ad when ads are on. The binding is inflated in getLayoutResource and stored, so initUI
 * and loadAds can reach its views; removeBinding clears it, and loadAds checks for that. initUI
 * sets up the toolbar, insets and grid, then ties the grid to the QuizViewModel achievement list,
 * which refills the adapter whenever it emits a non-empty list.
 */
package com.sytatia.alkitabkidung.ui.quiz;

import android.content.res.Configuration;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.AchievementAdapter;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.components.ItemOffsetDecoration;
import com.sytatia.alkitabkidung.databinding.ActivityAchievementsBinding;
import com.sytatia.alkitabkidung.ui.BaseActivity;

public class AchievementsActivity extends BaseActivity {

    private ActivityAchievementsBinding binding;
    private AchievementAdapter achievementAdapter;

    protected View getLayoutResource() {
        // The binding is kept in a field because initUI and loadAds use its views, so it has to
        // exist before either of them runs.
        binding = ActivityAchievementsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    protected void initUI() {
        setSupportActionBar(binding.toolbar);
        SpannableString title = new SpannableString(getResources().getString(R.string.achievement));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        actionBar.setTitle(title);
        FontUtils.applyFontToToolbar(binding.toolbar);
        binding.toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));

        // System-bar insets go to the root and the toolbar, and navigation-bar insets go to the ad
        // container only when ads show, so the content clears the system bars.
        setInset(binding.getRoot(), WindowInsetsCompat.Type.systemBars(), true);
        setInsetPadding(binding.toolbar, WindowInsetsCompat.Type.systemBars());
        if(isAdsActive()) setInsetPadding(binding.adViewContainer, WindowInsetsCompat.Type.navigationBars());

        achievementAdapter = new AchievementAdapter(this);
        // Portrait gets 3 columns and any other orientation gets 5, so a landscape screen shows
        // more badges per row.
        final int spanCount = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 5;
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        binding.rvAchievement.setLayoutManager(layoutManager);
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(this, R.dimen.small_margin);
        binding.rvAchievement.addItemDecoration(itemOffsetDecoration);
        binding.rvAchievement.setAdapter(achievementAdapter);

        // With ads off, the list's bottom margin is set to zero so the grid reaches the bottom
        // instead of leaving empty space where the banner would be.
        if (!isAdsActive()) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.rvAchievement.getLayoutParams();
            params.bottomMargin = 0;
            binding.rvAchievement.setLayoutParams(params);
        }

        QuizViewModel mQuizViewModel = new ViewModelProvider(this).get(QuizViewModel.class);
        // The observer follows the activity lifecycle. A null or empty list is ignored, so the
        // grid keeps what it showed before rather than being cleared.
        mQuizViewModel.getAllAchievements().observe(this, achievement -> {
            if (achievement != null && !achievement.isEmpty()) {
                achievementAdapter.updateAdapter(achievement);
            }
        });
    }

    @Override
    protected void applyTheme() {
    }

    @Override
    protected void onBack() {
        finish();
    }

    @Override
    protected int getAdType() {
        return 1;
    }

    protected void loadAds() {
        // The banner may be requested after the activity has started finishing or after
        // removeBinding has cleared the binding, and in either case it is skipped.
        if (!isFinishing() && !isDestroyed() && binding != null) {
            loadBanner(binding.adViewContainer, 0);
        }
    }

    @Override
    protected void removeBinding() {
        binding = null;
    }
    @Override
    protected void loadData() {
    }

    /**
     * The toolbar's up arrow closes the screen, and the event still goes on to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
