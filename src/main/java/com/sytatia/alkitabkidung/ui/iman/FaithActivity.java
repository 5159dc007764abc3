/*
 * Presents three faith texts (a prayer, a confession and a set of commands), each in two versions
 * stored as text assets. Tapping a section row opens a ListDialog of the two version names. The
 * chosen name becomes the asset file name, and openFileAsset reads that file into a heading and a
 * body. showIsi switches the screen between the section rows and the text area. The fileIsOpen
 * flag lets onBack and the toolbar up arrow return from an open text to the rows before they
 * finish the activity.
 */
package com.sytatia.alkitabkidung.ui.iman;

import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.WindowInsetsCompat;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.ActivityFaithBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.ui.dialog.ListDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Objects;

public class FaithActivity extends BaseActivity {

    private ActivityFaithBinding binding;
    private AppThemeColor themeColor;
    /**
     * True while an asset's text is shown in place of the section rows; onBack and
     * onOptionsItemSelected read it to choose between returning to the rows and finishing.
     */
    private boolean fileIsOpen;
    /**
     * Read once in initUI and reused for the rows, the opened body, the heading (two units larger)
     * and the version dialogs.
     */
    private int fontSize;

    @Override
    protected View getLayoutResource() {
        binding = ActivityFaithBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initUI() {
        setSupportActionBar(binding.toolbar);

        themeColor = getThemeColor();

        SpannableString title = new SpannableString(getResources().getString(R.string.menu_faith));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Any failure while loading or tinting the back arrow is swallowed, which leaves the
        // action bar's default up indicator in place.
        try {
            Drawable drawable = DrawableCompat.wrap(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back)).mutate());
            // With custom colours in mode 0 the arrow takes the primary colour; otherwise mode 0
            // gets the dark colour and every other mode gets white, even when custom colours
            // exist.
            if (themeColor.getColors() != null && themeColor.getMode() == 0) {
                DrawableCompat.setTint(drawable, themeColor.getColors().getPrimary());
            } else {
                DrawableCompat.setTint(drawable, ContextCompat.getColor(this, themeColor.getMode() == 0 ? R.color.dark : R.color.white));
            }
            actionBar.setHomeAsUpIndicator(drawable);
        } catch (Exception ignored){}
        actionBar.setTitle(title);

        FontUtils.applyFontToToolbar(binding.toolbar);

        setInset(binding.getRoot(), WindowInsetsCompat.Type.systemBars(), false);
        if (isAdsActive()) {
            setInsetPadding(binding.adViewContainer, WindowInsetsCompat.Type.navigationBars());
        }
        // The banner image is dropped in landscape only; portrait keeps the layout's own
        // visibility.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.imgBanner.setVisibility(View.GONE);
        }

        fileIsOpen = false;
        binding.layDoa.setOnClickListener(view -> showDialogDoa());
        binding.layPengakuan.setOnClickListener(view -> showDialogPengakuan());
        binding.layPerintah.setOnClickListener(view -> showDialogPerintah());

        fontSize = getFontSize();
        binding.itemDoa.setTextSize(fontSize);
        binding.itemPerintah.setTextSize(fontSize);
        binding.itemIman.setTextSize(fontSize);

        // Start on the section rows with the text area hidden.
        showIsi(false);
    }

    /**
     * true shows only the text area and false shows only the three section rows; the spacer above
     * the ad is also resized to 32 dp for the text or 160 dp for the rows.
     */
    private void showIsi(boolean value) {
        binding.layDoa.setVisibility(value ? View.GONE : View.VISIBLE);
        binding.layPengakuan.setVisibility(value ? View.GONE : View.VISIBLE);
        binding.layPerintah.setVisibility(value ? View.GONE : View.VISIBLE);
        binding.layIsi.setVisibility(value ? View.VISIBLE : View.GONE);

        // The resize runs in a posted runnable, and by then the activity may be finishing or
        // removeBinding may have cleared binding, so both are checked and any layout-parameter
        // error is ignored.
        binding.spaceAds.post(() -> {
            try {
                if (binding == null || isFinishing()) return;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.spaceAds.getLayoutParams();
                params.height = MUtils.dpToPx(this, value ? 32 : 160);
                binding.spaceAds.setLayoutParams(params);
            } catch (Exception ignored) {}
        });
    }

    /**
     * The whole asset is read line by line: the leading line becomes the heading and every later
     * line, followed by a newline, is added to the body. The title argument is shown only when
     * reading throws, next to the failure message, and an empty asset leaves both heading and body
     * empty.
     */
    private void openFileAsset(String title, String fileName) {
        // Set before reading, so back navigation returns to the rows even when the asset could not
        // be opened.
        fileIsOpen = true;
        String judul = title;
        String isi = "";
        AssetManager assetManager = getAssets();
        try {
            InputStream inputStream = assetManager.open(fileName);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            StringBuilder sb = new StringBuilder();
            // The first non-empty line of the asset is used as the title
            String firstLine = "";
            while ((line = bufferedReader.readLine()) != null) {
                if (firstLine.isEmpty()) {
                    firstLine = line;
                } else {
                    sb.append(line).append("\n");
                }
            }
            isi = sb.toString();
            judul = firstLine;
        } catch (IOException e) {
            isi = getString(R.string.open_file_failed);
        }
        showIsi(true);

        // With fontSize 16 the heading is drawn at 18 and the body at 16.
        binding.textJudul.setTextSize(fontSize + 2);
        binding.textJudul.setText(judul);
        binding.textJudul.setTypeface(FontUtils.getCurrentTypeface(), Typeface.BOLD);
        binding.textIsi.setTextSize(fontSize);
        binding.textIsi.setText(isi);
    }

    private void showDialogPengakuan() {
        String version_protestan = getString(R.string.protestan_version);
        String version_katolik = getString(R.string.katolik_version);
        String[] versions = {version_protestan, version_katolik};
        // The chosen version's display string doubles as the file name, so the first entry opens
        // pengakuan/ followed by the protestan_version text; the doa and perintah dialogs below
        // use the same scheme in their own folders.
        DialogInterface.OnClickListener onItemSelectedListener = (dialogInterface, i) ->
                openFileAsset(getString(R.string.pengakuan_iman), "pengakuan/"+versions[i]);
        ListDialog.showDialog(this, getString(R.string.pick_version), versions, fontSize, onItemSelectedListener);
    }

    private void showDialogDoa() {
        String version_protestan = getString(R.string.protestan_version);
        String version_katolik = getString(R.string.katolik_version);
        String[] versions = {version_protestan, version_katolik};
        DialogInterface.OnClickListener onItemSelectedListener = (dialogInterface, i) ->
                openFileAsset(getString(R.string.doa_bapa_kami), "doa/"+versions[i]);
        ListDialog.showDialog(this, getString(R.string.pick_version), versions, fontSize, onItemSelectedListener);
    }

    private void showDialogPerintah() {
        String version_protestan = getString(R.string.protestan_version);
        String version_katolik = getString(R.string.katolik_version);
        String[] versions = {version_protestan, version_katolik};
        DialogInterface.OnClickListener onItemSelectedListener = (dialogInterface, i) ->
                openFileAsset(getString(R.string._10_command), "perintah/"+versions[i]);
        ListDialog.showDialog(this, getString(R.string.pick_version), versions, fontSize, onItemSelectedListener);
    }

    /**
     * Back first closes an open text and shows the rows again; only from the rows does it finish
     * the activity.
     */
    @Override
    protected void onBack() {
        if (fileIsOpen) {
            fileIsOpen = false;
            showIsi(false);
        } else {
            finish();
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void loadAds() {
        if (!isFinishing() && !isDestroyed() && binding != null) {
            loadBanner(binding.adViewContainer, 0);
        }
    }

    @Override
    protected void removeBinding() {
        binding = null;
    }

    /**
     * Needs themeColor, which initUI assigns. Only custom colours change anything here: the body
     * takes the background colour and the commands row the secondary tint, and without them the
     * layout's own colours stay.
     */
    @Override
    protected void applyTheme() {
        if (themeColor.getColors() != null) {
            binding.layBody.setBackgroundColor(themeColor.getColors().getBackground());
            binding.layPerintah.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow mirrors onBack, and the superclass is still called afterwards with
        // the same item.
        if (item.getItemId() == android.R.id.home) {
            if (fileIsOpen) {
                fileIsOpen = false;
                showIsi(false);
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getAdType() {
        return 3;
    }
}
