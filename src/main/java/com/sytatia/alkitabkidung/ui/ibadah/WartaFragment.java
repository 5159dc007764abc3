/*
 * Shows a church's bulletin (warta) list as a header row followed by bulletin rows, loading
 * further pages as the user scrolls to the bottom. reloadData takes a key: the church id for the
 * first page, or "id.page" for later pages. It reads a cached file "w<key>.json" unless a reload
 * is forced, and otherwise asks IbadahViewModel, saving each OK response to that same file.
 * updateItems merges the results and moves currPage to the response's next page, and isLoading
 * stops overlapping network loads while scrolling. Church and synod come from JSON preferences.
 * Local broadcasts for joining and for subscription reset paging and force a reload.
 */
package com.sytatia.alkitabkidung.ui.ibadah;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sytatia.alkitabkidung.ApplicationViewModel;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.WartaAdapter;
import com.sytatia.alkitabkidung.adapter.WartaHeaderAdapter;
import com.sytatia.alkitabkidung.common.InputOutput;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.FrameWartaBinding;
import com.sytatia.alkitabkidung.model.ApiResponse;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.GerejaModel;
import com.sytatia.alkitabkidung.model.NameValModel;
import com.sytatia.alkitabkidung.model.WartaModel;
import com.sytatia.alkitabkidung.ui.BaseFragment;
import com.sytatia.alkitabkidung.ui.dialog.SubscribeDialog;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;
import com.sytatia.alkitabkidung.ui.user.CmsInfoDialog;
import com.sytatia.alkitabkidung.ui.user.GerejaViewModel;
import com.sytatia.alkitabkidung.ui.user.JoinChurchActivity;
import com.sytatia.alkitabkidung.ui.user.RegisterActivity;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import java.io.File;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WartaFragment extends BaseFragment {
    private static final String TAG = "WartaFragment";
    /**
     * Tag under which the subscription dialog is shown and looked up, so checkSubscription and
     * subsReceiver always find the same instance and never stack a second one.
     */
    private static final String TAG_SUBSCRIBE = "subscriptionDlg";

    private FrameWartaBinding binding;
    private HomeActivity baseActivity;
    private WartaAdapter wartaAdapter;
    private WartaHeaderAdapter headerAdapter;

    private List<WartaModel> items;
    /**
     * currPage is the next page to request: 0 means start from the first page, a positive value
     * comes from the last response, and -1 means no pages are left. churchId is 0 when no church
     * is stored.
     */
    private int fontSize, currPage, churchId;
    /**
     * Set only while a network request from reloadData is pending. The scroll listener requests no
     * further page while it is true.
     */
    private boolean isLoading;

    private AppThemeColor themeColor;

    /**
     * The font size goes into the arguments so it survives fragment recreation. onCreate reads it
     * back with a default of 0.
     */
    public static WartaFragment newInstance(int font) {
        WartaFragment fragment = new WartaFragment();
        Bundle args = new Bundle();
        args.putInt("font", font);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MUtils.debug(TAG, "onCreate");
        if (getArguments() != null) {
            fontSize = getArguments().getInt("font", 0);
        }
    }

    @Override
    protected View getLayoutResource(LayoutInflater inflater, ViewGroup container) {
        binding = FrameWartaBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void initUI() {
        MUtils.debug(TAG, "initUI");
        // The cast requires the host to be HomeActivity, which supplies preferences, theme,
        // navigation and subscription state for the rest of this class.
        baseActivity = (HomeActivity) requireActivity();
        this.themeColor = baseActivity.getThemeColor();
        //Swipe to Refresh Settings
        binding.refreshLayout.setOnRefreshListener(() -> {
            if (binding.layLoading.getVisibility() != View.VISIBLE) {
                currPage = 0;
                items = null;
                wartaAdapter.updateData(null);
                reloadData(String.valueOf(churchId), true);
            } else {
                binding.refreshLayout.setRefreshing(false);
            }
        });

        wartaAdapter = new WartaAdapter(requireActivity(), null, themeColor, this.fontSize);
        headerAdapter = new WartaHeaderAdapter(requireContext(), this.fontSize);
        // The header adapter comes first, so the header is position 0 and the layout manager's
        // item count includes it along with the bulletin rows.
        ConcatAdapter concatAdapter = new ConcatAdapter(headerAdapter, wartaAdapter);

        binding.recyclerView.setAdapter(concatAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        binding.recyclerView.setLayoutManager(linearLayoutManager);

        isLoading = false;
        currPage = 0;
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy > 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    if (layoutManager == null || isLoading) {
                        return;
                    }

                    int totalItemCount = layoutManager.getItemCount();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    // Example: with a header and 10 rows, totalItemCount is 11, so reaching
                    // position 10 with currPage 2 requests key "id.2". currPage is 0 before the
                    // first response and -1 after the last page, so neither case fires.
                    if (totalItemCount > 0 && lastVisibleItem >= totalItemCount - 1 && currPage > 0) {
                        binding.refreshLayout.setRefreshing(true);
                        MUtils.debug(TAG, "Reached bottom. currPage: " + currPage);
                        // isReload is false, so a cached page file is preferred over the network.
                        reloadData(churchId + "." + currPage, false);
                    }
                }
            }
        });
        Gson gson = new Gson();
        // The church is stored as NameValModel JSON. An empty or unparseable value leaves church
        // null, so churchId becomes 0.
        String churchString = baseActivity.getPrefString("user.church", "");
        NameValModel church = null;
        if (!churchString.isEmpty()) {
            try {
                church = gson.fromJson(churchString, NameValModel.class);
            } catch (Exception ignored) {
            }
        }
        churchId = (church != null) ? church.getId() : 0;
        // The header needs the synod id to build its logo URL. If the synod preference is missing,
        // unparseable or 0, reloadSinode fetches it and stores both preferences.
        if (churchId > 0) {
            String sinodeString = baseActivity.getPrefString("user.sinode", "");
            NameValModel sinode = null;
            if (!sinodeString.isEmpty()) {
                try {
                    sinode = gson.fromJson(sinodeString, NameValModel.class);
                } catch (Exception ignored) {
                }
            }
            int sinodeId = (sinode != null) ? sinode.getId() : 0;
            if (sinodeId > 0) {
                headerAdapter.updateHeader(church.getName(), "https://static-files.example/logo/" + sinodeId + ".png");
            } else {
                reloadSinode(churchId);
            }
        } else {
            // Without a church, the error panel invites the user to join, and the same button
            // opens the join flow instead of reloading.
            binding.textError.setText(R.string.no_community);
            binding.buttonJoin.setText(R.string.mulai_bergabung);
        }
        // churchId is read at click time, so the button reloads once a church exists and opens
        // registration or joining otherwise.
        binding.buttonJoin.setOnClickListener(v -> {
            if (churchId > 0) {
                currPage = 0;
                reloadData(String.valueOf(churchId), true);
            } else {
                openJoinCommunity();
            }
        });
        // The info text is drawn two units smaller than the chosen font size.
        binding.infoPengurus.setTextSize(fontSize - 2);
        binding.buttonPanduan.setOnClickListener((view) -> loadInfoCms());
        binding.recyclerView.setVisibility((churchId > 0) ? View.VISIBLE : View.GONE);
        binding.layError.setVisibility((churchId > 0) ? View.GONE : View.VISIBLE);

        // Both receivers are registered on each initUI and unregistered in removeBinding.
        IntentFilter intentFilter = new IntentFilter("com.sytatia.alkitabkidung.liturgi");
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(joinReceiver, intentFilter);
        //subscription check
        IntentFilter subsFilter = new IntentFilter("com.sytatia.alkitabkidung.subscription");
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(subsReceiver, subsFilter);
        // A result from the subscription dialog closes this screen by dispatching a back press to
        // the activity, unless the package has just been activated.
        getChildFragmentManager().setFragmentResultListener("subs.request", getViewLifecycleOwner(), (requestKey, bundle) -> {
            MUtils.debug(TAG, "dismiss " + TAG_SUBSCRIBE);
            // Handle the result from the child fragment here
            if (!baseActivity.isSubActive(1)) baseActivity.getOnBackPressedDispatcher().onBackPressed();
        });
        // A true result with a non-empty URL opens that URL in a viewer. Any other result opens a
        // chat link to the number in "app.contact.num" if the messaging app is installed, and
        // shows a toast if it is not.
        getChildFragmentManager().setFragmentResultListener("cid.request", getViewLifecycleOwner(), (requestKey, bundle) -> {
            boolean keyResult = bundle.getBoolean("cid.result", false);
            String keyUrl = bundle.getString("cid.url", "");
            if (keyResult && !keyUrl.isEmpty()) {
                try {
                    Intent linkIntent = new Intent(Intent.ACTION_VIEW);
                    linkIntent.setData(Uri.parse(keyUrl));
                    startActivity(linkIntent);
                } catch (Exception ignored) {
                }
            } else {
                if (appInstalledOrNot()) {
                    Intent whatsappIntent = new Intent(Intent.ACTION_VIEW);
                    String chatMessage = baseActivity.getPrefString("app.contact.num", "6280000000000");
                    whatsappIntent.setData(Uri.parse("http://api.whatsapp.com/send?phone=+" + chatMessage + "&text=" + "Halo, saya ingin bertanya mengenai pendaftaran Sinode / Gereja"));
                    startActivity(whatsappIntent);
                } else {
                    toast("Applikasi WA tidak terinstall");
                }
            }
        });
        applyTheme();
    }

    /**
     * Custom theme colors, when present, tint the background and both buttons. Otherwise only the
     * background is set, chosen by whether the theme mode is 0.
     */
    private void applyTheme() {
        AppThemeColor.Colors themeColors = this.themeColor.getColors();
        if (themeColors != null) {
            binding.root.setBackgroundColor(this.themeColor.getColors().getBackground());
            binding.buttonJoin.setBackgroundTintList(ColorStateList.valueOf(this.themeColor.getColors().getPrimary()));
            binding.buttonPanduan.setBackgroundTintList(ColorStateList.valueOf(this.themeColor.getColors().getPrimary()));
        } else {
            binding.root.setBackgroundResource(this.themeColor.getMode() == 0 ? R.color.screen_bg : R.color.pb_color);
        }
    }

    /**
     * When offline, no request is made and the dialog opens with an empty URL, which selects the
     * generic message in getCMSMessage.
     */
    private void loadInfoCms() {
        if (isConnected()) {
            ProgressDialog progressDialog = new ProgressDialog();
            if (!progressDialog.isShown())
                progressDialog.showProgress(requireActivity(), getString(R.string.processing_submit));

            ApplicationViewModel applicationViewModel = new ApplicationViewModel();
            // A non-OK status, missing data or a missing "url" field all leave infoUrl empty. The
            // dialog still opens after the progress indicator is hidden.
            applicationViewModel.getInfoDashboard().observe(this, dataModelApiResponse -> {
                String infoUrl = "";
                if (dataModelApiResponse.getStatus() == HttpURLConnection.HTTP_OK && dataModelApiResponse.getData() != null) {
                    JsonObject appInfo = dataModelApiResponse.getData().getAsJsonObject();
                    try {
                        infoUrl = appInfo.get("url").getAsString();
                    } catch (Exception e) {
                        infoUrl = "";
                    }
                }
                if (progressDialog.isShown()) progressDialog.hideProgress();
                //open dialog,
                openContactDialog(infoUrl);
            });
        } else {
            openContactDialog("");
        }
    }

    private void openContactDialog(String infoUrl) {
        CmsInfoDialog contactDialog = CmsInfoDialog.newInstance(infoUrl, getCMSMessage(infoUrl));
        contactDialog.show(getChildFragmentManager(), "cmsInfoDlg");
    }

    /**
     * The result is HTML markup using <b> and <br>, with the URL placed between line breaks when
     * one is given.
     */
    private String getCMSMessage(String infoUrl) {
        String textAlert;
        if (!infoUrl.isEmpty()) {
            textAlert = "Untuk membuat tata ibadah, warta jemaat, dll; <b>PENGURUS GEREJA</b> dapat menggunakan platform CMS kami di halaman web:<br><br>"
                    + infoUrl + "<br><br>Kami juga dapat dihubungi melalui pesan WA untuk memandu prosesnya.";
        } else {
            textAlert = "Untuk membuat tata ibadah, warta jemaat, dll; <b>PENGURUS GEREJA</b> dapat menggunakan platform CMS kami.<br><br>Hubungi kami melalui pesan WA untuk memandu prosesnya.";
        }
        return textAlert;
    }

    //check app in Android
    private boolean appInstalledOrNot() {
        PackageManager pm = requireContext().getPackageManager();
        try {
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    @Override
    public void loadData() {
        if (churchId > 0) {
            reloadData(String.valueOf(churchId), false);
        }
    }

    @Override
    protected void removeBinding() {
        // After this runs, no broadcast can reach reloadData, which writes to the now-null
        // binding.
        binding = null;
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(joinReceiver);
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(subsReceiver);
    }

    private void openJoinCommunity() {
        Class<?> connectPage, openPage;
        connectPage = RegisterActivity.class;
        // A user at step 1 goes to JoinChurchActivity. Any other step value, including the default
        // 0, goes to RegisterActivity.
        if (baseActivity.getPrefInt("user.step", 0) == 1) {
            connectPage = JoinChurchActivity.class;
        }
        openPage = connectPage;
        baseActivity.gotoPage(openPage, false, null);
    }

    /**
     * Paging shares this path: a key such as "42.3" produces the cache file "w42.3.json". isReload
     * true skips the cache and always goes to the endpoint.
     */
    private void reloadData(String warta, boolean isReload) {
        // The loading overlay stays visible until closeRefreshing. The refresh listener uses this
        // visibility to refuse overlapping refreshes.
        binding.layLoading.setVisibility(View.VISIBLE);
        //reload data from file
        String fileName = MUtils.getFile(requireActivity(), "w" + warta + ".json");
        // A forced reload, a missing file or unreadable contents all fall through to the network
        // branch below.
        if (!isReload && InputOutput.checkFileSdCard(fileName)) {
            MUtils.debug(TAG, "reload file " + warta + ".json");
            String json = InputOutput.getFileContents(getContext(), new File(fileName));
            if (json != null) {
                Type apiType = new TypeToken<ApiResponse>() {
                }.getType();
                // Date fields in cached JSON are parsed with this pattern.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                boolean parsed;
                try {
                    ApiResponse apiResponse = gson.fromJson(json, apiType);
                    updateItems(apiResponse);
                    parsed = true;
                } catch (Exception ignored) {
                    parsed = false;
                }
                // a cached file that can't be parsed falls through to the endpoint
                if (parsed) {
                    try {
                        MUtils.debug(TAG, "reload file " + json);
                    } catch (Exception ignored) {
                    }
                    closeRefreshing();
                    return;
                }
            }
        }
        //get data from endpoint
        if (isConnected()) {
            MUtils.debug(TAG, "reload internet " + warta + ".json");
            // isLoading is cleared only when the response arrives, so scroll paging waits for it.
            isLoading = true;
            IbadahViewModel viewModel = new IbadahViewModel();
            viewModel.getWarta(warta).observe(this, apiResponse -> {
                MUtils.debug(TAG, "reload status " + apiResponse.getStatus());
                if (apiResponse.getStatus() == HttpURLConnection.HTTP_OK) {
                    updateItems(apiResponse);
                    // The response is saved under the name the cache branch reads, so the next
                    // non-forced load of the same key skips the network.
                    InputOutput.saveToFile(getContext(), "w" + warta + ".json", apiResponse.toString());

                    // Stores today's eight-digit year-month-day stamp under
                    // "app.setting.static.date" after each successful fetch.
                    SimpleDateFormat mdformat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                    Calendar calendar = Calendar.getInstance();
                    baseActivity.savePrefs("app.setting.static.date", mdformat.format(calendar.getTime()));
                } else {
                    // On a non-OK status, currPage is left unchanged and the empty state is shown.
                    noWartaFound(R.string.warta_empty, R.raw.an_empty);
                }
                closeRefreshing();
                isLoading = false;
            });
        } else {
            noWartaFound(R.string.no_internet_connection, R.raw.an_no_wifi);
            closeRefreshing();
        }
    }

    /**
     * The button text becomes reload. Every caller runs with a stored church, so a tap on the
     * button reloads.
     */
    private void noWartaFound(int message, int animId) {
        binding.textError.setText(message);
        binding.buttonJoin.setText(R.string.reload);
        binding.animError.setAnimation(animId);
        binding.recyclerView.setVisibility(View.GONE);
        binding.layError.setVisibility(View.VISIBLE);
    }

    private void closeRefreshing() {
        if (binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.setRefreshing(false);
        }
        binding.layLoading.setVisibility(View.GONE);
    }

    /**
     * At currPage 0 the list is replaced with a copy of the results. Any other value appends to
     * the existing list. The adapter update is posted to the recycler view's queue.
     */
    private void updateItems(ApiResponse apiResponse) {
        Type listType = new TypeToken<List<WartaModel>>() {
        }.getType();
        List<WartaModel> results = apiResponse.getDataModel(listType);
        if (results != null) {
            if (currPage == 0) {
                this.items = new ArrayList<>(results);
            } else {
                this.items.addAll(results);
            }
            binding.recyclerView.post(() -> {
                wartaAdapter.updateData(this.items);
            });
        }

        // Example: a response with next 3 sets currPage to 3, so the next bottom scroll requests
        // "id.3". A next of 0 or less sets currPage to -1, which ends scroll paging.
        if (apiResponse.getNext() > 0) {
            currPage = apiResponse.getNext();
        } else {
            currPage = -1;
        }

        // Each load that leaves a non-empty list shows the list and rechecks the subscription. An
        // empty or null list shows the empty state.
        if (this.items != null && !this.items.isEmpty()) {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.layError.setVisibility(View.GONE);
            checkSubscription();
        } else {
            noWartaFound(R.string.warta_empty, R.raw.an_empty);
        }
    }

    /**
     * Triggered by the liturgi broadcast, this forces a reload of the first page for the current
     * churchId. Existing items stay visible until updateItems replaces them.
     */
    private final BroadcastReceiver joinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            currPage = 0;
            reloadData(String.valueOf(churchId), true);
        }
    };

    /**
     * On activation, any showing subscription dialog is dismissed, the list is cleared and the
     * first page is reloaded, bypassing the cache. Exceptions thrown here are swallowed.
     */
    private final BroadcastReceiver subsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            toast("Paket Ibadah & Warta sudah diaktifkan");
            try {
                Fragment subsDialog = getChildFragmentManager().findFragmentByTag(TAG_SUBSCRIBE);
                if (subsDialog instanceof SubscribeDialog && subsDialog.isAdded()) {
                    ((SubscribeDialog) subsDialog).dismiss();
                }
                //reload data
                currPage = 0;
                items = null;
                wartaAdapter.updateData(null);
                reloadData(String.valueOf(churchId), true);
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * Shows the dialog only when package 1 is inactive and the "app.feature.liturgi.sub"
     * preference equals "yes", ignoring case. An already added dialog under the same tag prevents
     * a duplicate.
     */
    public void checkSubscription() {
        if (!baseActivity.isSubActive(1)) {
            String checkValidity = baseActivity.getPrefString("app.feature.liturgi.sub", "");
            if (checkValidity.equalsIgnoreCase("yes")) {
                //Show Dialog
                MUtils.debug(TAG, "Showing Dialog");
                FragmentManager fm = getChildFragmentManager();
                SubscribeDialog dialog = (SubscribeDialog) fm.findFragmentByTag(TAG_SUBSCRIBE);
                if (dialog == null || !dialog.isAdded()) {
                    String title = getString(R.string.subscription);
                    String description = getString(R.string.ibadah_subscription_info);
                    SubscribeDialog subsDlg = SubscribeDialog.newInstance(1, fontSize, title, description);
                    subsDlg.show(fm, TAG_SUBSCRIBE);
                }
            }
        }
    }

    /**
     * Only an OK response whose induk has a positive id overwrites both preferences and sets the
     * header. Any other outcome leaves the header unset. When offline, only a toast is shown.
     */
    private void reloadSinode(int gerejaId) {
        if (isConnected()) {
            GerejaViewModel viewModel = new GerejaViewModel();
            viewModel.getInfoGereja(gerejaId).observe(this, apiResponse -> {
                if (apiResponse.getStatus() == HttpURLConnection.HTTP_OK) {
                    Type statType = new com.google.gson.reflect.TypeToken<GerejaModel>() {
                    }.getType();
                    GerejaModel gerejaModel = apiResponse.getDataModel(statType);
                    if (gerejaModel != null) {
                        if (gerejaModel.getInduk() != null && gerejaModel.getInduk().getId() > 0) {
                            // Both values are saved as NameValModel strings, which initUI later
                            // parses back with Gson.
                            NameValModel gereja = new NameValModel(gerejaModel.getGereja().getId(), gerejaModel.getGereja().getName());
                            NameValModel sinode = new NameValModel(gerejaModel.getInduk().getId(), gerejaModel.getInduk().getName());
                            //save to preference & update view
                            baseActivity.savePrefs("user.church", gereja.toString());
                            baseActivity.savePrefs("user.sinode", sinode.toString());
                            headerAdapter.updateHeader(gereja.getName(), "https://static-files.example/logo/" + gerejaModel.getInduk().getId() + ".png");
                        }
                    }
                }
            });
        } else {
            toast(getString(R.string.no_internet_connection));
        }
    }
}
