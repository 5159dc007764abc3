/*
 * Shows a daily devotional reading fetched by date, with two readings per day that the user can
 * switch between. initUI applies the theme mode, tints the toolbar, sets font sizes, picks the
 * morning or evening prefix from the clock and wires the share, calendar, prayer and toggle
 * buttons. It also creates the view model, the progress dialog and the starting date that loadData
 * depends on. loadData turns the date and prefix into a key, observes the fetched JSON and fills
 * the title, info, reading and body views, or shows an error layout when the request fails.
 * Picking a date or toggling the reading reloads both the content and the banner.
 */
package com.sytatia.alkitabkidung.ui.renungan;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.gson.JsonObject;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.databinding.ActivityRenunganBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.ui.home.HomeViewModel;
import com.sytatia.alkitabkidung.ui.iman.PrayActivity;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class RenunganActivity extends BaseActivity {

    private ActivityRenunganBinding binding;
    /**
     * Either empty or ".1"; together with currentTime it forms the key sent by loadData, and it is
     * also handed to the prayer screen.
     */
    private String prefix;
    private HomeViewModel homeViewModel;
    private ProgressDialog progressDialog;
    /**
     * The day to load, set to now at start and replaced by the date picked in the calendar.
     */
    private Date currentTime;
    private AppThemeColor themeColor;

    @Override
    protected View getLayoutResource() {
        binding = ActivityRenunganBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initUI() {
        setSupportActionBar(binding.toolbar);
        themeColor = getThemeColor();
        // Theme mode 0 forces the light night-mode setting, and any other value forces dark.
        var theme = themeColor.getMode() == 0 ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES;
        AppCompatDelegate.setDefaultNightMode(theme);

        var title = new SpannableString(getResources().getString(R.string.today_renenungan));
        var actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        try {
            // mutate gives this screen its own copy of the drawable so the tint does not reach
            // other users of the same icon; if the icon is missing, requireNonNull throws and the
            // catch skips the custom indicator.
            Drawable upArrow = DrawableCompat.wrap(Objects.requireNonNull(ContextCompat.getDrawable(RenunganActivity.this, R.drawable.ic_arrow_back)).mutate());
            // Custom colours are used only in light mode; dark mode always gets a white arrow, and
            // light mode without custom colours gets a dark one.
            if (themeColor.getColors() != null && themeColor.getMode() == 0) {
                DrawableCompat.setTint(upArrow, themeColor.getColors().getPrimary());
            } else {
                int tintColor = ContextCompat.getColor(this, themeColor.getMode() == 0 ? R.color.dark : R.color.white);
                DrawableCompat.setTint(upArrow, tintColor);
            }
            actionBar.setHomeAsUpIndicator(upArrow);
        } catch (Exception ignored) {}
        actionBar.setTitle(title);
        FontUtils.applyFontToToolbar(binding.toolbar);

        setInset(binding.getRoot(), WindowInsetsCompat.Type.systemBars(),false);
        if (isAdsActive()) {
            setInsetPadding(binding.adViewContainer, WindowInsetsCompat.Type.navigationBars());
        }
        setInsetPadding(binding.fabPray, WindowInsetsCompat.Type.navigationBars());

        // Empty prefix loads the morning reading, ".1" the evening one
        var time = LocalTime.now();
        // The cut is at 17:00 exactly: 16:59 still gives the empty prefix, and 17:00 gives ".1".
        prefix = time.isBefore(LocalTime.of(17, 0)) ? "" : ".1";
        loadButtonText();

        // Sizes are offsets from the user's font size, so a size of 16 gives a title of 18, info
        // of 14 and body text of 16.
        final int mFont = getFontSize();
        binding.textJudul.setTextSize(mFont + 2);
        binding.textInfo.setTextSize(mFont - 2);
        binding.textBaca.setTextSize(mFont);
        binding.textIsi.setTextSize(mFont);
        try {
            binding.textJudul.setTypeface(binding.textJudul.getTypeface(), Typeface.BOLD);
        } catch (Exception ignored) {}

        binding.buttonShare.setOnClickListener(v -> {
            // The shown text is read back as a string and passed through fromHtml again, and the
            // plain result is what gets shared.
            String baca = Html.fromHtml(binding.textBaca.getText().toString(), Html.FROM_HTML_MODE_LEGACY).toString();
            String isi = Html.fromHtml(binding.textIsi.getText().toString(), Html.FROM_HTML_MODE_LEGACY).toString();
            // The message is the title, the reading and the body separated by blank lines,
            // followed by a fixed store link.
            String shareBody = String.format(Locale.getDefault(), "%s\n\n%s\n\n%s\n%s", binding.textJudul.getText().toString(), baca, isi, "https://play.google.com/store/apps/details?id=com.sytatia.alkitabkidung");
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, getString(R.string.share_verse)));
        });
        binding.buttonShare.setIconTint(ContextCompat.getColorStateList(this, R.color.dark));

        binding.btnCalendar.setOnClickListener(v -> openCalendar());

        binding.fabPray.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("prefix", prefix);
            gotoPage(PrayActivity.class, false, bundle);
        });

        binding.buttonNext.setOnClickListener(v -> {
            // Flips to the other prefix and keeps the date, so the other reading of the same day
            // loads and the button label changes with it.
            prefix = prefix.isEmpty() ? ".1" : "";
            loadData();
            loadButtonText();
            loadAds();
        });

        currentTime = new Date();
        homeViewModel = new HomeViewModel();
        progressDialog = new ProgressDialog();
    }

    private void loadButtonText() {
        // The label depends only on whether the prefix is empty, so it has to be set again after
        // every change to prefix.
        binding.buttonNext.setText(getString(prefix.isEmpty() ? R.string.baca_renungan_malam : R.string.baca_renungan_pagi));
    }

    private void openCalendar() {
        CalendarConstraints constraints = new CalendarConstraints.Builder()
                .setValidator(DateValidatorPointBackward.now())  // ini kunci agar hanya bisa pilih hari ini ke belakang
                .build();

        MaterialDatePicker<Long> picker = MaterialDatePicker.Builder.datePicker()
                .setTitleText("Select Date")
                .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
                .setCalendarConstraints(constraints)  // pasang batasan kalender
                .build();
        picker.addOnPositiveButtonClickListener(selection -> {
            Calendar utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // The picker gives a UTC midnight timestamp, so the day is read in UTC and carried
            // over to the same calendar day in the local zone.
            utcCalendar.setTimeInMillis(selection);
            Calendar calendar = Calendar.getInstance();
            // clear drops the current time of day, so the stored date is local midnight of the
            // picked day.
            calendar.clear();
            calendar.set(utcCalendar.get(Calendar.YEAR), utcCalendar.get(Calendar.MONTH), utcCalendar.get(Calendar.DAY_OF_MONTH));
            // The prefix is kept as it was, so picking a day loads the same reading slot for that
            // day.
            currentTime = calendar.getTime();
            loadData();
            loadAds();
        });
        picker.show(getSupportFragmentManager(), "MATERIAL_DATE_PICKER");
    }

    @Override
    protected void loadData() {
        // Without a connection the screen shows a toast and closes instead of loading.
        if (isConnected()) {
            progressDialog.showProgress(this, getString(R.string.processing_submit));
            // The key is the day as yyyyMMdd plus the prefix, so an evening request is the
            // eight-digit day followed by ".1".
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String params = dateFormat.format(currentTime) + prefix;
            // Relies on homeViewModel and progressDialog, which initUI creates.
            homeViewModel.getRenungan(params).observe(this, response -> {
                // Only status 200 with data counts as success; anything else shows the error
                // layout and a toast.
                if (response.getStatus() == 200 && response.getData() != null) {
                    JsonObject jsonObject = response.getData().getAsJsonObject();
                    // A missing or non-string field throws inside this try: views set before it
                    // keep their new text, later ones keep the old, and the content is still shown
                    // as a success.
                    try {
                        String imgUrl = jsonObject.get("url").getAsString();
                        // An empty url skips the image load and leaves imgContent showing whatever
                        // it had before.
                        if (!imgUrl.isEmpty()) {
                            Glide.with(getApplicationContext())
                                    .load(imgUrl)
                                    .placeholder(R.drawable.cover_loading)
                                    .error(R.drawable.cover_loading_err)
                                    .into(binding.imgContent);
                        }
                        var locale = Locale.getDefault();
                        binding.textJudul.setText(jsonObject.get("title").getAsString());
                        binding.textInfo.setText(Html.fromHtml(jsonObject.get("info").getAsString(), Html.FROM_HTML_MODE_COMPACT));
                        binding.textBaca.setText(Html.fromHtml(String.format(locale, "<b>Bacaan: %s</b><br>%s", jsonObject.get("ayat").getAsString(), jsonObject.get("bacaan").getAsString()), Html.FROM_HTML_MODE_COMPACT));
                        // Compact mode separates paragraphs by a single line break, so the extra
                        // <br> adds spacing between them.
                        binding.textIsi.setText(Html.fromHtml(String.format(locale, "<b>Renungan:</b><br>%s", jsonObject.get("isi").getAsString().replaceAll("</p><p>", "</p><br><p>")), Html.FROM_HTML_MODE_COMPACT));
                    } catch (Exception ignored) {}
                    showError(false);
                } else {
                    showError(true);
                    toast(getString(R.string.load_failed));
                }
                // The dialog is hidden on both outcomes, and only when it is still showing.
                if (progressDialog.isShown()) {
                    progressDialog.hideProgress();
                }
            });
        } else {
            toast(getString(R.string.no_internet_connection));
            finish();
        }
    }

    private void showError(boolean error) {
        binding.layError.setVisibility(error ? View.VISIBLE : View.GONE);
        binding.layContent.setVisibility(error ? View.GONE : View.VISIBLE);
        binding.buttonShare.setVisibility(error ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void applyTheme() {
        // Without custom colours only dark mode changes anything: the calendar and share icons
        // turn white and other views keep their layout styling.
        if (themeColor.getColors() != null) {
            binding.layBody.setBackgroundColor(themeColor.getColors().getBackground());
            if (themeColor.getMode() == 0) {
                binding.btnCalendar.setImageTintList(ColorStateList.valueOf(themeColor.getColors().getPrimary()));
                binding.buttonShare.setIconTint(ColorStateList.valueOf(themeColor.getColors().getPrimary()));
            } else {
                binding.btnCalendar.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                binding.buttonShare.setIconTint(ColorStateList.valueOf(Color.WHITE));
            }
            binding.buttonNext.setIconTint(ColorStateList.valueOf(themeColor.getColors().getPrimary()));
            binding.fabPray.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getPrimary()));
        } else {
            if (themeColor.getMode() == 1) {
                binding.btnCalendar.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                binding.buttonShare.setIconTint(ColorStateList.valueOf(Color.WHITE));
            }
        }
    }

    @Override
    protected void onBack() {
        finish();
    }

    @Override
    protected int getAdType() {
        return 3;
    }

    @Override
    protected void loadAds() {
        // removeBinding nulls the binding, so this check keeps a delayed ad load away from
        // released views.
        if (!isFinishing() && !isDestroyed() && binding != null) {
            loadBanner(binding.adViewContainer,0);
        }
    }

    @Override
    protected void removeBinding() {
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Home finishes the screen, but the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
