/*
 * Lists the Bible notes for one book code and returns the id of the note the user taps, in the
 * same way as the bookmark screen. initUI reads the book code, builds the title and tinted icons,
 * and attaches a BookmarkListAdapter. loadData fetches the notes from AlkitabViewModel on the IO
 * thread, then fills the list or shows a not-found line on the main thread. The search box filters
 * the adapter, and the result intent uses BookmarkActivity's id key.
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
import com.sytatia.alkitabkidung.databinding.ActivityNoteBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.BookmarkModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.ui.alkitab.AlkitabViewModel;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class NoteActivity extends BaseActivity {

    /**
     * Only this extra is read. There is no hymn switch here, so notes always come from the Bible
     * ViewModel.
     */
    public static final String EXTRA_BOOK = "note.book";

    @Override
    protected int getAdType() {
        return 0;
    }

    private ActivityNoteBinding binding;

    @Override
    protected View getLayoutResource() {
        binding = ActivityNoteBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private BookmarkListAdapter mAdapter;
    private List<BookmarkModel> mItems;
    private AppThemeColor themeColor;

    /**
     * Set in initUI and read by loadData for the not-found text, so it must not be null by then.
     */
    private String cBook;

    @Override
    protected void initUI() {
        setSupportActionBar(binding.toolbar);
        themeColor = getThemeColor();

        cBook = "tb";

        // Whatever string the extra holds replaces the default book code.
        if (getIntent().hasExtra(EXTRA_BOOK))
            cBook = Objects.requireNonNull(getIntent().getExtras()).getString(EXTRA_BOOK);

        // An extra that is present but holds null would leave cBook null, so the default is
        // restored before toUpperCase is called on it.
        if (cBook == null) cBook = "tb";

        // For a book code "tb" the title reads as the note label plus " (TB)".
        SpannableString title = new SpannableString(getString(R.string.note)
                + " " + "(" + cBook.toUpperCase(Locale.getDefault()) + ")");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        try {
            Drawable backArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            backArrow = DrawableCompat.wrap(Objects.requireNonNull(backArrow).mutate());
            // The primary color from the theme tints the arrow only in mode 0 with custom colors;
            // other cases fall back to the dark resource in mode 0 or white in any other mode.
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

        // The tapped row's id comes from the adapter at that position, so it matches the filtered
        // list on screen.
        binding.listSearch.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            // The BookmarkActivity key is reused so callers read one key for every list screen.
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

        // Notes are read off the main thread, then the UI update is posted back to the main
        // thread.
        getMyApplication().runOnIoThread(() -> {
            mItems = new ViewModelProvider(this).get(AlkitabViewModel.class).getNoteKitab();
            getMyApplication().runOnMainThread(() -> {
                // Skips all view work when the activity closed before the query returned.
                if (!isFinishing() && !isDestroyed()) {
                    if (mItems != null && !mItems.isEmpty()) {
                        binding.listSearch.setVisibility(View.VISIBLE);
                        binding.layError.setVisibility(View.GONE);
                        mAdapter.updateList(mItems);
                    } else {
                        // The empty-list message has two parts only, the note-not-found text and
                        // the upper-cased book code, with no bible or hymn label.
                        String value = String.format("%s %s", getString(R.string.note_not_found), cBook.toUpperCase(Locale.getDefault()));
                        binding.textError.setText(value);
                        binding.layError.setVisibility(View.VISIBLE);
                    }

                    // The loading animation is hidden on both the filled and the empty path.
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
        // Backing out reports RESULT_CANCELED with no data.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void removeBinding() {
        binding = null;
    }

    @Override
    protected void applyTheme() {
        // Sets the body background only when the theme carries custom colors.
        if (themeColor.getColors() != null) {
            binding.laybody.setBackgroundColor(themeColor.getColors().getBackground());
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id =item.getItemId();
        // Up finishes with no explicit result, which reaches the caller as canceled.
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
            // Mutating first keeps the tint from leaking to other users of the menu icon drawable.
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
        // Lets the expanded search view use the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // false hands submit back to SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filtering runs on every text change, so results update while typing.
                mAdapter.getFilter().filter(s);
                return true;
            }
        });

        return true;
    }

}
