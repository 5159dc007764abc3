/*
 * Shows the list of quizzes and lets the user open any quiz that is not yet completed. initUI sets
 * up the toolbar and insets, builds the adapter and observes the view model's full quiz list. Each
 * non-empty list is handed to the adapter and then probed on the IO thread for the next level's
 * remote file, and each result is posted back to mark its row. loadData re-fires the view model's
 * refresh trigger, and the banner loads only while the binding is still set.
 */
package com.sytatia.alkitabkidung.ui.quiz;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.QuizAdapter;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.components.SpaceItemDecoration;
import com.sytatia.alkitabkidung.databinding.ActivityQuizesBinding;
import com.sytatia.alkitabkidung.model.QuizModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;

import java.util.List;

public class QuizesActivity extends BaseActivity {

    private ActivityQuizesBinding binding;
    private QuizAdapter quizAdapter;
    private QuizViewModel viewModel;

    @Override
    protected View getLayoutResource() {
        binding = ActivityQuizesBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initUI() {
        setSupportActionBar(binding.toolbar);
        var themeColor = getThemeColor();
        var title = new SpannableString(getResources().getString(R.string.last_quiz));
        var actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        actionBar.setTitle(title);
        FontUtils.applyFontToToolbar(binding.toolbar);
        binding.toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));

        setInset(binding.getRoot(), WindowInsetsCompat.Type.systemBars(), true);
        setInsetPadding(binding.toolbar, WindowInsetsCompat.Type.systemBars());
        if (isAdsActive()) {
            setInsetPadding(binding.adViewContainer, WindowInsetsCompat.Type.navigationBars());
        }

        quizAdapter = new QuizAdapter(this, themeColor);
        // Taps on completed quizzes do nothing; any other quiz opens PlayActivity with the quiz as
        // a Parcelable under the key "quiz".
        quizAdapter.setListener(quiz -> {
            if (!quiz.isCompleted()){
                var bundle = new Bundle();
                bundle.putParcelable("quiz", quiz);
                gotoPage(PlayActivity.class,false, bundle);
            }
        });
        binding.rvQuiz.setLayoutManager(new LinearLayoutManager(this));
        int spaceHeight = getResources().getDimensionPixelSize(R.dimen.medium_margin);
        binding.rvQuiz.addItemDecoration(new SpaceItemDecoration(spaceHeight));
        binding.rvQuiz.setAdapter(quizAdapter);

        // Without ads the list loses the bottom margin the layout gives it, so no empty space is
        // kept below it.
        if (!isAdsActive()) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.rvQuiz.getLayoutParams();
            params.bottomMargin = 0;
            binding.rvQuiz.setLayoutParams(params);
        }

        viewModel = new ViewModelProvider(this).get(QuizViewModel.class);
        viewModel.getAllQuiz().observe(this, list -> {
            // A null or empty list leaves the adapter and its availability marks unchanged.
            if (list != null && !list.isEmpty()) {
                quizAdapter.updateAdapter(list);
                checkAvailability(list);
            }
        });
    }

    // Marks each quiz as unavailable when the file for its next level is not online
    private void checkAvailability(List<QuizModel> list) {
        var app = MyApplication.getInstance();
        // All URLs are checked one after another inside a single IO task, so one slow check delays
        // the marks for every quiz after it.
        app.runOnIoThread(() -> {
            for (QuizModel model : list) {
                // Targets the level after the current one, so a quiz with id 3 at current 2 checks
                // file 3.3.json.
                var url = "https://assets.example/quiz/" + model.getId() + "." + (model.getCurrent() + 1) + ".json";
                var status = MUtils.isUrlAvailable(url);
                // Each result is posted to the main thread on its own and is dropped if the
                // activity is closing, since the adapter belongs to that activity.
                app.runOnMainThread(() -> {
                    if (!isFinishing() && !isDestroyed()) {
                        // Uses id minus one as the row, so ids must start at 1 and follow the list
                        // order: id 1 maps to row 0, id 2 to row 1.
                        quizAdapter.updateItem(model.getId() - 1, !status);
                    }
                });
            }
        });
    }

    @Override
    protected void applyTheme() {

    }

    @Override
    protected void loadData() {
        viewModel.refresh();
    }

    @Override
    protected void onBack() {
        finish();
    }

    @Override
    protected int getAdType() {
        return 2;
    }

    @Override
    protected void loadAds() {
        // removeBinding clears the binding, so this check keeps a late ad load from touching
        // released views.
        if (!isFinishing() && !isDestroyed() && binding != null) {
            loadBanner(binding.adViewContainer,0);
        }
    }

    @Override
    protected void removeBinding() {
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
