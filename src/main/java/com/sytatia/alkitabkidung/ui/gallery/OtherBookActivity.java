/*
 * Lists downloadable Bible or hymn collections from an online catalog, marks the ones installed on
 * the device, and lets the user download, open, inspect or delete them. initUI wires the shared
 * list/grid adapter, the popup menu, item clicks and the listener for InfoBookDialog results, and
 * loadData fetches the catalog and reconciles it against the internal database and the .db files
 * on a background thread. A download streams the file to disk, stores a version pref and a
 * database row, then hands the file to DatabaseMigrationWorker. Opening a book finishes the
 * activity with the book name and the isBible flag as its result. bookSelected is shared state:
 * clicks set it and every action reads it.
 */
package com.sytatia.alkitabkidung.ui.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.reflect.TypeToken;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.GridAdapter;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.ActivityGalleryBinding;
import com.sytatia.alkitabkidung.db.DatabaseMigrationWorker;
import com.sytatia.alkitabkidung.db.InternalDatabase;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.BookGalleryModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OtherBookActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {

    private static final String TAG = "OtherBookActivity";

    public static final String EXTRA_BIBLE = "bible";

    /**
     * Null until the catalog arrives; actions check it first, and background tasks replace its
     * elements in place.
     */
    private List<BookGalleryModel> mItems;
    private ActivityGalleryBinding binding;
    private ProgressDialog progressDialog;
    private GridAdapter mAdapter;
    private AppThemeColor themeColor;
    /**
     * Index into mItems of the book most recently tapped or returned by the info dialog.
     */
    private int bookSelected;
    private int fontSize;
    /**
     * isDownload becomes true after a download or delete so that onBack reports RESULT_OK; isGrid
     * tracks which of the two views is shown.
     */
    private boolean isGrid = false, isBible, isDownload = false;
    /**
     * Set when the deleted book matches the last opened book stored in prefs; onBack then returns
     * a default book instead of just finishing.
     */
    private boolean currBookDeleted = false;

    @Override
    protected int getAdType() {
        return 1;
    }

    @Override
    protected View getLayoutResource() {
        binding = ActivityGalleryBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initUI() {
        setSupportActionBar(binding.toolbar);
        themeColor = getThemeColor();
        isBible = true;
        // Without the extra the activity shows the Bible gallery.
        if (getIntent().hasExtra(EXTRA_BIBLE)) {
            isBible = Objects.requireNonNull(getIntent().getExtras()).getBoolean(EXTRA_BIBLE);
        }
        SpannableString title = new SpannableString(getString(isBible ? R.string.bible_gallery : R.string.himne_gallery));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        try {
            // handle navigation icon
            Drawable backIcon = DrawableCompat.wrap(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back)).mutate());
            // Matches the menu tint rule: theme primary in mode 0 with custom colors, otherwise
            // dark in mode 0 and white in other modes. A failure leaves the default indicator.
            if (themeColor.getColors() != null && themeColor.getMode() == 0) {
                DrawableCompat.setTint(backIcon, themeColor.getColors().getPrimary());
            } else {
                DrawableCompat.setTint(backIcon, ContextCompat.getColor(this, themeColor.getMode() == 0 ? R.color.dark : R.color.white));
            }
            actionBar.setHomeAsUpIndicator(backIcon);
        } catch (Exception ignored) {
        }
        actionBar.setTitle(title);

        FontUtils.applyFontToToolbar(binding.toolbar);
        // handle insets
        setInset(binding.getRoot(), WindowInsetsCompat.Type.systemBars(), false);
        if (isAdsActive()) {
            setInsetPadding(binding.adViewContainer, WindowInsetsCompat.Type.navigationBars());
        }

        // getting font size
        fontSize = getFontSize();

        //instantiate progress dialog
        progressDialog = ProgressDialog.getInstance();

        // instantiate adapter
        mAdapter = new GridAdapter(this, isGrid, isBible, fontSize, themeColor);
        // The popup drops Open and Delete for books that are not installed and drops Download for
        // installed ones, leaving the remaining entries such as Info.
        mAdapter.setListener((v, position) -> {
            if (null != mItems && !mItems.isEmpty()) {
                bookSelected = position;
                PopupMenu popup = new PopupMenu(this, v);
                popup.setOnMenuItemClickListener(this);
                popup.inflate(R.menu.popup_menu);
                if (mItems.get(position).getInstalled() == 0) {
                    popup.getMenu().removeItem(R.id.itemOpen);
                    popup.getMenu().removeItem(R.id.itemDelete);
                } else {
                    popup.getMenu().removeItem(R.id.itemDownload);
                }
                FontUtils.applyFontToPopupMenu(popup);
                popup.show();
            }
        });
        // calculate the number of columns
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Converts pixels to dp for the column choice; for example 1080 px at density 2.75 is
        // about 393 dp, giving 2 columns, while 600 dp or more gives 5.
        float screenWidthDp = displayMetrics.widthPixels / displayMetrics.density;
        int numColumns = screenWidthDp < 600 ? 2 : 5; // 2 columns for small screens, 5 for large screens
        binding.gridView.setNumColumns(numColumns);
        // Set the adapter
        binding.gridView.setAdapter(mAdapter);
        // Both views share one adapter and both open the info dialog; only one of them is visible
        // at a time after the view toggle.
        binding.gridView.setOnItemClickListener((prnt, view, i, l) -> {
            bookSelected = i;
            openBookInfo();
        });

        // Set the adapter
        binding.listView.setAdapter(mAdapter);
        binding.listView.setOnItemClickListener((prnt, view, i, l) -> {
            bookSelected = i;
            openBookInfo();
        });

        // Without ads the bottom margins of both views are cleared so the lists reach the bottom
        // of the screen.
        if (!isAdsActive()) {
            // aligning view to bottom
            ViewGroup.MarginLayoutParams gridLayoutParams = (ViewGroup.MarginLayoutParams) binding.gridView.getLayoutParams();
            ViewGroup.MarginLayoutParams listLayoutParams = (ViewGroup.MarginLayoutParams) binding.listView.getLayoutParams();
            gridLayoutParams.bottomMargin = 0;
            binding.gridView.setLayoutParams(gridLayoutParams);
            listLayoutParams.bottomMargin = 0;
            binding.listView.setLayoutParams(listLayoutParams);
        }

        // The dialog returns the position; a missing key falls back to 0. Books not installed are
        // downloaded, installed ones are opened and the activity finishes.
        getSupportFragmentManager().setFragmentResultListener(InfoBookDialog.REQUEST_KEY, this, (requestKey, result) -> {
            bookSelected = result.getInt(InfoBookDialog.RESULT_KEY, 0);
            if (mItems.get(bookSelected).getInstalled() == 0) {
                downloadBookTask();
            } else {
                openBook(mItems.get(bookSelected).getName());
            }
        });

    }

    @Override
    protected void loadData() {
        // Without a connection only the no-internet error layout is shown and no catalog is
        // requested.
        if (isConnected()) {
            if (!progressDialog.isShown())
                progressDialog.showProgress(this, getString(R.string.processing_data));

            GalleryViewModel mViewModel = new GalleryViewModel();
            // The catalog type is 0 for Bible and 1 for hymns.
            mViewModel.getCatalog(isBible ? 0 : 1)
                    .observe(this, response -> {
                        mItems = response.getDataModel(new TypeToken<List<BookGalleryModel>>() {
                        }.getType());
                        if (null != mItems && !mItems.isEmpty()) {
                            getMyApplication().runOnIoThread(() -> {
                                // checking if db's name exist
                                InternalDatabase internalDbHelper = getMyApplication().getInternalDbHelper();
                                boolean found = false;
                                // For each catalog entry known to the internal database
                                // (isBookExist returns -1 when it is absent), the .db file is
                                // checked: if it exists the book is marked installed, otherwise
                                // the stale row is deleted and found is set. An exception on one
                                // entry only skips that entry.
                                for (int i = 0; i < mItems.size(); i++) {
                                    try {
                                        BookGalleryModel book = mItems.get(i);
                                        int colId = internalDbHelper.isBookExist(book.getName());
                                        if (colId != -1) {
                                            // check if file is really exist
                                            File dbBook = new File(MUtils.getFile(this, book.getName() + ".db"));
                                            if (dbBook.exists()) {
                                                book.setInstalled(1);
                                                mItems.set(i, book);
                                            } else {
                                                internalDbHelper.deleteGallery(colId); // remove from db
                                                found = true;
                                            }
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                                final boolean result = found;
                                // The adapter is refreshed on the main thread only while the
                                // activity is alive; if stale rows were removed, RESULT_OK tells
                                // the caller the installed set changed.
                                getMyApplication().runOnMainThread(() -> {
                                    if (!isFinishing() && !isDestroyed()) {
                                        mAdapter.updateAdapter(mItems);
                                        if (result) {
                                            // report the removed entries to the caller
                                            setResult(RESULT_OK);
                                        }
                                    }
                                }); // execute in main thread
                            });
                        } else {
                            // A null or empty list shows the empty-collection error; the
                            // load-failed toast appears only when the status is not 200.
                            if (response.getStatus() != 200) {
                                toast(getString(R.string.load_failed));
                            }
                            binding.textError.setText(getString(R.string.no_collection));
                            binding.animError.setAnimation(R.raw.an_empty);
                            binding.layError.setVisibility(View.VISIBLE);
                        }
                        // The progress dialog closes when the response arrives, before the
                        // background installed check has finished.
                        if (progressDialog.isShown()) {
                            progressDialog.hideProgress();
                        }
                    });
        } else {
            // no internet messages
            binding.textError.setText(getString(R.string.no_internet_connection));
            binding.animError.setAnimation(R.raw.an_no_wifi);
            binding.layError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onBack() {
        // When the last opened book was deleted, the default book ("tb" for Bible, "kj" for hymns)
        // is returned through openBook so the caller moves off the missing file.
        if (currBookDeleted) {
            MUtils.debug(TAG, "onBack currBookDeleted");
            openBook(isBible ? "tb" : "kj");
        } else {
            MUtils.debug(TAG, "onBack no deleted");
            setResult(isDownload ? RESULT_OK : RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void loadAds() {
        if (!isFinishing() && !isDestroyed() && binding != null) {
            // loading ads
            loadBanner(binding.adViewContainer, 0);
        }
    }

    @Override
    protected void removeBinding() {
        binding = null;
    }

    @Override
    protected void applyTheme() {
        // apply dynamic theme
        if (themeColor.getColors() != null) {
            binding.layBody.setBackgroundColor(themeColor.getColors().getBackground());
        }
    }

    /**
     * The icon is mutated before tinting so the tint does not spread to other users of the same
     * resource drawable.
     */
    private void changeTintMenu(MenuItem item) {
        Drawable drawable = item.getIcon();
        if (drawable != null) {
            drawable.mutate();
            drawable = DrawableCompat.wrap(drawable);
            int color = ContextCompat.getColor(this, themeColor.getMode() == 0 ? R.color.dark : R.color.white);
            DrawableCompat.setTint(drawable, themeColor.getColors() != null && themeColor.getMode() == 0 ? themeColor.getColors().getPrimary() : color);
            item.setIcon(drawable);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gallery_menu, menu);
        changeTintMenu(menu.findItem(R.id.itemView));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBack();
        } else if (id == R.id.itemView) {
            // Toggling switches the adapter mode and swaps which view is visible; the icon shows
            // the layout the next tap will switch to.
            isGrid = !isGrid;
            mAdapter.setView(isGrid);
            binding.listView.setVisibility(isGrid ? View.GONE : View.VISIBLE);
            binding.gridView.setVisibility(isGrid ? View.VISIBLE : View.GONE);
            item.setIcon(isGrid ? R.drawable.ic_view_list : R.drawable.ic_view_grid);
            changeTintMenu(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.itemDownload) {
            downloadBookTask();
        } else if (itemId == R.id.itemOpen) {
            openBook(mItems.get(bookSelected).getName());
        } else if (itemId == R.id.itemInfo) {
            openBookInfo();
        } else if (itemId == R.id.itemDelete) {
            deleteBookGallery();
        }
        return false;
    }

    /**
     * Returns the database name under "open" and the gallery type under "bible" to the caller,
     * then finishes.
     */
    private void openBook(String dbname) {
        MUtils.debug(TAG, "openBook: " + dbname + ":" + isBible);
        Intent intent = new Intent();
        intent.putExtra("open", dbname);
        intent.putExtra("bible", isBible);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void openBookInfo() {
        // The size check keeps a stale index from reaching mItems.get.
        if (mItems != null && bookSelected < mItems.size()) {
            InfoBookDialog dialog = InfoBookDialog.newInstance(mItems.get(bookSelected), fontSize, bookSelected);
            dialog.show(getSupportFragmentManager(), "bookInfoDlg");
        }
    }

    private void deleteBookGallery() {
        if (mItems != null && bookSelected < mItems.size()) {
            //remove in db
            getMyApplication().runOnIoThread(() -> {
                BookGalleryModel book = mItems.get(bookSelected);
                InternalDatabase internalDbHelper = getMyApplication().getInternalDbHelper();
                internalDbHelper.deleteGallery(internalDbHelper.isBookExist(book.getName()));
                try {
                    String db = MUtils.getFile(this, book.getName() + ".db");
                    File dbFile = new File(db);
                    if (isPlainFileName(book.getName() + ".db") && dbFile.exists()) {
                        if (!dbFile.delete()) {
                            MUtils.debug(TAG, "delete file failed");
                        }
                    }
                } catch (Exception e) {
                    MUtils.debug(TAG, e.getMessage());
                }
                book.setInstalled(0);
                getMyApplication().runOnMainThread(() -> {
                    // checking if this book in pref
                    if (isBible) {
                        // Names are compared case-insensitively with the last opened Bible or hymn
                        // book stored in prefs.
                        String latestKitab = getPrefString("app.setting.last.kitab", "");
                        if (latestKitab.equalsIgnoreCase(book.getName())) {
                            currBookDeleted = true;
                        }
                    } else {
                        String latestKidung = getPrefString("app.setting.last.kidung", "");
                        if (latestKidung.equalsIgnoreCase(book.getName())) {
                            currBookDeleted = true;
                        }
                    }
                    if (!isFinishing() && !isDestroyed()) {
                        // update to list
                        isDownload = true;
                        mItems.set(bookSelected, book);
                        mAdapter.updateAdapter(mItems);
                    }
                }); // execute in main thread
            });
        }
    }

    private void downloadBookTask() {
        if (null != mItems && bookSelected < mItems.size()) {
            if (!progressDialog.isShown()) {
                progressDialog.showProgress(this, getString(R.string.processing_download));
            }
            // The book is captured before the asynchronous call, so the callbacks write to this
            // object even if the selection changes.
            BookGalleryModel book = mItems.get(bookSelected);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(book.getUrl()).build();
            MUtils.debug(TAG, "downloadBookTask: " + book.getUrl());
            // OkHttp runs these callbacks on a background thread, so all view and dialog work is
            // posted with runOnUiThread or runOnMainThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException err) {
                    MUtils.debug(TAG, "downloadBookTask err: " + err.getMessage());
                    call.cancel();
                    runOnUiThread(() -> {
                        if (!isFinishing() && !isDestroyed()) {
                            if (progressDialog.isShown())
                                progressDialog.hideProgress();
                            toast(getString(R.string.db_not_found));
                        }
                    });
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    // Success needs a 2xx response and a file name without path parts; anything
                    // else hides the progress and shows the not-found toast.
                    if (response.isSuccessful() && isPlainFileName(book.getName() + ".db")) {
                        // target file path
                        String file = MUtils.getFile(getApplicationContext(), book.getName() + ".db");
                        try {
                            // creating file
                            File dbName = new File(file);
                            // stream to write
                            OutputStream output;
                            // API 26 and later write through Files to the path from
                            // MUtils.getFile; older versions use openFileOutput with the bare file
                            // name in private mode.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                output = Files.newOutputStream(dbName.toPath());
                            } else {
                                output = openFileOutput(book.getName() + ".db", Context.MODE_PRIVATE);
                            }
                            // The body is copied in 1024-byte chunks until read returns -1.
                            byte[] buffer = new byte[1024];
                            int byteCount;
                            while (true) {
                                byteCount = response.body().byteStream().read(buffer);
                                if (byteCount == -1)
                                    break;
                                output.write(buffer, 0, byteCount);
                            }
                            output.flush();
                            output.close();
                        } catch (IOException e) {
                            // A failed write ends like a failed request.
                            onFailure(call, e);
                            return;
                        }

                        isDownload = true;
                        book.setInstalled(1);
                        // update pref
                        String prefKey = isBible ? "kitab.vers." + book.getName() : "kidung.vers." + book.getName();
                        savePrefs(prefKey, book.getVersion());
                        // update db to add new data
                        getMyApplication().runOnIoThread(() -> {
                            InternalDatabase internalDbHelper = getMyApplication().getInternalDbHelper();
                            // The gallery type stored here is 1 for Bible and 0 for hymns, the
                            // reverse of the catalog request code in loadData.
                            internalDbHelper.addGallery(book, isBible ? 1 : 0);
                            getMyApplication().runOnMainThread(() -> {
                                if (!isFinishing() && !isDestroyed()) {
                                    if (progressDialog.isShown()) {
                                        progressDialog.hideProgress();
                                    }
                                    // update to list
                                    if (book.getInstalled() == 1) {
                                        mItems.set(bookSelected, book);
                                        mAdapter.updateAdapter(mItems);
                                        // Migration starts only after the list shows the book as
                                        // installed; it brings its own progress dialog back.
                                        migrateNewDb(book.getName());
                                    }
                                }
                            });
                        }); // execute in thread
                    } else {
                        MUtils.debug(TAG, "downloadBookTask failed");
                        runOnUiThread(() -> {
                            if (!isFinishing() && !isDestroyed()) {
                                if (progressDialog.isShown())
                                    progressDialog.hideProgress();
                                toast(getString(R.string.db_not_found));
                            }
                        });
                    }
                }

            });
        }
    }

    /**
     * Accepts only a bare name: "tb.db" passes, while "../tb.db" fails because getName returns
     * "tb.db", which differs from the input.
     */
    private static boolean isPlainFileName(String fileName) {
        return fileName != null && new File(fileName).getName().equals(fileName);
    }

    private void migrateNewDb(String dbname) {
        if (!progressDialog.isShown())
            progressDialog.showProgress(this, getString(R.string.prepare_database));

        // The worker receives the downloaded file's full path under the "db_path" input key.
        String oldDatabasePath = MUtils.getFile(getApplicationContext(), dbname + ".db");
        // Create an OneTimeWorkRequest for the DatabaseMigrationWorker
        OneTimeWorkRequest migrationWorkRequest = new OneTimeWorkRequest.Builder(DatabaseMigrationWorker.class)
                .setInputData(new Data.Builder()
                        .putString("db_path", oldDatabasePath)
                        .build())
                .build();

        // Enqueue the work request
        WorkManager.getInstance(getApplicationContext()).enqueue(migrationWorkRequest);

        // Observe the work request's status using WorkManager
        WorkManager.getInstance(getApplicationContext()).getWorkInfoByIdLiveData(migrationWorkRequest.getId()).observe(this, workInfo -> {
            if (workInfo != null) {
                // The progress dialog closes when the work succeeds or fails; RUNNING only logs,
                // and other states do nothing.
                switch (workInfo.getState()) {
                    case RUNNING:
                        MUtils.debug(TAG, "Migration in progress...");
                        break;
                    case SUCCEEDED:
                    case FAILED:
                        if (progressDialog.isShown()) {
                            progressDialog.hideProgress();
                        }
                        break;
                }
            }
        });
    }

}
