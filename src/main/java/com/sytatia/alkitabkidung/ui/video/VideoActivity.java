/*
 * Shows a screen of video categories from a repository, with a YouTube player in portrait that
 * cues one of the loaded videos. initUI sets up the toolbar, the pull-to-refresh gesture, the
 * player listener and the subscription receiver. loadData then checks the subscription gate and
 * loads the list once. loadProducts flattens categories, creators and videos into mPlays, fills
 * the detail panel from a random pick, and calls loadFloor to build one row per category. If the
 * player becomes ready before the data arrives, loadProducts cues the random pick; if it becomes
 * ready after, onReady cues the first entry of mPlays.
 */
package com.sytatia.alkitabkidung.ui.video;

import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Rational;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.CreatorAdapter;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.ActivityVideoBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.VideoModel;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.ui.dialog.SubscribeDialog;
import com.sytatia.alkitabkidung.view.ProgressDialog;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class VideoActivity extends BaseActivity {

    private ActivityVideoBinding binding;
    private AppThemeColor themeColor;
    private ProgressDialog progressDialog;
    /**
     * Categories parsed from the last response; set to null when parsing throws, which sends the
     * load to the error panel.
     */
    private List<VideoModel> mItems;
    /**
     * Every video across all categories and creators, in that nesting order. Stays null until the
     * first successful load, and loadData uses that null to decide whether to load at all.
     */
    private List<VideoModel.VideoItemModel> mPlays;

    /**
     * Set only by the portrait listener's onReady, so in landscape it stays null and playVideo
     * does nothing.
     */
    private YouTubePlayer youTubePlayerGlobal;


    @Override
    protected View getLayoutResource() {
        // The later steps and callbacks all read views through this binding, so it must be
        // inflated before initUI runs.
        binding = ActivityVideoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initUI() {
        setSupportActionBar(binding.toolbar);
        themeColor = getThemeColor();

        SpannableString ss = new SpannableString(getResources().getString(R.string.video));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        try {
            // mutate() gives this drawable its own state, so tinting it does not recolour other
            // uses of the same resource; requireNonNull throws on a missing resource, and the
            // catch below then keeps the default arrow.
            Drawable upArrow = Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back)).mutate();
            upArrow = DrawableCompat.wrap(upArrow);
            // Primary colour is used only when theme colours exist and the mode is 0; otherwise
            // mode 0 gets the dark colour and any other mode gets white.
            if(themeColor.getColors()!=null && themeColor.getMode()==0){
                DrawableCompat.setTint(upArrow, themeColor.getColors().getPrimary());
            } else {
                int clr = themeColor.getMode()==0 ? R.color.dark : R.color.white;
                DrawableCompat.setTint(upArrow, ContextCompat.getColor(this,clr));
            }
            actionBar.setHomeAsUpIndicator(upArrow);
        } catch (Exception ignored){}

        actionBar.setTitle(ss);

        FontUtils.applyFontToToolbar(binding.toolbar);

        setInset(binding.getRoot(), WindowInsetsCompat.Type.systemBars(), false);

        progressDialog = ProgressDialog.getInstance();

        // A pull calls loadProducts, which only stops the spinner if a load is already showing its
        // progress dialog.
        binding.swipeContainer.setOnRefreshListener(this::loadProducts);
        binding.swipeContainer.setColorSchemeResources(R.color.color_picker_1, R.color.color_picker_2, R.color.color_picker_3, R.color.color_picker_4);

        // In landscape the player frame is hidden and no listener is added, so nothing is ever
        // cued there.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.layoutDetail.frameLayout.setVisibility(View.GONE);
        } else {

            // The player view observes the activity lifecycle, so it gets the activity's lifecycle
            // events without manual calls.
            getLifecycle().addObserver(binding.layoutDetail.webPlayer);

            binding.layoutDetail.webPlayer.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                @Override
                public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                    youTubePlayerGlobal = youTubePlayer;
                    if(mPlays!=null && !mPlays.isEmpty()) {
                        playVideo(mPlays.get(0).getId());
                    }
                }
            });

            // Takes effect only on API 31 and above; onUserLeaveHint builds its own parameters as
            // well.
            setupPictureInPictureParams();

        }

        savePrefs("app.menu.video", true);

        // The receiver is registered here and unregistered in removeBinding, at destroy.
        IntentFilter filter = new IntentFilter("com.sytatia.alkitabkidung.subscription");
        LocalBroadcastManager.getInstance(this).registerReceiver(subsReceiver, filter);

    }

    @Override
    protected void loadData() {
        // Runs on every call, before the early return, so the gate is checked again even when the
        // loaded list is kept.
        loadSubscription();
        // A return keeps the loaded list and the video being watched.
        if (mPlays != null) return;
        if (isConnected()) {
            loadProducts();
        } else {
            showError(true, R.string.no_internet_connection , R.raw.an_no_wifi);
        }
    }

    @Override
    protected void loadAds() {

    }

    /**
     * The message and animation are set only when isError is true, so the zero ids passed with
     * false are never used.
     */
    private void showError(boolean isError, int msgResources, int animResources){
        binding.layError.setVisibility(isError ? View.VISIBLE : View.GONE);
        binding.swipeContainer.setVisibility(isError ? View.GONE : View.VISIBLE);
        if (isError) {
            binding.textError.setText(msgResources);
            binding.animError.setAnimation(animResources);
        }
    }

    private void loadSubscription() {
        // The same tier is both checked here and in the result listener, and passed to the dialog.
        final int tier = 2;

        // With the empty default, or any flag string lacking that marker, no gate is shown.
        if (getPrefString("app.feature.flag", "").contains("subVideoIsOn")) {

            if(!isSubActive(tier)){

                FragmentManager fm = getSupportFragmentManager();

                // Setting a listener for the same request key replaces the earlier one, so
                // repeated calls do not stack listeners; if the tier is still inactive when the
                // dialog reports back, a back press closes this screen.
                fm.setFragmentResultListener(
                        "subs.request",
                        this,
                        (requestKey, bundle) -> {
                            // Subs dismissed: close current activity
                            if (!isSubActive(tier)) getOnBackPressedDispatcher().onBackPressed();

                        });

                // Looked up by tag so that a second call while the dialog is attached does not
                // show another one.
                SubscribeDialog existingFrag = (SubscribeDialog) fm.findFragmentByTag("subscriptionDlg");
                if(existingFrag == null || !existingFrag.isAdded()){
                    SubscribeDialog dialog = SubscribeDialog.newInstance(
                            tier,
                            getFontSize(),
                            getString(R.string.subscription),
                            getString(R.string.video_subscription_info)
                    );
                    dialog.show(fm, "subscriptionDlg");
                }


            }

        }

    }

    private void loadProducts(){
        // The shown progress dialog doubles as an in-progress flag that blocks a second concurrent
        // load.
        if(!progressDialog.isShown()) {

            progressDialog.showProgress(this, getString(R.string.load_product));

            // A fresh view model is built on every load, so each call observes the new LiveData
            // that getMaster returns, bound to this activity's lifecycle.
            VideoViewModel viewModel = new VideoViewModel();
            viewModel.getMaster().observe(this, response -> {

                // The TypeToken keeps the generic element type for parsing; any exception from
                // getDataModel falls through to the error panel via a null list.
                Type listType = new TypeToken<List<VideoModel>>(){}.getType();
                try {
                    mItems = response.getDataModel(listType);
                } catch (Exception e) {
                    mItems = null;
                }
                if(mItems!=null && !mItems.isEmpty()){

                    // Two categories, the first with creator A holding 3 videos and creator B
                    // holding none, the second with creator C holding 2, give A1, A2, A3, C1, C2.
                    // The items are the same objects held in mItems, so the creator picture set as
                    // thumbnail also shows there.
                    mPlays = new ArrayList<>();
                    for (VideoModel mItem : mItems) {
                        if(mItem.getCreator()!=null && !mItem.getCreator().isEmpty()) {
                            for (VideoModel.VideoCreatorModel videoCreatorModel : mItem.getCreator()) {
                                if (videoCreatorModel.getVideos() != null && !videoCreatorModel.getVideos().isEmpty()) {
                                    for (VideoModel.VideoItemModel itemModel : videoCreatorModel.getVideos()) {
                                        itemModel.setThumbnail(videoCreatorModel.getPicture());
                                        mPlays.add(itemModel);
                                    }
                                }
                            }
                        }
                    }

                    // mPlays is never null here; when it is empty the detail panel is left
                    // untouched, but the category rows are still built.
                    if(mPlays!=null && !mPlays.isEmpty()) {

                        Random randomizer = new Random();
                        // nextInt(size) returns 0 to size−1, so with 5 videos any index from 0 to
                        // 4 is picked.
                        int rnd = randomizer.nextInt(mPlays.size());
                        VideoModel.VideoItemModel model = mPlays.get(rnd);

                        binding.layoutDetail.textTitle.setText(model.getTitle());
                        if (model.getThumbnail() != null && !model.getThumbnail().isEmpty()) {
                            Glide.with(this).load(model.getThumbnail())
                                    .transform(new CircleCrop())
                                    .error(android.R.drawable.ic_menu_report_image)
                                    .into(binding.layoutDetail.imgItem);
                        }
                        binding.layoutDetail.textDesc.setText(model.getViews());


                        // Cues only in portrait, and only if the player is already ready;
                        // otherwise onReady cues the first entry instead.
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            playVideo(model.getId());
                        }

                    }

                    loadFloor();
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        binding.layoutDetail.frameLayout.setVisibility(View.VISIBLE);
                    }
                    showError(false, 0, 0);

                } else {
                    showError(true, R.string.load_failed, R.raw.an_empty);
                }

                // Runs after both success and failure, so the progress dialog and the refresh
                // spinner always end together.
                if(progressDialog.isShown()) progressDialog.hideProgress();
                if (binding.swipeContainer.isRefreshing()) binding.swipeContainer.setRefreshing(false);
            });

        } else {
            if (binding.swipeContainer.isRefreshing()) binding.swipeContainer.setRefreshing(false);
        }
    }

    /**
     * Clears the container and inflates one row per category, with the row title, an optional
     * tinted icon, a link to the full list, and a horizontal creator carousel that shrinks and
     * fades items away from its centre.
     */
    private void loadFloor() {

        binding.layContent.removeAllViews();

        LayoutInflater inflater = getLayoutInflater();

        for (VideoModel mItem : mItems) {

            View v = inflater.inflate(R.layout.layout_floor, binding.layContent, false);
            // Only type 0 rows get the surface colour, and only when theme colours exist.
            if(mItem.getType()==0 && themeColor.getColors()!=null){
                v.setBackgroundColor(themeColor.getColors().getSurface());
            }

            TextView textAll = v.findViewById(R.id.textAll);
            // The link opens the list with the category title and its numeric id as a string,
            // while a creator tap uses the creator's name and id.
            textAll.setOnClickListener(v1 -> openVideoList(mItem.getTitle(), Integer.toString(mItem.getId())));

            TextView textView = v.findViewById(R.id.textView);
            textView.setText(mItem.getTitle());
            // Dividing by fontScale undoes the system text scaling: 16sp at density 2 and
            // fontScale 1.25 is 40px, which becomes 32px, the size it would have at fontScale 1.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() / getResources().getConfiguration().fontScale);
            textAll.setTextSize(TypedValue.COMPLEX_UNIT_PX, textAll.getTextSize() / getResources().getConfiguration().fontScale);

            if (mItem.getIcon()!=null && !mItem.getIcon().isEmpty()) {
                // The icon is decoded at 24dp converted to pixels for this screen's density.
                int DESIRED_ICON_SIZE = MUtils.dpToPx(this, 24);
                Glide.with(this)
                        .asDrawable()
                        .load(mItem.getIcon())
                        .override(DESIRED_ICON_SIZE, DESIRED_ICON_SIZE)
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // The same tint rule as the toolbar arrow, but with plain black or
                                // white instead of colour resources.
                                if(themeColor.getColors()!=null && themeColor.getMode()==0) {
                                    DrawableCompat.setTint(resource, themeColor.getColors().getPrimary());
                                } else {
                                    int clr = themeColor.getMode() == 0 ? Color.BLACK : Color.WHITE;
                                    DrawableCompat.setTint(resource, clr);
                                }
                                textView.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                 // Removing the drawable here stops the row from showing a
                                 // resource that Glide has released.
                                 textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            }
                        });
            }

            CreatorAdapter mAdapter = new CreatorAdapter(this, mItem.getCreator(), mItem.getType(), videoCreatorModel -> openVideoList(videoCreatorModel.getName(), videoCreatorModel.getId()), themeColor);
            RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(mAdapter);


            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // With a width of 1000, mid is 500; a child centred at 500 keeps scale 1, and
                    // one centred at 100 is 400 away, so 1 − 0.4 × 0.2 = 0.92, applied to both
                    // axes and to alpha.
                    float mid = recyclerView.getWidth() / 2.0f;
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        View child = recyclerView.getChildAt(i);
                        float childMid = (child.getLeft() + child.getRight()) / 2.0f;
                        float distanceFromCenter = Math.abs(mid - childMid);
                        float scale = 1 - (distanceFromCenter / recyclerView.getWidth()) * 0.2f;
                        child.setScaleY(scale);
                        child.setScaleX(scale); // Optional, adds horizontal scaling effect
                        child.setAlpha(scale);
                    }
                }
            });

            binding.layContent.addView(v);
        }

    }

    /**
     * The id and title travel in the Bundle under the keys "id" and "title".
     */
    private void openVideoList(String title, String id){
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("title", title);
        gotoPage(CreatorActivity.class, false, bundle);
    }

    @Override
    protected void onBack() {
        finish();
    }

    @Override
    protected void removeBinding() {
        binding = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(subsReceiver);
    }

    @Override
    protected void applyTheme() {
        // Without theme colours the layout's own backgrounds are kept.
        if(themeColor.getColors()!=null) {
            binding.layBody.setBackgroundColor(themeColor.getColors().getBackground());
            binding.layoutDetail.webPlayer.setBackgroundColor(themeColor.getColors().getBackground());
        }
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home tap finishes the screen and is still passed to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void playVideo(String id){
        if (youTubePlayerGlobal != null) {
            // cueVideo loads the video at 0 seconds without starting playback.
            youTubePlayerGlobal.cueVideo(id, 0f);
        }
    }

    private void setupPictureInPictureParams() {
        // Auto-enter lets the system switch to picture-in-picture on its own; the hint rectangle
        // is the player's current visible area in window coordinates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Rect sourceRectHint = new Rect();
            binding.layoutDetail.webPlayer.getGlobalVisibleRect(sourceRectHint);

            PictureInPictureParams params = new PictureInPictureParams.Builder()
                    .setSourceRectHint(sourceRectHint)
                    .setAutoEnterEnabled(true)
                    .setAspectRatio(new Rational(16, 9))
                    .build();

            setPictureInPictureParams(params);
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // On API 26 to 30 the builder keeps its defaults; from 31 it gets the same settings as
            // setupPictureInPictureParams.
            PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                builder.setAutoEnterEnabled(true);
                Rect sourceRectHint = new Rect();
                binding.layoutDetail.webPlayer.getGlobalVisibleRect(sourceRectHint);
                builder.setSourceRectHint(sourceRectHint);
                builder.setAspectRatio(new Rational(16, 9));
            }
            // This runs on every leave hint outside landscape, even when nothing is cued.
            enterPictureInPictureMode(builder.build());
        }
    }

    /**
     * Receives only the subscription action it was registered for in initUI; any exception while
     * dismissing or re-checking is swallowed so the broadcast does not end the screen.
     */
    private final BroadcastReceiver subsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            toast("Paket Video sudah diaktifkan");
            try {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("subscriptionDlg");
                // The dialog is closed only if it is a shown SubscribeDialog; loadSubscription
                // then runs again, and it shows nothing once the tier is active.
                if (fragment instanceof SubscribeDialog && fragment.isAdded()) {
                    ((SubscribeDialog) fragment).dismiss();
                }
                loadSubscription();
            } catch (Exception ignored){

            }

        }
    };
}
