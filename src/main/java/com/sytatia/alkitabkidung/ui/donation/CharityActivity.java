/*
 * Shows a donation screen for one charity item and runs the payment in an embedded web page. On
 * load it fetches the charity info and builds customer details from saved preferences, closing the
 * screen if either is unusable; it also reopens a saved invoice that is still pending. Submitting
 * a valid amount creates an invoice whose invoice_url is loaded in a WebView inside cardContainer.
 * The invoice id is kept under "pending.charity" so an unfinished payment can be resumed later.
 */
package com.sytatia.alkitabkidung.ui.donation;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.ActivityCharityBinding;
import com.sytatia.alkitabkidung.model.CharityModel;
import com.sytatia.alkitabkidung.model.CustomerDetails;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import java.text.NumberFormat;
import java.util.Locale;

public class CharityActivity extends BaseActivity {

    /**
     * Set in getLayoutResource and cleared in removeBinding; the WebView callback checks it for
     * null before touching the card.
     */
    private ActivityCharityBinding binding;
    /**
     * Stays null until charity info parses successfully; loadInfo closes the activity while it or
     * its image is missing.
     */
    private CharityModel charityModel;
    private CustomerDetails customerDetails;

    @Override
    protected View getLayoutResource() {
        binding = ActivityCharityBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initUI() {
        setInset(binding.getRoot(), WindowInsetsCompat.Type.navigationBars(), true);

        setInsetPadding(binding.cardContainer, WindowInsetsCompat.Type.systemBars());

        binding.buttonClose.setOnClickListener(view -> finish());
        binding.buttonSubmit.setOnClickListener(view -> {

            binding.inputDonation.setError(null);
            var sDonate = binding.inputDonation.getText().toString().trim();
            // Empty input and input longer than nine characters are rejected before parsing; nine
            // digits at most (999999999) keeps the value within int range for parseInt.
            if(sDonate.isEmpty() || sDonate.length() > 9 ) {
                toast(getString(R.string.err_donation_empty));
                binding.inputDonation.setError(getString(R.string.err_donation_empty));
                return;
            }

            int iDonate = Integer.parseInt(sDonate);
            // The minimum amount is 10000; for example, "5000" parses to 5000 and is rejected here
            // without calling submitDonation.
            if(iDonate < 10000) {
                toast(getString(R.string.err_min_donation));
                binding.inputDonation.setError(getString(R.string.err_min_donation));
                return;
            }

            submitDonation(iDonate);
        });

        try {
            binding.buttonSubmit.setTypeface(FontUtils.getCurrentTypeface(), Typeface.BOLD);
            binding.buttonClose.setTypeface(FontUtils.getCurrentTypeface(), Typeface.BOLD);
        }
        catch (Exception ignored){}

        loadPendingOrder();
    }

    /**
     * Resumes an unfinished payment by checking the saved invoice id with the server and reopening
     * the page only when its status is "pending". A failed response, any other status, or a
     * missing or malformed status field clears the saved id so it is not checked again.
     */
    private void loadPendingOrder() {

        String orderId = getPrefString("pending.charity", null);
        if(orderId == null || orderId.isEmpty()) return;

        var model = new OrderViewModel();
        model.checkInvoice(orderId).observe(this, apiResponse -> {

            if(apiResponse.getStatus() != 200 || apiResponse.getData() == null) {

                MUtils.debug("CharityActivity", orderId + ": " + apiResponse);
                savePrefs("pending.charity", null);
                return;
            }

            JsonObject order = apiResponse.getData().getAsJsonObject();
            try {
                var status = order.get("status").getAsString();
                if(!status.equalsIgnoreCase("pending")) {
                    savePrefs("pending.charity", null);
                    return;
                }

                openWebView(apiResponse.getData());
            }
            catch (Exception ignored) {
                savePrefs("pending.charity", null);
            }
        });
    }

    /**
     * Builds the invoice request from the customer details and the loaded charity item, so both
     * must be non-null when the submit button is used. The progress dialog is hidden when the
     * response arrives, and a non-200 status or empty data shows the server message instead of
     * opening the page.
     */
    private void submitDonation(int amount) {

        JsonObject request = new JsonObject();
        request.addProperty("id", customerDetails.getId());
        request.addProperty("email", customerDetails.getEmail());
        request.addProperty("phone", customerDetails.getPhone());
        request.addProperty("name", customerDetails.getName());
        request.addProperty("amount", amount);

        request.addProperty("item_id", charityModel.getId());
        request.addProperty("item_name", charityModel.getTitle());

        var progress = ProgressDialog.getInstance();
        progress.showProgress(this, getString(R.string.processing_submit));

        MUtils.debug("CharityActivity", "submit create invoice");

        var model = new OrderViewModel();
        model.createInvoice(request).observe(this, apiResponse -> {

            if(progress.isShown()) progress.hideProgress();

            if(apiResponse.getStatus() != 200 || apiResponse.getData() == null) {

                MUtils.debug("CharityActivity", apiResponse.getMessage());
                toast(apiResponse.getMessage());
                return;
            }

            openWebView(apiResponse.getData());
        });
    }

    /**
     * If invoice_url is missing, the exception message is toasted and nothing opens. The id is
     * read only after the page is queued, so a missing id still opens the page but leaves no saved
     * invoice.
     */
    private void openWebView(final JsonElement jData) {

        final JsonObject data = jData.getAsJsonObject();
        MUtils.debug("CharityActivity", "response: " + data.toString());

        try {

            var inquiryUrl = data.get("invoice_url").getAsString();

            binding.webviewContainer.removeAllViews();
            binding.cardContainer.setVisibility(View.VISIBLE);

            // Posting to the main looper creates and attaches the WebView after the current
            // callback returns, so the pending id below is saved before the page starts loading.
            new Handler(Looper.getMainLooper()).post(() -> {

                var webview = new WebView(CharityActivity.this);
                var webSettings = webview.getSettings();

                webview.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                        // Returning true keeps the WebView from loading the URL. Matching links go
                        // to an external ACTION_VIEW handler, and if no app can open them the
                        // exception message is toasted.
                        String sUrl = request.getUrl().toString();
                        // payment app links are handed over to the installed app
                        if(sUrl.contains("gojek://") || sUrl.contains("shopeeid://")
                                || sUrl.contains("//wsa.wallet.airpay.co.id/")
                                || sUrl.contains("/gopay/partner/")
                                || sUrl.contains("/shopeepay/")) {

                            var intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                toast(e.getMessage());
                            }
                            return true;
                        }

                        // own scheme closes the payment page
                        if(sUrl.contains("sytatia://")) {

                            if(binding != null) binding.cardContainer.setVisibility(View.GONE);
                            return true;
                        }

                        // Every other URL loads inside the WebView itself.
                        return false;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }
                });

                webSettings.setLoadsImagesAutomatically(true);
                webSettings.setJavaScriptEnabled(true);

                webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                webview.loadUrl(inquiryUrl);

                binding.webviewContainer.addView(webview);
            });

            // The saved id lets loadPendingOrder reopen this invoice on a later visit while its
            // status stays pending.
            savePrefs("pending.charity", data.get("id").getAsString());
        }
        catch (Exception e) {
            toast(e.getMessage());
        }
    }

    private CustomerDetails initCustomerDetails() {

        var phone = getPrefString("user.email", null);
        var email = "no@email.com";

        if(phone != null) {

            // a non-numeric login is treated as an email address
            try {
                if (Long.parseLong(phone) <= 0) {
                    throw new Exception("parsing 0");
                }
            }
            catch (Exception ignored) {
                email = phone;
                phone = "6200000000";
            }
        }
        else {

            phone = "6200000000";
        }

        final CustomerDetails customerDetails = new CustomerDetails();
        customerDetails.setPhone(phone);
        customerDetails.setEmail(email);

        var name = getPrefString("user.name", null);
        name = name == null ? "no name" : name;

        customerDetails.setName(name);

        // The id is zero-padded to eight digits, so 42 becomes "00000042"; an id of 0 or below
        // makes this return null, which loadData treats as a failed login.
        var id = getPrefInt("user.id", 0);
        customerDetails.setId(String.format(Locale.getDefault(), "%08d", id));

        return id <= 0 ? null : customerDetails;
    }

    @Override
    protected void loadData() {

        // Charity info is requested before the customer check, so that request is already sent
        // even when the activity finishes right after for a missing user.
        loadCharityInfo();
        customerDetails = initCustomerDetails();

        if(customerDetails == null) {
            toast("Terjadi kesalahan, silahkan login ulang!");
            finish();
        }
    }

    private void loadCharityInfo() {

        var progress = ProgressDialog.getInstance();
        progress.showProgress(this, getString(R.string.processing_submit));

        var model = new OrderViewModel();
        model.getCharityInfo().observe(this, apiResponse -> {

            if(progress.isShown()) progress.hideProgress();

            // A failed response also clears the pending invoice id; loadInfo still runs and then
            // closes the activity when no model has been parsed.
            if(apiResponse.getStatus() != 200 || apiResponse.getData() == null) {

                MUtils.debug("CharityActivity", apiResponse.getMessage());
                savePrefs("pending.charity", null);
            }
            else try {

                // A parse failure is swallowed here and likewise ends with loadInfo closing the
                // screen.
                var type = new TypeToken<CharityModel>() {}.getType();
                charityModel = apiResponse.getDataModel(type);
            }
            catch (Exception ignored) {}

            loadInfo();
        });
    }

    private void loadInfo() {

        if(charityModel == null || charityModel.getImage() == null
                || charityModel.getImage().isEmpty()) {

            toast("Gagal memuat informasi");
            finish();
            return;
        }

        Glide.with(this)
                .load(charityModel.getImage())
                .override(Target.SIZE_ORIGINAL)
                .placeholder(R.drawable.cover_loading)
                .error(R.drawable.cover_loading_err)
                .into(binding.imgFull);

        // The latest donation is shown as currency in the locale returned by MUtils.getIDLocal.
        NumberFormat format = NumberFormat.getCurrencyInstance(MUtils.getIDLocal());
        binding.latestDonation.setText(format.format(charityModel.getLatestDonation()));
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

        var theme = getThemeColor();
        if(theme.getColors() != null) {

            binding.bottomBackground.setBackgroundColor(theme.getColors().getBackground());

            var color = theme.getColors().getSecondary();
            // An alpha of 128 out of 255 makes the secondary color about half transparent for both
            // info boxes.
            color = ColorUtils.setAlphaComponent(color, 128);
            var colorStateList = ColorStateList.valueOf(color);

            binding.layBox.setBackgroundTintList(colorStateList);
            binding.layInfo.setBackgroundTintList(colorStateList);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // The up button closes the screen, but the event is still passed to the superclass.
        if(item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getAdType() {
        return 0;
    }

    @Override
    protected void loadAds() {

    }
}
