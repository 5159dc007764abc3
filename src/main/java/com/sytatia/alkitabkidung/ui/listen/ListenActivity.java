/*
 * Streams chapter audio for the selected Bible translation, with a two-level book and chapter
 * picker, previous and next navigation, a seek bar and an optional visualizer. The playback
 * position is kept in cBookList (the current book record), cBookId and chapter. loadPrev, loadNext
 * and the chapter picker change these fields on an IO thread and then read them on the main thread
 * to set the title and call startAudio, which builds the audio URL from them. stopCurrentPlay
 * releases the single MediaPlayer before a new one is made, and isPaused tells the play button
 * whether to resume or restart.
 */
package com.sytatia.alkitabkidung.ui.listen;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.ListenListAdapter;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.databinding.ActivityListenBinding;
import com.sytatia.alkitabkidung.model.AlkitabListModel;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.ui.BaseActivity;
import com.sytatia.alkitabkidung.ui.alkitab.AlkitabViewModel;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ListenActivity extends BaseActivity {

    /**
     * Main-looper handler that runs the seek-bar updater; removeBinding clears its pending posts.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AlkitabViewModel alkitabViewModel;
    private ProgressDialog progressDialog;
    private AppThemeColor themeColor;
    private ListenListAdapter mAdapter;
    private MyApplication myApplication;
    private ActivityListenBinding binding;
    private List<AlkitabListModel> mItems;
    /**
     * Record of the book being played; it stays null until loadData or a chapter pick loads it,
     * and startAudio reads its name.
     */
    private AlkitabListModel cBookList;
    private String currentTranslate;
    /**
     * One-based chapter number, first read from the "chapter" extra with a default of 1.
     */
    private int chapter;
    private int cBookId;
    private MediaPlayer mediaPlayer;
    /**
     * True only between pauseAudio and resumeAudio or stopCurrentPlay, so the play button can
     * resume instead of restarting.
     */
    private boolean isPaused = false;
    /**
     * Id of the book whose chapter list is shown on the second picker level.
     */
    private int currentPos;
    /**
     * True while the list shows books, false while it shows the chapters of one book.
     */
    private boolean isTop = true;
    private boolean isVisualizerAllowed = false;

    @Override
    protected View getLayoutResource() {
        binding = ActivityListenBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initUI() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        actionBar.setTitle("");
        FontUtils.applyFontToToolbar(binding.toolbar);
        themeColor = getThemeColor();
        setInset(binding.getRoot(), WindowInsetsCompat.Type.navigationBars(), true);
        setInsetPadding(binding.toolbar, WindowInsetsCompat.Type.statusBars());
        if (isAdsActive()) setInsetPadding(binding.mediaLayout, WindowInsetsCompat.Type.navigationBars());

        progressDialog = ProgressDialog.getInstance();
        alkitabViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(AlkitabViewModel.class);
        chapter = getIntent().getIntExtra("chapter", 1);
        cBookId = getIntent().getIntExtra("id", 1);
        try {
            binding.tvAudioTitle.setTypeface(binding.tvAudioTitle.getTypeface(), Typeface.BOLD);
        } catch (Exception ignored){}

        binding.btnNext.setOnClickListener(view -> loadNext());
        binding.btnPrev.setOnClickListener(view -> loadPrev());
        // With no player, the button starts one. While playing, it pauses. When paused, it resumes
        // and restarts the seek-bar loop, which stops once playback stops. In any other state,
        // such as after completion or an error, it replaces the player and starts again.
        binding.btnPlayPause.setOnClickListener(view -> {
            if (mediaPlayer == null) {
                startAudio();
                return;
            }

            if (mediaPlayer.isPlaying()) {
                pauseAudio();
                binding.btnPlayPause.setImageResource(R.drawable.media_play);
            } else if (isPaused) {
                resumeAudio();
                updateSeekBar();
                binding.btnPlayPause.setImageResource(R.drawable.media_pause);
            } else {
                stopCurrentPlay();
                startAudio();
            }
        });

        myApplication = MyApplication.getInstance();
        currentTranslate = getPrefString("app.setting.last.kitab", "tb");
        mAdapter = new ListenListAdapter(this, currentTranslate, themeColor);
        binding.listSearch.setAdapter(mAdapter);
        binding.listSearch.setOnItemClickListener((parent, view, position, id) -> {
            // On the first level, a tap swaps in a chapter list for the tapped book; the book
            // adapter is restored by buttonBack.
            if (isTop) {
                AlkitabListModel iList = mAdapter.getItemList(position);
                binding.buttonBack.setVisibility(View.VISIBLE);
                currentPos = iList.getId();
                isTop = false;
                ArrayAdapter<String> adapter = getStringArrayAdapter(iList);
                binding.listSearch.setAdapter(adapter);
            } else {
                if (progressDialog != null && !progressDialog.isShown())
                    progressDialog.showProgress(this, getString(R.string.processing_data));

                // On the chapter level, position 0 is chapter 1; the book record is loaded off the
                // main thread before playback starts.
                chapter = (position + 1);
                cBookId = currentPos;
                myApplication.runOnIoThread(() -> {
                    cBookList = alkitabViewModel.getBookList(currentPos);
                    myApplication.runOnMainThread(() -> {
                        // This skips the UI work if the activity closed while the lookup was
                        // running.
                        if (isFinishing() || isDestroyed() || progressDialog == null) return;
                        stopCurrentPlay();
                        progressDialog.hideProgress();
                        if (cBookList != null) {
                            // Underscores in stored book names become spaces; for example, book
                            // "A_B" with chapter 3 shows "A B 3".
                            String currentPlayed = cBookList.getBuku().replaceAll("_", " ") + " " + chapter;
                            binding.tvAudioTitle.setText(currentPlayed);
                            startAudio();
                        }
                    });
                });
            }
        });

        // Without ads, the list's bottom margin is set to 0.
        if (!isAdsActive()) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.listSearch.getLayoutParams();
            params.bottomMargin = 0;
            binding.listSearch.setLayoutParams(params);
        }

        binding.buttonBack.setOnClickListener(view -> {
            binding.buttonBack.setVisibility(View.GONE);
            isTop = true;
            binding.listSearch.setAdapter(mAdapter);
        });

        initSeekbarListener();
        // The visualizer needs RECORD_AUDIO, so it is asked for only where the device has a
        // microphone; elsewhere isVisualizerAllowed stays false.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE)) {
            // Request code 1 is matched in onRequestPermissionsResult, which sets the flag once
            // the permission is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            else isVisualizerAllowed = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty result array, for example when the request is cancelled, is treated as a
            // denial.
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                isVisualizerAllowed = true;
            else toast("Audio permission is required for visualizer");
        }
    }

    /**
     * Builds chapter labels "name 1" through "name N", where N is getJumlah(); a count of 3 gives
     * three rows. The name is used as stored, without replacing underscores.
     */
    private @NonNull ArrayAdapter<String> getStringArrayAdapter(@NonNull AlkitabListModel iSel) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < iSel.getJumlah(); i++)
            items.add(iSel.getBuku() + " " + (i + 1));

        return new ArrayAdapter<String>(getApplicationContext(), R.layout.list_item_simple, items) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // A recycled row view is reused when available; otherwise a new one is inflated.
                TextView textView = (TextView) convertView;
                if (convertView == null)
                    textView = (TextView) getLayoutInflater().inflate(R.layout.list_item_simple, parent, false);

                textView.setText(items.get(position));
                textView.setTextColor(Color.WHITE);
                // Rows alternate backgrounds by position parity; when custom colours exist, a
                // secondary-colour tint is applied over the background.
                textView.setBackgroundResource((position % 2 == 0) ? R.drawable.bg_item_light_even : R.drawable.bg_item_light_odd);

                if (themeColor.getColors() != null) {
                    textView.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
                }
                return textView;
            }
        };
    }

    /**
     * Within a book, this moves back one chapter. At chapter 1, it loads the record with the
     * previous id and jumps to that book's last chapter; for example, chapter 1 of book 5 becomes
     * book 4 at chapter getJumlah(). With no record loaded at chapter 1, nothing changes.
     */
    private void loadPrev() {
        stopCurrentPlay();

        if (progressDialog != null && !progressDialog.isShown())
            progressDialog.showProgress(this, getString(R.string.processing_data));

        myApplication.runOnIoThread(() -> {
            if (chapter > 1) {
                chapter--;
            } else {
                if (cBookList != null) {
                    cBookList = alkitabViewModel.getBookList(cBookList.getId() - 1);
                    if (cBookList != null) {
                        cBookId = cBookList.getId();
                        chapter = cBookList.getJumlah();
                    }
                }
            }

            // The title is updated only when a record exists, but playback is attempted either
            // way.
            myApplication.runOnMainThread(() -> {
                if (isFinishing() || isDestroyed() || progressDialog == null) return;

                progressDialog.hideProgress();
                if (cBookList != null) {
                    String currentPlayed = (cBookList.getBuku().replaceAll("_", " ") + " " + chapter);
                    binding.tvAudioTitle.setText(currentPlayed);
                }
                startAudio();
            });
        });
    }

    /**
     * Within a book, this moves forward one chapter. Past the last chapter, it loads the record
     * with the next id at chapter 1; for example, chapter 50 of a 50-chapter book becomes chapter
     * 1 of the next book. With no record loaded yet, it loads cBookId's record and replays the
     * current chapter.
     */
    private void loadNext() {
        stopCurrentPlay();

        if (progressDialog != null && !progressDialog.isShown())
            progressDialog.showProgress(this, getString(R.string.processing_data));

        myApplication.runOnIoThread(() -> {
            if (cBookList != null) {
                if (chapter < cBookList.getJumlah()) {
                    chapter++;
                } else {
                    cBookList = alkitabViewModel.getBookList(cBookList.getId() + 1);
                    if (cBookList != null) {
                        cBookId = cBookList.getId();
                        chapter = 1;
                    }
                }
            } else {
                cBookList = alkitabViewModel.getBookList(cBookId);
            }

            myApplication.runOnMainThread(() -> {
                if (isFinishing() || isDestroyed() || progressDialog == null) return;

                progressDialog.hideProgress();
                if (cBookList != null) {
                    String currentPlayed = (cBookList.getBuku().replaceAll("_", " ") + " " + chapter);
                    binding.tvAudioTitle.setText(currentPlayed);
                    startAudio();
                }
            });
        });
    }

    /**
     * Resets the player and the progress UI. It touches views, so it must run on the main thread.
     * Callers run it before startAudio so only one player exists at a time.
     */
    private void stopCurrentPlay() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception ignored) {
            }

            mediaPlayer = null;
        }
        isPaused = false;

        binding.seekBar.setProgress(0);
        binding.tvCurrentTime.setText(R.string._0_00);
        binding.btnPlayPause.setImageResource(R.drawable.media_play);
    }

    /**
     * The request path is the translation code, then the book name with spaces, a dot, the chapter
     * and ".mp3"; for example, "tb", "A_B" and 3 give "tb/A B.3.mp3". Preparation is asynchronous,
     * so playback begins in the prepared listener.
     */
    private void startAudio() {
        binding.btnPlayPause.setImageResource(R.drawable.media_pause);
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "Android");
        headers.put("Accept", "*/*");

        mediaPlayer = new MediaPlayer();
        try {
            Uri audioUri = Uri.parse("https://media.example/audio/" + currentTranslate + "/" + cBookList.getBuku().replaceAll("_", " ") + "." + chapter + ".mp3");
            mediaPlayer.setDataSource(getApplicationContext(), audioUri, headers);
            mediaPlayer.prepareAsync();
            // The seek bar's maximum is the duration in milliseconds, so progress values are
            // playback positions in ms. The visualizer is attached only when the permission has
            // been granted.
            mediaPlayer.setOnPreparedListener(mp -> {
                binding.seekBar.setMax(mp.getDuration());
                binding.tvTotalTime.setText(formatTime(mp.getDuration()));
                mp.start();
                updateSeekBar();
                int mediaSessionId = mp.getAudioSessionId();
                if (mediaSessionId != -1 && isVisualizerAllowed)
                    binding.barVisualizer.setPlayer(mediaSessionId);
            });

            // Returning true marks the error as handled, so MediaPlayer does not go on to call a
            // completion listener.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                toast((what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) ? "Media server died" : "File audio belum terrsedia");
                binding.btnPlayPause.setImageResource(R.drawable.media_play);
                return true;
            });
        } catch (Exception e) {
            MUtils.debug("ListenActivity", "startAudio: " + e.getMessage());
            binding.btnPlayPause.setImageResource(R.drawable.media_play);
        }
    }

    private void updateSeekBar() {
        final Runnable[] updater = new Runnable[1];
        // The runnable reposts itself every 500 ms while the player is playing and stops once
        // playback pauses or the player is gone, so resuming must call updateSeekBar again.
        updater[0] = new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        int currentPosition = mediaPlayer.getCurrentPosition();
                        binding.seekBar.setProgress(currentPosition);
                        binding.tvCurrentTime.setText(formatTime(currentPosition));
                        handler.postDelayed(this, 500);
                    }
                } catch (Exception ignored) {
                }
            }
        };

        handler.post(updater[0]);
    }

    /**
     * Minutes are not wrapped into hours; for example, 125000 ms gives "02:05" and 3725000 ms
     * gives "62:05".
     */
    private String formatTime(int milliseconds) {
        return String.format(Locale.getDefault(), "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(milliseconds),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) % 60);
    }

    private void initSeekbarListener() {
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; progress set by the updater has fromUser false, so it does
                // not feed back into seekTo.
                if (fromUser && mediaPlayer != null) {
                    mediaPlayer.seekTo(progress);
                    binding.tvCurrentTime.setText(formatTime(progress));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void pauseAudio() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            isPaused = true;
        }
    }

    private void resumeAudio() {
        if (mediaPlayer != null && isPaused) {
            mediaPlayer.start();
            isPaused = false;
        }
    }

    @Override
    protected void loadData() {
        // This loads the book named by the intent and the book list, and shows the title, but
        // playback waits for the play button.
        if (progressDialog != null && !progressDialog.isShown())
            progressDialog.showProgress(this, getString(R.string.processing_data));

        myApplication.runOnIoThread(() -> {
            cBookList = alkitabViewModel.getBookList(cBookId);
            mItems = alkitabViewModel.getAlkitabBookList();
            myApplication.runOnMainThread(() -> {
                if (isFinishing() || isDestroyed() || progressDialog == null) return;

                progressDialog.hideProgress();
                mAdapter.updateList(mItems);
                if (cBookList != null) {
                    String currentPlayed = (cBookList.getBuku().replaceAll("_", " ") + " " + chapter);
                    binding.tvAudioTitle.setText(currentPlayed);
                }
            });
        });
    }

    @Override
    protected void onBack() {
        finish();
    }

    @Override
    protected void loadAds() {
        // This skips the banner if the activity is closing or its views are already released.
        if (isFinishing() || isDestroyed() || binding == null) return;
        loadBanner(binding.adViewContainer, 0);
    }

    @Override
    protected void removeBinding() {
        // Pending updater posts are removed only when a player existed at this point.
        binding = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void applyTheme() {
        // Without custom colours, the layout keeps its default background and wave colour.
        if (themeColor.getColors() != null) {
            binding.bottomBackground.setBackgroundColor(themeColor.getColors().getBackground());
            binding.waveBackground.setWaveColor(themeColor.getColors().getPrimary());
        }
    }

    @Override
    protected int getAdType() {
        return 2;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity without stopping playback here; the player is released
        // through removeBinding.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
