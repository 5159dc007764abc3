/*
 * Shows one hymn at a time from a chosen book and lets the user page through hymns, bookmark them,
 * share them and play their MIDI tune. The fragment reads the saved book code and hymn id, asks
 * the view model for the hymn on the IO thread, and renders its cleaned stanzas in a list whose
 * header holds the title and the media and bookmark controls. Navigation methods change lastId,
 * reload the hymn and report the new position to the host activity. If a tune is missing, the user
 * can confirm a download of the book's zip, which the nested Decompress class extracts into app
 * storage. initUI must run before loadData, because loading uses the header views, the adapter and
 * the theme set up there.
 */
package com.sytatia.alkitabkidung.ui.kidung;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.KidungContentAdapter;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.InputOutput;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.databinding.FragmentKidungBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.KidungContentModel;
import com.sytatia.alkitabkidung.ui.BaseFragment;
import com.sytatia.alkitabkidung.ui.dialog.ShareImageDialog;
import com.sytatia.alkitabkidung.ui.dialog.SimpleConfirmationDialog;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shared state is cBook, lastId, cKidung and mediaPlayer; every callback that returns from a
 * background thread rechecks isAdded before touching views.
 */
public class KidungFragment extends BaseFragment {
    public static final String TAG = "KidungFragment";
    private ImageView imagePlay, imageBookmark, imageStop, imageShare;
    private LinearLayout layMedia;
    /**
     * cBook is the book code used in file paths, preference keys and titles, and stays "kj" until
     * loadData reads the preference; cPlay is the playback label, set when a player is created.
     */
    private String cBook = "kj", cPlay = "";
    /**
     * Non-null from a player's creation in playMedia until destroyMedia releases it;
     * startMediaPlayer toggles this instance between playing and paused.
     */
    private MediaPlayer mediaPlayer;
    private KidungViewModel kidungViewModel;
    private KidungContentAdapter mAdapter;
    private TextView textTitle, textMedia;
    private HomeActivity baseActivity;
    private LottieAnimationView animPlay;
    private int fontSize;
    private RelativeLayout layTop;
    private ProgressDialog progressDialog;
    /**
     * The hymn being shown; it is null before the first load or when the view model finds nothing
     * for lastId, and that null selects the error view and disables navigation.
     */
    private KidungContentModel cKidung;
    private FragmentKidungBinding binding;
    private AppThemeColor themeColor;
    /**
     * totalNum is compared with the hymn id in reloadButton to disable "next"; lastId is the id
     * requested from the view model and starts at 1 unless a saved value exists.
     */
    private int totalNum = 1, lastId = 0;
    private MyApplication myApplication;

    @Override
    protected View getLayoutResource(LayoutInflater inflater, ViewGroup container) {
        // removeBinding sets binding to null, which is why posted runnables recheck it before use.
        binding = FragmentKidungBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MUtils.debug(TAG, "onCreate: " + hashCode());
        myApplication = MyApplication.getInstance();
    }

    @Override
    protected void initUI() {
        // The cast requires the host to be HomeActivity; font size and theme are read once here
        // and reused by every later styling call.
        baseActivity = (HomeActivity) requireActivity();
        fontSize = baseActivity.getFontSize();
        themeColor = baseActivity.getThemeColor();
        // The header is inflated with listView as parent but not attached, so it gets
        // list-compatible layout params and is then added as the list's header row.
        View vHeader = getLayoutInflater().inflate(R.layout.layout_media, binding.listView, false);
        textTitle = vHeader.findViewById(R.id.textTitle);
        textMedia = vHeader.findViewById(R.id.textMedia);
        imagePlay = vHeader.findViewById(R.id.imagePlay);
        animPlay = vHeader.findViewById(R.id.animPlay);
        imageBookmark = vHeader.findViewById(R.id.imageBookmark);
        layMedia = vHeader.findViewById(R.id.layMedia);
        imageShare = vHeader.findViewById(R.id.imageShare);
        layTop = vHeader.findViewById(R.id.layTop);

        progressDialog = ProgressDialog.getInstance();

        AppThemeColor themeColor = baseActivity.getThemeColor();
        mAdapter = new KidungContentAdapter(baseActivity, themeColor, fontSize);
        FontUtils.applyFont(vHeader);
        // The header is added before the adapter is set, so it scrolls with the stanzas as the
        // list's first row.
        binding.listView.addHeaderView(vHeader);
        binding.listView.setAdapter(mAdapter);

        // Bolding is wrapped so that any failure leaves the title in its default style instead of
        // aborting setup.
        try {
            textTitle.setTypeface(textTitle.getTypeface(), Typeface.BOLD);
        } catch (Exception e) {
        }

        imageStop = vHeader.findViewById(R.id.imageStop);
        // Stop stays hidden until playback starts; startMediaPlayer shows it and destroyMedia
        // hides it again.
        imageStop.setVisibility(View.INVISIBLE);
        imageStop.setOnClickListener(v -> destroyMedia());
        imagePlay.setOnClickListener(v -> playMedia());
        imageBookmark.setOnClickListener(v -> bookmarkTask());
        if (imageShare != null) imageShare.setOnClickListener(v -> shareKidung());
        // Theming runs last because it tints imageStop, which is only looked up a few lines above.
        setViewTheme();
    }

    private void shareKidung() {
        // Nothing is shared until a hymn with text is loaded.
        if (cKidung == null || cKidung.getDesc() == null) return;
        try {
            ShareImageDialog.show(requireContext(),
                    cKidung.getDesc().trim(),
                    "...",
                    0, R.mipmap.ic_launcher_foreground);
        } catch (Exception e) {
            // Fallback when the image dialog throws: the trimmed hymn text plus the store link go
            // out as plain text through the system chooser.
            String appUrl = "https://play.google.com/store/apps/details?id=com.sytatia.alkitabkidung";
            String data = String.format(Locale.getDefault(), "%s\n\n%s", cKidung.getDesc().trim(), appUrl);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, data);
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, getString(R.string.share_kidung)));
        }
    }

    private void setViewTheme() {
        // A theme in mode 0 with custom colors tints icons with its primary color; any other mode
        // or a theme without colors uses the mode-based tint.
        if (themeColor.getColors() != null && themeColor.getMode() == 0) {
            imagePlay.setImageDrawable(MUtils.getDrawableTintColor(baseActivity, R.drawable.ic_play, themeColor.getColors().getPrimary()));
            imageStop.setImageDrawable(MUtils.getDrawableTintColor(baseActivity, R.drawable.ic_stop, themeColor.getColors().getPrimary()));
            imageShare.setImageDrawable(MUtils.getDrawableTintColor(baseActivity, R.drawable.ic_share, themeColor.getColors().getPrimary()));
        } else {
            imagePlay.setImageDrawable(MUtils.getDrawableTint(baseActivity, R.drawable.ic_play, themeColor.getMode()));
            imageStop.setImageDrawable(MUtils.getDrawableTint(baseActivity, R.drawable.ic_stop, themeColor.getMode()));
            imageShare.setImageDrawable(MUtils.getDrawableTint(baseActivity, R.drawable.ic_share, themeColor.getMode()));
        }

        AppThemeColor.Colors colors = themeColor.getColors();

        // With custom colors the header strip takes the primary color as a background tint;
        // otherwise it is made transparent.
        if (colors != null) {
            layTop.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getPrimary()));
        } else {
            layTop.setBackgroundResource(R.color.transparent);
        }

        textTitle.setTextSize(fontSize);
        // The media label is sized in pixels from fontSize minus 4, e.g. a font size of 18 gives a
        // 14 sp value converted by MUtils.spToPxUnscaled.
        textMedia.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(requireContext(), (fontSize - 4)));
    }

    /**
     * Decides whether the media row is shown: a main.txt in the book's folder marks an extracted
     * tune set; otherwise the remote zip is probed when online.
     */
    private void checkAudio() {
        boolean isFileDownloaded = InputOutput.checkFileSdCard(MUtils.getFile(baseActivity, (cBook + "/main.txt")));
        if (!isFileDownloaded) {
            //kj/main.txt
            if (baseActivity != null && myApplication.isConnected()) {
                MUtils.debug(TAG, "check audio on internet");
                // The availability probe runs on the IO thread, and any exception counts as "not
                // available"; the result is applied on the main thread only if the fragment is
                // still attached.
                myApplication.runOnIoThread(() -> {
                    boolean isExist;
                    try {
                        isExist = MUtils.isUrlAvailable("https://alkitab-assets.s3.ap-southeast-3.amazonaws.com/midi/" + cBook + ".zip");
                    } catch (Exception e) {
                        isExist = false;
                    }
                    final boolean finalIsExist = isExist;
                    myApplication.runOnMainThread(() -> {
                        if (isAdded() && !isDetached()) {
                            layMedia.setVisibility(finalIsExist ? View.VISIBLE : View.GONE);
                        }
                    });
                });
            }
        } else {
            MUtils.debug(TAG, "file already downloaded");
            layMedia.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData() {
        MUtils.debug(TAG, "loadData");
        if (isAdded() && !isDetached()) {
            cBook = baseActivity.getPrefString("app.setting.last.kidung", "kj");
            kidungViewModel = new ViewModelProvider(this).get(KidungViewModel.class);
            lastId = baseActivity.getPrefInt("app.setting.last.song" + cBook, 1);

            myApplication.runOnIoThread(() -> {
                // totalNum is fetched before loadKidung runs, so reloadButton already has the last
                // id when it sets the "next" button.
                totalNum = kidungViewModel.getTotalNumber();

                myApplication.runOnMainThread(() -> {
                    loadKidung(true);
                    checkAudio();
                });

            });
        }
    }

    @Override
    protected void removeBinding() {
        // The player is released before the binding is dropped, so no playback outlives the view.
        destroyMedia();
        binding = null;
    }


    /**
     * Shows progress, fetches hymn lastId on the IO thread, then renders it on the main thread;
     * isLoadAnimate is passed on to loadContent.
     */
    public void loadKidung(boolean isLoadAnimate) {
        if (isAdded() && !isDetached()) {
            if (!progressDialog.isShown()) {
                progressDialog.showProgress(baseActivity, getString(R.string.processing_data));
            }

            myApplication.runOnIoThread(() -> {
                cKidung = kidungViewModel.getKidung(lastId);
                myApplication.runOnMainThread(() -> {
                    if (isAdded() && !isDetached()) {
                        loadContent(isLoadAnimate);

                        if (cKidung == null) {
                            // A null hymn is treated as a damaged database: the book's .db file is
                            // deleted if present, a failed delete is only logged, and the user is
                            // told through a toast.
                            String dbPath = MUtils.getFile(getActivity(), (cBook + ".db"));
                            File dbFile = new File(dbPath);
                            if (dbFile.exists()) {
                                boolean isDelete = dbFile.delete();
                                if (!isDelete)
                                    MUtils.debug(TAG, ".db FILE IS CORRUPTED");
                            }
                            toast(getString(R.string.kidung_corrupt));

                        }

                        if (progressDialog.isShown()) {
                            progressDialog.hideProgress();
                        }
                    }

                });
            });


        }
    }

    /**
     * Called after every load and after a bookmark toggle; it switches between error text and
     * content, writes a title such as "KJ 12 - Judul", feeds the cleaned stanzas to the adapter
     * and finally refreshes the activity's navigation buttons.
     */
    private void loadContent(boolean isAnimate) {
        binding.textError.setVisibility(cKidung == null ? View.VISIBLE : View.GONE);
        binding.nestedScroll.setVisibility(cKidung == null ? View.GONE : View.VISIBLE);

        if (cKidung != null) {
            textTitle.setText(String.format("%s %s - %s", cBook.toUpperCase(Locale.getDefault()), cKidung.getNomer(), cKidung.getJudul()));
            mAdapter.updateList(cleanupText(cKidung.getDesc().trim()));

            // Scrolling is posted so it runs after the list lays out the new stanzas; binding is
            // checked again because the view may be destroyed before the runnable executes.
            if(binding != null) binding.nestedScroll.post(() -> {
                if (isAdded()) {
                    if(binding != null) binding.nestedScroll.fullScroll(ScrollView.FOCUS_UP);
                }
            });

            if (themeColor.getColors() != null) {
                // With custom colors a bookmarked hymn uses the secondary color in mode 0 and
                // white in other modes; without custom colors it uses fixed blue or grey
                // resources.
                if (cKidung.isBookmark()) {
                    imageBookmark.setColorFilter(themeColor.getMode() == 0 ? themeColor.getColors().getSecondary() : Color.WHITE);
                } else {
                    imageBookmark.setColorFilter(ContextCompat.getColor(baseActivity, R.color.bookmark_grey));
                }
            } else {
                imageBookmark.setColorFilter(ContextCompat.getColor(baseActivity, cKidung.isBookmark() ? R.color.bookmark_blue : R.color.bookmark_grey));
            }

            // The label mirrors player state: no player shows "press to play", a playing one shows
            // the playing format with cPlay, and a paused one shows cPlay alone.
            if (mediaPlayer == null) {
                textMedia.setText(R.string.press_to_play);
            } else {
                try {
                    textMedia.setText(mediaPlayer.isPlaying() ? MessageFormat.format(getString(R.string.playing_format), cPlay) : cPlay);
                } catch (Exception e) {
                    toast(getString(R.string.media_player_error));
                }
            }
        }

        MUtils.debug(TAG, "loadContent");
        if (isAnimate) animateBookOpen(binding.pageContainer);
        reloadButton();
    }


    /**
     * Turns the raw song text into display blocks of simple HTML, one list item per stanza. A
     * blank line ends the current block. A line starting "N. " where N parses as an integer, or a
     * line starting "reff:", always opens a new block. Any other line is joined to the current
     * block with "<br>". For example, "2. Tuhan baik" becomes
     * "&nbsp;<sup><small><b>2.</b></small></sup>&nbsp;&nbsp;Tuhan baik" and starts a new block.
     */
    private List<String> cleanupText(String teks) {
        List<String> result = new ArrayList<>();
        String[] lines = teks.split("\n");
        boolean previousItalic = false;
        boolean isIdSup = false;
        StringBuilder sb = new StringBuilder();

        for (String line : lines) {
            if (line.trim().isEmpty()) {
                if (!sb.toString().isEmpty()) {
                    result.add(sb.toString());
                    sb = new StringBuilder();
                }
                previousItalic = false;
            } else {

                String cString = line.trim();
                // The whole "reff:" line is replaced by a marker; previousItalic stays true, so
                // later lines in the same block, including the marker itself, are wrapped in <i>
                // until a blank or numbered line resets it.
                if (cString.toLowerCase(Locale.getDefault()).startsWith("reff:")) {
                    cString = "<sup><small><b>Reff:</b></small></sup>";
                    previousItalic = true;
                    isIdSup = true;
                }

                // indexOf must be above 0 so text is required before ". "; a prefix that fails to
                // parse, as in "Ya. Tuhan", is left as is but still turns italics off for that
                // line.
                if (cString.indexOf(". ") > 0) {
                    String cId = cString.substring(0, cString.indexOf(". "));
                    try {
                        int ids = Integer.parseInt(cId);
                        cString = "&nbsp;<sup><small><b>" + ids + ".</b></small></sup>&nbsp;&nbsp;" + cString.substring((cString.indexOf(". ") + 2));
                        previousItalic = false;
                        isIdSup = true;
                    } catch (Exception e) {
                        previousItalic = false;
                    }
                }

                if (previousItalic) cString = "<i>" + cString + "</i>";

                if (isIdSup) {
                    // A numbered or chorus line flushes the current block first, so each stanza
                    // becomes its own list item.
                    if (!sb.toString().isEmpty()) result.add(sb.toString());
                    sb = new StringBuilder(cString);
                    isIdSup = false;
                } else {
                    if (!sb.toString().isEmpty()) {
                        sb.append("<br>");
                    }
                    sb.append(cString);
                }
            }
        }

        if (!sb.toString().isEmpty()) {
            result.add(sb.toString());
        }

        // The first block is always dropped: lines "A", "B", "1. C" give blocks "A<br>B" and the
        // numbered one, and only the numbered block is returned.
        if (!result.isEmpty()) {
            result.remove(0);
        }

        return result;
    }

    /**
     * Acts only while the activity reports pager index 1 and this fragment is attached; otherwise
     * the buttons are left as they are.
     */
    public void reloadButton() {
        if (baseActivity == null) return;

        int currentPager = baseActivity.getCurrentPager();
        if (currentPager != 1) return;
        if (!isAdded() || isDetached()) return;

        if (cKidung == null) {
            baseActivity.loadButton(false, false, "");
            return;
        }

        // "Previous" is disabled at id 1 and "next" at id totalNum; the label uses "{0}. {1}",
        // e.g. "KJ. 12".
        baseActivity.loadButton(cKidung.getId() != 1, (cKidung.getId() != totalNum), MessageFormat.format("{0}. {1}", cBook.toUpperCase(Locale.getDefault()), cKidung.getNomer()));
    }

    public int getLastId() {
        return lastId;
    }

    public String getLastBook() {
        return cBook;
    }

    public void loadNext() {
        // lastId changes before loadKidung, whose IO task reads the field; the activity is then
        // given the new position.
        lastId++;
        loadKidung(true);
        if (baseActivity != null) {
            baseActivity.updateLastKidung(cBook, lastId);
        }
    }

    public void loadPrev() {
        lastId--;
        loadKidung(true);
        if (baseActivity != null) {
            baseActivity.updateLastKidung(cBook, lastId);
        }
    }

    private void bookmarkTask() {
        if (cKidung == null) {
            toast(getString(R.string.kidung_corrupt));
            return;
        }
        if (!progressDialog.isShown()) {
            MUtils.debug(TAG, "loading bookmarkTask");
            progressDialog.showProgress(baseActivity, getString(R.string.processing_data));
        }

        myApplication.runOnIoThread(() -> {
            // The stored flag is written as the opposite of the current one (1 when not
            // bookmarked), then the in-memory flag is flipped so loadContent can recolor without
            // refetching.
            kidungViewModel.bookmarkKidung(cKidung.getId(), (cKidung.isBookmark() ? 0 : 1));
            cKidung.setBookmark(!cKidung.isBookmark());
            myApplication.runOnMainThread(() -> {
                if (isAdded() && !isDetached()) {
                    loadContent(false);
                    if (progressDialog.isShown()) {
                        progressDialog.hideProgress();
                    }
                }
            });
        });
    }

    public void goToBookmark(final int lastId) {
        MUtils.debug(TAG, "goToBookmark: " + lastId);
        // The parameter shadows the field, so the field is set explicitly through this.
        this.lastId = lastId;
        loadKidung(true);
        if (baseActivity != null) {
            baseActivity.updateLastKidung(cBook, this.lastId);
        }
    }

    //media player zone
    protected void playMedia() {
        // loadKidung is asynchronous, so cKidung is checked again right after and may still be
        // null for this tap.
        if (cKidung == null) loadKidung(false);

        if (cKidung != null) {
            // The tune path is bookCode/NOMER.MID with the number upper-cased, e.g. book "kj" and
            // number "12a" give "kj/12A.MID".
            String fileMedia = MUtils.getFile(baseActivity, (cBook + "/" + cKidung.getNomer().toUpperCase(Locale.getDefault()) + ".MID"));

            // An existing player means a tune is already loaded, so the tap only toggles play and
            // pause.
            if (mediaPlayer != null) {
                startMediaPlayer();
            } else {
                boolean mediaExists = InputOutput.checkFileSdCard(fileMedia);
                if (mediaExists) {
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(fileMedia);
                        mediaPlayer.prepare();
                        // On completion the player is released, so the next tap builds a fresh
                        // one; prepare failures are swallowed and surface only through
                        // startMediaPlayer's own handling.
                        mediaPlayer.setOnCompletionListener(mp -> destroyMedia());
                    } catch (Exception e) {
                    }
                    cPlay = cBook.toUpperCase(Locale.getDefault()) + " " + cKidung.getNomer();
                    startMediaPlayer();
                } else {
                    // A main.txt beside the missing file means the set is downloaded but has no
                    // tune for this hymn, so no download is offered.
                    boolean isMainMusic = InputOutput.checkFileSdCard(fileMedia.substring(0, fileMedia.lastIndexOf("/")) + "/main.txt");
                    if (isMainMusic) {
                        toast(getString(R.string.file_midi_no_available));
                        return;
                    }
                    FragmentManager fm = getParentFragmentManager();
                    // The listener is tied to the view lifecycle and keyed by request; registering
                    // again for the same key replaces the earlier listener rather than adding a
                    // second.
                    fm.setFragmentResultListener(
                            "simple_confirm_request",
                            getViewLifecycleOwner(),
                            (requestKey, result) -> {
                                boolean confirmed = result.getBoolean("simple_confirm_result", false);
                                MUtils.debug(TAG, "got confirm: " + confirmed);
                                if (confirmed) {
                                    startDownloading();
                                }
                            });

                    SimpleConfirmationDialog dlg = (SimpleConfirmationDialog) fm.findFragmentByTag("confDlg");
                    // A confirmation already showing under the tag "confDlg" is not stacked with
                    // another.
                    if (dlg != null && dlg.isAdded()) return;

                    SimpleConfirmationDialog
                            .newInstance(getString(R.string.midi_not_found_download_now), fontSize)
                            .show(fm, "confDlg");

                }
            }
        } else {
            toast(getString(R.string.kidung_corrupt));
        }
    }

    /**
     * Toggles the existing player: pausing restores the play icon and hides the animation, while
     * starting shows stop and the animation and switches to the pause icon.
     */
    private void startMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    if (themeColor.getColors() != null && themeColor.getMode() == 0) {
                        imagePlay.setImageDrawable(MUtils.getDrawableTintColor(baseActivity, R.drawable.ic_play, themeColor.getColors().getPrimary()));
                    } else {
                        imagePlay.setImageDrawable(MUtils.getDrawableTint(baseActivity, R.drawable.ic_play, themeColor.getMode()));
                    }

                    textMedia.setText(MessageFormat.format(getString(R.string.pause_format), cPlay));
                    animPlay.setVisibility(View.GONE);
                } else {
                    imageStop.setVisibility(View.VISIBLE);
                    mediaPlayer.start();
                    if (themeColor.getColors() != null && themeColor.getMode() == 0) {
                        imagePlay.setImageDrawable(MUtils.getDrawableTintColor(baseActivity, R.drawable.ic_pause, themeColor.getColors().getPrimary()));
                    } else {
                        imagePlay.setImageDrawable(MUtils.getDrawableTint(baseActivity, R.drawable.ic_pause, themeColor.getMode()));
                    }
                    textMedia.setText(MessageFormat.format(getString(R.string.playing_format), cPlay));
                    animPlay.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Stops without releasing and resets the label and play icon; views are null-checked because
     * this can run from removeBinding.
     */
    private void stopMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
            }
        }

        if (textMedia != null) {
            textMedia.setText(R.string.press_to_play);
        }

        if (imagePlay != null) {
            if (themeColor.getColors() != null && themeColor.getMode() == 0) {
                imagePlay.setImageDrawable(MUtils.getDrawableTintColor(baseActivity, R.drawable.ic_play, themeColor.getColors().getPrimary()));
            } else {
                imagePlay.setImageDrawable(MUtils.getDrawableTint(baseActivity, R.drawable.ic_play, themeColor.getMode()));
            }
        }
        animPlay.setVisibility(View.GONE);
    }

    protected void destroyMedia() {
        stopMediaPlayer();
        // Releasing and nulling the player makes playMedia create and prepare a new one on the
        // next tap.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        imageStop.setVisibility(View.INVISIBLE);
    }


    /**
     * Downloads the current book's tune zip with OkHttp; callbacks arrive on a background thread,
     * so every UI update is sent through runOnUiThread.
     */
    protected void startDownloading() {
        if (!isConnected()) {
            toast(getString(R.string.no_internet_connection));
            return;
        }

        if (!progressDialog.isShown()) {
            MUtils.debug(TAG, "loading startDownloading");
            progressDialog.showProgress(baseActivity, getString(R.string.processing_download_midi));
        }

        String downloadLink = "https://alkitab-assets.s3.ap-southeast-3.amazonaws.com/midi/" + cBook + ".zip";
        MUtils.debug(TAG, "startDownloading: " + downloadLink);
        OkHttpClient client = new OkHttpClient();
        Request req = new Request.Builder().url(downloadLink).build();

        client.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                call.cancel();
                MUtils.debug(TAG, "startDownloading onFailure");
                baseActivity.runOnUiThread(() -> {
                    if (isAdded() && !isDetached()) {
                        toast(getString(R.string.file_midi_no_available));
                        if (progressDialog.isShown()) {
                            progressDialog.hideProgress();
                        }
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                if (response.isSuccessful()) {
                    MUtils.debug(TAG, "startDownloading onResponse: " + response.message());
                    File file;
                    String nameFile = cBook + ".zip";
                    // On O and later the zip is written to the path from MUtils.getFile; earlier
                    // versions write through openFileOutput under the same name, and Decompress
                    // later reads it with openFileInput.
                    String fileLocation = MUtils.getFile(baseActivity, nameFile);
                    try {
                        file = new File(fileLocation);
                        OutputStream output;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            output = Files.newOutputStream(file.toPath());
                        } else {
                            output = baseActivity.openFileOutput(nameFile, Context.MODE_PRIVATE);
                        }

                        InputStream input = response.body().byteStream();

                        copyFile(input, output);
                        // Close streams
                        output.flush();
                        output.close();
                    } catch (IOException e) {
                        MUtils.debug(TAG, "startDownloading onFailure: " + e.getMessage());
                    }

                } else {
                    MUtils.debug(TAG, "no response body");
                }

                // This step runs for any response: the presence of the zip file alone decides
                // between unzipping and a failure toast.
                baseActivity.runOnUiThread(() -> {
                    if (isAdded() && !isDetached()) {
                        try {
                            String nameFile = cBook + ".zip";
                            String fileLocation = MUtils.getFile(baseActivity, nameFile);

                            File file = new File(fileLocation);
                            if (file.exists()) {
                                MUtils.debug(TAG, "file download exist");
                                KidungFragment.Decompress decompress = new KidungFragment.Decompress(baseActivity, nameFile);
                                // unzip deletes the zip after a full extraction and throws a
                                // localized message on failure, which the catch below shows as a
                                // toast.
                                decompress.unzip();
                                toast(getString(R.string.now_you_can_play));
                            } else {
                                throw new Exception(getString(R.string.download_midi_failed));
                            }
                        } catch (Exception e) {
                            toast(e.getMessage());
                            MUtils.debug(TAG, "startDownloading onFailure: " + e.getMessage());
                        }

                        if (progressDialog.isShown()) {
                            progressDialog.hideProgress();
                        }
                    }
                });
            }
        });

    }

    /**
     * Copies in 1 KB chunks until read returns -1; the caller flushes and closes the output.
     */
    private void copyFile(InputStream input, OutputStream output) throws IOException {
        byte[] buf = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buf)) != -1) output.write(buf, 0, bytesRead);
    }

    private void animateBookOpen(View v) {
        // opsional: bisa kamu isi nanti kalau ingin animasi
    }

    /**
     * Extracts a zip kept in app-private files into paths built by MUtils.getFile, rejects entries
     * that resolve outside the zip's folder, and deletes the zip when done.
     */
    public static class Decompress {
        private final String _zipFile;
        private final Context context;

        public Decompress(Context ctx, String zipFile) {
            context = ctx;
            _zipFile = zipFile;
        }

        public void unzip() throws Exception {
            try {
                // openFileInput takes a bare file name, so _zipFile must be a name like "kj.zip"
                // rather than a path.
                InputStream input = context.openFileInput(_zipFile);
                ZipInputStream zipInput = new ZipInputStream(input);
                ZipEntry entry;
                while ((entry = zipInput.getNextEntry()) != null) {
                    if (entry.isDirectory()) {
                        _dirChecker(entry.getName());
                    } else {
                        String fileLocation = MUtils.getFile(context, entry.getName());
                        File file = new File(fileLocation);
                        // The canonical path check rejects entries such as "../x" that would land
                        // outside the base folder, which aborts the whole extraction.
                        if (!_isInsideBase(file)) {
                            throw new IOException("Invalid zip entry: " + entry.getName());
                        }
                        OutputStream output;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            output = Files.newOutputStream(file.toPath());
                        } else {
                            output = new FileOutputStream(file);
                        }

                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = zipInput.read(buf)) > 0) output.write(buf, 0, len);

                        zipInput.closeEntry();
                        output.close();
                    }
                }
                zipInput.close();
                input.close();

                String fileLocation = MUtils.getFile(context, _zipFile);
                File oFile = new File(fileLocation);
                // The zip is deleted only after every entry is extracted; any earlier exception
                // leaves it in place.
                boolean isDelete = oFile.delete();
                if (!isDelete) MUtils.debug(TAG, "fileZip FAILED to DELETE");
            } catch (Exception e) {
                // Every failure, including a rejected entry, is replaced with the localized
                // decompress_failed message.
                throw new Exception(context.getResources().getString(R.string.decompress_failed));
            }
        }

        /**
         * The base is the canonical parent of the zip, e.g. ".../files"; a trailing separator is
         * added so a sibling such as ".../files2/a" does not pass a plain prefix test.
         */
        private boolean _isInsideBase(File file) {
            try {
                File base = new File(MUtils.getFile(context, _zipFile)).getCanonicalFile().getParentFile();
                if (base == null) return false;
                String basePath = base.getCanonicalPath();
                if (!basePath.endsWith(File.separator)) basePath = basePath + File.separator;
                return file.getCanonicalPath().startsWith(basePath);
            } catch (IOException e) {
                return false;
            }
        }

        private void _dirChecker(String dir) {
            String fileLocation = MUtils.getFile(context, dir);
            File file = new File(fileLocation);
            // Directory entries outside the base are skipped with a log message instead of
            // aborting, and mkdirs runs only when the directory is not already present.
            if (!_isInsideBase(file)) {
                MUtils.debug(TAG, "MKDIR SKIPPED: " + dir);
                return;
            }
            if (!file.isDirectory()) {
                boolean isMkdir = file.mkdirs();
                if (!isMkdir) MUtils.debug(TAG, "MKDIR FAILED: " + dir);
            }
        }
    }

}
