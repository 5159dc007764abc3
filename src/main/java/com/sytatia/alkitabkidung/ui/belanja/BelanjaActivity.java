/*
 * Lists products in a staggered grid, page by page, through BelanjaViewModel, and keeps only
 * in-app "akomu" items plus shopee or tiktok items whose app is installed. BaseActivity drives the
 * flow: initUI sets up the toolbar, grid and listeners, and loadData starts again from page 0.
 * Swipe-refresh reloads, and scrolling to the bottom appends the next page. loadPage holds the
 * next page number from each response, and the shared progress dialog's visibility stops requests
 * from overlapping. Tapping a product opens the detail screen or the product's external URL.
 */
package com.sytatia.alkitabkidung.ui.belanja;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.ProductAdapter;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.components.ItemOffsetDecoration;
import com.sytatia.alkitabkidung.databinding.ActivityProductsBinding;
import com.sytatia.alkitabkidung.model.ApiResponse;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.ProductModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressWarnings({"NotifyDataSetChanged", "FieldCanBeLocal"})
public class BelanjaActivity extends BaseActivity {

    private BelanjaViewModel belanjaViewModel;
    private ActivityProductsBinding binding;
    private ProgressDialog progressDialog;
    // Next page to request, taken from response.getNext(). loadProducts proceeds only when it is
    // >= 0, and scroll paging only when it is > 0.
    private int loadPage;

    // Filtered list the adapter shows; the click listener indexes into it, so it has to match what
    // the adapter holds.
    private List<ProductModel> mItems;
    private ProductAdapter mAdapter;

    private AppThemeColor themeColor;
    // Set once in initUI from the package checks; they decide which fetched items are kept.
    private boolean shopee;
    private boolean tiktok;

    @Override
    protected View getLayoutResource() {
        binding = ActivityProductsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initUI() {
        setSupportActionBar(binding.toolbar);
        // Read before the adapter and the back arrow are built, since both use it; applyTheme uses
        // it later as well.
        themeColor = getThemeColor();

        SpannableString sTitle = new SpannableString(getString(R.string.belanja));
        
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Arrow tint: with a palette it is primary for mode 0 and white otherwise; without one it
        // is dark for mode 0 and white otherwise. Any exception, such as a missing drawable, keeps
        // the default indicator.
        try {
            Drawable drawable = DrawableCompat.wrap(Objects.requireNonNull(
                    ContextCompat.getDrawable(this, R.drawable.ic_arrow_back)).mutate());
            if (themeColor.getColors() != null) {
                if (themeColor.getMode() == 0) {
                    DrawableCompat.setTint(drawable, themeColor.getColors().getPrimary());
                } else {
                    DrawableCompat.setTint(
                            drawable,
                            ContextCompat.getColor(this, R.color.white)
                    );
                }
            } else {
                DrawableCompat.setTint(
                        drawable,
                        ContextCompat.getColor(this, themeColor.getMode() == 0? R.color.dark
                                : R.color.white)
                );
            }

            actionBar.setHomeAsUpIndicator(drawable);
        } catch (Exception ignored) {}

        actionBar.setTitle(sTitle);
        FontUtils.applyFontToToolbar(binding.toolbar);
        setInset(binding.getRoot(), WindowInsetsCompat.Type.systemBars(), false);

        // This instance's isShown() acts as the in-flight flag for product requests.
        progressDialog = ProgressDialog.getInstance();

        belanjaViewModel = new BelanjaViewModel();

        mAdapter = new ProductAdapter(this, themeColor);
        // i is an adapter position and is looked up in mItems.
        mAdapter.setListener((v, i) -> openLinkAffiliate(mItems.get(i)));

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Width in dp; for example, 1080 px at density 2.75 is about 393 dp, which gives 2
        // columns. 600 dp or more gives 4.
        float screenWidth = metrics.widthPixels/metrics.density;
        boolean isSmallScreen = screenWidth < 600;
        int spanCount = isSmallScreen? 2 : 4;

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
                spanCount,
                StaggeredGridLayoutManager.VERTICAL);
        binding.gridView.setLayoutManager(layoutManager);

        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.small_margin);
        binding.gridView.addItemDecoration(itemDecoration);

        binding.gridView.setAdapter(mAdapter);

        binding.nestedScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // True only when scrolled exactly to the end, where scrollY equals content height
            // minus viewport height. The next page is then appended with visible=false.
            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())
                if (!progressDialog.isShown() & loadPage > 0) {
                    binding.swipeContainer.setRefreshing(true);
                    loadProducts(false);
                }
        });

        // Resetting to page 0 and going through loadData also repeats the connectivity check.
        binding.swipeContainer.setOnRefreshListener(() -> {
            loadPage = 0;
            loadData();
        });
        binding.swipeContainer.setColorSchemeResources(R.color.color_picker_1,
                R.color.color_picker_2, R.color.color_picker_3, R.color.color_picker_4);

        loadPage = 0;

        shopee = MUtils.available(this, "com.shopee.id");
        tiktok = MUtils.available(this, "com.ss.android.ugc.trill");

        // Stores true under app.menu.belanja each time the screen initializes.
        savePrefs("app.menu.belanja", true);
    }

    /**
     * open url for an item
     * @param item product item
     */
    private void openLinkAffiliate(ProductModel item) {
        // Items from "akomu" open ProductDetailActivity with the product under the "product" key,
        // which that activity reads. Other items open their URL only when it is non-empty, and a
        // failed launch is ignored.
        if (item.getApp().equalsIgnoreCase("akomu")) {
            MUtils.debug("ProductDetailActivity", "go detail");
            Bundle bundle = new Bundle();
            bundle.putParcelable("product", item);
            gotoPage(ProductDetailActivity.class, false, bundle);
            return;
        }

        if (item.getUrl() != null && !item.getUrl().isEmpty()) {

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(item.getUrl()));
                startActivity(intent);
            } catch (Exception ignore){}
        }

    }

    @Override
    protected void loadData() {
        // Offline, the error layout shows and no request is made.
        if (isConnected()) {
            loadPage = 0;
            loadProducts(true);
        } else {
            showError(true);
        }
    }

    private void showError(boolean b) {
        binding.layContent.setVisibility((b)? View.GONE : View.VISIBLE);
        binding.layError.setVisibility((b)? View.VISIBLE : View.GONE);
    }

    private void loadProducts(boolean visible) {
        // A load already in progress or a negative page skips the request; the else branch then
        // only stops the refresh spinner.
        if (!progressDialog.isShown() && loadPage >= 0) {
            progressDialog.showProgress(this, getString(R.string.load_product));

            // Each call observes a new LiveData tied to this activity's lifecycle.
            LiveData<ApiResponse> liveData = belanjaViewModel.getProducts(loadPage);
            liveData.observe(this, response -> {
                List<ProductModel> data = response.getDataModel(new TypeToken<List<ProductModel>>() {}.getType());
                if (data != null && !data.isEmpty()) {
                    // A fresh load (visible true), or an empty list, starts a new list; a scroll
                    // load appends to the existing one.
                    if (visible || mItems == null || mItems.isEmpty()) {
                        mItems = new ArrayList<>();
                    }
                    // tiktok and shopee items are kept only when their app is installed, and akomu
                    // items always; every other app is dropped. A page can therefore add nothing
                    // and still count as loaded.
                    for (ProductModel item : data) {
                        if (tiktok && item.getApp().equalsIgnoreCase("tiktok")) {
                            mItems.add(item);
                        } else if (shopee && item.getApp().equalsIgnoreCase("shopee")) {
                            mItems.add(item);
                        } else if (item.getApp().equalsIgnoreCase("akomu")) {
                            mItems.add(item);
                        }
                    }
                    // Posting defers the adapter update until after the grid's pending layout
                    // work.
                    binding.gridView.post(() -> mAdapter.updateAdapter(mItems));
                    loadPage = response.getNext();
                    showError(false);
                } else {
                    // A null or empty page switches to the error layout with the empty animation,
                    // including one reached by scrolling.
                    binding.animError.setAnimation(R.raw.an_empty);
                    binding.textError.setText(getString(R.string.load_failed));
                    showError(true);
                }

                // Both indicators are cleared on every response, whether it held data or not.
                if (progressDialog.isShown()) progressDialog.hideProgress();
                if (binding.swipeContainer.isRefreshing())
                    binding.swipeContainer.setRefreshing(false);
            });
        } else if (binding.swipeContainer.isRefreshing()) {
            binding.swipeContainer.setRefreshing(false);
        }
    }

    @Override
    protected void onBack() {
        finish();
    }

    // No ads load on this screen.
    @Override
    protected void loadAds() {

    }

    @Override
    protected void removeBinding() {
        binding = null;
    }

    @Override
    protected void applyTheme() {
        if (themeColor.getColors() != null) {
            binding.layBody.setBackgroundColor(themeColor.getColors().getBackground());
        }
    }

    @Override
    protected int getAdType() {
        return 0;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the screen; the call still falls through to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
