/*
 * Lists the Bible marker highlights (spidol) for one book code and returns the id of the highlight
 * the user taps. initUI resolves the book code, sets the title and tinted toolbar icons, and binds
 * the list to a BookmarkListAdapter. loadData asks AlkitabViewModel for the highlights on the IO
 * thread, then fills the list or shows a not-found line on the main thread. Typing in the search
 * box filters the adapter, and a tap returns the id under BookmarkActivity's result key.
 */
package com.sytatia.alkitabkidung.ui.bookmark;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.BookmarkListAdapter;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.databinding.ActivitySpidolBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.BookmarkModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.ui.alkitab.AlkitabViewModel;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class SpidolActivity extends BaseActivity {

    /**
     * The only extra read; highlights are always Bible entries from AlkitabViewModel.
     */
    public static final String EXTRA_BOOK = "spidol.book";

    @Override
    protected int getAdType() {
        return 0;
    }

    private ActivitySpidolBinding binding;

    @Override
    protected View getLayoutResource() {
        binding = ActivitySpidolBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private BookmarkListAdapter mAdapter;
    private List<BookmarkModel> mItems;
    private AppThemeColor themeColor;

    /**
     * Set in initUI and read in loadData for the empty-list message.
     */
    private String cBook;

    @Override
    protected void initUI() {
        setSupportActionBar(binding.toolbar);
        themeColor = getThemeColor();

        cBook = "tb";

        // A present extra overrides the default book code with its string value.
        if (getIntent().hasExtra(EXTRA_BOOK))
            cBook = Objects.requireNonNull(getIntent().getExtras()).getString(EXTRA_BOOK);

        // Restores the default when the extra exists but holds null, because the title and error
        // text call toUpperCase on it.
        if (cBook == null) cBook = "tb";

        // With "tb" the title is the marker label followed by " (TB)".
        SpannableString title = new SpannableString(getString(R.string.penanda_spidol)
                + " " + "(" + cBook.toUpperCase(Locale.getDefault()) + ")");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        try {
            Drawable backArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            backArrow = DrawableCompat.wrap(Objects.requireNonNull(backArrow).mutate());
            // Custom primary tint applies only in mode 0 when colors exist; other combinations use
            // the dark resource in mode 0 or white otherwise.
            if (themeColor.getColors() != null && themeColor.getMode() == 0) {
                DrawableCompat.setTint(backArrow, themeColor.getColors().getPrimary());
            } else {
                DrawableCompat.setTint(backArrow, ContextCompat.getColor(this, themeColor.getMode() == 0 ? R.color.dark : R.color.white));
            }
            actionBar.setHomeAsUpIndicator(backArrow);
        } catch (Exception ignored) {}
        actionBar.setTitle(title);

        FontUtils.applyFontToToolbar(binding.toolbar);

        setInset(binding.getRoot(), WindowInsetsCompat.Type.systemBars(), false);

        mAdapter = new BookmarkListAdapter(this, getThemeColor(), getFontSize());

        // Maps the tapped position through the adapter, so a filtered list returns the id of the
        // row the user actually sees.
        binding.listSearch.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            intent.putExtra(BookmarkActivity.EXTRA_RESULT_ID, mAdapter.getItemList(position).getId());
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        binding.listSearch.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        binding.animLoading.setVisibility(View.VISIBLE);
        binding.listSearch.setVisibility(View.GONE);
        binding.layError.setVisibility(View.GONE);

        // The highlight query runs on the IO thread; the UI changes go through runOnMainThread.
        getMyApplication().runOnIoThread(() -> {
            mItems = new ViewModelProvider(this).get(AlkitabViewModel.class).getSpidolKitab();
            getMyApplication().runOnMainThread(() -> {
                // Guards against updating views after the activity has finished or been destroyed.
                if (!isFinishing() && !isDestroyed()) {
                    if (mItems != null && !mItems.isEmpty()) {
                        binding.listSearch.setVisibility(View.VISIBLE);
                        binding.layError.setVisibility(View.GONE);
                        mAdapter.updateList(mItems);
                    } else {
                        // The empty message has three space-separated parts: the spidol-not-found
                        // text, the bible label, and the upper-cased book code such as "TB".
                        String value = String.format("%s %s %s", getString(R.string.spidol_not_found), getString(R.string.bible), cBook.toUpperCase(Locale.getDefault()));
                        binding.textError.setText(value);
                        binding.layError.setVisibility(View.VISIBLE);
                    }

                    // The loading animation is hidden whichever branch ran.
                    binding.animLoading.setVisibility(View.GONE);
                }
            });
        });
    }

    @Override
    protected void loadAds() {

    }

    @Override
    protected void onBack() {
        // Back returns RESULT_CANCELED with no id.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void removeBinding() {
        binding = null;
    }

    @Override
    protected void applyTheme() {
        // Background color is applied only when custom theme colors are present.
        if (themeColor.getColors() != null) {
            binding.laybody.setBackgroundColor(themeColor.getColors().getBackground());
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id =item.getItemId();
        // Up closes the screen without setting a result, so the caller sees the default canceled
        // code.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        Drawable icon = searchItem.getIcon();
        if (icon != null) {
            // The icon is mutated before tinting so the shared drawable keeps its original color.
            icon.mutate();
            icon = DrawableCompat.wrap(icon);
            if (themeColor.getColors() != null && themeColor.getMode() == 0) {
                DrawableCompat.setTint(icon, themeColor.getColors().getPrimary());
            } else {
                DrawableCompat.setTint(icon, ContextCompat.getColor(this, themeColor.getMode() == 0 ? R.color.dark : R.color.white));
            }
            searchItem.setIcon(icon);
        }

        SearchView searchView = (SearchView) searchItem.getActionView();
        // Removes the default width cap so the search field fills the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returns false so SearchView handles submit its default way.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Refilters the adapter on every query change, including when the query is
                // cleared.
                mAdapter.getFilter().filter(s);
                return true;
            }
        });

        return true;
    }

}
