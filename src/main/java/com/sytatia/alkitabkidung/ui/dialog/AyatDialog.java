/*
 * Shows a verse in a custom dialog. newInstance packs the font size, title, text and bookmark
 * state into the arguments, and onCreate reads them back. onCreateDialog builds the themed view,
 * wires the bookmark, share, channel and close buttons, and returns a plain Dialog. The bookmark
 * flag is the only state that changes after creation: the icon flips it, it is pushed to the
 * listener, and onSaveInstanceState keeps it across recreation. onResume sizes the window each
 * time the dialog returns to the front, so a rotation gets a new width.
 */
package com.sytatia.alkitabkidung.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.databinding.AyatDialogBinding;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.ui.BaseActivity;

import java.util.Locale;

/**
 * Verse of the day: title (may be HTML), content, a bookmark toggle reported to the listener,
 * share as text, and the WhatsApp channel button when pref "app.wa.channel" is set.
 */
public class AyatDialog extends DialogFragment {
    private static final String TAG = "AyatDialog";

    /**
     * Defaults used when the dialog is built without arguments; 17 matches the fallback read in
     * onCreate.
     */
    private int fontSize = 17;
    private String title = "";
    private String desc = "";
    private boolean isBookmark = false;
    /**
     * A plain field, kept neither in the arguments nor in saved state, so a recreated dialog has
     * no listener until setListener is called again; until then a tap only repaints the icon.
     */
    private OnBookmarkListener listener;

    /**
     * Every value goes into the arguments bundle so the framework can rebuild the fragment with
     * the same content; the keys must match those read in onCreate.
     */
    public static AyatDialog newInstance(int fontSize, String title, String desc, boolean isBookmark) {
        AyatDialog dialog = new AyatDialog();
        Bundle args = new Bundle();
        args.putInt("fontSize", fontSize);
        args.putString("title", title);
        args.putString("desc", desc);
        args.putBoolean("bookmark", isBookmark);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnBookmarkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fontSize = getArguments().getInt("fontSize", 17);
            title = getArguments().getString("title", "");
            desc = getArguments().getString("desc", "");
            isBookmark = getArguments().getBoolean("bookmark", false);
        }
        // Saved state wins over the arguments: a bookmark toggled before a rotation keeps its
        // toggled value rather than the one passed to newInstance.
        if (savedInstanceState != null) {
            isBookmark = savedInstanceState.getBoolean("bookmark", isBookmark);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AyatDialogBinding binding = AyatDialogBinding.inflate(getLayoutInflater());
        // The cast requires the host to be a BaseActivity, which supplies the theme colours and
        // the channel preference.
        BaseActivity activity = (BaseActivity) requireActivity();
        AppThemeColor themeColor = activity.getThemeColor();

        // With a custom palette the card, share and channel buttons take its colours. Without one
        // only the card is tinted, chosen by whether mode is 0, and the buttons keep their layout
        // colours.
        if (themeColor.getColors() != null) {
            binding.cpCardview.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getBackground()));
            binding.buttonShare.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            binding.buttonChannel.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getPrimary()));
        } else {
            binding.cpCardview.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(),
                    themeColor.getMode() == 0 ? R.color.screen_bg : R.color.dark));
        }

        binding.textTitle.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
        binding.textContent.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY));
        // The title is two units larger than the body, and both use the one-argument setTextSize
        // (sp). The buttons are two units smaller and set in raw pixels from
        // MUtils.spToPxUnscaled; with fontSize 17 they get 15 converted that way.
        binding.textTitle.setTextSize(fontSize + 2);
        binding.textContent.setTextSize(fontSize);
        binding.buttonShare.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(requireContext(), fontSize - 2));
        binding.buttonChannel.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(requireContext(), fontSize - 2));
        binding.buttonClose.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(requireContext(), fontSize - 2));

        // Paints the icon once for the initial state, before any tap.
        showBookmark(binding);
        binding.imgBookmark.setOnClickListener(v -> {
            // Flips first, then repaints and notifies, so the icon and the listener always see the
            // same value.
            isBookmark = !isBookmark;
            showBookmark(binding);
            if (listener != null) {
                listener.onBookmark(isBookmark);
            }
        });

        binding.buttonShare.setOnClickListener(v -> {
            // The share text is the title and the content with HTML stripped and trimmed, then a
            // blank line and the store listing link. The chooser lets the user pick any app that
            // accepts plain text.
            String body = String.format(Locale.getDefault(), "%s\n%s\n\n%s",
                    Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY).toString().trim(),
                    Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY).toString().trim(),
                    "https://play.google.com/store/apps/details?id=com.sytatia.alkitabkidung");
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, getString(R.string.share_verse)));
        });

        // A missing or empty preference hides the channel button, and no click listener is
        // attached to it.
        String channel = activity.getPrefString("app.wa.channel", null);
        if (channel == null || channel.isEmpty()) {
            binding.buttonChannel.setVisibility(View.GONE);
        } else {
            binding.buttonChannel.setOnClickListener(v -> {
                // Opening fails when no app handles the link or the string is not a usable URI;
                // the failure is only logged and the dialog stays open.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(channel)));
                } catch (Exception e) {
                    MUtils.debug(TAG, "open channel ex: " + e.getMessage());
                }
            });
        }

        binding.buttonClose.setOnClickListener(v -> dismiss());

        // Fonts are applied to the whole tree first. Bold is then set on whatever typeface the
        // title has after that.
        FontUtils.applyFont(binding.getRoot());
        try {
            binding.textTitle.setTypeface(binding.textTitle.getTypeface(), Typeface.BOLD);
        } catch (Exception e) {
        }

        // The window background is made transparent so only the layout's card shows, and the
        // screen behind is dimmed to 0.7.
        Dialog dialog = new Dialog(requireActivity());
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(requireContext(), R.color.transparent)));
            window.setDimAmount(0.7f);
        }
        return dialog;
    }

    /**
     * Blue when bookmarked, grey otherwise, applied as a colour filter over the icon.
     */
    private void showBookmark(AyatDialogBinding binding) {
        binding.imgBookmark.setColorFilter(ContextCompat.getColor(requireContext(),
                isBookmark ? R.color.bookmark_blue : R.color.bookmark_grey));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the bookmark flag needs saving; the other fields come back from the arguments.
        outState.putBoolean("bookmark", isBookmark);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, once the window exists. The width is 85% of the screen in portrait
        // and 50% in landscape, so a 1080 px wide portrait screen gives 918 px; the height wraps
        // the content.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            float part = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 0.85f : 0.5f;
            dialog.getWindow().setLayout((int) (metrics.widthPixels * part), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    /**
     * Called after each tap with the new state.
     */
    public interface OnBookmarkListener {
        void onBookmark(boolean isBookmark);
    }
}
