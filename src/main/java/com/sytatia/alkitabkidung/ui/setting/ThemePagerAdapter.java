/*
 * Supplies exactly two ThemeFragment pages to the ViewPager2, passing each position as that
 * fragment's page index.
 */
package com.sytatia.alkitabkidung.ui.setting;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class ThemePagerAdapter extends FragmentStateAdapter {

    public ThemePagerAdapter(FragmentActivity fa) {
        super(fa);
    }

    @Override
    public Fragment createFragment(int position) {
        return ThemeFragment.newInstance(position);
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
