package com.sytatia.alkitabkidung.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Renders a verse as a square share image (text and reference over a background image or a
 * gradient, app logo at the bottom), stores it in cache/images and shares it.
 */
public final class QuoteImageGenerator {

    private static final String TAG = "QuoteImageGenerator";
    private static final int SIZE = 1080;
    private static final int[] DEFAULT_GRADIENT = {Color.parseColor("#141E30"), Color.parseColor("#243B55")};

    private QuoteImageGenerator() {
    }

    /**
     * Background: the gradient when given, otherwise the drawable bgRes (0 = default gradient).
     * ratio 1 is the square format, the only one in use.
     */
    public static Bitmap createQuoteImage(Context context, String verseText, String verseRef,
                                          int bgRes, int logoRes, int ratio, int[] gradient) {
        Drawable bg = (gradient == null && bgRes != 0) ? ContextCompat.getDrawable(context, bgRes) : null;
        return render(context, verseText, verseRef, bg, null, logoRes, gradient);
    }

    /**
     * Background: the gradient when given, otherwise bg scaled to cover the square (null =
     * default gradient).
     */
    public static Bitmap createQuoteImage(Context context, String verseText, String verseRef,
                                          Bitmap bg, int logoRes, int ratio, int[] gradient) {
        return render(context, verseText, verseRef, null, gradient == null ? bg : null, logoRes, gradient);
    }

    private static Bitmap render(Context context, String verseText, String verseRef,
                                 Drawable bgDrawable, Bitmap bgBitmap, int logoRes, int[] gradient) {
        Bitmap result = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        if (bgBitmap != null) {
            canvas.drawBitmap(bgBitmap, centerCrop(bgBitmap.getWidth(), bgBitmap.getHeight()), new RectF(0, 0, SIZE, SIZE), paint);
            canvas.drawColor(0x66000000); // darken so the white text stays readable
        } else if (bgDrawable != null) {
            bgDrawable.setBounds(0, 0, SIZE, SIZE);
            bgDrawable.draw(canvas);
            canvas.drawColor(0x66000000);
        } else {
            int[] colors = (gradient != null && gradient.length >= 2) ? gradient : DEFAULT_GRADIENT;
            paint.setShader(new LinearGradient(0, 0, 0, SIZE, colors, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, SIZE, SIZE, paint);
            paint.setShader(null);
        }

        Typeface typeface = FontUtils.getCurrentTypeface() != null ? FontUtils.getCurrentTypeface() : Typeface.DEFAULT;
        int margin = SIZE / 12;
        int textWidth = SIZE - 2 * margin;

        String text = verseText == null ? "" : Html.fromHtml(verseText, Html.FROM_HTML_MODE_LEGACY).toString().trim();
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(typeface);

        // Shrink the verse until it fits in the upper two thirds.
        float textSize = 64f;
        StaticLayout verseLayout;
        do {
            textPaint.setTextSize(textSize);
            verseLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, textWidth)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setLineSpacing(0f, 1.15f)
                    .build();
            textSize -= 4f;
        } while (verseLayout.getHeight() > SIZE * 0.62f && textSize >= 24f);

        String ref = verseRef == null ? "" : Html.fromHtml(verseRef, Html.FROM_HTML_MODE_LEGACY).toString().trim();
        TextPaint refPaint = new TextPaint(textPaint);
        refPaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        refPaint.setTextSize(Math.max(28f, verseLayout.getPaint().getTextSize() * 0.8f));
        StaticLayout refLayout = StaticLayout.Builder.obtain(ref, 0, ref.length(), refPaint, textWidth)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .build();

        int gap = ref.isEmpty() ? 0 : 40;
        int blockHeight = verseLayout.getHeight() + gap + refLayout.getHeight();
        float top = (SIZE * 0.9f - blockHeight) / 2f;

        canvas.save();
        canvas.translate(margin, top);
        verseLayout.draw(canvas);
        canvas.translate(0, verseLayout.getHeight() + gap);
        refLayout.draw(canvas);
        canvas.restore();

        if (logoRes != 0) {
            Drawable logo = ContextCompat.getDrawable(context, logoRes);
            if (logo != null) {
                int logoSize = SIZE / 8;
                int left = (SIZE - logoSize) / 2;
                int logoTop = SIZE - logoSize - margin / 2;
                logo.setBounds(left, logoTop, left + logoSize, logoTop + logoSize);
                logo.draw(canvas);
            }
        }
        return result;
    }

    private static Rect centerCrop(int w, int h) {
        int side = Math.min(w, h);
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /**
     * Writes cache/images/&lt;name&gt;.png and returns its content Uri (authority
     * packageName + ".provider"), or null when writing fails.
     */
    public static Uri saveImageToCache(Context context, Bitmap bitmap, String name) {
        File imagesFolder = new File(context.getCacheDir(), "images");
        imagesFolder.mkdirs();
        File file = new File(imagesFolder, name + ".png");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            MUtils.debug(TAG, "saveImageToCache ex: " + e.getMessage());
            return null;
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    public static void shareImage(Context context, Uri uri) {
        if (uri == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Bagikan"));
    }
}
