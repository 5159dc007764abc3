/*
 * Shows a QR image loaded with Glide from a fixed remote address and lets the user download it
 * through DownloadManager or share it. initUI sets up the themed toolbar, the two buttons and the
 * image load, and reads themeColor, which applyTheme reuses. Sharing uses the image already on
 * screen when it is a bitmap; otherwise it shares the address as text. Leaving the screen uses
 * finishAfterTransition so the shared-element animation from DonationActivity can play in reverse.
 */
package com.sytatia.alkitabkidung.ui.donation;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.ActivityQrisBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.ui.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;

public class QrisActivity extends BaseActivity {

    private ActivityQrisBinding binding;
    /**
     * Assigned in initUI and read by applyTheme, so applyTheme expects initUI to have run first.
     */
    private AppThemeColor themeColor;
    @Override
    protected View getLayoutResource() {
        binding = ActivityQrisBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initUI() {
        setSupportActionBar(binding.toolbar);
        themeColor = getThemeColor();
        SpannableString s = new SpannableString(getResources().getString(R.string.download_qris));
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        try {
            Drawable upArrow = DrawableCompat.wrap(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back)).mutate());
            // The up arrow takes the theme's primary colour only in mode 0 with a colour set;
            // otherwise it is dark in mode 0 and white in any other mode. The drawable is mutated
            // first so the tint does not change other users of the same resource, and any failure
            // here leaves the default indicator.
            if (themeColor.getColors() != null && themeColor.getMode() == 0) {
                DrawableCompat.setTint(upArrow, themeColor.getColors().getPrimary());
            } else {
                DrawableCompat.setTint(upArrow, ContextCompat.getColor(this, themeColor.getMode() == 0 ? R.color.dark : R.color.white));
            }
            ab.setHomeAsUpIndicator(upArrow);
        } catch (Exception e) {
        }

        ab.setTitle(s);
        FontUtils.applyFontToToolbar(binding.toolbar);

        setInset(binding.getRoot(), WindowInsetsCompat.Type.systemBars(), false);

        binding.buttonDownload.setOnClickListener(view -> {
            try {
                DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                Uri downloadUri = Uri.parse("https://cdn.qris-assets.example/qris.png");
                DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                // The download may use Wi-Fi or mobile data but not roaming, shows a notification
                // when done and saves to the public Pictures folder as qris_alkitab.jpg. Any setup
                // failure shows the failure toast instead.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false)
                        .setTitle("qris_alkitab")
                        .setMimeType("image/jpeg")
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, File.separator + "qris_alkitab" + ".jpg");
                downloadManager.enqueue(request);
                toast("Image download started.");
            } catch (Exception e) {
                toast("Image download failed.");
            }
        });

        binding.buttonShare.setOnClickListener(view -> {
            try {
                // The cast succeeds only when the ImageView holds a BitmapDrawable. If it holds
                // something else, or nothing, the exception path shares the image address as plain
                // text instead.
                Bitmap bitmap = ((BitmapDrawable) binding.qrisImg.getDrawable()).getBitmap();
                shareBitmap(bitmap);
            } catch (Exception e) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "QRIS Alkitab & Kidung: https://cdn.qris-assets.example/qris.png");
                startActivity(Intent.createChooser(intent, "Share QRIS"));
            }
        });

        // Glide loads the image at its original size rather than the view size, showing the
        // loading drawable until done and the error drawable on failure.
        Glide.with(this)
                .load("https://cdn.qris-assets.example/qris.png")
                .override(Target.SIZE_ORIGINAL)
                .placeholder(R.drawable.cover_loading)
                .error(R.drawable.cover_loading_err)
                .into(binding.qrisImg);
    }

    /**
     * Writes the bitmap as a lossless PNG to images/qris_image.png in the cache directory,
     * overwriting any earlier copy. It then shares the file through a FileProvider URI with the
     * authority packageName + ".provider", which the manifest must declare. Read permission is
     * granted to the receiving app, and failures are only logged.
     */
    private void shareBitmap(Bitmap bitmap) {
        try {
            File imagesFolder = new File(getCacheDir(), "images");
            imagesFolder.mkdirs();

            File file = new File(imagesFolder, "qris_image.png");
            FileOutputStream stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();

            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Share QRIS"));
        } catch (Exception e) {
            MUtils.debug("QrisActivity", "share bitmap ex: " + e.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the up arrow, ends the screen with the reverse transition.
        finishAfterTransition();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void loadAds() {

    }

    @Override
    protected int getAdType() {
        return 0;
    }

    @Override
    protected void onBack() {
        finishAfterTransition();
    }

    @Override
    protected void removeBinding() {
        binding = null;
    }

    @Override
    protected void applyTheme() {
        // Colours are applied only when the theme has a colour set.
        if (themeColor.getColors() != null) {
            binding.laybody.setBackgroundColor(themeColor.getColors().getBackground());
            binding.buttonDownload.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            binding.buttonShare.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
        }
    }
}
