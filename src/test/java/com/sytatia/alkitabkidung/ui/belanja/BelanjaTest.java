/*
 * Robolectric tests drive the shop from the home screen's floating menu into its product grid,
 * through a product page with an image pager and thumbnails, out to a chat link for buying, and
 * check that the grid pages on scroll and starts over on refresh. The helpers grid, tap and
 * toBottom each wait on AppTestSupport.settle before acting, because the adapters fill
 * asynchronously on the main looper. Request counts from AppTestSupport cover the whole class, so
 * the tests compare counts before and after rather than absolute values.
 */
package com.sytatia.alkitabkidung.ui.belanja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.sytatia.alkitabkidung.AppTestSupport;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.ImagePagerAdapter;
import com.sytatia.alkitabkidung.model.ProductModel;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shop's paged list and the in-app product page. */
@RunWith(RobolectricTestRunner.class)
public class BelanjaTest {

    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    @After
    public void tearDown() {
        // The progress dialog is one shared instance (see ProgressDialog.getInstance below), so it
        // is hidden after every test and a later test's wait on isShown does not start from a
        // leftover state.
        AppTestSupport.hideSharedProgress();
    }

    /**
     * Waits until the adapter holds exactly items rows, e.g. grid(shop, 4) only returns once page
     * 1's two items have joined page 0's two.
     */
    private static RecyclerView grid(BelanjaActivity shop, int items) {
        RecyclerView grid = shop.findViewById(R.id.gridView);
        AppTestSupport.settle(() -> grid.getAdapter().getItemCount() == items);
        return grid;
    }

    private static Intent tap(RecyclerView grid, int position) {
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand back the holder it found once the row at position is laid out.
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        AppTestSupport.settle(() -> (holder[0] = grid.findViewHolderForAdapterPosition(position)) != null);
        // The click goes to the item's inner frameLayout, and the result is whatever intent that
        // click started next.
        holder[0].itemView.findViewById(R.id.frameLayout).performClick();
        return AppTestSupport.nextStarted();
    }

    private static void toBottom(NestedScrollView scroll) {
        AppTestSupport.settle(() -> scroll.getChildAt(0).getMeasuredHeight() > 0);
        // The scroll range is the content's measured height minus the viewport's, e.g. 3000 - 800
        // = 2200; the settle above keeps this from running on an unmeasured child of height 0.
        int bottom = scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight();
        scroll.scrollTo(0, bottom);
        // Idling the main looper lets the scroll listener run and start the next page load before
        // the caller checks the grid.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long pageRequests(int page) {
        // Builds the request key for one page file, e.g. page 1 counts "GET assets.service.example
        // /affiliate/1.json".
        return AppTestSupport.countRequests("GET assets.service.example /affiliate/" + page + ".json");
    }

    @Test
    public void shopFromFloatingMenuToAProductPageAndWhatsApp() {
        // Installing this package is what lets the matching app-bound item join page 0.
        AppTestSupport.installPackage("com.shopee.id");
        HomeActivity home = AppTestSupport.startApp().get();
        View menu = home.findViewById(R.id.menuBelanja);
        AppTestSupport.idleUntil(() -> menu.getVisibility() == View.VISIBLE);
        home.findViewById(R.id.fabMenuOpen).performClick();
        menu.performClick();
        // The intent the menu click started is opened here as a real activity so the test can
        // drive it.
        BelanjaActivity shop = AppTestSupport.open(BelanjaActivity.class, AppTestSupport.nextStarted(BelanjaActivity.class)).get();

        // Page 0: the shop's own item and the Shopee one; the TikTok item needs its app.
        RecyclerView grid = grid(shop, 2);
        Intent detail = tap(grid, 0);
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first row is the shop's own item, which opens the in-app detail screen with the
        // ProductModel (id 10) as a parcel.
        assertEquals(10, detail.getParcelableExtra("product", ProductModel.class).getId());

        ProductDetailActivity page = AppTestSupport.open(ProductDetailActivity.class, detail).get();
        assertEquals("Tas Kain Ayat Harian", ((TextView) page.findViewById(R.id.tvProductName)).getText().toString());
        // The price is shown with dot thousands grouping, so 75000 appears as "75.000".
        assertTrue(((TextView) page.findViewById(R.id.tvPrice)).getText().toString().contains("75.000"));
        ViewPager2 images = page.findViewById(R.id.vpImages);
        assertTrue(images.getAdapter() instanceof ImagePagerAdapter);
        assertEquals(3, images.getAdapter().getItemCount());
        // ViewPager2's first child is its internal RecyclerView; a bound holder at position 0
        // shows the first image page was actually built.
        RecyclerView pages = (RecyclerView) images.getChildAt(0);
        AppTestSupport.settle(() -> pages.findViewHolderForAdapterPosition(0) != null);
        assertTrue(pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgProduct) != null);
        RecyclerView thumbs = page.findViewById(R.id.rvThumbnails);
        RecyclerView.ViewHolder[] third = new RecyclerView.ViewHolder[1];
        AppTestSupport.settle(() -> (third[0] = thumbs.findViewHolderForAdapterPosition(2)) != null);
        // Tapping the third thumbnail (position 2) must move the pager to the same index.
        third[0].itemView.performClick();
        assertEquals(2, images.getCurrentItem());

        page.findViewById(R.id.btnBuy).performClick();
        Intent buy = AppTestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        String uri = buy.getData().toString();
        // The buy button opens an ACTION_VIEW chat link carrying the shop's phone number, and its
        // text query names the product.
        assertTrue(uri, uri.startsWith("http://api.whatsapp.com/send?phone=+6281234500000&text="));
        assertTrue(uri, buy.getData().getQueryParameter("text").contains("Nama: Tas Kain Ayat Harian"));

        // Back in the shop, the list starts again at page 0.
        AppTestSupport.comeBack(shop);
        // Waiting for the progress dialog to close ensures the reload after returning has finished
        // before the first row is tapped again.
        AppTestSupport.idleUntil(() -> !ProgressDialog.getInstance().isShown());
        assertEquals(10, tap(grid, 0).getParcelableExtra("product", ProductModel.class).getId());
    }

    @Test
    public void shopListKeepsOwnAndInstalledAppItemsPagesOnAndRefreshes() {
        // With this package installed instead, page 0 still has two rows, but the second is that
        // app's item.
        AppTestSupport.installPackage("com.ss.android.ugc.trill");
        BelanjaActivity shop = AppTestSupport.open(BelanjaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BelanjaActivity.class)).get();
        RecyclerView grid = grid(shop, 2);
        // The stand-in server counts requests for the whole test class.
        long firstPages = pageRequests(0), lastPages = pageRequests(2);
        // A TikTok item opens its own link.
        Intent external = tap(grid, 1);
        // An app-bound item starts ACTION_VIEW on its own product link instead of the detail
        // screen.
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("https://tiktok.example/product/12", external.getDataString());

        // Reaching the bottom loads page 1, then page 2, whose "next" 0 ends the paging.
        NestedScrollView scroll = shop.findViewById(R.id.nestedScroll);
        toBottom(scroll);
        // Row counts go 2, then 4 after page 1, then 5 after page 2, which adds a single item.
        grid(shop, 4);
        toBottom(scroll);
        RecyclerView list = grid(shop, 5);
        // The fifth row must be bound so the content height includes it before the last scroll to
        // the bottom.
        AppTestSupport.settle(() -> list.findViewHolderForAdapterPosition(4) != null);
        toBottom(scroll);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 2 was fetched exactly once, so the last scroll to the bottom started no further
        // request.
        assertEquals(lastPages + 1, pageRequests(2));

        // Back at the top, the pull gesture reaches the layout's own listener: the list starts
        // again at page 0.
        scroll.scrollTo(0, 0);
        SwipeRefreshLayout swipe = shop.findViewById(R.id.swipeContainer);
        // The pull is simulated on the SwipeRefreshLayout itself, so the refresh goes through its
        // own listener.
        AppTestSupport.pullToRefresh(swipe);
        grid(shop, 2);
        AppTestSupport.idleUntil(() -> !swipe.isRefreshing());
        // The refresh fetched page 0 exactly once more, and the grid shrank back to its two rows.
        assertEquals(firstPages + 1, pageRequests(0));
    }
}
