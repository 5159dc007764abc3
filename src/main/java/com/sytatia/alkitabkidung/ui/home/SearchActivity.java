/*
 * Searches verse text in the current Bible version and returns the chosen result to the calling
 * activity. A search starts from a query extra at launch or when the user presses Enter or done in
 * the input. searchWords runs AlkitabViewModel.searchWords on the application's IO thread, then
 * returns to the main thread to fill the adapter and toggle the loading and empty views. Tapping a
 * row returns its id under EXTRA_RESULT_ID with RESULT_OK, while onBack returns RESULT_CANCELED.
 */
package com.sytatia.alkitabkidung.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.AlkitabSearchAdapter;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.ActivitySearchBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.SearchModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.ui.alkitab.AlkitabViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class SearchActivity extends BaseActivity {

    /**
     * Intent extra key under which openAlkitab returns the selected item's id to the caller.
     */
    public static final String EXTRA_RESULT_ID = "result.id";

    private ActivitySearchBinding binding;
    private AlkitabSearchAdapter mAdapter;
    /**
     * Replaced by every search. It is written on the IO thread and read in the main-thread
     * callback that follows.
     */
    private List<SearchModel> mItems;
    private AlkitabViewModel alkitabViewModel;
    /**
     * Cached in initUI and read again in applyTheme, so applyTheme relies on initUI having run.
     */
    private AppThemeColor themeColor;

    @Override
    protected View getLayoutResource() {
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initUI() {
        setSupportActionBar(binding.toolbar);

        themeColor = getThemeColor();
        String kitabCode = getPrefString("app.setting.last.kitab", "tb");

        String subject = getString(R.string.search_word);
        // For example, a stored code of "tb" produces a title ending in " (TB)".
        subject += " (" + kitabCode.toUpperCase(Locale.getDefault()) + ")";

        SpannableString ss = new SpannableString(subject);

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        // Any exception while building the tinted icon, such as requireNonNull on a missing
        // drawable, is swallowed, and the up indicator is then left unchanged.
        try {
            // mutate gives this toolbar its own drawable copy, so tinting it does not recolour
            // other users of the same icon.
            Drawable homeIcon = DrawableCompat.wrap(
                    Objects.requireNonNull(ContextCompat.getDrawable(this,
                    R.drawable.ic_arrow_back)).mutate());

            // Mode 0 with a colour set uses the primary colour. Mode 0 without a colour set uses
            // R.color.dark. Any other mode uses R.color.white.
            if (themeColor.getColors() != null && themeColor.getMode() == 0) {
                DrawableCompat.setTint(homeIcon, themeColor.getColors().getPrimary());
            } else {
                int mode = themeColor.getMode() == 0 ? R.color.dark :
                        R.color.white;

                DrawableCompat.setTint(homeIcon, ContextCompat.getColor(this, mode));
            }

            mActionBar.setHomeAsUpIndicator(homeIcon);
        } catch (Exception ignore) { }

        mActionBar.setTitle(ss);
        mActionBar.setSubtitle(getString(R.string.pl_pb));

        FontUtils.applyFontToToolbar(binding.toolbar);

        // apply padding for system bars
        setInset(binding.getRoot(), WindowInsetsCompat.Type.systemBars(), false);
        if (isAdsActive()) {
            setInsetPadding(binding.adViewContainer, WindowInsetsCompat.Type.navigationBars());
        }

        // Scoped to this activity through ViewModelProvider, so the same AlkitabViewModel instance
        // is kept across configuration changes.
        alkitabViewModel = new ViewModelProvider(this).get(AlkitabViewModel.class);

        mAdapter = new AlkitabSearchAdapter(SearchActivity.this, getFontSize());
        mAdapter.setOnItemClickListener(this::openAlkitab);

        binding.listSearch.setLayoutManager(new LinearLayoutManager(this));
        binding.listSearch.setAdapter(mAdapter);

        // With ads off, the list's bottom margin is set to zero.
        if (!isAdsActive()) {
            ViewGroup.MarginLayoutParams listLayoutParams =
                    (ViewGroup.MarginLayoutParams) binding.listSearch.getLayoutParams();
            listLayoutParams.bottomMargin = 0;
            binding.listSearch.setLayoutParams(listLayoutParams);
        }

        // A launch query is placed in the input box and searched immediately, without waiting for
        // a key press.
        if (getIntent().hasExtra("query")) {
            String query = getIntent().getStringExtra("query");
            binding.textInput.setText(query);
            searchWords(query);
        }

        binding.textInput.setOnKeyListener((v, keyCode, event) -> {
            // Fires when the key code equals IME_ACTION_DONE, or on an Enter key-down. Returning
            // false afterwards leaves the event unconsumed, so default key handling still runs.
            if (keyCode == EditorInfo.IME_ACTION_DONE ||
                    ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                            (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // The trimmed text is searched as it is, even when it is empty.
                String text = Objects.requireNonNull(binding.textInput.getText()).toString().trim();
                searchWords(text);
            }
            return false;
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void loadAds() {
        if (isFinishing() || isDestroyed()) return;
        if (binding == null) return;
        loadBanner(binding.adViewContainer, 0);
    }

    private void openAlkitab(SearchModel item) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT_ID, item.id());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void searchWords(String text) {
        // Each search first clears the previous results, shows the loading animation and hides the
        // empty-result layout.
        mItems = new ArrayList<>();
        binding.animLoading.setVisibility(View.VISIBLE);
        binding.layError.setVisibility(View.GONE);

        getMyApplication().runOnIoThread(() -> {
            mItems = alkitabViewModel.searchWords(text);
            MUtils.debug("Search", "items: " + mItems.size());

            getMyApplication().runOnMainThread(() -> {
                // The results arrive asynchronously, so they are dropped if the activity is
                // finishing or destroyed by then.
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                mAdapter.setKeyword(text);
                mAdapter.updateList(mItems);

                // A null or empty result shows the error layout. Otherwise the list scrolls back
                // to its top.
                if (mItems == null || mItems.isEmpty()) {
                    binding.layError.setVisibility(View.VISIBLE);
                } else {
                    // The scroll is posted so it runs after the list has taken the new items. It
                    // rechecks binding because removeBinding may have cleared it in the meantime.
                    binding.listSearch.post(() -> {
                        if (binding == null || isFinishing()) {
                            return;
                        }

                        binding.listSearch.scrollToPosition(0);
                    });
                }

                // The loading animation is hidden in both branches.
                binding.animLoading.setVisibility(View.GONE);
            });
        });
    }

    @Override
    protected void removeBinding() {
        binding = null;
    }

    @Override
    protected void onBack() {
        // Leaving through onBack reports RESULT_CANCELED with no result id.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void applyTheme() {
        if (themeColor.getColors() != null) {
            binding.layBody.setBackgroundColor(themeColor.getColors().getBackground());
            binding.layInput.setBoxStrokeColorStateList(ColorStateList.valueOf(themeColor.getColors()
                    .getPrimary()));
            // The input box takes focus only when a colour set exists.
            binding.layInput.requestFocus();
        }
    }

    @Override
    protected int getAdType() {
        // Returns ad type 2, in contrast to the request screen's 1.
        return 2;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
