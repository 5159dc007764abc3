/*
 * Base for activities that overlay a step-by-step tutorial on top of a subclass layout holding a
 * ViewPager and an app bar. The overlay appears only while "app.setting.tutorial" is true, which
 * is the default. Each step's "next" text sets currTutIdx to a fixed number and calls
 * showHideImage. That method hides every panel, moves the pager to page 0 and shows the panel for
 * the step, expanding or collapsing the app bar and calling setToTop on the first page's fragment.
 * The step after the last one clears the flag and restarts HomeActivity.
 */
package com.sytatia.alkitabkidung;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytatia.alkitabkidung.fragment.AlkitabFragment;

public abstract class TutorialActivity extends AppCompatActivity {

    /**
     * Public so subclasses can use the same pager and app bar that showHideImage drives.
     */
    public ViewPager viewPager;
    public AppBarLayout appbar;
    private RelativeLayout layTutNext, layTutLeft, layTutCenter, layTutSearch, layTutMenu, layTutAyat,
            layTutTutorial, layTutTab, layTutScroll;
    /**
     * Stays 0 until the first click. The values 1 to 8 pick a panel, and any other value ends the
     * tutorial.
     */
    private int currTutIdx = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("AppSetting", MODE_PRIVATE);
        int theme = prefs.getInt("app.setting.theme", 0);
        if (theme == 0) {
            // The translucent variants of the two themes, chosen by the same 0 means light rule as
            // elsewhere.
            setTheme(R.style.AppThemeLightTranslucent);
        } else {
            setTheme(R.style.AppThemeDarkTranslucent);
        }

        // The subclass layout must contain every id looked up below, because the later
        // findViewById calls and listeners depend on it.
        setContentView(getLayoutResource());
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        appbar = (AppBarLayout) findViewById(R.id.appbar);

        RelativeLayout layTutBody = (RelativeLayout) findViewById(R.id.layoutTutBody);
        SharedPreferences authenticationPref = getSharedPreferences("AppSetting", MODE_PRIVATE);
        assert layTutBody != null;
        // Defaults to true, so the overlay shows until the final step stores false.
        if (authenticationPref.getBoolean("app.setting.tutorial", true)) {
            layTutBody.setVisibility(View.VISIBLE);
        } else {
            layTutBody.setVisibility(View.GONE);
        }

        layTutSearch = (RelativeLayout) findViewById(R.id.layTutSearch);
        layTutMenu = (RelativeLayout) findViewById(R.id.layTutMenu);
        layTutAyat = (RelativeLayout) findViewById(R.id.layTutAyat);
        layTutNext = (RelativeLayout) findViewById(R.id.layTutNext);
        layTutLeft = (RelativeLayout) findViewById(R.id.layTutLeft);
        layTutCenter = (RelativeLayout) findViewById(R.id.layTutCenter);
        layTutTutorial = (RelativeLayout) findViewById(R.id.layTutorial);
        layTutTab = (RelativeLayout) findViewById(R.id.layTutTab);
        layTutScroll = (RelativeLayout) findViewById(R.id.layTutScroll);

        TextView textTutNext = (TextView) findViewById(R.id.textTutNext);
        assert textTutNext != null;
        // Each listener sets the next step number outright instead of incrementing it. The order
        // runs menu (1), search (2), scroll (3), center (4), next (5), left (6), ayat (7), tab
        // (8), and then 9 ends the tutorial.
        textTutNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currTutIdx = 1;
                showHideImage();
            }
        });
        TextView textTutMenuNext = (TextView) findViewById(R.id.textTutMenuNext);
        assert textTutMenuNext != null;
        textTutMenuNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currTutIdx = 2;
                showHideImage();
            }
        });
        TextView textTutSearchNext = (TextView) findViewById(R.id.textTutSearchNext);
        assert textTutSearchNext != null;
        textTutSearchNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currTutIdx = 3;
                showHideImage();
            }
        });
        TextView textTutScrollNext = (TextView) findViewById(R.id.textTutScrollNext);
        assert textTutScrollNext != null;
        textTutScrollNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currTutIdx = 4;
                showHideImage();
            }
        });
        TextView textTutCenterNext = (TextView) findViewById(R.id.textTutCenterNext);
        assert textTutCenterNext != null;
        textTutCenterNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currTutIdx = 5;
                showHideImage();
            }
        });
        TextView textTutRightNext = (TextView) findViewById(R.id.textTutRightNext);
        assert textTutRightNext != null;
        textTutRightNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currTutIdx = 6;
                showHideImage();
            }
        });

        TextView textTutLeftNext = (TextView) findViewById(R.id.textTutLeftNext);
        assert textTutLeftNext != null;
        textTutLeftNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currTutIdx = 7;
                showHideImage();
            }
        });
        TextView textTutAyatNext = (TextView) findViewById(R.id.textTutAyatNext);
        assert textTutAyatNext != null;
        textTutAyatNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currTutIdx = 8;
                showHideImage();
            }
        });
        TextView textTutTabNext = (TextView) findViewById(R.id.textTutTabNext);
        assert textTutTabNext != null;
        textTutTabNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currTutIdx = 9;
                showHideImage();
            }
        });
    }

    /**
     * Hides all nine panels, including layTutorial, which no step shows again.
     */
    private void hideAllImage() {
        layTutTutorial.setVisibility(View.GONE);
        layTutMenu.setVisibility(View.GONE);
        layTutCenter.setVisibility(View.GONE);
        layTutNext.setVisibility(View.GONE);
        layTutLeft.setVisibility(View.GONE);
        layTutSearch.setVisibility(View.GONE);
        layTutAyat.setVisibility(View.GONE);
        layTutTab.setVisibility(View.GONE);
        layTutScroll.setVisibility(View.GONE);
    }

    /**
     * Moves to the panel for currTutIdx. Steps 2, 3 and 8 expand the app bar and pass true to
     * setToTop. Steps 4 to 7 collapse it and pass false.
     */
    private void showHideImage() {
        hideAllImage();
        // Tag under which FragmentPagerAdapter stores the first page
        AlkitabFragment fAlkitab = (AlkitabFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":0");
        // Switches to page 0 so that the fragment fetched from that page's tag is the one on
        // screen.
        viewPager.setCurrentItem(0);
        switch (currTutIdx) {
            case 1:
                layTutMenu.setVisibility(View.VISIBLE);
                break;
            case 2:
                appbar.setExpanded(true, true);
                fAlkitab.setToTop(true);
                layTutSearch.setVisibility(View.VISIBLE);
                break;
            case 3:
                appbar.setExpanded(true, true);
                fAlkitab.setToTop(true);
                layTutScroll.setVisibility(View.VISIBLE);
                break;
            case 4:
                appbar.setExpanded(false, true);
                fAlkitab.setToTop(false);
                layTutCenter.setVisibility(View.VISIBLE);
                break;
            case 5:
                appbar.setExpanded(false, true);
                fAlkitab.setToTop(false);
                layTutNext.setVisibility(View.VISIBLE);
                break;
            case 6:
                appbar.setExpanded(false, true);
                fAlkitab.setToTop(false);
                layTutLeft.setVisibility(View.VISIBLE);
                break;
            case 7:
                appbar.setExpanded(false, true);
                fAlkitab.setToTop(false);
                layTutAyat.setVisibility(View.VISIBLE);
                break;
            case 8:
                appbar.setExpanded(true, true);
                fAlkitab.setToTop(true);
                layTutTab.setVisibility(View.VISIBLE);
                break;
            // Reached after the tab step sets 9. It stores false so the overlay stays hidden next
            // time, then restarts HomeActivity with CLEAR_TOP and finishes this activity.
            default: {
                SharedPreferences authenticationPref = getSharedPreferences("AppSetting", MODE_PRIVATE);
                SharedPreferences.Editor prefEditor = authenticationPref.edit();
                prefEditor.putBoolean("app.setting.tutorial", false);
                prefEditor.apply();
                Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                break;
            }
        }
    }


    /**
     * Supplies the layout inflated in onCreate. It must contain the pager, the app bar and every
     * tutorial view id.
     */
    protected abstract int getLayoutResource();
}
