/*
 * Shows one page of theme cards in a staggered grid and passes card actions up to the host
 * activity, tagged with this page's index. The index comes from the fragment arguments and chooses
 * which ThemeViewModel list the grid observes. The view model is taken from the activity scope, so
 * it is the same instance the activity fills after loading.
 */
package com.sytatia.alkitabkidung.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.AppThemeAdapter;
import com.sytatia.alkitabkidung.components.ItemOffsetDecoration;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.AppThemeModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;

import java.util.List;

public class ThemeFragment extends Fragment {

    private OnItemClickListener mListener;

    /**
     * Callbacks the host activity has to implement; onAttach throws if it does not.
     */
    public interface OnItemClickListener {
        void onItemUsed(int mode, AppThemeModel periodItem);
        void onItemClicked(int mode, int position);
    }

    private static final String ARG_PAGE = "page";

    /**
     * page 0 observes the first list and any other value observes the second; the pager passes 0
     * or 1.
     */
    public static ThemeFragment newInstance(int page) {
        ThemeFragment fragment = new ThemeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ThemeFragment.OnItemClickListener) {
            mListener = (ThemeFragment.OnItemClickListener) context;
        } else {
            throw new RuntimeException(context + " must implement ThemeFragment.OnItemClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so the adapter callbacks check for null and drop clicks that arrive
        // after this point.
        mListener = null;
    }
    private AppThemeAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.theme_fragment, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Width in dp is pixels divided by density. For example, 1080 px at density 3 gives 360 dp
        // and 3 columns, while 1200 px at density 1.5 gives 800 dp and 5 columns.
        float screenWidthDp = displayMetrics.widthPixels / displayMetrics.density;
        int spanCount = screenWidthDp < 600 ? 3 : 5;
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new ItemOffsetDecoration(requireContext(), R.dimen.small_margin));

        // Falls back to page 0 when there are no arguments.
        int page = 0;
        if (getArguments() != null) {
            page = getArguments().getInt(ARG_PAGE);
        }

        BaseActivity activity = (BaseActivity) requireActivity();
        AppThemeColor themeColor = activity.getThemeColor();
        // A final copy so the anonymous listener can capture the page index.
        final int pageIndex = page;
        mAdapter = new AppThemeAdapter(requireContext(), new AppThemeAdapter.OnItemClickListener() {
            @Override
            public void onItemUsed(AppThemeModel periodItem) {
                if (mListener != null) mListener.onItemUsed(pageIndex, periodItem);
            }

            @Override
            public void onItemClicked(int position) {
                if (mListener != null) mListener.onItemClicked(pageIndex, position);
            }
        }, themeColor, activity.isSubActive(3));
        recyclerView.setAdapter(mAdapter);

        // Scoped to requireActivity() rather than the fragment, so the lists ThemeActivity sets
        // reach this page.
        ThemeViewModel viewModel = new ViewModelProvider(requireActivity()).get(ThemeViewModel.class);
        if (page == 0) {
            viewModel.getPageOneData().observe(getViewLifecycleOwner(), theme -> updateItems(recyclerView, theme));
        } else {
            viewModel.getPageTwoData().observe(getViewLifecycleOwner(), theme -> updateItems(recyclerView, theme));
        }

        return root;
    }

    public void updateItems(RecyclerView recyclerView, List<AppThemeModel> mItems) {
        // Posted to the RecyclerView so the adapter update runs on its message queue instead of
        // during the current layout pass.
        recyclerView.post(() -> mAdapter.updateAdapter(mItems));
    }
}
