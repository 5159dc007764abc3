/*
 * Shows the saved bookmarks of either the Bible or the hymn book, chosen by intent extras, and
 * returns the id of the one the user taps. initUI reads the extras into isBible and cBook, builds
 * the toolbar title and icons, and wires the list to a BookmarkListAdapter. loadData then reads
 * those fields, fetches the list from the matching ViewModel on the IO thread and hands it back to
 * the main thread to fill the adapter or show a not-found message. The toolbar search box narrows
 * the shown list through the adapter's filter.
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
import com.sytatia.alkitabkidung.databinding.ActivityBookmarkBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.BookmarkModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.ui.alkitab.AlkitabViewModel;
import com.sytatia.alkitabkidung.ui.kidung.KidungViewModel;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class BookmarkActivity extends BaseActivity {

    /**
     * Key for the picked item's id in the result intent. NoteActivity and SpidolActivity put their
     * results under this same key, so a caller reads one key whichever screen it opened.
     */
    public static final String EXTRA_RESULT_ID = "result.id";
    public static final String EXTRA_BOOK = "bookmark.book";
    /**
     * Boolean extra that picks the source list: true, or absent, loads Bible bookmarks, and false
     * loads hymn bookmarks.
     */
    public static final String EXTRA_TYPE_BIBLE = "bookmark.type.bible";

    @Override
    protected int getAdType() {
        return 0;
    }

    private ActivityBookmarkBinding binding;

    @Override
    protected View getLayoutResource() {
        binding = ActivityBookmarkBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    private BookmarkListAdapter mAdapter;
    private List<BookmarkModel> mItems;
    private AppThemeColor themeColor;

    /**
     * isBible and cBook are set once in initUI and read again in loadData for the query and the
     * error text, so initUI has to run before loadData.
     */
    private boolean isBible;

    private String cBook;

    @Override
    protected void initUI() {
        setSupportActionBar(binding.toolbar);
        themeColor = getThemeColor();

        isBible = true;
        cBook = "tb";

        // The default book code is replaced only when the extra is present, and then by whatever
        // string the extra holds.
        if (getIntent().hasExtra(EXTRA_BOOK))
            cBook = Objects.requireNonNull(getIntent().getExtras()).getString(EXTRA_BOOK);

        if (getIntent().hasExtra(EXTRA_TYPE_BIBLE))
            isBible = Objects.requireNonNull(getIntent().getExtras()).getBoolean(EXTRA_TYPE_BIBLE);

        // For example, with cBook "tb" and isBible true the title is the bible bookmark label
        // followed by " (TB)", since the code is upper-cased with the default locale.
        SpannableString title = new SpannableString(getString(isBible ? R.string.bookmark_bible : R.string.bookmark_himne)
                + " " + "(" + cBook.toUpperCase(Locale.getDefault()) + ")");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        try {
            Drawable backArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back);
            // mutate() gives this activity its own copy of the drawable, so tinting it does not
            // recolor the same icon elsewhere in the app.
            backArrow = DrawableCompat.wrap(Objects.requireNonNull(backArrow).mutate());
            // Custom primary color is used only when colors exist and mode is 0; otherwise the
            // dark color resource is used for mode 0 and white for any other mode.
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

        // The position is resolved through the adapter, so after a search filter the id comes from
        // the filtered list the user sees, not from mItems.
        binding.listSearch.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_RESULT_ID, mAdapter.getItemList(position).getId());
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

        // The list query runs off the main thread, and the views are only touched in the inner
        // callback posted back to the main thread.
        getMyApplication().runOnIoThread(() -> {
            if (isBible) mItems = new ViewModelProvider(this).get(AlkitabViewModel.class).getBookmarkKitab();
            else mItems = new ViewModelProvider(this).get(KidungViewModel.class).getBookmarkKidung();

            getMyApplication().runOnMainThread(() -> {
                // The activity may have finished or been destroyed while the query ran, and then
                // no view is updated.
                if (!isFinishing() && !isDestroyed()) {
                    if (mItems != null && !mItems.isEmpty()) {
                        binding.listSearch.setVisibility(View.VISIBLE);
                        binding.layError.setVisibility(View.GONE);
                        mAdapter.updateList(mItems);
                    } else {
                        // With an empty or null list, the message joins three space-separated
                        // parts: the not-found text, the bible or hymn label, and the upper-cased
                        // book code such as "TB". The list stays hidden from the start of
                        // loadData.
                        String value = String.format("%s %s %s", getString(R.string.bookmark_not_found), getString(isBible ? R.string.bible : R.string.himne), cBook.toUpperCase(Locale.getDefault()));
                        binding.textError.setText(value);
                        binding.layError.setVisibility(View.VISIBLE);
                    }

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
        // Back leaves with RESULT_CANCELED and no intent, so the caller gets no id.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void removeBinding() {
        binding = null;
    }

    @Override
    protected void applyTheme() {
        // Only the background is themed, and only when custom colors exist; otherwise the layout
        // keeps its own background.
        if (themeColor.getColors() != null) {
            binding.laybody.setBackgroundColor(themeColor.getColors().getBackground());
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id =item.getItemId();
        // Up finishes without setting a result, so the caller gets Android's default canceled
        // result. The item is still passed on to super.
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
        // Without a maximum width the expanded search field would not stretch across the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false lets SearchView run its default submit action; filtering already
                // happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each keystroke refilters the adapter, and an empty query is passed to the filter
                // as well.
                mAdapter.getFilter().filter(s);
                return true;
            }
        });

        return true;
    }

}
