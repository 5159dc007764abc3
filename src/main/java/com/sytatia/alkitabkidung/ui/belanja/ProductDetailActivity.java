/*
 * Shows one product that arrives as the Parcelable extra "product": its price and original price
 * in the Indonesian currency format, the discount, an HTML description, an image pager with synced
 * thumbnails, and an optional tag. initUI reads the extra and fills the views through loadContent,
 * and it finishes the activity when there is no product. The buy button opens a WhatsApp chat link
 * with a prefilled message addressed to a number stored in preferences. applyTheme colors the
 * views from the theme palette or mode, and loadAds loads a banner only while the binding still
 * exists.
 */
package com.sytatia.alkitabkidung.ui.belanja;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.ImagePagerAdapter;
import com.sytatia.alkitabkidung.adapter.ThumbnailAdapter;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.ActivityProductDetailBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.ProductModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class ProductDetailActivity extends BaseActivity {

    private AppThemeColor themeColor;
    /**
     * The locale and formatter are created once in initUI and used by loadContent for the prices
     * and the discount text.
     */
    private Locale myIndonesianLocale;
    private NumberFormat formatter;
    private ActivityProductDetailBinding binding;

    @Override
    protected View getLayoutResource() {
        binding = ActivityProductDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initUI() {
        themeColor = getThemeColor();
        
        MUtils.debug("ProductDetailActivity", "initUI");

        setInset(binding.getRoot(), WindowInsetsCompat.Type.systemBars(), false);

        //Setting Up Locale in Indonesian Language
        myIndonesianLocale = MUtils.getIDLocal();
        formatter = NumberFormat.getCurrencyInstance(myIndonesianLocale);

        ProductModel item = null;
        // API 33 and later use the typed getParcelableExtra; older versions use the untyped
        // overload, which is why deprecation warnings are suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            item = getIntent().getParcelableExtra("product", ProductModel.class);
        } else {
            item = getIntent().getParcelableExtra("product");
        }
        if (item != null) {
            MUtils.debug("ProductDetailActivity", "load content");
            loadContent(item);
        } else {
            // finish() does not stop initUI, so the listeners below are still attached, here with
            // a null product.
            finish();
        }

        binding.btnClose.setOnClickListener(v -> finish());
        // The lambda needs an effectively final copy because item was reassigned above.
        ProductModel product = item;
        binding.btnBuy.setOnClickListener(v -> openWA(product));

        MUtils.debug("ProductDetailActivity", "init done");
    }

    private void openWA(ProductModel item) {
        try {
            // The message is the product URL followed by Indonesian text asking to buy the named
            // product and whether it is still available.
            String message = item.getUrl()
                    + "\n\n"
                    + "Halo, saya ingin membeli produk berikut:"
                    + "\n\n"
                    + "Nama: " + item.getTitle()
                    + "\n\n"
                    + "Apakah masih tersedia?";

            // The number comes from the app.contact.num preference, with a fixed fallback; it goes
            // after "phone=+" in the link.
            String notelp = getPrefString("app.contact.num", "6280000000000");
            Intent shareIntent = new Intent(Intent.ACTION_VIEW);
            // The message is percent-encoded before it is added to the URI, so its spaces,
            // newlines and symbols stay part of the text.
            String uri = "http://api.whatsapp.com/send?phone=+"+notelp+"&text=" + Uri.encode(message);
            shareIntent.setData(Uri.parse(uri));
            // If nothing can handle the link, startActivity throws and the toast says that
            // WhatsApp is not installed.
            startActivity(shareIntent);
        } catch (Exception e) {
            toast("Applikasi WA tidak terinstall");
        }
    }

    private void loadContent(ProductModel item) {
        binding.tvProductName.setText(item.getTitle());
        // Only the literal ",00" is removed, so a whole amount shows without decimals while a
        // fraction such as ",50" stays.
        String harga = formatter.format(item.getPrice()).replace(",00", "");
        binding.tvPrice.setText(harga);

        // The discount row is visible only when disc > 0, but the original price and percent text
        // are filled in either way.
        binding.layDisc.setVisibility((item.getDisc() > 0)? View.VISIBLE : View.GONE);
        String hargaAsli = formatter.format(item.getOriginal()).replace(",00", "");
        binding.textOriginal.setText(hargaAsli);
        binding.textOriginal.setPaintFlags(
                binding.textOriginal.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
        // For example, a disc of 25 shows as "25%".
        binding.textDiscount.setText(String.format(myIndonesianLocale, "%d%%", item.getDisc()));

        if (item.getDescription() != null && !item.getDescription().isEmpty()) {
            // FROM_HTML_MODE_LEGACY is 0, so OR-ing the two flags gives compact mode. A null or
            // empty description leaves the view's text unchanged.
            binding.tvDescription.setText(
                    Html.fromHtml(item.getDescription(),
                            Html.FROM_HTML_MODE_COMPACT|Html.FROM_HTML_MODE_LEGACY));
        }

        if (item.getImage() != null && item.getImage().length > 0) {
            // The pager and thumbnails get adapters only when the image array is non-empty. Child
            // 0 of the ViewPager2 is its internal RecyclerView, whose over-scroll effect is turned
            // off below.
            ImagePagerAdapter imageAdapter = new ImagePagerAdapter(Arrays.asList(item.getImage()));
            binding.vpImages.setAdapter(imageAdapter);
            ((RecyclerView) binding.vpImages.getChildAt(0))
                    .setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

            // A thumbnail tap moves the pager with animation, and the page callback below marks
            // and scrolls to the thumbnail, so each side follows the other.
            ThumbnailAdapter thumbnailAdapter = new ThumbnailAdapter(Arrays.asList(item.getImage()),
                    position -> binding.vpImages.setCurrentItem(position, true));
            binding.rvThumbnails.setLayoutManager(
                    new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            binding.rvThumbnails.setAdapter(thumbnailAdapter);

            // Sync ViewPager and thumbnail selection
            binding.vpImages.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    thumbnailAdapter.setSelectedPosition(position);
                    binding.rvThumbnails.smoothScrollToPosition(position);
                }
            });
        }

        // The tag shows only when it is non-null and non-empty; otherwise it is hidden.
        if (item.getTag1() != null && !item.getTag1().isEmpty()) {
            binding.tag1.setText(item.getTag1());
            binding.tag1.setVisibility(View.VISIBLE);
        } else {
            binding.tag1.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onBack() {
        finish();
    }

    @Override
    protected void loadAds() {
        // Skips loading while the activity is finishing or destroyed, or after removeBinding has
        // set the binding to null.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (binding != null)
            loadBanner(binding.adViewContainer, 0);
    }

    @Override
    protected void removeBinding() {
        this.binding = null;
    }

    /**
     * With a palette, the body, cards and buy button take palette colors. Without one, the cards
     * are white for mode 0 and black otherwise.
     */
    @Override
    protected void applyTheme() {
        if (themeColor.getColors() != null) {
            binding.body.setBackgroundColor(themeColor.getColors().getBackground());
            binding.productInfo.setBackgroundTintList(
                    ColorStateList.valueOf(themeColor.getColors().getSurface()));
            binding.productDesc.setBackgroundTintList(
                    ColorStateList.valueOf(themeColor.getColors().getSurface()));

            binding.btnBuy.setBackgroundTintList(
                    ColorStateList.valueOf(themeColor.getColors().getPrimary()));
            binding.btnBuy.setTextColor(Color.WHITE);
        } else {
            binding.productInfo.setBackgroundColor(
                    (themeColor.getMode() == 0)? Color.WHITE : Color.BLACK);
            binding.productDesc.setBackgroundColor(
                    (themeColor.getMode() == 0)? Color.WHITE : Color.BLACK);
        }

        // SRC_IN replaces the icon's colors with the tint and keeps its alpha.
        binding.btnClose.setColorFilter(
                ContextCompat.getColor(this,
                        (themeColor.getMode() == 0)? R.color.dark : R.color.whiteOp),
                PorterDuff.Mode.SRC_IN
        );
    }

    @Override
    protected int getAdType() {
        return 3;
    }

    /**
     * Nothing to fetch here, since all content comes from the intent in initUI.
     */
    @Override
    protected void loadData() {

    }

}
