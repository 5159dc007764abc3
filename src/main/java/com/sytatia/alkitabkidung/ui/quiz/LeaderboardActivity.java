/*
 * Shows a quiz leaderboard with the top three entries on a podium (photo and name) and every later
 * entry in a vertical list. Entries come from the "items" intent extra when it is present and
 * non-empty. Otherwise they come from the QuizViewModel leaderboard LiveData, and each emission
 * redraws both the podium and the list. initUI stores the theme colour that applyTheme later uses
 * to tint the podium and list backgrounds, so initUI has to run before applyTheme.
 */
package com.sytatia.alkitabkidung.ui.quiz;

import android.content.res.ColorStateList;
import android.os.Build;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.LeaderboardAdapter;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.components.SpaceItemDecoration;
import com.sytatia.alkitabkidung.databinding.ActivityLeaderboardBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.RankModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;

import java.util.Collections;
import java.util.List;

public class LeaderboardActivity extends BaseActivity {

    private ActivityLeaderboardBinding binding;
    private LeaderboardAdapter leaderboardAdapter;
    private AppThemeColor themeColor;

    @Override
    protected View getLayoutResource() {
        binding = ActivityLeaderboardBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    protected void initUI() {
        setSupportActionBar(binding.toolbar);
        // The theme colour is kept in a field because both the adapter and applyTheme read it.
        themeColor = getThemeColor();

        SpannableString title = new SpannableString(getResources().getString(R.string.leaderboard));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        actionBar.setTitle(title);
        FontUtils.applyFontToToolbar(binding.toolbar);
        binding.toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));

        setInset(binding.getRoot(), WindowInsetsCompat.Type.systemBars(), true);
        setInsetPadding(binding.toolbar, WindowInsetsCompat.Type.systemBars());
        if(isAdsActive()) setInsetPadding(binding.adViewContainer, WindowInsetsCompat.Type.navigationBars());

        // The empty list is the default, so a missing extra counts as no data and leads to the
        // view-model path below.
        List<RankModel> mItems = Collections.emptyList();
        if (getIntent().hasExtra("items")) {
            // From API 33 the typed overload is used, and older versions fall back to the untyped
            // call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mItems = getIntent().getParcelableArrayListExtra("items", RankModel.class);
            } else {
                mItems = getIntent().getParcelableArrayListExtra("items");
            }
        }

        List<RankModel> items = null;
        // The list holds only entries after the third, because the first three go on the podium.
        // For example, 10 entries give subList(3, 10), which is 7 rows for ranks 4 to 10. With 3
        // or fewer entries the adapter gets null.
        if (mItems != null && mItems.size() > 3) {
            items = mItems.subList(3, mItems.size());
        }

        leaderboardAdapter = new LeaderboardAdapter(this, items, themeColor);

        leaderboardAdapter.setListener(item -> {
        });

        binding.rvItems.setLayoutManager(new LinearLayoutManager(this));
        // The medium_margin dimension, in pixels, sets the gap between list rows.
        int spaceSize = getResources().getDimensionPixelSize(R.dimen.medium_margin);
        SpaceItemDecoration dividerDecoration = new SpaceItemDecoration(spaceSize);
        binding.rvItems.addItemDecoration(dividerDecoration);
        binding.rvItems.setAdapter(leaderboardAdapter);

        // Rule Ads
        if (!isAdsActive()) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.rvItems.getLayoutParams();
            params.bottomMargin = 0;
            binding.rvItems.setLayoutParams(params);
        }

        // Without intent data the screen loads the leaderboard from the view model.
        if (mItems == null || mItems.isEmpty()) {
            QuizViewModel mQuizViewModel = new ViewModelProvider(this).get(QuizViewModel.class);

            mQuizViewModel.leaderboard.observe(this, item -> {
                loadLeaderboard(item);
                // The same split is applied to each emission. For example, 5 entries put 2 rows in
                // the list, and 3 or fewer pass null.
                leaderboardAdapter.updateAdapter(item.size() > 3 ? item.subList(3, item.size()) : null);
            });
        } else {
            loadLeaderboard(mItems);
            MUtils.debug("LeaderboardActivity", ">>> mItems size: " + mItems.size());
        }

        binding.layTop3.rank1.setOnClickListener(view -> {

        });
        binding.layTop3.rank2.setOnClickListener(view -> {

        });
        binding.layTop3.rank3.setOnClickListener(view -> {

        });
    }

    /**
     * Fills the podium from the first three entries at most. Entry 0 is always read, so the list
     * must hold at least one item. Entries 1 and 2 fill the silver and bronze slots only when they
     * exist, and those slots are hidden otherwise.
     */
    private void loadLeaderboard(List<RankModel> item) {
        // All three photos share one set of options: a circular crop, with the account icon shown
        // as a placeholder while the image loads.
        RequestOptions requestOptions = new RequestOptions().transform(new CircleCrop())
                .placeholder(R.drawable.ic_account);

        // The image address is a fixed base prefix followed by the entry's img value.
        String img1 = "https://media-assets.example/" + item.get(0).getImg();
        Glide.with(this)
                .load(img1)
                .apply(requestOptions)
                .into(binding.layTop3.imgGold);
        String name1 = item.get(0).getName();
        // A null or empty name shows as "No Name", and any other name is capitalized by MUtils.
        binding.layTop3.textGold.setText(name1 != null && !name1.isEmpty() ? MUtils.capitalize(name1) : "No Name");

        if (item.size() > 1) {
            String img2 = "https://media-assets.example/" + item.get(1).getImg();
            Glide.with(this)
                    .load(img2)
                    .apply(requestOptions)
                    .into(binding.layTop3.imgSilver);
            String name2 = item.get(1).getName();
            binding.layTop3.textSilver.setText(name2 != null && !name2.isEmpty() ? MUtils.capitalize(name2) : "No Name");

            // The slot is made visible again here because a later emission with more entries must
            // show a slot that an earlier, shorter list hid.
            binding.layTop3.rank2.setVisibility(View.VISIBLE);
        } else {
            binding.layTop3.rank2.setVisibility(View.GONE);
        }

        if (item.size() > 2) {
            String img3 = "https://media-assets.example/" + item.get(2).getImg();
            Glide.with(this)
                    .load(img3)
                    .apply(requestOptions)
                    .into(binding.layTop3.imgBronze);
            String name3 = item.get(2).getName();
            binding.layTop3.textBronze.setText(name3 != null && !name3.isEmpty() ? MUtils.capitalize(name3) : "No Name");

            binding.layTop3.rank3.setVisibility(View.VISIBLE);
        } else {
            binding.layTop3.rank3.setVisibility(View.GONE);
        }
    }

    @Override
    protected void applyTheme() {
        // Custom theme colours, when present, tint both backgrounds. Otherwise the mode picks the
        // tint: mode 0 uses whiteOp and any other mode uses mini_tranparant.
        AppThemeColor.Colors colors = themeColor.getColors();
        if (colors != null) {
            binding.layTop3.layBody.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getBackground()));
            binding.rvItems.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getBackground()));
        } else {
            binding.layTop3.layBody.setBackgroundTintList(ContextCompat.getColorStateList(this, themeColor.getMode() == 0 ? R.color.whiteOp : R.color.mini_tranparant));
            binding.rvItems.setBackgroundTintList(ContextCompat.getColorStateList(this, themeColor.getMode() == 0 ? R.color.whiteOp : R.color.mini_tranparant));
        }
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
        // The banner load is skipped once the activity is finishing or destroyed, or once
        // removeBinding has cleared the views.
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

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
