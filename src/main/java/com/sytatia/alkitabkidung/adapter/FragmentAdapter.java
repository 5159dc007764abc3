package com.sytatia.alkitabkidung.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sytatia.alkitabkidung.ui.alkitab.AlkitabFragment;
import com.sytatia.alkitabkidung.ui.kidung.KidungFragment;

/**
 * Home pager: page 0 the Bible, page 1 the hymnal. Default item ids keep the fragment tags "f0"
 * and "f1" that HomeActivity looks up.
 */
public class FragmentAdapter extends FragmentStateAdapter {

    public FragmentAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position == 1) {
            return new KidungFragment();
        }
        return new AlkitabFragment();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
