/*
 * Lets the user pick a Bible book and then a chapter, reusing one RecyclerView for both levels.
 * loadData reads the book list on the IO thread and shows it in a linear list that the search
 * field filters. Tapping a book swaps in a grid of chapter numbers. Picking a chapter, or a book
 * with only one chapter, stores the last book and chapter in preferences and finishes with
 * RESULT_OK. The back button and onBack rebuild the book list, and at the top level they cancel.
 * isTop and currentPos are shared by all these callbacks.
 */
package com.sytatia.alkitabkidung.ui.alkitab;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.AlkitabListAdapter;
import com.sytatia.alkitabkidung.adapter.ChapterAdapter;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.components.GridItemDecoration;
import com.sytatia.alkitabkidung.components.SpaceItemDecoration;
import com.sytatia.alkitabkidung.databinding.ActivityAlkitabBookBinding;
import com.sytatia.alkitabkidung.model.AlkitabListModel;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class AlkitabBookActivity extends BaseActivity {

    /**
     * Intent key for a book position to scroll to when the list first loads.
     */
    public static final String EXTRA_POS = "search.pos";
    /**
     * Starts from EXTRA_POS, then holds the id of the tapped book. loadData resets it to 0 after
     * its first scroll.
     */
    private int currentPos = 0;
    private ActivityAlkitabBookBinding binding;
    private AppThemeColor themeColor;
    private AlkitabViewModel alkitabViewModel;
    private AlkitabListAdapter mAdapter;
    /**
     * True while the book list is shown, false while the chapter grid is shown.
     */
    private boolean isTop = true;
    private ChapterAdapter chapterAdapter;
    private List<AlkitabListModel> mItems;

    @Override
    protected View getLayoutResource() {
        binding = ActivityAlkitabBookBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void applyTheme() {
        // Reads themeColor, which initUI assigns, so this must run after initUI.
        int mode = themeColor.getMode();
        int prim = 0;
        if(this.themeColor.getColors() != null) {
            binding.layBody.setBackgroundColor(this.themeColor.getColors().getBackground());
            binding.layInput.setBoxStrokeColorStateList(ColorStateList.valueOf(this.themeColor.getColors().getPrimary()));
            // The search icon gets the primary colour only in mode 0 with colours present.
            // Otherwise 0 is passed and getDrawableTint decides from the mode.
            prim = mode == 0 ? this.themeColor.getColors().getPrimary() : 0;
        }
        binding.textSearch.setCompoundDrawablesWithIntrinsicBounds(MUtils.getDrawableTint(this, R.drawable.ic_search, prim, mode) ,null,null,null);
    }

    @Override
    protected void initUI() {
        setSupportActionBar(binding.toolbar);
        if(getIntent().hasExtra(AlkitabBookActivity.EXTRA_POS)) {
            currentPos = Objects.requireNonNull(getIntent().getExtras()).getInt(AlkitabBookActivity.EXTRA_POS, 0);
        }
        // Falls back to "tb". The code shown in the title in upper case, e.g. "(TB)", and is
        // passed to the list adapter.
        String kitab = this.getPrefString("app.setting.last.kitab", "tb");
        int fontSize = this.getFontSize();
        themeColor = this.getThemeColor();

        SpannableString s = new SpannableString(this.getString(R.string.bible) + " (" + kitab.toUpperCase(Locale.getDefault()) +")");
        ActionBar actionBar = getSupportActionBar();

        // The action bar exists here because setSupportActionBar installed the toolbar just above.
        actionBar.setDisplayHomeAsUpEnabled(true);

        try {
            // mutate gives this screen its own drawable state, so the tint does not spread to
            // other users of the same icon.
            Drawable navIcon = DrawableCompat.wrap(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back)).mutate());

            if(this.themeColor.getColors() != null && themeColor.getMode() == 0) {
                DrawableCompat.setTint(navIcon, this.themeColor.getColors().getPrimary());
            } else {
                // Without theme colours, or outside mode 0, the arrow is dark in mode 0 and white
                // in every other mode.
                DrawableCompat.setTint(navIcon, ContextCompat.getColor(this, themeColor.getMode() == 0 ? R.color.dark : R.color.white));
            }

            actionBar.setHomeAsUpIndicator(navIcon);
        } catch (Exception ignored) {}

        actionBar.setTitle(s);
        actionBar.setSubtitle(this.getString(R.string.book_list));

        FontUtils.applyFontToToolbar(binding.toolbar);
        this.setInset(binding.getRoot(), WindowInsetsCompat.Type.systemBars(), false);

        alkitabViewModel = new ViewModelProvider(this).get(AlkitabViewModel.class);
        int margin = getResources().getDimensionPixelSize(R.dimen.medium_margin);
        binding.listSearch.addItemDecoration(new SpaceItemDecoration(margin));

        mAdapter = new AlkitabListAdapter(this, kitab, themeColor, fontSize);
        mAdapter.setListener(model -> {
            isTop = false;
            binding.buttonBack.setVisibility(View.VISIBLE);
            currentPos = model.getId();

            // A one-chapter book skips the grid: chapter 1 is saved and the activity closes.
            if(model.getJumlah() == 1) {
                this.savePrefs("app.setting.last.book", currentPos);
                this.savePrefs("app.setting.last.chapter", 1);
                setResult(RESULT_OK);
                finish();
            }

            chapterAdapter = new ChapterAdapter(this, themeColor, model.getJumlah());
            chapterAdapter.setListener(pos -> {
                this.savePrefs("app.setting.last.book", currentPos);
                // Grid positions start at 0 and chapters at 1, so tapping the third cell (pos 2)
                // saves chapter 3.
                this.savePrefs("app.setting.last.chapter", pos + 1);
                setResult(RESULT_OK);
                finish();
            });

            // 5 columns in portrait and 10 in landscape, e.g. 50 chapters take 10 rows or 5 rows.
            int spanCount = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) ? 5 : 10;
            // Only one decoration is ever attached, so index 0 swaps the spacing decoration for
            // the grid one without stacking them.
            binding.listSearch.removeItemDecorationAt(0);
            binding.listSearch.addItemDecoration(new GridItemDecoration(margin));
            GridLayoutManager manager = new GridLayoutManager(this, spanCount);
            binding.listSearch.setLayoutManager(manager);
            binding.listSearch.setAdapter(chapterAdapter);
            // setText also fires the TextWatcher, which filters the hidden book list by this name.
            // Clearing the text on the way back restores the full list.
            binding.textSearch.setText(model.getBuku());
            binding.textSearch.setEnabled(false);
        });

        binding.listSearch.setLayoutManager(new LinearLayoutManager(this));
        binding.listSearch.setAdapter(mAdapter);
        binding.buttonBack.setTextSize(fontSize);
        binding.textSearch.setHint(R.string.book_name_hint);
        binding.buttonBack.setCompoundDrawablesWithIntrinsicBounds(MUtils.getDrawableTint(this, R.drawable.ic_more_horizontal, themeColor.getMode()),null,null,null);
        binding.buttonBack.setOnClickListener(v -> {
            binding.buttonBack.setVisibility(View.GONE);
            binding.textSearch.setEnabled(true);
            binding.textSearch.setText("");
            isTop = true;

            binding.listSearch.removeItemDecorationAt(0);
            binding.listSearch.addItemDecoration(new SpaceItemDecoration(margin));
            binding.listSearch.setLayoutManager(new LinearLayoutManager(this));
            binding.listSearch.setAdapter(mAdapter);
            // Posting waits until the new layout manager and adapter are in place. The scroll
            // target is currentPos minus one, so book id 5 goes to position 4. It only happens
            // when that id is below getChildCount, the number of rows currently laid out.
            binding.listSearch.post(() -> {
                try {
                    if (binding == null || isFinishing()) return;
                    if(currentPos != 0 && currentPos < binding.listSearch.getChildCount())
                        binding.listSearch.smoothScrollToPosition(currentPos - 1);
                } catch (Exception ignored) {}
            });
        });

        binding.textSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters the book list through the adapter's Filter.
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
        // The progress dialog stays up while the database is read off the main thread. The result
        // is applied on the main thread only if the activity is still alive.
        ProgressDialog pd = ProgressDialog.getInstance();
        pd.showProgress(this, this.getString(R.string.processing_data));
        getMyApplication().runOnIoThread(() -> {
            mItems = alkitabViewModel.getAlkitabBookList();
            getMyApplication().runOnMainThread(() -> {
                if(!isFinishing() && !isDestroyed()) {
                    mAdapter.updateList(mItems);
                    // The one-time scroll to the EXTRA_POS position. It is skipped if the user has
                    // already opened a chapter grid, and the position is reset so it does not
                    // repeat.
                    if(currentPos != 0 && binding != null && isTop) {
                        binding.listSearch.smoothScrollToPosition(currentPos);
                        currentPos = 0;
                    }
                    pd.hideProgress();
                }
            });
        });
    }

    @Override
    protected int getAdType() {
        return 0;
    }

    @Override
    protected void loadAds() {
    }

    @Override
    protected void onBack() {
        // At the book level, back cancels. From the chapter grid, it rebuilds the book list
        // exactly as the back button does.
        if(isTop) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            binding.buttonBack.setVisibility(View.GONE);
            binding.textSearch.setEnabled(true);
            binding.textSearch.setText("");
            isTop = true;

            int margin = getResources().getDimensionPixelSize(R.dimen.medium_margin);
            binding.listSearch.removeItemDecorationAt(0);
            binding.listSearch.addItemDecoration(new SpaceItemDecoration(margin));
            binding.listSearch.setLayoutManager(new LinearLayoutManager(this));
            binding.listSearch.setAdapter(mAdapter);
            binding.listSearch.post(() -> {
                try {
                    if (binding == null || isFinishing()) return;
                    if(currentPos != 0 && currentPos < binding.listSearch.getChildCount())
                        binding.listSearch.smoothScrollToPosition(currentPos - 1);
                } catch (Exception ignored) {}
            });
        }
    }

    @Override
    protected void removeBinding() {
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar up arrow always cancels, even from the chapter grid, unlike onBack.
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
