/*
 * Shows a searchable list of hymns from the hymn book saved in preferences and reports the user's
 * pick back to the caller. initUI sets up the toolbar, the adapter and a text watcher that filters
 * the adapter on every keystroke. loadData then fetches the full list on an IO thread and passes
 * it to the adapter on the main thread, scrolling to an optional start position from the intent. A
 * tap stores the hymn id under a preference key that includes the book code and finishes with
 * RESULT_OK; back finishes with RESULT_CANCELED.
 */
package com.sytatia.alkitabkidung.ui.kidung;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.KidungListAdapter;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.ActivityKidungBookBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.KidungListModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class KidungBookActivity extends BaseActivity {

    /**
     * Intent extra key for the list position to scroll to once data arrives; if it is absent or 0,
     * no scroll happens.
     */
    public static final String EXTRA_POS = "search.pos";
    private KidungViewModel kidungViewModel;
    private KidungListAdapter mAdapter;
    private ActivityKidungBookBinding binding;
    private String currentBook;
    /**
     * Pending scroll target; loadData resets it to 0 after scrolling, so a later reload does not
     * scroll again.
     */
    private int currentPos = 0;
    private AppThemeColor themeColor;
    private List<KidungListModel> mItems;

    @Override
    protected View getLayoutResource() {
        binding = ActivityKidungBookBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initUI() {
        setSupportActionBar(binding.toolbar);
        currentPos = 0;
        if (getIntent().hasExtra(EXTRA_POS)) {
            currentPos = Objects.requireNonNull(getIntent().getExtras())
                    .getInt(EXTRA_POS, 0);
        }

        // The book code appears in the title and in the preference key written on selection, so
        // each book keeps its own last hymn; "kj" is used when nothing is stored.
        currentBook = getPrefString("app.setting.last.kidung", "kj");
        themeColor = getThemeColor();

        // For example, book "kj" gives the title text followed by " (KJ)", upper-cased with the
        // default locale.
        String appName = getString(R.string.himne) + " (" + currentBook.toUpperCase(Locale.getDefault()) + ")";
        SpannableString s = new SpannableString(appName);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Only mode 0 with custom colours tints the arrow with the primary colour; mode 0 without
        // them uses the dark colour, and any other mode uses white. Any exception leaves the
        // toolbar's default indicator in place.
        try {
            Drawable upArrow = DrawableCompat.wrap(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back)).mutate());
            if (themeColor.getColors() != null && themeColor.getMode() == 0) {
                DrawableCompat.setTint(upArrow, themeColor.getColors().getPrimary());
            } else {
                DrawableCompat.setTint(upArrow, ContextCompat.getColor(this, themeColor.getMode() == 0 ? R.color.dark : R.color.white));
            }
            actionBar.setHomeAsUpIndicator(upArrow);
        } catch (Exception ignored) {
        }

        actionBar.setTitle(s);
        actionBar.setSubtitle(getString(R.string.book_list));
        FontUtils.applyFontToToolbar(binding.toolbar);

        setInset(binding.getRoot(), WindowInsetsCompat.Type.systemBars(), false);
        mAdapter = new KidungListAdapter(this, currentBook, themeColor, getFontSize());
        binding.listSearch.setAdapter(mAdapter);
        // The position indexes the adapter's current, possibly filtered list, so the item is read
        // through getItemList and not from mItems.
        binding.listSearch.setOnItemClickListener((parent, view, position, id) -> {
            KidungListModel iList = mAdapter.getItemList(position);
            // The key is the prefix joined to the book code, e.g. "app.setting.last.song" + "kj"
            // gives "app.setting.last.songkj".
            savePrefs("app.setting.last.song" + currentBook, iList.getId());
            setResult(Activity.RESULT_OK);
            finish();
        });

        binding.textSearch.setHint(R.string.num_or_title);
        binding.textSearch.setCompoundDrawablesWithIntrinsicBounds(MUtils.getDrawableTint(this, R.drawable.ic_search, themeColor.getMode()), null, null, null);
        binding.textSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change refilters with the whole current text, not just the changed
                // characters.
                mAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.layInput.requestFocus();
    }

    @Override
    protected void loadData() {
        kidungViewModel = new ViewModelProvider(this).get(KidungViewModel.class);

        ProgressDialog progressDialog = ProgressDialog.getInstance();
        progressDialog.showProgress(this, getString(R.string.processing_download));
        getMyApplication().runOnIoThread(() -> {
            mItems = kidungViewModel.getKidungBookList();
            getMyApplication().runOnMainThread(() -> {
                // The callback can arrive after the activity has closed; returning early avoids
                // touching views that removeBinding has already cleared.
                if (isFinishing() || isDestroyed()) return;
                mAdapter.updateList(mItems);

                if (currentPos != 0) {
                    binding.listSearch.smoothScrollToPosition(currentPos);
                    currentPos = 0;
                }

                // The dialog is hidden only if still shown, since it may already have been
                // dismissed.
                if (progressDialog.isShown()) {
                    progressDialog.hideProgress();
                }
            });
        });
    }

    @Override
    protected void onBack() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void removeBinding() {
        binding = null;
    }

    @Override
    protected void applyTheme() {
        // Without custom colours, the layout keeps its default background and input stroke.
        if (themeColor.getColors() != null) {
            binding.layBody.setBackgroundColor(themeColor.getColors().getBackground());
            binding.layInput.setBoxStrokeColorStateList(ColorStateList.valueOf(themeColor.getColors().getPrimary()));
        }
    }

    @Override
    protected int getAdType() {
        return 0;
    }

    @Override
    protected void loadAds() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home also finishes the activity, but it sets no explicit result, unlike onBack.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
