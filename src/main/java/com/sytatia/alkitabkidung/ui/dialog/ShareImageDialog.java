/*
 * Builds and shows a plain Dialog that previews a verse rendered as an image and lets the user
 * share it either as that image or as plain text. Both show overloads inflate the same layout.
 * Each tints it from the host BaseActivity's theme colors and sizes the buttons from its font
 * size. Each keeps the current rendered bitmap in a one-element array, so the theme picker and the
 * share-image button read and replace the same bitmap. The first overload takes a drawable
 * resource for the background and renders at once, while the second takes a background string,
 * loads it through Glide and renders when the bitmap arrives.
 */
package com.sytatia.alkitabkidung.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.ThemeAdapter;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.common.QuoteImageGenerator;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.ui.BaseActivity;

import java.util.Locale;
import java.util.Objects;

public class ShareImageDialog {

    /**
     * Renders synchronously with the background resource, so a bitmap exists before any button can
     * be clicked. The theme picker is always attached and re-renders with the same background plus
     * the chosen style.
     */
    public static void show(Context context, String verseText, String verseRef, int bgRes, int logoRes) {
        Dialog dialog = new Dialog(context);
        // Inflates against a throwaway FrameLayout with attachToRoot false, so the root's layout
        // params are resolved without adding the view to any parent; setContentView then attaches
        // it.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_verse, new FrameLayout(context), false);
        dialog.setContentView(view);
        FontUtils.applyFont(view);

        // Clears the window's default background so only the layout's own body shows.
        // requireNonNull throws instead of continuing if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        // Bolding the title is cosmetic, so any failure there is swallowed and the dialog still
        // opens.
        try {
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
        } catch (Exception e) { /* Ignored */ }

        ImageView ivPreview = view.findViewById(R.id.ivPreview);
        TextView btnShareImg = view.findViewById(R.id.btnShareImg);
        TextView btnShareText = view.findViewById(R.id.btnShareText);
        LinearLayout layBody = view.findViewById(R.id.layBody);

        // The cast requires context to be a BaseActivity; any other Context throws
        // ClassCastException here, before the dialog is shown.
        BaseActivity be = (BaseActivity) context;
        AppThemeColor themeColor = be.getThemeColor();

        // With custom theme colors, the two buttons and the body take the primary, secondary and
        // background colors. Otherwise only the body is tinted, with screen_bg when mode is 0 and
        // dark for any other mode, and the buttons keep their layout colors.
        if (themeColor.getColors() != null) {

            btnShareImg.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getPrimary()));
            btnShareText.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            layBody.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getBackground()));

        } else {

            layBody.setBackgroundTintList(ContextCompat.getColorStateList(context,
                    themeColor.getMode() == 0 ? R.color.screen_bg : R.color.dark));

        }

        // Buttons use two units less than the user's font size, converted with spToPxUnscaled and
        // set in raw pixels; a font size of 18 gives 16 before conversion.
        int crntSize = be.getFontSize() - 2;
        btnShareImg.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(context, crntSize));
        btnShareText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(context, crntSize));

        // A one-element array lets the lambdas below replace the bitmap, since captured locals
        // must be effectively final. The theme listener writes it and the share button reads the
        // latest value.
        final Bitmap[] finalBitmap = {QuoteImageGenerator.createQuoteImage(context, verseText, verseRef, bgRes, logoRes, 1, null)};
        ivPreview.setImageBitmap(finalBitmap[0]);

        ThemeAdapter themeAdapter = new ThemeAdapter(context);
        // Each pick renders a fresh bitmap from the original inputs rather than editing the
        // previous one, so only the most recently chosen style applies.
        themeAdapter.setListener(stilTheme -> {

            finalBitmap[0] = QuoteImageGenerator.createQuoteImage(context, verseText, verseRef, bgRes, logoRes, 1, stilTheme);
            ivPreview.setImageBitmap(finalBitmap[0]);

        });

        // Themes scroll horizontally in a single row.
        LinearLayoutManager llManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        RecyclerView rvThemes = view.findViewById(R.id.rvThemes);
        rvThemes.setLayoutManager(llManager);
        rvThemes.setAdapter(themeAdapter);

        btnShareImg.setOnClickListener(vo -> {

            // Writes the current preview bitmap to the cache under the name square and shares the
            // returned Uri, so the shared image is whatever the preview last showed.
            Uri bitmapUri = QuoteImageGenerator.saveImageToCache(context, finalBitmap[0], "square");
            QuoteImageGenerator.shareImage(context, bitmapUri);

            dialog.dismiss();

        });

        btnShareText.setOnClickListener(vo -> {

            // verseText may carry HTML markup; fromHtml strips tags and decodes entities so the
            // text share carries plain text.
            String cleanVerse = Html.fromHtml(verseText, Html.FROM_HTML_MODE_LEGACY).toString();
            // The body is the reference, the verse on the next line, a blank line, then the store
            // link.
            String body = String.format(Locale.getDefault(),
                    "%s\n%s\n\n%s",
                    verseRef, cleanVerse, "https://play.google.com/store/apps/details?id=com.sytatia.alkitabkidung");

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, body);
            shareIntent.setType("text/plain");
            // Wraps the send intent in a chooser so the user picks the target app each time.
            context.startActivity(Intent.createChooser(shareIntent, "Bagikan"));

            dialog.dismiss();

        });

        dialog.show();

    }

    /**
     * Takes the background as a string for Glide to load. A null or empty sBg renders at once with
     * no background, and the theme list gets its adapter only when sBg is null.
     */
    public static void show(Context context, String verseText, String verseRef, String sBg, int logoRes) {
        Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_verse, new FrameLayout(context), false);
        dialog.setContentView(view);
        FontUtils.applyFont(view);

        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        try {
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
        } catch (Exception e) { /* Ignored */ }

        ImageView ivPreview = view.findViewById(R.id.ivPreview);
        TextView btnShareImg = view.findViewById(R.id.btnShareImg);
        TextView btnShareText = view.findViewById(R.id.btnShareText);
        LinearLayout layBody = view.findViewById(R.id.layBody);

        BaseActivity be = (BaseActivity) context;
        AppThemeColor themeColor = be.getThemeColor();

        if (themeColor.getColors() != null) {

            btnShareImg.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getPrimary()));
            btnShareText.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            layBody.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getBackground()));

        } else {

            layBody.setBackgroundTintList(ContextCompat.getColorStateList(context,
                    themeColor.getMode() == 0 ? R.color.screen_bg : R.color.dark));

        }

        int crntSize = be.getFontSize() - 2;
        btnShareImg.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(context, crntSize));
        btnShareText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MUtils.spToPxUnscaled(context, crntSize));

        // Unlike the other overload, this one replaces the title text with the preview string.
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.preview);

        // Stays null until rendering finishes. With a background it is filled asynchronously by
        // Glide, so the buttons can be pressed before any bitmap exists.
        final Bitmap[] finalBitmap = {null};

        if (sBg != null && !sBg.isEmpty()) {

            // Glide decodes sBg into a Bitmap and delivers it to onResourceReady, where the quote
            // image is composed over that bitmap and shown.
            Glide.with(context)
                    .asBitmap()
                    .load(sBg)
                    .into(new CustomTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                            finalBitmap[0] = QuoteImageGenerator.createQuoteImage(context, verseText, verseRef, resource, logoRes, 1, null);
                            ivPreview.setImageBitmap(finalBitmap[0]);

                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {  /* Ignored */ }

                    });

        } else {

            finalBitmap[0] = QuoteImageGenerator.createQuoteImage(context, verseText, verseRef, null, logoRes, 1, null);
            ivPreview.setImageBitmap(finalBitmap[0]);

        }

        ThemeAdapter themeAdapter = new ThemeAdapter(context);
        themeAdapter.setListener(stilTheme -> {

            // The theme list is shown only when there is no background, so each theme pick
            // re-renders without one and themes do not stack on one another.
            finalBitmap[0] = QuoteImageGenerator.createQuoteImage(context, verseText, verseRef, null, logoRes, 1, stilTheme);
            ivPreview.setImageBitmap(finalBitmap[0]);

        });

        // Only a null sBg gets a theme list. An empty string renders without a background but
        // leaves the RecyclerView without an adapter.
        if (sBg == null) {

            LinearLayoutManager llManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            RecyclerView rvThemes = view.findViewById(R.id.rvThemes);
            rvThemes.setLayoutManager(llManager);
            rvThemes.setAdapter(themeAdapter);

        }

        btnShareImg.setOnClickListener(vo -> {

            // Covers a click before the Glide load completes: in that case the dialog only
            // dismisses and nothing is shared.
            if (finalBitmap[0] != null) {

                Uri bitmapUri = QuoteImageGenerator.saveImageToCache(context, finalBitmap[0], "square");
                QuoteImageGenerator.shareImage(context, bitmapUri);

            }

            dialog.dismiss();

        });

        btnShareText.setOnClickListener(vo -> {

            // Same text share as the other overload: markup is stripped, then the reference, verse
            // and store link are sent through a chooser.
            String cleanVerse = Html.fromHtml(verseText, Html.FROM_HTML_MODE_LEGACY).toString();
            String body = String.format(Locale.getDefault(),
                    "%s\n%s\n\n%s",
                    verseRef, cleanVerse, "https://play.google.com/store/apps/details?id=com.sytatia.alkitabkidung");

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, body);
            shareIntent.setType("text/plain");
            context.startActivity(Intent.createChooser(shareIntent, "Bagikan"));

            dialog.dismiss();

        });

        dialog.show();

    }

}
