/*
 * Donation screen that checks an amount, asks the server for an invoice and shows the returned
 * payment page inside a WebView built at run time. submitDonation sends the customer details built
 * in loadData, together with the amount, through OrderViewModel. openWebView both displays the
 * invoice URL and stores its id under "pending.order". On start, loadPendingOrder looks that id up
 * again and either reopens the page while the invoice is still pending or clears the stored id. A
 * local broadcast refreshes the latest-donation line, and the qris button opens QrisActivity with
 * a shared-element transition.
 */
package com.sytatia.alkitabkidung.ui.donation;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.ActivityDonationBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.CustomerDetails;
import com.sytatia.alkitabkidung.model.DonationModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DonationActivity extends BaseActivity {

    /**
     * Set in getLayoutResource and nulled in removeBinding; the WebView callbacks check it for
     * null because they can run after the views are released.
     */
    private ActivityDonationBinding binding;
    /**
     * Built in loadData and read by submitDonation, so a submit needs loadData to have produced a
     * non-null value; a null result closes the activity instead.
     */
    private CustomerDetails customerDetails;
    /**
     * Any local broadcast with the action registered in initUI makes the screen re-read the stored
     * latest donation; the receiver is unregistered in removeBinding.
     */
    private final BroadcastReceiver donationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadDonationList();
        }
    };

    @Override
    protected View getLayoutResource() {
        binding = ActivityDonationBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initUI() {
        setInset(binding.getRoot(), WindowInsetsCompat.Type.navigationBars(), true);
        setInsetPadding(binding.labelWelcome, WindowInsetsCompat.Type.statusBars());
        // Bold is applied on top of the current typeface so its family is kept; any failure leaves
        // the label as the layout styled it.
        try {
            binding.labelWelcome.setTypeface(binding.labelWelcome.getTypeface(), Typeface.BOLD);
        } catch (Exception e) {
        }

        binding.buttonClose.setOnClickListener(v ->
                finish()
        );

        binding.buttonSubmit.setOnClickListener(v -> {
            binding.inputDonation.setError(null);
            String donation = binding.inputDonation.getText().toString().trim();
            // The nine-digit cap keeps parseInt within int range, since 999,999,999 is below
            // 2,147,483,647. Empty or longer input shows the same error both as a toast and on the
            // field.
            if (donation.isEmpty() || donation.length() > 9) {
                toast(getString(R.string.err_donation_empty));
                binding.inputDonation.setError(getString(R.string.err_donation_empty));
            } else {
                int total = Integer.parseInt(donation);
                // Amounts under 10000 are refused, so "9500" shows the minimum error while "25000"
                // goes on to submitDonation(25000).
                if (total < 10000) {
                    toast(getString(R.string.err_min_donation));
                    binding.inputDonation.setError(getString(R.string.err_min_donation));
                } else {
                    submitDonation(total);
                }
            }
        });

        binding.qris.setOnClickListener(v -> {
            Intent intent = new Intent(DonationActivity.this, QrisActivity.class);
            // Animates binding.qris into the opened screen as a shared element whose name comes
            // from R.string.qr_code.
            ActivityOptions options =
                    ActivityOptions.makeSceneTransitionAnimation(DonationActivity.this, binding.qris, getString(R.string.qr_code));
            startActivity(intent, options.toBundle());
        });

        // register receiver
        IntentFilter f = new IntentFilter("com.sytatia.alkitabkidung.donation");
        // This registration is paired with the unregister in removeBinding, and the broadcasts
        // stay inside this app process.
        LocalBroadcastManager.getInstance(this).registerReceiver(donationReceiver, f);

        loadPendingOrder();
    }

    /**
     * Resumes an unfinished payment when an order id is stored: it asks the server for that
     * invoice and reopens the payment page only while its status is "pending", in any letter case.
     * Any other status, a non-200 reply, missing data or a parse error clears the stored id, so
     * the next visit starts fresh.
     */
    private void loadPendingOrder() {
        String pendingId = getPrefString("pending.order", null);
        if (pendingId == null || pendingId.isEmpty()) return;
        ProgressDialog progressDialog = ProgressDialog.getInstance();
        progressDialog.showProgress(DonationActivity.this, getString(R.string.processing_submit));
        OrderViewModel viewModel = new OrderViewModel();
        viewModel.checkInvoice(pendingId).observe(DonationActivity.this, apiResponse -> {
            // The dialog is hidden before the result is handled, so it never stays over the
            // WebView or the form.
            if (progressDialog.isShown()) {
                progressDialog.hideProgress();
            }
            if (apiResponse.getStatus() == 200 && apiResponse.getData() != null) {
                JsonObject object = apiResponse.getData().getAsJsonObject();
                try {
                    String status = object.get("status").getAsString();
                    if (status.equalsIgnoreCase("pending")) {
                        openWebView(apiResponse.getData());
                    } else {
                        savePrefs("pending.order", null);
                    }
                } catch (Exception e) {
                    savePrefs("pending.order", null);
                }
            } else {
                MUtils.debug("DonationActivity", pendingId + ": " + apiResponse);
                savePrefs("pending.order", null);
            }
        });
    }


    /**
     * Builds the invoice request from customerDetails plus the amount and a fixed item_id of 999.
     * A 200 reply with data opens the payment page; anything else shows the server message as a
     * toast.
     */
    private void submitDonation(int total) {
        JsonObject obj = new JsonObject();
        obj.addProperty("id", customerDetails.getId());
        obj.addProperty("email", customerDetails.getEmail());
        obj.addProperty("phone", customerDetails.getPhone());
        obj.addProperty("name", customerDetails.getName());
        obj.addProperty("amount", total);
        obj.addProperty("item_id", 999);

        ProgressDialog progressDialog = ProgressDialog.getInstance();
        progressDialog.showProgress(DonationActivity.this, getString(R.string.processing_submit));
        OrderViewModel orderViewModel = new OrderViewModel();
        MUtils.debug("DonationActivity", "submit create invoice");
        orderViewModel.createInvoice(obj).observe(DonationActivity.this, apiResponse -> {
            if (progressDialog.isShown()) {
                progressDialog.hideProgress();
            }
            if (apiResponse.getStatus() == 200 && apiResponse.getData() != null) {
                openWebView(apiResponse.getData());
            } else {
                MUtils.debug("DonationActivity", apiResponse.getMessage());
                toast(apiResponse.getMessage());
            }
        });
    }

    /**
     * Reads invoice_url and id from the reply, and shows the exception text as a toast if either
     * is missing. The form is hidden and any earlier WebView is removed first, so repeated calls
     * leave a single page in the container.
     */
    private void openWebView(JsonElement data) {
        JsonObject obj = data.getAsJsonObject();
        MUtils.debug("DonationActivity", "response: " + obj.toString());
        try {
            String url = obj.get("invoice_url").getAsString();
            binding.scrollView.setVisibility(View.GONE);
            binding.webviewContainer.removeAllViews();
            binding.webviewContainer.setVisibility(View.VISIBLE);
            // WebView creation is posted to the main looper, so it runs on a later pass of the UI
            // thread after the container is shown. The pending id below is therefore stored before
            // the page starts loading.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                WebView mWebView = new WebView(DonationActivity.this);
                WebSettings webSettings = mWebView.getSettings();
                mWebView.setWebViewClient(new WebViewClient() {
                    // One dialog instance serves every page load: it is shown on each page start
                    // and hidden on finish.
                    final ProgressDialog progressDialog = ProgressDialog.getInstance();
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        String URL = request.getUrl().toString();
                        // Links with certain wallet-app schemes or wallet payment paths go to an
                        // external app through ACTION_VIEW instead of loading in the WebView.
                        // Returning true stops the WebView from following them, and a missing
                        // handler app only shows a toast.
                        if (URL.contains("gojek://") || URL.contains("shopeeid://") ||
                                URL.contains("//wsa.wallet.airpay.co.id/") || URL.contains("/gopay/partner/") ||
                                URL.contains("/shopeepay/")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                toast(e.getMessage());
                            }
                            return true;
                        } if (URL.contains("sytatia://")) {
                            if (binding != null) {
                                binding.scrollView.setVisibility(View.VISIBLE);
                                binding.webviewContainer.setVisibility(View.GONE);
                            }
                            return true;
                        } else return false;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        progressDialog.showProgress(DonationActivity.this, getString(R.string.load_product));
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        if (progressDialog.isShown()) progressDialog.hideProgress();
                        super.onPageFinished(view, url);
                    }
                });
                webSettings.setLoadsImagesAutomatically(true);
                // JavaScript is switched on so the hosted invoice page can run its scripts.
                webSettings.setJavaScriptEnabled(true);
                mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                mWebView.loadUrl(url);
                binding.webviewContainer.addView(mWebView);
            });
            // Storing the invoice id here is what lets loadPendingOrder reopen this page on the
            // next start.
            savePrefs("pending.order", obj.get("id").getAsString());
        } catch (Exception e) {
            toast(e.getMessage());
        }
    }

    /**
     * Reads the last donation, stored as JSON under "user.donation". Its ts is in seconds, so it
     * is multiplied by 1000 for Date, and the amount is formatted as currency for the locale from
     * MUtils.getIDLocal. A missing pref leaves the text unchanged, and a parse or format error is
     * ignored.
     */
    private void loadDonationList() {
        String donationJson = getPrefString("user.donation", null);
        if (donationJson != null) {
            MUtils.debug("Donation", donationJson);
            // Date fields in the stored JSON are parsed with this pattern.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            Type dtlType = new TypeToken<DonationModel>() {
            }.getType();
            try {
                DonationModel donationModel = gson.fromJson(donationJson, dtlType);
                if (donationModel != null) {
                    NumberFormat format = NumberFormat.getCurrencyInstance(MUtils.getIDLocal());
                    binding.latestDonation.setText(Html.fromHtml(String.format(getString(R.string.latest_donation),
                            new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date(donationModel.getTs() * 1000L)),
                            format.format(donationModel.getDonation())), Html.FROM_HTML_MODE_COMPACT));
                }
            } catch (Exception e) {
            }
        }
    }

    private CustomerDetails initCustomerDetails() {
        CustomerDetails details = new CustomerDetails();

        String phone = "6200000000";
        String email = "no@email.com";
        String tmpPhone = getPrefString("user.email", null);
        try {
            if (tmpPhone != null) {
                long check = Long.parseLong(tmpPhone);
                if (check > 0) {
                    phone = tmpPhone;
                } else {
                    throw new Exception("parsing 0");
                }
            }
        } catch (Exception e) {
            email = tmpPhone;
        }
        details.setPhone(phone);
        details.setEmail(email);

        String name = getPrefString("user.name", null);
        details.setName(name != null ? name : "no name");

        int id = getPrefInt("user.id", 0);
        // The user id is zero-padded to eight digits, so 42 becomes "00000042". An id of zero or
        // below, which is also the default when unset, makes the whole result null.
        details.setId(String.format(Locale.getDefault(), "%08d", id));
        if (id <= 0) {
            details = null;
        }
        return details;
    }

    @Override
    protected void loadData() {
        loadDonationList();
        customerDetails = initCustomerDetails();
        // Without a usable user id, the screen shows a re-login message and closes.
        if (customerDetails == null) {
            toast("Terjadi kesalahan, silahkan login ulang!");
            finish();
        }

        String featureFlags = getPrefString("app.feature.flag", "");
        // The qris button is shown only when the stored flag string contains "qrisIsOn"; the empty
        // default hides it.
        boolean isVisible = featureFlags.contains("qrisIsOn");
        binding.qris.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void loadAds() {

    }

    @Override
    protected int getAdType() {
        return 0;
    }

    @Override
    protected void onBack() {
        finish();
    }

    @Override
    protected void removeBinding() {
        // Releases the view binding and unregisters the receiver added in initUI, so no broadcast
        // reaches a screen whose views are gone.
        binding = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(donationReceiver);
    }

    @Override
    protected void applyTheme() {
        AppThemeColor theme = getThemeColor();
        // Theme colours are applied only when the theme carries a colour set; otherwise the
        // layout's own colours stay.
        if (theme.getColors() != null) {
            binding.bottomBackground.setBackgroundColor(theme.getColors().getBackground());
            binding.waveBackground.setWaveColor(theme.getColors().getPrimary());
            binding.buttonSubmit.setBackgroundTintList(ColorStateList.valueOf(theme.getColors().getSecondary()));
            binding.buttonClose.setBackgroundTintList(ColorStateList.valueOf(theme.getColors().getPrimary()));
            binding.layDonatedInfo.setBackgroundTintList(ColorStateList.valueOf(theme.getColors().getTertiary()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home button closes the screen, and the event is still passed to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
