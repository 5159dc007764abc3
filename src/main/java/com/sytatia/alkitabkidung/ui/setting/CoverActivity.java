/*
 * Lets the user choose the cover image for each of two sections, shown as the ALKITAB and KIDUNG
 * tabs, from a downloaded catalog or from the device gallery. The selected tab sets coverType,
 * which is 1 or 2. coverType decides which preference key is read when the current cover is shown
 * and which key is written when a new cover is saved. Tapping a catalog item either previews its
 * URL or, for the trailing empty item, opens the image picker. onSave then either downloads the
 * URL with OkHttp or crops the picked image to 2:1 on an IO thread. Either save stores only a file
 * name in preferences and broadcasts INTENT_COVER so other screens can reload the cover.
 */
package com.sytatia.alkitabkidung.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.CoverAdapter;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.InputOutput;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.components.ItemOffsetDecoration;
import com.sytatia.alkitabkidung.databinding.ActivityCoverBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.CoverModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.ui.gallery.GalleryViewModel;
import com.sytatia.alkitabkidung.ui.subscription.SubscriptionActivity;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CoverActivity extends BaseActivity {
    private ActivityCoverBinding binding;
    private AppThemeColor themeColor;
    private static final String TAG = "CoverActivity";
    /**
     * Either 1 or 2, set by loadCurrCover from the tab position plus one. Both save paths read it
     * to pick the "app.setting.cover" suffix, "alkitab" for 1 and "kidung" otherwise.
     */
    private int coverType;
    /**
     * Action of the local broadcast sent after a cover file is saved and its preference written.
     */
    public static final String INTENT_COVER = "com.sytatia.alkitabkidung.cover";
    /**
     * Catalog covers from the gallery request, with one empty CoverModel appended at the end; the
     * adapter's click positions index into this list.
     */
    private List<CoverModel> mItems;
    private CoverAdapter mAdapter;
    /**
     * Last tapped catalog item; onSave uses its URL and PRO flag when no gallery image is pending.
     */
    private CoverModel currCover;
    private ProgressDialog progressDialog;
    /**
     * Image picked from the gallery. While it is non-null, onSave saves it in preference to
     * currCover; tapping a catalog item with a URL resets it to null.
     */
    private Uri uriImage;

    /**
     * Picks an image from the device to use as cover
     */
    private final ActivityResultLauncher<String> mGetContent =
            registerForActivityResult(new ActivityResultContracts.GetContent(), uriImage -> {
                // GetContent hands back null when the picker is cancelled. The save button still
                // appears, and onSave then falls through to currCover, which is the empty picker
                // item, so it only hides the progress dialog.
                this.uriImage = uriImage;
                Glide.with(getApplicationContext())
                        .load(this.uriImage)
                        .placeholder(R.drawable.cover_loading)
                        .error(R.drawable.cover_loading_err)
                        .into(binding.imgCover);

                showFab(true);
                MUtils.debug(TAG, "uriImage set: " + this.uriImage);
            });
    private final BroadcastReceiver subsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered in initUI and unregistered in removeBinding; this check
            // keeps the toast from showing on a closing activity.
            if(!isFinishing() && !isDestroyed()) {
                toast("Paket PRO sudah diaktifkan");
            }
        }
    };

    @Override
    protected View getLayoutResource() {
        binding = ActivityCoverBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initUI() {
        setSupportActionBar(binding.toolbar);
        themeColor = getThemeColor();
        ActionBar actionBar = getSupportActionBar();

        actionBar.setTitle("");
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Tints the menu icon with the theme's primary colour, or the dark colour when no theme
        // colours exist. If the drawable is missing, requireNonNull throws; the catch then sets
        // the untinted resource instead.
        try {
            // custom home-as-up button
            Drawable d = DrawableCompat.wrap(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.ic_more_horizontal)).mutate());
            if (themeColor.getColors() != null) {
                DrawableCompat.setTint(d, themeColor.getColors().getPrimary());
            } else {
                DrawableCompat.setTint(d, ContextCompat.getColor(this, R.color.dark));
            }
            actionBar.setHomeAsUpIndicator(d);
        } catch (Exception e) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_more_horizontal);
        }

        FontUtils.applyFontToToolbar(binding.collapsingToolbar);

        int orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the header starts collapsed, without animation, so the grid gets more
            // of the short screen.
            binding.appbar.setExpanded(false, false);
        }

        // apply insets
        setInset(binding.getRoot(), WindowInsetsCompat.Type.systemBars(), true);
        // Moves the toolbar down by the status bar height through its top margin. The insets are
        // returned unconsumed so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.appbar, (v, insets) -> {
            Insets statusbar = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.toolbar.getLayoutParams();
            params.topMargin = statusbar.top;
            binding.toolbar.setLayoutParams(params);
            return insets;
        });

        if(isAdsActive()) {
            // Pads the ad container by the navigation bar height only when ads are shown.
            setInsetPadding(binding.adViewContainer, WindowInsetsCompat.Type.navigationBars());
        }

        progressDialog = ProgressDialog.getInstance();

        // setup cover adapter
        mAdapter = new CoverAdapter(this, isSubActive(3));
        mAdapter.setListener((v, pos) -> {
            showFab(true);
            currCover = mItems.get(pos);
            // An item with no URL is the placeholder appended in loadCoverGallery, so it opens the
            // gallery picker instead of previewing.
            if(currCover.getUrl() == null || currCover.getUrl().isEmpty()) {
                mGetContent.launch("image/*"); // open gallery
            } else {
                // Clearing the picked image makes onSave download this item's URL rather than save
                // a previously picked file.
                uriImage = null;
                Drawable oldDrawable = binding.imgCover.getDrawable();
                // Loads at original size into a custom target so the new image can cross-fade over
                // the current one in 500 ms. With no current drawable it is set directly.
                Glide.with(this)
                        .load(currCover.getUrl())
                        .override(Target.SIZE_ORIGINAL)
                        .error(R.drawable.cover_loading_err)
                        .placeholder(R.drawable.cover_loading)
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable newDrawable, @Nullable Transition<? super Drawable> transition) {
                                if (oldDrawable != null) {
                                    TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{oldDrawable, newDrawable});
                                    transitionDrawable.setCrossFadeEnabled(true);
                                    transitionDrawable.startTransition(500);
                                    binding.imgCover.setImageDrawable(transitionDrawable);
                                } else {
                                    binding.imgCover.setImageDrawable(newDrawable);
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });

                // Expands the header so the previewed cover is visible even if the grid was
                // scrolled.
                binding.appbar.setExpanded(true, true);
            }
        });

        // setup recyclerview, 2 columns on narrow screens, 5 on wide ones
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Width in dp decides the column count. For example, 1080 px at density 2.625 is about 411
        // dp, which gives 2 columns, while 600 dp or more gives 5.
        float dpWidth = metrics.widthPixels / metrics.density;
        int colCount = dpWidth < 600 ? 2 : 5;
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, colCount));
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(this, R.dimen.xsmall_margin);
        binding.recyclerView.addItemDecoration(itemOffsetDecoration);
        binding.recyclerView.setAdapter(mAdapter);

        if(!isAdsActive()) {
            // Without ads the bottom space reserved for the banner is not needed, so all grid
            // padding is removed.
            binding.recyclerView.setPadding(0, 0, 0, 0);
        }

        // tabs
        TabLayout tabs = binding.tabs;
        tabs.addTab(tabs.newTab().setText("ALKITAB"));
        tabs.addTab(tabs.newTab().setText("KIDUNG"));

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position 0 maps to cover type 1 and position 1 to type 2, the same position
                // + 1 rule loadData uses.
                switch (tab.getPosition()) {
                    case 0:
                        loadCurrCover(1);
                        break;
                    case 1:
                        loadCurrCover(2);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        Objects.requireNonNull(tabs.getTabAt(0)).select();
        // Posted so the font is applied after the tab views have been created and laid out.
        tabs.post(() -> FontUtils.applyFontToTabLayout(tabs));

        applyPalette();

        savePrefs("app.menu.theme", true);

        IntentFilter intentFilter = new IntentFilter("com.sytatia.alkitabkidung.subscription");
        // Listens for the subscription broadcast so a toast can confirm when the PRO plan becomes
        // active.
        LocalBroadcastManager.getInstance(this).registerReceiver(subsReceiver, intentFilter);
    }

    @Override
    protected void loadData() {
        // Skips reloading when a gallery image is already picked and the catalog is loaded, so
        // returning to the screen keeps the pending choice. Otherwise it reloads the saved cover
        // of the selected tab and fetches the catalog if online.
        if (uriImage == null || mItems == null || mItems.isEmpty()) {
            MUtils.debug(TAG, "loadData Again....");
            loadCurrCover(binding.tabs.getSelectedTabPosition() + 1); // the shown tab's cover
            if (isConnected()) {
                loadCoverGallery();
            } else {
                toast(getString(R.string.no_internet_connection));
            }
        }
    }

    @Override
    protected void loadAds() {
        // binding is set to null in removeBinding, so the banner is only loaded while the view is
        // still bound and the activity is alive.
        if(!isFinishing() &&!isDestroyed() && binding != null) {
            loadBanner(binding.adViewContainer, 0);
        }
    }

    @Override
    protected void removeBinding() {
        binding = null;
        // Pairs with the registration at the end of initUI.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(subsReceiver);
    }

    @Override
    protected void applyTheme() {
        // Without theme colours the layout's own colours are kept.
        if (themeColor.getColors() != null) {
            binding.main.setBackgroundColor(themeColor.getColors().getBackground());
            binding.tabs.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getPrimary()));
            binding.fabSave.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
        }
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
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home button shows the custom icon from initUI but simply closes the screen; the call
        // still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the EXIF orientation of the image behind uri and rotates the decoded bitmap to match.
     * Only 90, 180 and 270 degree rotations are applied; normal, unknown and any other orientation
     * values return the input bitmap. Any exception, including a null stream, also returns the
     * input unchanged.
     */
    public static Bitmap fixOrientation(Context ctx, Uri uri, Bitmap bitmap) {
        try {
            InputStream in = ctx.getContentResolver().openInputStream(uri);
            if(in == null) {
                throw new Exception("Failed to decode bitmap");
            }

            ExifInterface ei  = new ExifInterface(in);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            Matrix rotationMatrix = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    return bitmap;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationMatrix.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationMatrix.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationMatrix.postRotate(270);
                    break;
                default:
                    return bitmap;
            }
            // Builds a new rotated bitmap with filtering. For a 90 or 270 degree turn, width and
            // height swap, so 4000 x 3000 becomes 3000 x 4000.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotationMatrix, true);
        } catch (Exception ignored) {}
        return bitmap;
    }

    private void showFab(boolean shown) {
        // GONE rather than INVISIBLE, so the hidden button takes no space.
        binding.fabSave.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the saved cover for type 1 or 2. The preference holds only a file name, which
     * MUtils.getFile resolves to a path. When the preference is unset or the file check fails, the
     * bundled default image for that type is shown. Any other type leaves defaultImg at 0.
     */
    private void loadCurrCover(int type) {
        coverType = type;
        String coverUrl = null;
        int defaultImg = 0;

        switch (coverType) {
            case 1:
                coverUrl = getPrefString("app.setting.coveralkitab", null);
                defaultImg = R.drawable.cover_alkitab;
                break;
            case 2:
                coverUrl = getPrefString("app.setting.coverkidung", null);
                defaultImg = R.drawable.cover_kidung;
                break;
        }

        if(coverUrl == null) {
            animateCover(defaultImg);
        } else {
            String file = MUtils.getFile(this, coverUrl);
            if(InputOutput.checkFileSdCard(file)) {
                Drawable oldDrawable = binding.imgCover.getDrawable();

                Glide.with(this)
                        .load("file://" + file)
                        .override(Target.SIZE_ORIGINAL)
                        .error(defaultImg)
                        .placeholder(R.drawable.cover_loading)
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable newDrawable, @Nullable Transition<? super Drawable> transition) {
                                if (oldDrawable != null) {
                                    TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{oldDrawable, newDrawable});
                                    transitionDrawable.setCrossFadeEnabled(true);
                                    transitionDrawable.startTransition(500);
                                    binding.imgCover.setImageDrawable(transitionDrawable);
                                } else {
                                    binding.imgCover.setImageDrawable(newDrawable);
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            } else {
                animateCover(defaultImg);
            }
        }

        // Switching tabs or reloading discards any pending choice from the button's point of view
        // until the user taps a new item.
        showFab(false);
    }

    /**
     * Cross-fades from the current drawable to the given resource over 500 ms. TransitionDrawable
     * needs two layers, so with no current drawable the new one fills both and the fade shows no
     * visible change.
     */
    private void animateCover(int defaultImg) {
        Drawable newDrawable = ContextCompat.getDrawable(this, defaultImg);
        Drawable oldDrawable = binding.imgCover.getDrawable();
        Drawable[] drawables;
        if(oldDrawable != null) {
            drawables =  new Drawable[]{oldDrawable, newDrawable};
        } else {
            drawables =  new Drawable[]{newDrawable, newDrawable};
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
        transitionDrawable.setCrossFadeEnabled(true);
        binding.imgCover.setImageDrawable(transitionDrawable);
        // Started after setImageDrawable so the view shows the transition from its first frame.
        transitionDrawable.startTransition(500);
    }

    private void applyPalette() {
        binding.collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
        binding.collapsingToolbar.setExpandedTitleColor(Color.WHITE);
    }

    private void loadCoverGallery() {
        // Checking isShown first keeps a second dialog from opening when a save or load is already
        // in progress.
        if (!progressDialog.isShown()) {
            progressDialog.showProgress(this, getString(R.string.processing_data));
        }

        GalleryViewModel viewModel = new GalleryViewModel();
        // Catalog 2 is observed with this activity as lifecycle owner, so the callback only runs
        // while the activity is active.
        viewModel.getCatalog(2).observe(this, response -> {
            Type type = new TypeToken<List<CoverModel>>(){}.getType();
            // Parses the response data as a list of CoverModel; a failed or empty response leaves
            // mItems null or empty.
            mItems = response.getDataModel(type);

            MUtils.debug(TAG, "total items: " + (mItems != null ? mItems.size() : 0));

            if (mItems == null || mItems.isEmpty()) {
                // A 200 response with no items only shows the empty-collection text, while any
                // other status also shows a failure toast.
                if(response.getStatus() != 200) {
                    toast(getString(R.string.load_failed));
                }
                binding.textErr.setText(R.string.no_collection);
                binding.textErr.setVisibility(View.VISIBLE);
            } else {
                // add an empty item as the last item, it opens the image picker
                CoverModel item = new CoverModel();
                // The appended item has no URL, so the adapter listener treats it as the
                // open-picker tile; it is always the last position.
                mItems.add(item);
                mAdapter.updateAdapter(mItems);
            }

            if (progressDialog.isShown()) {
                progressDialog.hideProgress();
            }
        });
    }

    /**
     * Click handler for the save button. A picked gallery image takes priority. Otherwise, a
     * catalog item with a URL is downloaded, unless it is PRO and subscription type 3 is inactive,
     * in which case the subscription page opens with type 3. With nothing to save it just hides
     * the progress dialog. The button is hidden in every case.
     */
    public void onSave(View v) {
        if (!progressDialog.isShown()) {
            progressDialog.showProgress(this, getString(R.string.processing_download));
        }

        if(uriImage != null) {
            saveFromDisk();
        } else {
            if(currCover != null && (currCover.getUrl() != null && !currCover.getUrl().isEmpty())) {
                if(currCover.isPro() && !isSubActive(3)) {
                    // The dialog must be closed here because no save runs to close it.
                    if (progressDialog.isShown()) {
                        progressDialog.hideProgress();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 3);
                    gotoPage(SubscriptionActivity.class, false, bundle);
                } else {
                    saveFromNet();
                }
            } else if (progressDialog.isShown()) {
                progressDialog.hideProgress();
            }
        }

        showFab(false);
    }

    /**
     * Downloads currCover's URL asynchronously. The saved file name is the text after the last
     * slash, so "covers/a.jpg" gives "a.jpg", and a URL with no slash is used whole because
     * lastIndexOf returns -1. OkHttp callbacks run off the main thread, so preference writes,
     * broadcasts and dialog changes are posted with runOnUiThread.
     */
    private void saveFromNet() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(currCover.getUrl()).build();
        int index = currCover.getUrl().lastIndexOf("/");
        final String fname = currCover.getUrl().substring(index + 1);

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                MUtils.debug(TAG, "onSave err: " + e.getMessage());
                call.cancel();

                runOnUiThread(() -> {
                    if (!isFinishing() && !isDestroyed()) {
                        toast(getString(R.string.cover_download_failed));
                        if (progressDialog.isShown()) {
                            progressDialog.hideProgress();
                        }
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) {
                boolean saved = false;
                if(response.isSuccessful()) {
                    // The file name is resolved with MUtils.getFile, the same helper loadCurrCover
                    // uses to find the file from the stored name.
                    String fileName = MUtils.getFile(getApplicationContext(), fname);
                    try {
                        final File file = new File(fileName);
                        OutputStream outputStream;
                        // From API 26 the path from MUtils.getFile is opened through java.nio;
                        // older versions write through openFileOutput under the bare name.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            outputStream = Files.newOutputStream(file.toPath());
                        } else {
                            outputStream = openFileOutput(fname, MODE_PRIVATE);
                        }
                        final byte[] buff = new byte[1024];
                        int len;
                        // Copies the body in 1024-byte chunks until read returns -1 at end of
                        // stream.
                        while((len = response.body().byteStream().read(buff)) != -1) {
                            outputStream.write(buff, 0, len);
                        }

                        outputStream.flush();
                        outputStream.close();
                        // Set only after flush and close succeed; an IOException leaves it false.
                        saved = true;
                    } catch (IOException e) {
                        MUtils.debug(TAG, "onSave err: " + e.getMessage());
                    }
                }

                // A final copy is needed because the lambda cannot capture the reassigned local
                // saved.
                final boolean fileSaved = saved;
                runOnUiThread(() -> {
                    // The preference and broadcast run only when the response was successful
                    // and the file was written in full.
                    if (fileSaved) {
                        // Only the file name is stored, under the key loadCurrCover reads for the
                        // current type.
                        savePrefs("app.setting.cover" + (coverType == 1 ? "alkitab" : "kidung"), fname);

                        Intent intent = new Intent(INTENT_COVER);
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                    }

                    if(!isFinishing() && !isDestroyed() && progressDialog.isShown()) {
                        progressDialog.hideProgress();
                    }
                });
            }
        });
    }

    /**
     * Returns the extension with its dot, such as ".png". It tries the content resolver's MIME
     * type first, so "image/png" maps to ".png". It then falls back to the text from the last dot
     * in the URI path, and returns null if neither works.
     */
    private String getExtensionFromUri(Uri uri) {
        String mimeType = getContentResolver().getType(uri);
        if (mimeType != null) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            if(extension != null) {
                return "." + extension;
            }
        }

        String fileUri = uri.getPath();
        if (fileUri != null) {
            int lastDotIndex = fileUri.lastIndexOf('.');
            if (lastDotIndex != -1) {
                return fileUri.substring(lastDotIndex);
            }
        }

        return null;
    }

    /**
     * Runs on the app's IO thread because decoding, rotating, cropping and compressing a full-size
     * bitmap is slow. Any failure sets fname to null, so the UI step writes no preference and
     * sends no broadcast.
     */
    private void saveFromDisk() {
        getMyApplication().runOnIoThread(() -> {
            String fname = null;
            try {
                // copy the selected image to the app's files dir, name it by the current time
                String extension = getExtensionFromUri(uriImage); // get the actual file extension, could be png or jpg
                if(extension == null) {
                    // just in case the app fail to get the extension set jpg as default
                    extension = ".jpg";
                }
                // A name like "image_<millis>.png" gives each save a new file in getFilesDir.
                fname = "image_" + System.currentTimeMillis() + extension;
                // save the image to disk
                OutputStream out;
                File f = new File(getFilesDir(), fname);

                final InputStream imageStream = getContentResolver().openInputStream(uriImage);

                if(imageStream == null) {
                    throw new Exception("Failed to decode bitmap");
                }

                // crop the image to a 2:1 ratio around its centre
                Bitmap bSrc = BitmapFactory.decodeStream(imageStream);
                // The stream is closed right after decoding; fixOrientation opens its own stream
                // to read the EXIF data.
                imageStream.close();

                if(bSrc != null) {
                    // fix image orientation
                    bSrc = fixOrientation(getApplicationContext(), uriImage, bSrc);
                    int width = bSrc.getWidth();
                    int height = bSrc.getHeight();

                    int newW, newH;
                    // halfHeight is the height a full-width 2:1 crop would need. For example, 4000
                    // x 3000 gives 2000, which fits, so the crop is 4000 x 2000 at x 0, y 500.
                    int halfHeight = width / 2;

                    // The image is too short for a full-width crop, so the height is kept and the
                    // width trimmed. For example, 3000 x 1000 gives a 2000 x 1000 crop at x 500, y
                    // 0.
                    if (halfHeight > height) {
                        newW = height * 2;
                        newH = height;
                    } else {
                        newW = width;
                        newH = halfHeight;
                    }

                    int x = (width - newW) / 2;
                    int y = (height - newH) / 2;
                    Bitmap bFinal = Bitmap.createBitmap(bSrc, x, y, newW, newH);

                    out = new FileOutputStream(f);
                    // The file is written as PNG only for a ".png" extension and as JPEG at
                    // quality 100 otherwise, matching the name chosen above.
                    bFinal.compress(extension.equalsIgnoreCase(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                } else {
                    throw new Exception("Failed to decode bitmap");
                }

            } catch (Exception e) {
                // Reset so a name assigned before the failure is not saved as the cover.
                fname = null;
                MUtils.debug(TAG, "save 2:1 err: " + e.getMessage());
            }

            final String fileName = fname;
            runOnUiThread(() -> {
                if(fileName != null) {
                    // Writes the same preference key and sends the same broadcast as saveFromNet,
                    // so both sources are picked up the same way.
                    savePrefs("app.setting.cover" + (coverType == 1 ? "alkitab" : "kidung"), fileName);

                    Intent intent = new Intent(INTENT_COVER);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                }

                // The dialog is only touched while the activity is alive, since the IO work may
                // finish after the user has left.
                if(!isFinishing() && !isDestroyed() && progressDialog.isShown()) {
                    progressDialog.hideProgress();
                }
            });
        });
    }
}
