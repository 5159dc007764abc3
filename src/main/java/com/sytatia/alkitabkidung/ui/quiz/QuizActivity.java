/*
 * Shows the quiz home screen: the user's name and picture, point, quiz and level totals, one
 * featured quiz, recent achievements and a top-three leaderboard. initUI sets up views and
 * adapters, then observes LiveData from a QuizViewModel, so each section appears or hides as its
 * data arrives. loadData, also run by pull-to-refresh, asks the view model to refresh and switches
 * between the content and an error layout depending on connectivity. A change in total points is
 * sent to the server, and the reply is drawn through the same method as the view model's
 * leaderboard. binding is set in getLayoutResource and cleared in removeBinding, so late callbacks
 * check it first.
 */
package com.sytatia.alkitabkidung.ui.quiz;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.AchievementAdapter;
import com.sytatia.alkitabkidung.adapter.QuizAdapter;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.ActivityCcaBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.RankModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuizActivity extends BaseActivity {
    private static final String TAG = "QuizActivity";
    private ActivityCcaBinding binding;
    private AppThemeColor themeColor;
    private QuizViewModel viewModel;
    private QuizAdapter quizAdapter;
    private AchievementAdapter achievementAdapter;

    @Override
    protected View getLayoutResource() {
        // Keeps the inflated binding in the field; every other method reads views through it, so
        // this must run before initUI, loadData or applyTheme touch any view.
        binding = ActivityCcaBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected int getAdType() {
        return 3;
    }

    @Override
    protected void initUI() {
        MUtils.debug(TAG, "initUI");
        setSupportActionBar(binding.toolbar);
        // Captured before the quiz adapter is built with it; applyTheme also reads it.
        themeColor = getThemeColor();
        ActionBar actionBar = getSupportActionBar();
        // The back arrow's tap arrives in onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        actionBar.setTitle("");

        setInset(binding.getRoot(), WindowInsetsCompat.Type.systemBars(), true);
        // The status-bar inset becomes the toolbar's top margin, so the toolbar starts below the
        // status bar; the insets are returned unconsumed so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.appbar, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());
            // Set margin on the Toolbar
            ViewGroup.MarginLayoutParams lp =
                    (ViewGroup.MarginLayoutParams) binding.toolbar.getLayoutParams();
            lp.topMargin = insets.top;
            binding.toolbar.setLayoutParams(lp);
            return windowInsets;
        });
        // Navigation-bar padding goes on the ad container only when ads are active, keeping the
        // banner above the navigation bar.
        if (isAdsActive()) {
            setInsetPadding(binding.adViewContainer, WindowInsetsCompat.Type.navigationBars());
        }

        // Pull-to-refresh reruns loadData, whose showError call stops the spinner again.
        binding.swipeContainer.setOnRefreshListener(this::loadData);
        binding.swipeContainer.setColorSchemeResources(
                R.color.color_picker_1,
                R.color.color_picker_2,
                R.color.color_picker_3,
                R.color.color_picker_4
        );

        applyPalette();

        quizAdapter = new QuizAdapter(this, themeColor);
        // A tap opens PlayActivity with the quiz as a parcelable under "quiz"; taps on completed
        // quizzes do nothing.
        quizAdapter.setListener(quiz -> {
            if (!quiz.isCompleted()) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("quiz", quiz);
                gotoPage(PlayActivity.class, false, bundle);
            }
        });
        binding.rvQuiz.setLayoutManager(new LinearLayoutManager(this));
        binding.rvQuiz.setAdapter(quizAdapter);
        binding.allQuiz.setOnClickListener(v -> loadAllQuiz());

        achievementAdapter = new AchievementAdapter(this);
        // Achievements scroll sideways in a single row.
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.rvAchievement.setLayoutManager(lm);
        binding.rvAchievement.setAdapter(achievementAdapter);
        binding.allAchievement.setOnClickListener(v -> loadAllAchievement());

        viewModel = new ViewModelProvider(this).get(QuizViewModel.class);
        // The featured quiz is unlocked before display, so the one card shown can always be
        // played; with no quiz the section hides and, when online, a download of the quiz list is
        // requested.
        viewModel.quiz.observe(this, beginnerQuiz -> {
            if (beginnerQuiz != null) {
                binding.layQuizes.setVisibility(View.VISIBLE);
                beginnerQuiz.setLocked(false);
                quizAdapter.updateAdapter(List.of(beginnerQuiz));
            } else {
                binding.layQuizes.setVisibility(View.GONE);
                if (isConnected()) {
                    viewModel.refreshQuizes();
                }
            }
        });
        viewModel.totalPoint.observe(this, total -> {
            // Null totals count as 0, which also skips submission below.
            int point = total == null ? 0 : total;
            // Submit the score only when it differs from the last submitted one
            if (point > 0 && getPrefInt("user.quiz.score", 0) != point) {
                // Submission needs a stored user id above 0. Example: stored score 40, new total
                // 55, id 7, so the score pref becomes 55 and uid 7 with point 55 is sent; a later
                // emission of 55 sends nothing.
                int id = getPrefInt("user.id", 0);
                if (id > 0) {
                    Map<String, Object> args = new HashMap<>();
                    args.put("uid", id);
                    args.put("point", point);

                    // Written before the request goes out, so repeated emissions of the same total
                    // are filtered by the check above.
                    savePrefs("user.quiz.score", point);
                    // The reply is a rank list and is drawn at once; an empty reply hides the
                    // leaderboard section.
                    viewModel.submitQuiz(args).observe(QuizActivity.this, this::gotNewLeaderboard);
                }
            }
            // String.valueOf keeps MessageFormat from adding grouping separators: 1200 shows as
            // "1200 XP", not "1,200 XP".
            binding.textPoint.setText(MessageFormat.format("{0} XP", String.valueOf(point)));
        });
        // Null counts show as 0; for example 3 gives "3 Quiz".
        viewModel.completedQuiz.observe(this, total -> {
            int point = total == null ? 0 : total;
            binding.textPlay.setText(MessageFormat.format("{0} Quiz", String.valueOf(point)));
        });
        // Same null-to-0 rule, so 2 gives "Lvl 2".
        viewModel.completedLevel.observe(this, total -> {
            int point = total == null ? 0 : total;
            binding.textLevel.setText(MessageFormat.format("Lvl {0}", String.valueOf(point)));
        });
        // The section shows only for a non-empty list; when hidden, the adapter keeps its previous
        // items.
        viewModel.achievements.observe(this, achievements -> {
            if (achievements != null && !achievements.isEmpty()) {
                achievementAdapter.updateAdapter(achievements);
                binding.layAchievements.setVisibility(View.VISIBLE);
            } else {
                binding.layAchievements.setVisibility(View.GONE);
            }
        });
        // Passes the currently loaded leaderboard as an ArrayList copy under "items"; with no data
        // the bundle stays empty and LeaderboardActivity receives no items.
        binding.allLeaderboard.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            List<RankModel> leaderboard = viewModel.leaderboard.getValue();
            if (leaderboard != null && !leaderboard.isEmpty()) {
                MUtils.debug(TAG, ">>> got leaderboard size: " + leaderboard.size());
                bundle.putParcelableArrayList("items", new ArrayList<>(leaderboard));
            } else {
                MUtils.debug(TAG, ">>> NO leaderboard value");
            }
            gotoPage(LeaderboardActivity.class, false, bundle);
        });
        // Both this list and the submission reply go to gotNewLeaderboard, so whichever arrives
        // last is what the podium shows.
        viewModel.leaderboard.observe(this, this::gotNewLeaderboard);
        binding.layTop3.rank1.setOnClickListener(v -> {
        });
        binding.layTop3.rank2.setOnClickListener(v -> {
        });
        binding.layTop3.rank3.setOnClickListener(v -> {
        });

        // Sets the "app.menu.cca" preference to true each time the screen is set up.
        savePrefs("app.menu.cca", true);
    }

    private void gotNewLeaderboard(List<RankModel> leaderboard) {
        // Replies can arrive after the screen is finishing or after removeBinding cleared binding;
        // drawing then would touch a null binding.
        if (isDestroyed() || isFinishing() || binding == null) {
            return;
        }
        if (leaderboard != null && !leaderboard.isEmpty()) {
            binding.layLeaderboard.setVisibility(View.VISIBLE);
            loadLeaderboard(leaderboard);
        } else {
            binding.layLeaderboard.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the podium from the first three entries in list order. Index 0 is read without a size
     * check, so callers pass a non-empty list. Example: two entries show gold and silver and hide
     * rank3. Each image is the entry's img appended to a fixed base address, cropped to a circle,
     * with a placeholder shown while loading.
     */
    private void loadLeaderboard(List<RankModel> rankModels) {
        Glide.with(this).load("https://assets.example/" + rankModels.get(0).getImg())
                .transform(new CircleCrop())
                .placeholder(R.drawable.ic_account)
                .into(binding.layTop3.imgGold);
        String goldName = rankModels.get(0).getName();
        // Null or empty names show "No Name"; others go through MUtils.capitalize.
        binding.layTop3.textGold.setText(goldName == null || goldName.isEmpty() ? "No Name" : MUtils.capitalize(goldName));
        if (rankModels.size() > 1) {
            Glide.with(this).load("https://assets.example/" + rankModels.get(1).getImg())
                    .transform(new CircleCrop())
                    .placeholder(R.drawable.ic_account)
                    .into(binding.layTop3.imgSilver);
            String silverName = rankModels.get(1).getName();
            binding.layTop3.textSilver.setText(silverName == null || silverName.isEmpty() ? "No Name" : MUtils.capitalize(silverName));
            binding.layTop3.rank2.setVisibility(View.VISIBLE);
        } else {
            binding.layTop3.rank2.setVisibility(View.GONE);
        }
        if (rankModels.size() > 2) {
            Glide.with(this).load("https://assets.example/" + rankModels.get(2).getImg())
                    .transform(new CircleCrop())
                    .placeholder(R.drawable.ic_account)
                    .into(binding.layTop3.imgBronze);
            String bronzeName = rankModels.get(2).getName();
            binding.layTop3.textBronze.setText(bronzeName == null || bronzeName.isEmpty() ? "No Name" : MUtils.capitalize(bronzeName));
            binding.layTop3.rank3.setVisibility(View.VISIBLE);
        } else {
            binding.layTop3.rank3.setVisibility(View.GONE);
        }
    }

    private void loadAllAchievement() {
        gotoPage(AchievementsActivity.class, false, null);
    }

    private void loadAllQuiz() {
        gotoPage(QuizesActivity.class, false, null);
    }

    @Override
    protected void loadData() {
        MUtils.debug(TAG, "loadData");
        // The view model is refreshed whether or not the device is online; only the user header
        // and the error switch depend on connectivity.
        viewModel.refresh();
        if (isConnected()) {
            loadAll();
            showError(false);
        } else {
            showError(true);
        }
    }

    private void showError(boolean error) {
        // Offline, the content is swapped for the error layout; online, the reverse.
        binding.layContent.setVisibility(error ? View.GONE : View.VISIBLE);
        binding.layError.setVisibility(error ? View.VISIBLE : View.GONE);
        // Every loadData path comes here, so a refresh gesture always ends.
        if (binding.swipeContainer.isRefreshing()) {
            binding.swipeContainer.setRefreshing(false);
        }
    }

    private void applyPalette() {
        // Collapsing-toolbar titles stay white whether expanded or collapsed.
        binding.collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
        binding.collapsingToolbar.setExpandedTitleColor(Color.WHITE);
    }

    private void loadAll() {
        // Picture and name come from preferences, not the network; with no stored image, the view
        // keeps its current drawable, and a missing name shows "No Name".
        String img = getPrefString("user.img", "");
        if (!img.isEmpty()) {
            Glide.with(this).load("https://assets.example/" + getPrefString("user.img", ""))
                    .transform(new CircleCrop())
                    .placeholder(R.drawable.ic_frame_person)
                    .into(binding.imgPicture);
        }

        binding.textUserName.setText(getPrefString("user.name", "No Name"));
    }

    @Override
    protected void onBack() {
        finish();
    }

    @Override
    protected void loadAds() {
        // Skips the banner once the screen is going away or binding is cleared.
        if (isFinishing() || isDestroyed() || binding == null) {
            return;
        }
        loadBanner(binding.adViewContainer, 0);
    }

    @Override
    protected void removeBinding() {
        // After this, callbacks must check binding for null, as gotNewLeaderboard and loadAds do.
        binding = null;
    }

    @Override
    protected void applyTheme() {
        // Custom theme colors, when present, tint the background and the card-like buttons
        // directly; otherwise mode 0 picks the light resources and any other mode the dark ones.
        if (themeColor.getColors() != null) {
            binding.tabs.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getBackground()));
            binding.root.setBackgroundColor(themeColor.getColors().getBackground());
            binding.allLeaderboard.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSurface()));
            binding.layTop3.layBody.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSurface()));
            binding.allAchievement.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSurface()));
            binding.allQuiz.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSurface()));
        } else {
            binding.tabs.setBackgroundTintList(ContextCompat.getColorStateList(this, themeColor.getMode() == 0 ? R.color.screen_bg : R.color.dark));
            binding.root.setBackgroundResource(themeColor.getMode() == 0 ? R.color.screen_bg : R.color.dark);
            binding.allLeaderboard.setBackgroundTintList(ContextCompat.getColorStateList(this, themeColor.getMode() == 0 ? R.color.white : R.color.semi_tranparant_white));
            binding.layTop3.layBody.setBackgroundTintList(ContextCompat.getColorStateList(this, themeColor.getMode() == 0 ? R.color.white : R.color.semi_tranparant_white));
            binding.allAchievement.setBackgroundTintList(ContextCompat.getColorStateList(this, themeColor.getMode() == 0 ? R.color.white : R.color.semi_tranparant_white));
            binding.allQuiz.setBackgroundTintList(ContextCompat.getColorStateList(this, themeColor.getMode() == 0 ? R.color.white : R.color.semi_tranparant_white));
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow finishes the activity; the item still passes on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
