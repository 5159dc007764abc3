/*
 * Settings screen backed by the private "AppSetting" preferences, which the other activities here
 * also read. The stored theme is applied in onCreate before the layout is inflated, and
 * loadSettings then copies the auto-update, theme and font-size values into the value labels and
 * rescales the text. Each click handler writes through the one shared editor and then either
 * refreshes the labels, broadcasts a font-size change or restarts HomeActivity. Contact, about,
 * cover and more-apps handlers only launch other activities.
 */
package com.sytatia.alkitabkidung;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;

import com.sytatia.alkitabkidung.utils.TypefaceSpan;
import com.sytatia.alkitabkidung.view.CustomTextView;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Action of the broadcast sent after every font-size choice, so receivers can reread
     * "app.setting.fontsize".
     */
    public static final String INTENT_FONTSIZE = "intent.font";
    public String TAG = getClass().getSimpleName();
    /**
     * Opened in onCreate, so every handler below depends on onCreate having run first.
     */
    private SharedPreferences authenticationPref;
    /**
     * Created once in onCreate and reused by every handler, which each commit their own changes.
     */
    private SharedPreferences.Editor prefEditor;

    /**
     * The editor is created here but committed later in the handlers, which is why the lint
     * warning is suppressed.
     */
    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        authenticationPref = getSharedPreferences("AppSetting", Context.MODE_PRIVATE);
        // The theme has to be set before setContentView so the inflated views pick up its
        // attributes. Stored 0 means light, and any other value means dark.
        int theme = authenticationPref.getInt("app.setting.theme", 0);
        if (theme == 0) {
            setTheme(R.style.AppThemeLight);
        } else {
            setTheme(R.style.AppThemeDark);
        }
        setContentView(R.layout.activity_settings);
        prefEditor = authenticationPref.edit();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        SpannableString s = new SpannableString(getResources().getString(R.string.menu7));
        // The span covers the whole title string, from index 0 to its length.
        s.setSpan(new TypefaceSpan(this, "MavenProLight300.otf"), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTitle(s);

        // Fills the labels from preferences and applies the stored font size on first display.
        loadSettings();
    }

    /**
     * Rereads every shown setting from preferences rather than keeping copies, so it can be called
     * after any change to bring the labels up to date.
     */
    private void loadSettings() {
        CustomTextView textUpdate = (CustomTextView) findViewById(R.id.textUpdate);
        assert textUpdate != null;
        if (authenticationPref.getBoolean("app.setting.autoupdate", false)) {
            textUpdate.setText(R.string.label_auto_update_on);
        } else {
            textUpdate.setText(R.string.label_auto_update_off);
        }

        CustomTextView textTheme = (CustomTextView) findViewById(R.id.textTheme);
        assert textTheme != null;
        int theme = authenticationPref.getInt("app.setting.theme", 0);
        if (theme == 0) {
            textTheme.setText(R.string.label_theme_light);
        } else {
            textTheme.setText(R.string.label_theme_dark);
        }

        CustomTextView textFont = (CustomTextView) findViewById(R.id.textFont);
        // 16 is used when nothing is stored. 14, 18 and 20 get their own labels, and 16 or any
        // other value falls to the medium label.
        int fontSize = authenticationPref.getInt("app.setting.fontsize", 16);
        assert textFont != null;
        switch (fontSize) {
            case 14:
                textFont.setText(R.string.font_small);
                break;
            case 18:
                textFont.setText(R.string.font_big);
                break;
            case 20:
                textFont.setText(R.string.font_jumbo);
                break;
            default:
                textFont.setText(R.string.font_medium);
                break;
        }
        // Scales the rows to the same size that was just read, so the label text and the text size
        // stay in step.
        reloadFontSize(fontSize);
    }

    /**
     * Flips the stored flag. For example, false is written back as true, and commit stores it
     * before loadSettings reads the flag back for the label.
     */
    public void onAutoUpdate(View v) {
        boolean isAutoUpdate = authenticationPref.getBoolean("app.setting.autoupdate", false);
        prefEditor.putBoolean("app.setting.autoupdate", !isAutoUpdate);
        prefEditor.commit();
        loadSettings();
    }

    public void onChangeCover(View v) {
        startActivity(new Intent(getApplicationContext(), CoverActivity.class));
    }

    /**
     * Offers four choices whose list indexes 0 to 3 map to sizes 14, 16, 18 and 20. These are the
     * same values loadSettings recognises.
     */
    public void onChangeFont(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        CharSequence[] item = {"Kecil", "Sedang", "Besar", "Jumbo"};
        builder.setTitle("Pilih Ukuran Huruf");
        builder.setItems(item, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        prefEditor.putInt("app.setting.fontsize", 14);
                        prefEditor.commit();
                        break;
                    case 1:
                        prefEditor.putInt("app.setting.fontsize", 16);
                        prefEditor.commit();
                        break;
                    case 2:
                        prefEditor.putInt("app.setting.fontsize", 18);
                        prefEditor.commit();
                        break;
                    case 3:
                        prefEditor.putInt("app.setting.fontsize", 20);
                        prefEditor.commit();
                        break;
                    default:
                        break;
                }
                // Sent only after the size is committed, so a receiver that reads preferences sees
                // the new value, and the labels here are then refreshed.
                Intent i = new Intent(INTENT_FONTSIZE);
                sendBroadcast(i);
                loadSettings();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Sets every listed row to two less than the stored size. For example, the default 16 gives 14
     * and jumbo 20 gives 18.
     */
    private void reloadFontSize(int fontSize) {
        CustomTextView labelUpdate = (CustomTextView) findViewById(R.id.labelUpdate);
        assert labelUpdate != null;
        labelUpdate.setTextSize(fontSize - 2);
        CustomTextView textUpdate = (CustomTextView) findViewById(R.id.textUpdate);
        assert textUpdate != null;
        textUpdate.setTextSize(fontSize - 2);
        CustomTextView labelFont = (CustomTextView) findViewById(R.id.labelFont);
        assert labelFont != null;
        labelFont.setTextSize(fontSize - 2);
        CustomTextView textFont = (CustomTextView) findViewById(R.id.textFont);
        assert textFont != null;
        textFont.setTextSize(fontSize - 2);
        CustomTextView labelTheme = (CustomTextView) findViewById(R.id.labelTheme);
        assert labelTheme != null;
        labelTheme.setTextSize(fontSize - 2);
        CustomTextView textTheme = (CustomTextView) findViewById(R.id.textTheme);
        assert textTheme != null;
        textTheme.setTextSize(fontSize - 2);
        CustomTextView labelEmail = (CustomTextView) findViewById(R.id.labelEmail);
        assert labelEmail != null;
        labelEmail.setTextSize(fontSize - 2);
        CustomTextView labelAbout = (CustomTextView) findViewById(R.id.labelAbout);
        assert labelAbout != null;
        labelAbout.setTextSize(fontSize - 2);
        CustomTextView labelApps = (CustomTextView) findViewById(R.id.labelApps);
        assert labelApps != null;
        labelApps.setTextSize(fontSize - 2);
    }

    /**
     * The list index is stored as the theme directly, so "0" is light and "1" is dark, matching
     * the check in onCreate.
     */
    public void onChangeTheme(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        CharSequence[] item = {"Terang", "Gelap"};
        builder.setTitle("Pilih Tema");
        builder.setItems(item, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefEditor.putInt("app.setting.theme", which);
                prefEditor.commit();

                // The theme is only applied when an activity is created, so HomeActivity is
                // started with CLEAR_TOP. That finishes the activities above it, and a
                // standard-mode instance is recreated with the new theme.
                Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

                // Closes this screen as well, so it does not stay in the old theme.
                finish();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Opens a chooser for a send intent with the recipient and subject filled in and an empty
     * body.
     */
    public void onContact(View v) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Lapor: Alkitab & Kidung");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(emailIntent, "Lapor Melalui..."));
    }

    public void onAbout(View v) {
        Intent i = new Intent(this, AboutActivity.class);
        startActivity(i);
    }

    public void onApps(View v) {
        // Opens a store search via a market: URI.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=pub:ExamplePublisher"));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back simply finishes, the same as the toolbar up arrow below.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen, and the item is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
