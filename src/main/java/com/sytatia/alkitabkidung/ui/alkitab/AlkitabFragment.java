/*
 * Shows one chapter of a book as either a ListView of rows (readingMode "Baris") or a single
 * styled TextView, and lets the user select rows to copy, share, bookmark, colour or attach a
 * catatan to. Loading follows one pattern everywhere: a database read on myApplication's IO thread
 * sets cBookId, cChapter, cBookList and mItems, then loadContentView on the main thread renders
 * mItems and hides the progress dialog. selectedVerses holds the selected row ids, and the set
 * drives highlighting, the selection header in HomeActivity and every bulk action. Results from
 * the colour picker and note dialogs come back through fragment-result listeners registered in
 * onCreate. initUI must run before loadData, because loadData and the loaders read baseActivity.
 */
package com.sytatia.alkitabkidung.ui.alkitab;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.ViewModelProvider;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.AlkitabContentAdapter;
import com.sytatia.alkitabkidung.common.CustomTypefaceSpan;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.common.MyApplication;
import com.sytatia.alkitabkidung.components.CenteredImageSpan;
import com.sytatia.alkitabkidung.components.LongClickableSpan;
import com.sytatia.alkitabkidung.components.LongPressLinkMovementMethod;
import com.sytatia.alkitabkidung.databinding.FragmentAlkitabBinding;
import com.sytatia.alkitabkidung.model.AlkitabContentModel;
import com.sytatia.alkitabkidung.model.AlkitabListModel;
import com.sytatia.alkitabkidung.model.AlkitabModel;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.ui.BaseFragment;
import com.sytatia.alkitabkidung.ui.dialog.NoteDialogFragment;
import com.sytatia.alkitabkidung.ui.dialog.ShareImageDialog;
import com.sytatia.alkitabkidung.ui.home.HomeActivity;
import com.sytatia.alkitabkidung.ui.listen.ListenActivity;
import com.sytatia.alkitabkidung.ui.quiz.PlayActivity;
import com.sytatia.alkitabkidung.view.ProgressDialog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

public class AlkitabFragment extends BaseFragment {

    private static final String TAG = "AlkitabFragment";
    private FragmentAlkitabBinding binding;
    private AlkitabViewModel alkitabViewModel;
    private HomeActivity baseActivity;

    /**
     * Book record for the chapter on screen; null until loadBookList finishes, and set back to
     * null when a neighbouring book lookup finds nothing.
     */
    private AlkitabListModel cBookList;
    /**
     * Both start at 0 and are replaced in loadData by the saved preferences (default 1). IO-thread
     * tasks change them and main-thread code reads them.
     */
    private int cChapter = 0;
    private int cBookId = 0;
    /**
     * Rows of the current chapter in display order. Positions in this list are what the adapter,
     * showOptionList and finPosById index into, after subtracting the ListView header count.
     */
    private List<AlkitabContentModel> mItems;
    /**
     * Compared case-insensitively with "Baris" to pick list rendering; any other value selects the
     * continuous-text layout.
     */
    private String readingMode;
    private int fontSize;
    /**
     * Total reported by the view model; getCheckedBookId reads it to shift the book id.
     */
    private int totalBook = 0;
    private MyApplication myApplication;
    private AlkitabContentAdapter mAdapter;
    private AppThemeColor themeColor;
    /**
     * Header holding the listen and quiz buttons, shared by both layouts and re-queried by
     * checkAudio to toggle the buttons.
     */
    private View rowHeader;
    private ProgressDialog progressDialog;

    /**
     * Ids of the selected rows in the order they were selected, so the first element is the
     * earliest pick. In Baris mode this reference is replaced by whatever set the adapter returns.
     */
    private LinkedHashSet<Integer> selectedVerses = new LinkedHashSet<>();

    @Override
    protected View getLayoutResource(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The binding stays until removeBinding nulls it, so posted callbacks below check binding
        // for null before they use it.
        binding = FragmentAlkitabBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MUtils.debug(TAG, "onCreate: " + hashCode());
        // Registered with this fragment as lifecycle owner, so the colour result is delivered only
        // while the fragment is at least started. A missing colour arrives as -1.
        getParentFragmentManager()
                .setFragmentResultListener("cpd.request", this, (requestKey, bundle) -> {
                    int color = bundle.getInt("cpd.color", -1);
                    saveColorTask(color);
                });

        // Result of the note dialog: the edited text plus the row it was opened for.
        getParentFragmentManager().setFragmentResultListener("ndf.request", this, (requestKey, bundle) -> {
            String result = bundle.getString("ndf.result", null);

            // On TIRAMISU and newer the typed getParcelable overload is used; older releases fall
            // back to the untyped call.
            AlkitabContentModel selectedData = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                    bundle.getParcelable("ndf.model", AlkitabContentModel.class) :
                    bundle.getParcelable("ndf.model");

            MUtils.debug(TAG, "confirm catatan: " + result);
            saveCatatan(selectedData, result);
        });

        myApplication = MyApplication.getInstance();
    }

    /**
     * Decides the write from the text and the row's current catatan id. Empty text deletes an
     * existing catatan, non-empty text updates an existing one or creates one when the id is 0 or
     * less. For example, catatan 0 with empty text writes nothing but still reloads.
     */
    private void saveCatatan(AlkitabContentModel selectedData, String result) {
        if (progressDialog != null && !progressDialog.isShown()) {
            progressDialog.showProgress(baseActivity, getString(R.string.processing_data));
        }

        MUtils.debug(TAG, "saveCatatan");
        myApplication.runOnIoThread(() -> {
            if (result.isEmpty()) {
                if (selectedData.getCatatan() > 0) {
                    alkitabViewModel.deleteCatatan(selectedData.getId(), selectedData.getCatatan());
                }
            } else {
                if (selectedData.getCatatan() > 0) {
                    alkitabViewModel.updateCatatan(selectedData.getCatatan(), result);
                } else {
                    alkitabViewModel.createCatatan(selectedData.getId(), result);
                }
            }

            // Reloads on the IO thread so the rebuilt rows reflect the new catatan id and its
            // icon.
            mItems = alkitabViewModel.getAlkitabContentList(cBookId, cChapter);
            myApplication.runOnMainThread(() -> {
                // The fragment may have been removed while the IO work ran. In that case the UI is
                // left alone.
                if (isAdded() && !isDetached()) {
                    loadContentView(false, false, 0);
                    baseActivity.clearAndExitSelection();
                }
            });
        });
    }

    @Override
    protected void initUI() {
        // Reads theme, font size and reading mode from the hosting HomeActivity once; a later
        // change needs initUI to run again.
        baseActivity = (HomeActivity) requireActivity();
        themeColor = baseActivity.getThemeColor();
        fontSize = baseActivity.getFontSize();
        readingMode = baseActivity.getPrefString("app.setting.readmode", "Baris");
        progressDialog = ProgressDialog.getInstance();

        mAdapter = new AlkitabContentAdapter(getContext(), themeColor, fontSize);
        // A row click from the adapter opens the note dialog with update false.
        mAdapter.setOnItemClickListener(item -> openNote(item, false));
        mAdapter.setOnSelectionListener(() -> baseActivity.exitSelectionMode());

        // Inflated with the ListView as parent only for layout params; it is attached as a
        // ListView header below and, outside Baris mode, also placed at the top of layChapter.
        rowHeader = getLayoutInflater().inflate(R.layout.header_alkitab, binding.listView, false);
        TextView btnAudio = rowHeader.findViewById(R.id.itemListen);
        btnAudio.setOnClickListener(e -> {
            // Opening audio or quiz while rows are selected first drops the selection, so the
            // selection bar does not linger over the next screen.
            if (!selectedVerses.isEmpty()) {
                baseActivity.clearAndExitSelection();
            }
            openAudio();
        });

        TextView btnQuiz = rowHeader.findViewById(R.id.itemCCA);
        btnQuiz.setOnClickListener(e -> {
            if (!selectedVerses.isEmpty()) {
                baseActivity.clearAndExitSelection();
            }
            openQuiz();
        });

        FontUtils.applyFont(rowHeader);
        // A custom colour palette in mode 0 tints the icons with its primary colour; otherwise the
        // tint is chosen from the theme mode alone.
        if (themeColor.getColors() != null && themeColor.getMode() == 0) {
            btnAudio.setCompoundDrawablesWithIntrinsicBounds(MUtils.getDrawableTintColor(baseActivity, R.drawable.ic_ear_sound, themeColor.getColors().getPrimary()), null, null, null);
            btnQuiz.setCompoundDrawablesWithIntrinsicBounds(MUtils.getDrawableTintColor(baseActivity, R.drawable.ic_trophy, themeColor.getColors().getPrimary()), null, null, null);
        } else {
            btnAudio.setCompoundDrawablesWithIntrinsicBounds(MUtils.getDrawableTint(baseActivity, R.drawable.ic_ear_sound, themeColor.getMode()), null, null, null);
            btnQuiz.setCompoundDrawablesWithIntrinsicBounds(MUtils.getDrawableTint(baseActivity, R.drawable.ic_trophy, themeColor.getMode()), null, null, null);
        }

        binding.listView.addHeaderView(rowHeader);
        binding.listView.setAdapter(mAdapter);

        binding.listView.setOnItemLongClickListener((adapterView, view, i, id) -> {
            // ListView positions include the header row, so the header count is subtracted to
            // index mItems. A long press on the header itself gives a negative value and is
            // consumed.
            int adjustedPosition = i - binding.listView.getHeaderViewsCount();

            if (adjustedPosition < 0) {
                return true;
            }

            // Only the first long press starts selection mode. When rows are already selected it
            // returns false so the long press is not consumed.
            if (selectedVerses.isEmpty()) {
                showOptionList(adjustedPosition);
                return true;
            }
            return false;
        });

        binding.listView.setOnItemClickListener((adapterView, view, i, id) -> {
            int adjustedPosition = i - binding.listView.getHeaderViewsCount();

            // Taps only change the selection while selection mode is active. Rows whose ayat is
            // "0" cannot be selected.
            if (!selectedVerses.isEmpty() && adjustedPosition >= 0) {
                if (!mItems.get(adjustedPosition).getAyat().equalsIgnoreCase("0")) {
                    selectedVerses = mAdapter.updateSelection(mItems.get(adjustedPosition).getId());
                    updateSelectionString();
                }
            }
        });

        // Exactly one of the two containers is visible; both stay inflated.
        boolean isBaris = readingMode.equalsIgnoreCase("Baris");

        if (!isBaris) {
            binding.layChapter.addView(rowHeader, 0);
        }

        binding.listView.setVisibility(isBaris ? View.VISIBLE : View.GONE);
        binding.layChapter.setVisibility(isBaris ? View.GONE : View.VISIBLE);
    }

    /**
     * Only the header part of the selection string is shown, with " dipilih" appended, e.g. "Book
     * 3 : 2-4 dipilih".
     */
    private void updateSelectionString() {
        String[] selectedData = getSelectionString();
        if (selectedData != null && selectedData.length == 3) {
            baseActivity.updateSelectionString(selectedData[0] + " dipilih");
        }
    }

    /**
     * Linear scan of the current chapter; returns null when the id is not among mItems, for
     * example after the chapter changed.
     */
    public AlkitabContentModel findById(int id) {
        for (AlkitabContentModel content : mItems) {
            if (content.getId() == id) {
                return content;
            }
        }
        return null;
    }

    /**
     * In Baris mode the adapter clears its own selection and hands back the set to use. In
     * continuous mode the text has to be rebuilt to drop the highlight spans.
     */
    public void clearSelection() {
        if (mAdapter != null && isAdded() && !isDetached()) {
            if (readingMode.equalsIgnoreCase("Baris")) {
                selectedVerses = mAdapter.clearSelection();
            } else {
                selectedVerses.clear();
                loadContinuousText();
            }
        }
    }

    /**
     * Rebuilds the whole chapter text from mItems on every call, so any change in selection or
     * markers is shown by calling it again. Row i of mItems becomes one run of text, and the click
     * spans capture i to map taps back to rows.
     */
    private void loadContinuousText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Typeface activeTypeface = FontUtils.getCurrentTypeface();

        int i = 0;
        for (AlkitabContentModel selected : mItems) {
            int start = builder.length();

            // Rows with ayat "0" become bold blocks separated from the text by blank lines. The
            // leading break is skipped for the first block so the text does not start with empty
            // lines.
            if (selected.getAyat().equals("0")) {
                Spanned judul = fromHtml(selected.getDesc().trim());
                if (start > 0) {
                    builder.append("\n\n");
                }

                builder.append(judul).append("\n\n");
                int judulEnd = builder.length();
                builder.setSpan(new CustomTypefaceSpan(activeTypeface, Typeface.BOLD), start, judulEnd, 0);

            } else {
                // Rows with ayat "-1" get no number prefix. Other rows get three spaces and the
                // number as a small bold superscript, e.g. "   12".
                if (!selected.getAyat().equals("-1")) {
                    String ayat = selected.getAyat();

                    builder.append("   ").append(ayat);
                    int ayatEnd = builder.length();
                    builder.setSpan(new SuperscriptSpan(), start, ayatEnd, 0);
                    builder.setSpan(new RelativeSizeSpan(0.8f), start, ayatEnd, 0);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), start, ayatEnd, 0);
                }

                // startIv marks where the row text begins. The click span below starts there, so
                // the number prefix is not clickable.
                int startIv = builder.length();
                Spanned verse = fromHtml(selected.getDesc().trim());
                builder.append(" ").append(verse);
                int endIv = builder.length();

                // While anything is selected the row's spidol colour is left out and only selected
                // rows get a background, in the palette primary or a fixed fallback colour.
                if (!selectedVerses.isEmpty()) {
                    if (selectedVerses.contains(selected.getId())) {
                        builder.setSpan(
                                new BackgroundColorSpan(themeColor.getColors() != null ? themeColor.getColors().getPrimary() : Color.parseColor("#A1887F")),
                                start, endIv, 0);
                    }
                } else {
                    // A spidol value of -1 means no colour. Any other value is applied as the text
                    // colour of the number and text.
                    if (selected.getSpidol() != -1) {
                        builder.setSpan(new ForegroundColorSpan(selected.getSpidol()), start, endIv, 0);
                    }
                }

                // Copied into an effectively final local so the anonymous span can capture the
                // current row index.
                int itemIdx = i;
                // One span per row covers only its text and ties a tap or long press to
                // mItems[itemIdx]. It assumes mItems is unchanged when it fires, which holds
                // because every reload of mItems is followed by a rebuild.
                builder.setSpan(new LongClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (baseActivity.isInSelectionMode() && !mItems.get(itemIdx).getAyat().equalsIgnoreCase("0")) {
                            int id = mItems.get(itemIdx).getId();
                            if (selectedVerses.contains(id)) {
                                selectedVerses.remove(id);
                            } else {
                                selectedVerses.add(id);
                            }

                            // Removing the last selected row leaves selection mode instead of
                            // showing an empty header.
                            if (selectedVerses.isEmpty()) {
                                baseActivity.exitSelectionMode();
                            } else {
                                updateSelectionString();
                            }
                            // Rebuilt so the background highlight matches the new selection.
                            loadContinuousText();
                        }
                    }

                    @Override
                    public void onLongClick(@NonNull View widget) {
                        // Enters selection with this row; the rebuild then shows its highlight and
                        // hides the spidol colours and icons.
                        showOptionList(itemIdx);
                        loadContinuousText();
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Keeps the clickable text from being drawn underlined like a link.
                        ds.setUnderlineText(false);
                    }
                }, startIv, endIv, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Bookmark and note icons appear only when nothing is selected, which keeps the
                // selection view plain.
                if (selectedVerses.isEmpty()) {
                    if (selected.isBookmark()) {
                        builder.append(" ");
                        appendInlineIcon(builder, requireContext(), R.drawable.ic_simple_bookmark, R.color.color_red);
                    }

                    if (selected.getCatatan() > 0) {
                        builder.append(" ");
                        int startNote = builder.length();
                        appendInlineIcon(builder, requireContext(), R.drawable.ic_note_2, R.color.color_note);
                        int endNote = builder.length();

                        // Only the note icon opens the note dialog; tapping the row text goes
                        // through the row span above.
                        builder.setSpan(new LongClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                openNote(selected, false); // panggil di main thread
                            }
                        }, startNote, endNote, 0);
                    }
                }
            }
            i++;
        }

        // The custom movement method is what turns touches into onClick and onLongClick calls on
        // the LongClickableSpan ranges.
        binding.textChapter.setText(builder);
        binding.textChapter.setTextSize(fontSize);
        binding.textChapter.setMovementMethod(LongPressLinkMovementMethod.getInstance());
    }

    /**
     * Null text becomes an empty span so callers can append it without checking. Legacy mode keeps
     * the usual paragraph handling of Html.fromHtml.
     */
    private Spanned fromHtml(String html) {
        if (html == null) {
            return new SpannableString("");
        }

        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Appends two spaces covered by an image span holding the tinted drawable. If the drawable
     * cannot be loaded, nothing is appended.
     */
    private void appendInlineIcon(SpannableStringBuilder sb, Context ctx, int drawableRes, int colorRes) {
        Drawable d = ContextCompat.getDrawable(ctx, drawableRes);
        if (d == null) {
            return;
        }

        // mutate() gives this copy its own state, so tinting it does not recolour other users of
        // the same drawable resource.
        d = DrawableCompat.wrap(d.mutate());
        DrawableCompat.setTint(d, ContextCompat.getColor(ctx, colorRes));
        // An image span draws using the drawable's bounds, so they are set to its intrinsic size
        // before wrapping.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

        CenteredImageSpan span = new CenteredImageSpan(d);

        int start = sb.length();
        sb.append(" ").append(" ");
        sb.setSpan(span, start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Loads the catatan text by the row's catatan id on the IO thread, then shows the dialog on
     * the main thread. The dialog's result comes back through the "ndf.request" listener to
     * saveCatatan.
     */
    private void openNote(AlkitabContentModel item, boolean update) {
        if (progressDialog != null && !progressDialog.isShown()) {
            progressDialog.showProgress(baseActivity, getString(R.string.processing_data));
        }

        myApplication.runOnIoThread(() -> {
            String noteContent = alkitabViewModel.getCatatan(item.getCatatan());
            myApplication.runOnMainThread(() -> {
                // Showing the dialog can throw, for example after the fragment state was saved.
                // The failure is dropped and the progress dialog is still handled below.
                try {
                    NoteDialogFragment dialog = NoteDialogFragment.newInstance(fontSize, item, noteContent, update);
                    dialog.show(getParentFragmentManager(), "note_dialog");
                } catch (Exception ignored) {
                }

                // Hiding is skipped after onSaveInstanceState, when fragment transactions are no
                // longer allowed.
                if (progressDialog != null && progressDialog.isShown() && !isStateSaved()) {
                    progressDialog.hideProgress();
                }
            });
        });
    }

    private void openQuiz() {
        if (baseActivity != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", getCheckedBookId());
            bundle.putInt("chapter", cChapter);
            baseActivity.gotoPage(PlayActivity.class, false, bundle);
        }
    }

    /**
     * When the view model reports 27 books the id is shifted by 39, e.g. cBookId 1 becomes 40.
     * Otherwise it passes through unchanged.
     */
    private int getCheckedBookId() {
        return totalBook == 27 ? cBookId + 39 : cBookId;
    }

    /**
     * Unlike openQuiz, audio receives the unshifted cBookId.
     */
    private void openAudio() {
        if (baseActivity != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("chapter", cChapter);
            bundle.putInt("id", cBookId);

            baseActivity.gotoPage(ListenActivity.class, false, bundle);
        }
    }

    @Override
    public void loadData() {
        // Obtains the activity-scoped view model, so other fragments of HomeActivity share the
        // same AlkitabViewModel instance.
        if (isAdded() && !isDetached()) {
            MUtils.debug(TAG, "loadData");
            alkitabViewModel = new ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(AlkitabViewModel.class);

            // Restores the last position, defaulting to book 1, chapter 1.
            cChapter = baseActivity.getPrefInt("app.setting.last.chapter", 1);
            cBookId = baseActivity.getPrefInt("app.setting.last.book", 1);
            loadBookList();
        }
    }

    @Override
    protected void removeBinding() {
        // Only the binding is dropped; the adapter and rowHeader fields stay set.
        binding = null;
    }

    private void loadBookList() {
        MUtils.debug(TAG, "loadBookList");
        if (progressDialog != null && !progressDialog.isShown()) {
            progressDialog.showProgress(baseActivity, getString(R.string.processing_data));
        }

        myApplication.runOnIoThread(() -> {
            // If the saved book id has no record, the first book at chapter 1 is used instead, and
            // the new position is saved back to the activity once it is on screen.
            cBookList = alkitabViewModel.getBookList(cBookId);

            boolean updateLast = false;
            if (cBookList == null) {
                MUtils.debug(TAG, "load first record");

                cBookList = alkitabViewModel.getFirstBook();
                if (cBookList != null) {
                    updateLast = true;
                    cChapter = 1;
                    cBookId = cBookList.getId();
                }
            }

            // Read on each load so getCheckedBookId sees the current total.
            totalBook = alkitabViewModel.getTotalBook();
            mItems = alkitabViewModel.getAlkitabContentList(cBookId, cChapter);

            // A lambda can only capture effectively final values, so the flag is copied before the
            // main-thread hop.
            boolean finalUpdateLast = updateLast;
            myApplication.runOnMainThread(() -> {
                loadContentView(true, true, 0);
                if (finalUpdateLast) {
                    baseActivity.updateLastKitab(cBookId, cChapter);
                }
            });
        });
    }

    /**
     * Does nothing unless a book is loaded and HomeActivity's current pager is 0, so a hidden page
     * cannot overwrite the buttons.
     */
    public void reloadButton() {
        if (cBookList == null || baseActivity == null || baseActivity.getCurrentPager() != 0) {
            return;
        }

        MUtils.debug(TAG, "reloadButton");

        // Previous is disabled only at book id 1 chapter 1, next only at book id 66 chapter 22.
        // The title shows the book name with underscores as spaces, e.g. "Kitab_A" chapter 3 gives
        // "Kitab A 3".
        baseActivity.loadButton(!(cBookList.getId() == 1 && cChapter == 1), !(cBookList.getId() == 66 && cChapter == 22), String.format(Locale.getDefault(), "%s %d", cBookList.getBuku().replace("_", " "), cChapter));
    }

    public void reloadList() {
        MUtils.debug(TAG, "reloadList");
        // When rows are already loaded it only scrolls back to the top and refreshes the buttons,
        // with no database read.
        if (isAdded() && !isDetached() && mItems != null && !mItems.isEmpty()) {
            if (binding != null) {
                binding.nestedScroll.post(() -> {
                    if (isAdded() && binding != null) {
                        binding.nestedScroll.fullScroll(View.FOCUS_UP);
                    }
                });
            }

            reloadButton();
            return;
        }

        // Otherwise the chapter is fetched first and rendered with scroll and button refresh.
        myApplication.runOnIoThread(() -> {
            mItems = alkitabViewModel.getAlkitabContentList(cBookId, cChapter);
            myApplication.runOnMainThread(() -> {
                loadContentView(true, true, 0);
            });
        });
    }

    /**
     * Renders mItems in the current mode. scroll asks for a scroll after layout, reload refreshes
     * the navigation buttons, and a positive bookmarkId scrolls to that row instead of the top.
     */
    private void loadContentView(boolean scroll, boolean reload, int bookmarkId) {
        if (!isAdded() || isDetached()) {
            return;
        }

        MUtils.debug(TAG, "loadContent");
        // With no rows the content and audio check are skipped, but the buttons and progress
        // dialog below are still handled.
        if (mItems == null || mItems.isEmpty()) {
            MUtils.debug(TAG, ">>> no item to show !");
        } else {
            if (readingMode.equalsIgnoreCase("Baris")) {
                mAdapter.updateList(mItems);
                mAdapter.notifyDataSetChanged();
            } else {
                loadContinuousText();
            }

            // Scrolling applies only to the list layout, which sits inside nestedScroll.
            if (readingMode.equalsIgnoreCase("Baris") && scroll && getActivity() != null && binding != null) {
                // post agar dijalankan setelah layout benar-benar selesai dihitung (non-blocking)
                binding.listView.post(() -> {
                    if (binding == null || !isAdded()) {
                        return;
                    }

                    // Scrolls only if the bookmarked row is currently laid out. Its index minus
                    // the first visible position gives the child index; a missing id gives -1,
                    // which fails the range check.
                    if (bookmarkId > 0) {
                        int index = finPosById(bookmarkId);
                        int firstVisiblePosition = binding.listView.getFirstVisiblePosition();
                        int position = index - firstVisiblePosition;
                        if (position >= 0 && position < binding.listView.getChildCount()) {
                            View selectedItem = binding.listView.getChildAt(position);
                            if (selectedItem != null) {
                                // The child's top is relative to the ListView, so the ListView's
                                // own top is added to get a nestedScroll coordinate.
                                int topPosition = selectedItem.getTop() + binding.listView.getTop();
                                binding.nestedScroll.smoothScrollTo(0, topPosition);
                            }
                        }
                    } else {
                        binding.nestedScroll.fullScroll(View.FOCUS_UP);
                    }
                });
            }

            // Runs after every non-empty render so the header buttons follow the chapter now on
            // screen.
            checkAudio();
        }

        if (reload) {
            reloadButton();
        }

        // Reached on every path past the attach check, so each loader's progress dialog is closed
        // here.
        if (progressDialog != null && progressDialog.isShown() && !isStateSaved()) {
            progressDialog.hideProgress();
        }
    }

    /**
     * Skipped when offline, leaving the buttons as they were.
     */
    private void checkAudio() {
        if (baseActivity == null || !myApplication.isConnected()) {
            return;
        }

        myApplication.runOnIoThread(() -> {
            boolean isAudioAvailable = false;
            boolean isQuizAvailable = false;

            try {
                // The audio address is built from the saved kitab key (default "tb"), the book
                // name with underscores replaced by spaces, and the chapter. The quiz address uses
                // getCheckedBookId instead.
                String kitab = baseActivity.getPrefString("app.setting.last.kitab", "tb");
                String audioUrl = "https://media-store.example/audio/" + kitab + "/" + cBookList.getBuku().replace("_", " ") + "." + cChapter + ".mp3";
                MUtils.debug(TAG, audioUrl);
                isAudioAvailable = MUtils.isUrlAvailable(audioUrl);

                String quizUrl = "https://media-store.example/quiz/" + getCheckedBookId() + "." + cChapter + ".json";
                isQuizAvailable = MUtils.isUrlAvailable(quizUrl);

            } catch (Exception ex) {
                MUtils.debug(TAG, "ex: " + ex.getMessage());
            }

            boolean showAudio = isAudioAvailable;
            boolean showQuiz = isQuizAvailable;

            myApplication.runOnMainThread(() -> {
                // `|` binds tighter than `&&`, so this reads as attached and (audio or quiz). When
                // neither is available, including after an exception above, the buttons keep their
                // previous visibility.
                if (isAdded() && !isDetached() && showAudio | showQuiz) {
                    TextView btnAudio = rowHeader.findViewById(R.id.itemListen);
                    btnAudio.setVisibility(showAudio ? View.VISIBLE : View.GONE);

                    TextView btnQuiz = rowHeader.findViewById(R.id.itemCCA);
                    btnQuiz.setVisibility(showQuiz ? View.VISIBLE : View.GONE);
                }
            });
        });
    }

    public int getLastChapter() {
        return cChapter;
    }

    public int getLastId() {
        return cBookId;
    }

    /**
     * Advances one chapter, or to chapter 1 of the next book id after the book's last chapter. For
     * example, chapter 5 of a 5-chapter book with id 3 moves to book 4, chapter 1.
     */
    public void loadNext() {
        MUtils.debug(TAG, ">>>> loadNext()");

        if (!isAdded() || isDetached()) {
            return;
        }

        if (progressDialog != null && !progressDialog.isShown()) {
            progressDialog.showProgress(baseActivity, getString(R.string.processing_data));
        }

        myApplication.runOnIoThread(() -> {
            if (cBookList != null) {
                // getJumlah is the chapter count of cBookList.
                if (cChapter < cBookList.getJumlah()) {
                    // tambahkan pasal
                    cChapter++;
                } else {
                    // mencari kitab berikutnya
                    cBookList = alkitabViewModel.getBookList(cBookList.getId() + 1);
                    // If no book has the next id, cBookList becomes null and cBookId and cChapter
                    // stay, so the same chapter is reloaded and the next call only looks the book
                    // up again.
                    if (cBookList != null) {
                        cBookId = cBookList.getId();
                        cChapter = 1;
                    }
                }
            } else {
                // With no book loaded, this call restores cBookList for cBookId without moving.
                cBookList = alkitabViewModel.getBookList(cBookId);
            }

            mItems = alkitabViewModel.getAlkitabContentList(cBookId, cChapter);
            myApplication.runOnMainThread(() -> {
                loadContentView(true, true, 0);
                // The new position is saved even when it did not change.
                baseActivity.updateLastKitab(cBookId, cChapter);
            });
        });
    }

    /**
     * Moves back one chapter, or to the last chapter (getJumlah) of the previous book id when at
     * chapter 1.
     */
    public void loadPrev() {
        MUtils.debug(TAG, ">>>> loadPrev()");
        if (!isAdded() || isDetached()) {
            return;
        }

        if (progressDialog != null && !progressDialog.isShown()) {
            progressDialog.showProgress(baseActivity, getString(R.string.processing_data));
        }

        myApplication.runOnIoThread(() -> {
            if (cChapter > 1) {
                // kurangi pasal
                cChapter--;
            } else {
                // cari buku sebelumnya
                if (cBookList != null) {
                    // If cBookList is null at chapter 1 nothing moves. If the previous id has no
                    // book, cBookList becomes null and the position stays.
                    cBookList = alkitabViewModel.getBookList(cBookList.getId() - 1);
                    if (cBookList != null) {
                        cBookId = cBookList.getId();
                        cChapter = cBookList.getJumlah();
                    }
                }
            }

            mItems = alkitabViewModel.getAlkitabContentList(cBookId, cChapter);
            myApplication.runOnMainThread(() -> {
                loadContentView(true, true, 0);
                baseActivity.updateLastKitab(cBookId, cChapter);
            });
        });
    }

    /**
     * Starts selection mode from a long press on row position. Rows with ayat "0" are ignored. The
     * header text is built with MessageFormat from the book name, chapter and ayat.
     */
    private void showOptionList(final int position) {
        if (mItems == null || cBookList == null || mItems.isEmpty() || position > mItems.size()) {
            return;
        }

        AlkitabContentModel selectedItem = mItems.get(position);

        if (!selectedItem.getAyat().equals("0")) {
            baseActivity.enterSelectionMode(MessageFormat.format("{0} {1} : {2} dipilih", cBookList.getBuku(), cChapter, selectedItem.getAyat()), selectedItem);
            // In list mode the adapter owns the selection and returns the set to use. In
            // continuous mode the id is added here and the caller rebuilds the text.
            if (readingMode.equalsIgnoreCase("Baris")) {
                selectedVerses = mAdapter.updateSelection(selectedItem.getId());
            } else {
                selectedVerses.add(selectedItem.getId());
            }
        }
    }

    /**
     * Builds three strings from the selection: a header such as "Book 3 : 2-4, 7", the plain text,
     * and the text with its HTML markup kept. Returns null when nothing is selected.
     */
    private String[] getSelectionString() {
        if (selectedVerses.isEmpty()) {
            return null;
        }

        StringBuilder header = new StringBuilder(
                String.format(Locale.getDefault(), "%s %d : ", cBookList.getBuku().replace('_', ' '), cChapter));
        StringBuilder content = new StringBuilder();
        StringBuilder spannedContent = new StringBuilder();
        List<AlkitabContentModel> selectedItems = new ArrayList<>();

        // Rows are processed in ascending id order, not selection order. Ids missing from mItems
        // are skipped by the null check below.
        List<Integer> sortedSelection = new ArrayList<>(selectedVerses);
        Collections.sort(sortedSelection);

        for (int id : sortedSelection) {
            AlkitabContentModel item = findById(id);
            if (item != null) {
                selectedItems.add(item);
            }
        }

        // Loop untuk rentang
        for (int i = 0; i < selectedItems.size(); i++) {
            // The header starts with ": ", so its second-last character is ':' only before the
            // first range. Every later range is preceded by ", ".
            if (header.charAt(header.length() - 2) != ':') {
                header.append(", ");
            }

            // Consecutive ayat numbers are merged into one range. For ayat 3,4,5,7 the loop
            // appends text 3 and 4 while extending end to 5, stops at 7, writes "3-5", then adds
            // text 5; the next pass writes ", 7".
            try {
                int start = Integer.parseInt(selectedItems.get(i).getAyat());
                int end = start;

                // Each text gets a " (n) " label only when more than one row is selected. The
                // plain output strips HTML through Html.fromHtml and the other output keeps the
                // raw desc.
                while (i + 1 < selectedItems.size() &&
                        Integer.parseInt(selectedItems.get(i + 1).getAyat()) == end + 1) {
                    String rangeText = selectedItems.get(i).getDesc();
                    if (selectedVerses.size() > 1) {
                        content.append(" (").append(selectedItems.get(i).getAyat()).append(") ");
                        spannedContent.append(" (").append(selectedItems.get(i).getAyat()).append(") ");
                    }

                    content.append(Html.fromHtml(rangeText, Html.FROM_HTML_MODE_LEGACY).toString());
                    spannedContent.append(rangeText);

                    end = Integer.parseInt(selectedItems.get(i + 1).getAyat());
                    i++; // Perpanjang rentang
                }

                if (start == end) {
                    header.append(start);
                } else {
                    header.append(start).append("-").append(end);
                }

                // After the loop, i points at the last row of the range, whose text is still to be
                // added.
                String text = selectedItems.get(i).getDesc();
                if (selectedVerses.size() > 1) {
                    content.append(" (").append(end).append(") ");
                    spannedContent.append(" (").append(end).append(") ");
                }

                content.append(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString());
                spannedContent.append(text);
            } catch (NumberFormatException e) {
                // ayat bukan angka (seperti "-1"), langsung masukan
                header.append(selectedItems.get(i).getAyat());
                // This is the catch path: an ayat that is not a number, such as "-1", is written
                // to the header as it stands and never joined into a range.
                String text = selectedItems.get(i).getDesc();
                if (selectedVerses.size() > 1) {
                    content.append(" (").append(selectedItems.get(i).getAyat()).append(") ");
                    spannedContent.append(" (").append(selectedItems.get(i).getAyat()).append(") ");
                }

                content.append(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString());
                spannedContent.append(text);
            }
        }

        // Index 0 is the header, 1 the plain text and 2 the markup text; the callers check for
        // length 3.
        return new String[]{header.toString(), content.toString(), spannedContent.toString()};
    }

    /**
     * Puts the selection on the clipboard as HTML text: a plain form of header and stripped text,
     * and an HTML form of header and markup text. Selection mode is left whether or not anything
     * was copied.
     */
    public void copyTask() {
        String[] selectedVerses = getSelectionString();

        if (selectedVerses != null && selectedVerses.length == 3) {
            ClipData clipData = ClipData.newHtmlText("Copied Text",
                    String.format(Locale.getDefault(), "%s\n%s", selectedVerses[0], selectedVerses[1]),
                    String.format(Locale.getDefault(), "%s<br>>%s", selectedVerses[0], selectedVerses[2]));
            ((ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(clipData);
            toast(getString(R.string.verse_copied));
        }
        baseActivity.clearAndExitSelection();
    }

    public void shareTask() {
        String[] selectedData = getSelectionString();

        // Sharing needs a connection; offline only a toast is shown. Either way selection mode is
        // left afterwards.
        if (isConnected() && selectedData != null && selectedData.length == 3) {
            try {
                // First tries the image share dialog with the markup text and header. If it
                // throws, a plain-text chooser with header, text and a fixed link is used instead.
                ShareImageDialog.show(
                        requireContext(),
                        selectedData[2],
                        selectedData[0],
                        0,
                        R.mipmap.ic_launcher_foreground
                );
            } catch (Exception ignored) {
                String pathToShare = String.format(Locale.getDefault(), "%s\n%s\n\n%s",
                        selectedData[0], selectedData[1],
                        "https://play.google.com/store/apps/details?id=com.sytatia.alkitabkidung");

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, pathToShare);
                sendIntent.setType("text/plain");

                // Try to invoke the intent.
                Intent shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_verse));
                startActivity(shareIntent);
            }
        } else {
            toast(getString(R.string.no_internet_connection));
        }

        baseActivity.clearAndExitSelection();
    }

    /**
     * Notes attach to exactly one row. With more than one selected, only a toast is shown.
     */
    public void noteTask() {
        if (selectedVerses.isEmpty()) {
            return;
        }

        if (selectedVerses.size() > 1) {
            toast(getString(R.string.select_one_verse));
            return;
        }

        // On VANILLA_ICE_CREAM and newer getFirst is used; older releases take the iterator's
        // first element. Both give the earliest selected id.
        openNote(Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ?
                findById(selectedVerses.getFirst()) :
                findById(selectedVerses.iterator().next()), true);
    }

    /**
     * Writes 1 or 0 for every selected id on the IO thread, then reloads the chapter so the
     * bookmark icons match the database.
     */
    public void bookmarkTask(boolean isBookmark) {
        if (selectedVerses.isEmpty()) {
            return;
        }

        if (progressDialog != null && !progressDialog.isShown()) {
            MUtils.debug(TAG, "loading bookmarkTask");
            progressDialog.showProgress(baseActivity, getString(R.string.processing_data));
        }

        MUtils.debug(TAG, "bookmark task");
        myApplication.runOnIoThread(() -> {
            for (Integer item : selectedVerses) {
                alkitabViewModel.bookmarkKitab(item, isBookmark ? 1 : 0);
            }

            mItems = alkitabViewModel.getAlkitabContentList(cBookId, cChapter);
            myApplication.runOnMainThread(() -> {
                if (isAdded() && !isDetached()) {
                    loadContentView(false, false, 0);
                    baseActivity.clearAndExitSelection();
                }
            });
        });
    }

    /**
     * Opens the picker with the earliest selected row's spidol and text as the preview. Failures,
     * such as a null row from findById, are dropped silently.
     */
    public void showColorPicker() {
        if (selectedVerses.isEmpty()) {
            return;
        }

        try {
            AlkitabContentModel selectedData = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM ?
                    findById(selectedVerses.getFirst()) :
                    findById(selectedVerses.iterator().next());

            // The chosen colour returns through the "cpd.request" listener in onCreate to
            // saveColorTask.
            ColorPickerDialog.newInstance(fontSize, selectedData.getSpidol(), selectedData.getDesc())
                    .show(getParentFragmentManager(), "colorDlg");
        } catch (Exception ignored) {

        }
    }

    /**
     * Applies one colour to every selected row. Returns early if the selection was cleared before
     * the picker's result arrived.
     */
    private void saveColorTask(final int selectedColor) {
        if (selectedVerses.isEmpty()) {
            return;
        }

        if (progressDialog != null && !progressDialog.isShown()) {
            MUtils.debug(TAG, "loading saveColorTask");
            progressDialog.showProgress(baseActivity, getString(R.string.processing_data));
        }

        MUtils.debug(TAG, "save color");
        myApplication.runOnIoThread(() -> {
            for (Integer item : selectedVerses) {
                alkitabViewModel.spidolKitab(item, selectedColor);
            }

            mItems = alkitabViewModel.getAlkitabContentList(cBookId, cChapter);
            myApplication.runOnMainThread(() -> {
                if (isAdded() && !isDetached()) {
                    loadContentView(false, false, 0);
                    baseActivity.clearAndExitSelection();
                }
            });
        });
    }

    /**
     * Jumps to the book and chapter of content id bkId and passes bkId on so the list scrolls to
     * that row once it is laid out.
     */
    public void goToBookmark(final int bkId) {
        if (!isAdded() || isDetached()) {
            return;
        }

        if (progressDialog != null && !progressDialog.isShown()) {
            MUtils.debug(TAG, "loading goToBookmark");
            progressDialog.showProgress(baseActivity, getString(R.string.processing_data));
        }

        MUtils.debug(TAG, "goto bookmark");
        myApplication.runOnIoThread(() -> {
            // The book is looked up by the content's buku value, and the chapter comes from its
            // pasal.
            AlkitabModel bookmark = alkitabViewModel.getAlkitabContent(bkId);
            cBookList = alkitabViewModel.getBook(bookmark.getBuku());
            cBookId = cBookList.getId();
            cChapter = bookmark.getPasal();

            mItems = alkitabViewModel.getAlkitabContentList(cBookId, cChapter);
            myApplication.runOnMainThread(() -> {
                loadContentView(true, true, bkId);
                baseActivity.updateLastKitab(cBookId, cChapter);
            });
        });
    }

    /**
     * Returns the index of the row with this id in mItems, or -1 if it is absent.
     */
    private int finPosById(int id) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }
}
