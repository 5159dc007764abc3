/*
 * Shows the subscription packages of one type, fetched from the server, as buttons, and pays for a
 * chosen package through an invoice page in an embedded WebView. Control runs from initUI (titles
 * by type) to loadData (customer details from preferences), loadSubscriptionList, loadButtons,
 * submitSubscription and openWebView. The invoice id of an unpaid order is kept in preferences
 * under "subscription.order" plus the item id. A later tap on that item, or a restored instance,
 * checks that invoice first: it reopens the page while the status is pending and clears the key
 * otherwise. pendingOrder holds the last item id and goes into the saved state so that this check
 * survives recreation.
 */
package com.sytatia.alkitabkidung.ui.subscription;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.WindowInsetsCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.ActivitySubscriptionBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.CustomerDetails;
import com.sytatia.alkitabkidung.model.SubscriptionModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.ui.donation.OrderViewModel;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class SubscriptionActivity extends BaseActivity {
    private ActivitySubscriptionBinding binding;
    private AppThemeColor themeColor;
    /**
     * Package type from the "type" extra, default 1; the values 1, 2 and 3 choose the title, the
     * item_name prefix and the "feature" value sent with the invoice.
     */
    private int subType;
    private CustomerDetails customerDetails;
    /**
     * Item id of the last chosen or restored order; zero means none and is then left out of the
     * saved state.
     */
    private int pendingOrder;
    private ProgressDialog progressDialog;


    @Override
    protected View getLayoutResource() {
        binding = ActivitySubscriptionBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initUI() {
        setInset(binding.getRoot(), WindowInsetsCompat.Type.navigationBars(), true);
        setInsetPadding(binding.labelWelcome, WindowInsetsCompat.Type.statusBars());
        themeColor = getThemeColor();

        // Any value other than 1, 2 or 3 matches no case below, so the layout's own title text
        // stays.
        subType = getIntent().getIntExtra("type", 1);

        try {
            binding.labelWelcome.setTypeface(binding.labelWelcome.getTypeface(), Typeface.BOLD);
        } catch (Exception ignored) {}

        switch (subType) {
            case 1: {
                binding.labelWelcome.setText(R.string.liturgi_activation);
                binding.labelWelcomeDesc.setText(R.string.activation_desc);
            }
            break;
            case 2: {
                binding.labelWelcome.setText(R.string.berlangganan_vidio);
                binding.labelWelcomeDesc.setText(R.string.berlangganan_vidio_desc);
            }
            break;
            case 3: {
                binding.labelWelcome.setText(R.string.pro_activation);
                binding.labelWelcomeDesc.setText(R.string.pro_desc);
            }
            break;
        }


        progressDialog = ProgressDialog.getInstance();

        binding.buttonClose.setOnClickListener(v -> finish());

        checkPendingSavedInstance();
    }

    /**
     * Reads the item id written by onSaveInstanceState; when none was saved it looks up the key
     * "subscription.order0". If an invoice id is stored for the item, its status is checked and
     * pendingOrder is set again, so a further recreation saves it once more.
     */
    private void checkPendingSavedInstance() {
        Bundle bundle = getSaveInstanceState();
        if (bundle == null) return;

        int itemId = bundle.getInt("pendingId", 0);
        String invId = getPrefString("subscription.order" + itemId, null);
        if (invId != null && !invId.isEmpty()) {
            checkPendingInv(invId, itemId);
            pendingOrder = itemId;
        }

    }

    /**
     * Builds the payer details from the stored login. For example, "08123" parses to 8123, which
     * is above zero, so it stays the phone as typed and the e-mail keeps its placeholder. A value
     * that is not a positive number becomes the e-mail, and the phone falls back to the
     * placeholder number. Returns null when "user.id" is missing or not positive, which loadData
     * treats as a lost login.
     */
    private CustomerDetails initCustomerDetails() {
        CustomerDetails customerDetails = new CustomerDetails();

        // the stored login is either a phone number or an e-mail address
        String phone = getPrefString("user.email", null);
        String email = "no@email.com";
        try {
            if (phone == null || Long.parseLong(phone) <= 0)
                throw new Exception("parsing 0");
        } catch (Exception ignored) {
            if (phone != null)
                email = phone;
            phone = "6200000000";
        }
        customerDetails.setPhone(phone);
        customerDetails.setEmail(email);

        String name = getPrefString("user.name", null);
        if (name == null)
            name = "no name";

        customerDetails.setName(name);

        int userId = getPrefInt("user.id", 0);

        // Zero-pads the id to eight digits, so user id 42 becomes "00000042".
        customerDetails.setId(String.format(Locale.getDefault(), "%08d", userId));


        if (userId <= 0)
            return null;

        return customerDetails;

    }

    @Override
    protected void loadAds() {
    }

    @Override
    protected void loadData() {
        // Without a usable user id the screen closes after asking the user to log in again.
        customerDetails = initCustomerDetails();
        if (customerDetails == null) {
            toast("Terjadi kesalahan, silahkan login ulang!");
            finish();
            return;
        }

        loadSubscriptionList();
    }

    /**
     * Requests the packages for subType and observes the result on this activity's lifecycle. Any
     * outcome other than a 200 response with a non-empty list shows a toast and closes the screen.
     * In every case the progress dialog is hidden first.
     */
    private void loadSubscriptionList() {
        if (!isConnected()) {
            toast(getString(R.string.no_internet_connection));
            finish();
            return;
        }

        // The dialog is opened only when it is not already showing, so it is not shown twice.
        if(!progressDialog.isShown())
            progressDialog.showProgress(this, getString(R.string.processing_submit));

        new SubscriptionViewModel()
                .getSubscription(subType)
                .observe(this, response -> {
                    boolean error = true;
                    if (response.getStatus() == 200) {
                        // A TypeToken is used because a plain List class cannot carry the element
                        // type SubscriptionModel for parsing.
                        List<SubscriptionModel> subscriptionModelList = response.getDataModel(new TypeToken<List<SubscriptionModel>>(){}.getType());
                        if (subscriptionModelList != null && !subscriptionModelList.isEmpty()) {
                            error = false;
                            loadButtons(subscriptionModelList);
                        }else{
                            toast(getString(R.string.load_failed));
                        }
                    } else {
                        toast(response.getMessage() != null ? response.getMessage() : getString(R.string.load_failed) );
                    }

                    if(progressDialog.isShown())
                        progressDialog.hideProgress();

                    if (error)
                        finish();

                });
    }

    /**
     * Clears the box first, so a second delivery of the list replaces the buttons instead of
     * adding more. Each label is the price, formatted as currency in the locale from
     * MUtils.getIDLocal, then " @ " and the package name. Every button shares the single lpButton
     * params object.
     */
    private void loadButtons(List<SubscriptionModel> subscriptionModelList) {
        binding.layBox.removeAllViews();
        LinearLayout.LayoutParams lpButton = new LinearLayout.LayoutParams(-1, -2);
        lpButton.setMargins(0, 6, 0, 6);


        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(MUtils.getIDLocal());

        for (SubscriptionModel row : subscriptionModelList) {

            TextView textView = (TextView) LayoutInflater.from(SubscriptionActivity.this)
                    .inflate(R.layout.item_simple_button, null);

            if (themeColor.getColors() != null)
                textView.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));

            textView.setLayoutParams(lpButton);
            textView.setText(String.format("%s @ %s", numberFormat.format(row.getPrice()), row.getName()));
            // Each listener captures its own row, so a tap submits exactly the package shown on
            // that button.
            textView.setOnClickListener(v -> submitSubscription(row));
            try {
                textView.setTypeface(FontUtils.getCurrentTypeface(), Typeface.BOLD);
            } catch (Exception ignored) {
            }

            binding.layBox.addView(textView);
        }

        // Type 3 adds a feature note below the buttons, with a larger top margin.
        if ( subType == 3) {
            lpButton.setMargins(0, 24, 0, 6);
            TextView textView = (TextView) LayoutInflater.from(SubscriptionActivity.this)
                    .inflate(R.layout.item_simple_text, null);

            textView.setLayoutParams(lpButton);
            textView.setText("FITUR: \n\n" +
                    "* Thema PRO\n" +
                    "* Latar PRO\n" +
                    "* Tanpa Iklan\n\n" +
                    "** Harga belum termasuk biaya admin Rp4.000");
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.bg_item_light_odd);
            try {
                textView.setTypeface(FontUtils.getCurrentTypeface(), Typeface.BOLD);
            } catch (Exception ignored) {
            }

            binding.layBox.addView(textView);
        }
    }

    /**
     * Records the item as the pending order. If an invoice id is already stored for this item, it
     * checks that invoice instead of creating a new one. The dialog opened here is hidden by the
     * response handler of createInvoice or of checkPendingInv.
     */
    private void submitSubscription(SubscriptionModel item) {
        ProgressDialog progressDialog = ProgressDialog.getInstance();
        progressDialog.showProgress(this, getString(R.string.processing_submit));

        pendingOrder = item.getId();

        String pendingInvId = getPrefString("subscription.order" + item.getId(), null);
        if (pendingInvId != null && !pendingInvId.isEmpty()) {
            checkPendingInv(pendingInvId, item.getId());
            return;
        }

        JsonObject json = getJsonObject(item);

        new OrderViewModel()
                .createInvoice(json)
                .observe(this, response -> {
                    if (progressDialog.isShown())
                        progressDialog.hideProgress();
                    // On failure the server message is shown and the list stays visible, so the
                    // user can tap again.
                    if (response.getStatus() != 200 || response.getData() == null) {
                        toast(response.getMessage());
                        return;
                    }

                    // The invoice data must carry "invoice_url" and "id" for openWebView to show
                    // and store it.
                    openWebView(item.getId(), response.getData());
                });
    }

    /**
     * Request body for createInvoice: the customer fields, the price as amount, the item id, an
     * item_name prefixed by the package type, and subType as "feature". For a subType outside 1 to
     * 3, no item_name is added.
     */
    @NonNull
    private JsonObject getJsonObject(SubscriptionModel item) {
        JsonObject json = new JsonObject();
        json.addProperty("id", customerDetails.getId());
        json.addProperty("email", customerDetails.getEmail());
        json.addProperty("phone", customerDetails.getPhone());
        json.addProperty("name", customerDetails.getName());
        json.addProperty("amount", item.getPrice());
        json.addProperty("item_id", item.getId());
        switch (subType) {
            case 1:
                json.addProperty("item_name", "Paket Ibadah & Warta - " + item.getName());
                break;
            case 2:
                json.addProperty("item_name", "Paket Video - " + item.getName());
                break;
            case 3:
                json.addProperty("item_name", "Paket PRO - " + item.getName());
                break;
        }
        json.addProperty("feature", subType);
        return json;
    }

    /**
     * Asks the server for the status of a stored invoice. A status of "pending", in any letter
     * case, reopens the payment page. Any other status, an unreadable status, a non-200 reply or
     * empty data clears the stored key, so the next tap creates a fresh invoice.
     */
    private void checkPendingInv(String invId, int itemId) {
        new OrderViewModel()
                .checkInvoice(invId)
                .observe(this, response -> {
                    if (progressDialog.isShown())
                        progressDialog.hideProgress();

                    if (response.getStatus() == 200 && response.getData() != null) {
                        JsonObject jData = response.getData().getAsJsonObject();
                        try {
                            if (jData.get("status").getAsString().equalsIgnoreCase("pending"))
                                openWebView(itemId, response.getData());
                            else
                                savePrefs("subscription.order" + itemId, null);
                        } catch (Exception ignored) {
                            savePrefs("subscription.order" + itemId, null);
                        }


                    } else {
                        // The debug log keeps the invoice id and the full response, because the
                        // key is removed right after.
                        MUtils.debug("submitSubscription", invId + ": " + response);
                        savePrefs("subscription.order" + itemId, null);
                    }
                });
    }

    /**
     * Replaces the package list with a WebView that shows the invoice page. A missing or
     * non-string "invoice_url" throws before the views change and is reported by a toast. The
     * WebView is built in a task posted to the main thread. The invoice id is stored under the
     * item's key only after loadUrl, so checkPendingInv can find it later.
     */
    private void openWebView(int subItemId, JsonElement jData) {
        JsonObject jObj = jData.getAsJsonObject();
        MUtils.debug("DonationActivity", "response: " + jObj.toString());
        try {
            String invUrl = jObj.get("invoice_url").getAsString();

            binding.scrollView.setVisibility(View.GONE);
            // Drops any WebView from an earlier invoice, so only one page is ever in the
            // container.
            binding.webviewContainer.removeAllViews();
            binding.webviewContainer.setVisibility(View.VISIBLE);

            new Handler(Looper.getMainLooper()).post(() -> {
                WebView wvInvoice = new WebView(SubscriptionActivity.this);
                WebSettings webSettings = wvInvoice.getSettings();
                wvInvoice.setWebViewClient(new WebViewClient() {
                    final ProgressDialog progressDialog = ProgressDialog.getInstance();

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        String url = request.getUrl().toString();
                        // e-wallet payment links are handed to the external app
                        if (url.contains("gojek://") ||
                                url.contains("shopeeid://") ||
                                url.contains("//wsa.wallet.airpay.co.id/") ||
                                url.contains("/gopay/partner/") ||
                                url.contains("/shopeepay/")) {
                            // The link goes to whichever app can view it; if there is none, the
                            // tap does nothing and the WebView does not load it either.
                            Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException ignored) {
                            }
                            return true;
                        }
                        // The app's own scheme closes the payment flow by showing the list again;
                        // the WebView is only hidden and keeps its page.
                        if (url.contains("sytatia://")) {
                            binding.scrollView.setVisibility(View.VISIBLE);
                            binding.webviewContainer.setVisibility(View.GONE);
                            return true;
                        }
                        // Returning false lets all other links load inside the WebView.
                        return false;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        // The dialog is shown for each page start and is hidden again in
                        // onPageFinished.
                        progressDialog.showProgress(SubscriptionActivity.this, getString(R.string.load_product));
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        if (progressDialog.isShown())
                            progressDialog.hideProgress();
                        super.onPageFinished(view, url);
                    }

                });
                webSettings.setLoadsImagesAutomatically(true);



                webSettings.setJavaScriptEnabled(true);
                wvInvoice.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
                wvInvoice.loadUrl(invUrl);
                binding.webviewContainer.addView(wvInvoice);

                // The invoice's own "id" field, not the URL, is the value stored for later status
                // checks.
                savePrefs("subscription.order" + subItemId, jObj.get("id").getAsString());
            });
        } catch (Exception e) {
            toast(e.getMessage());
        }
    }

    @Override
    protected void onBack() {
        finish();
    }

    @Override
    protected void removeBinding() {
        binding = null;
    }

    @Override
    protected void applyTheme() {
        // Without theme colors, the layout's default colors stay.
        if (themeColor.getColors() != null) {
            binding.bottomBackground.setBackgroundColor(themeColor.getColors().getBackground());
            binding.waveBackground.setWaveColor(themeColor.getColors().getPrimary());
            binding.buttonClose.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
        }
    }

    @Override
    protected int getAdType() {
        return 0;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // finish is called and the event is still passed on to the superclass.
                finish();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only positive ids are saved; checkPendingSavedInstance reads the value back with 0 as
        // its default.
        if (pendingOrder > 0)
            outState.putInt("pendingId", pendingOrder);
    }
}
