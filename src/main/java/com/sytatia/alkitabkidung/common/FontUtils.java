/*
 * Holds one app-wide typeface chosen from saved settings and applies it to views. init has to run
 * first: it reads the saved font key, resolves it through FONT_MAP and loads the font into static
 * fields shared by every caller. Until then currentTypeface is null, and applyFont,
 * applyFontToToolbar and applyFontToPopupMenu return without changing anything. applyFont walks a
 * view tree recursively and sends text input layouts and tab layouts to their own handling. The
 * toolbar, dialog and popup-menu helpers cover text that callers pass in one by one.
 */
package com.sytatia.alkitabkidung.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.sytatia.alkitabkidung.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FontUtils {

    /**
     * Inside FontUtils, the name CustomTypefaceSpan refers to this nested class, not the top-level
     * one in the same package, so applyFontToPopupMenu uses this one.
     */
    public static class CustomTypefaceSpan extends TypefaceSpan {
        private final Typeface newType;

        public CustomTypefaceSpan(Typeface typeface) {
            // The family passed to the superclass has no effect, because both update methods
            // replace the paint's typeface with newType.
            super("");
            newType = typeface;
        }

        private static void applyCustomTypeFace(Paint paint, Typeface tf) {
            paint.setTypeface(tf);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            applyCustomTypeFace(ds, newType);
        }

        @Override
        public void updateMeasureState(@NonNull TextPaint paint) {
            applyCustomTypeFace(paint, newType);
        }
    }

    /**
     * These are process-wide statics written only by init, so every later apply call uses the most
     * recently loaded font.
     */
    private static Typeface currentTypeface = null;
    private static String currentFontKey = null;

    public static String getCurrentFontKey() {
        return currentFontKey;
    }

    public static Typeface getCurrentTypeface() {
        return currentTypeface;
    }

    /**
     * The keys are the display names stored under app.setting.fonttype, and each value is the
     * matching font resource.
     */
    public static final Map<String, Integer> FONT_MAP = new HashMap<>();

    static {
        FONT_MAP.put("Regular", R.font.regular);
        FONT_MAP.put("Poppins", R.font.poppins);
        FONT_MAP.put("Inter", R.font.inter);
        FONT_MAP.put("Montserrat", R.font.montserrat);
        FONT_MAP.put("Libre Baskerville", R.font.libre);
        FONT_MAP.put("Manrope", R.font.manrope);
        FONT_MAP.put("Quicksand", R.font.quicksand);
        FONT_MAP.put("Urbanist", R.font.urbanist);
        FONT_MAP.put("Nunito", R.font.nunito);
        FONT_MAP.put("Playfair Display", R.font.playfair);
        FONT_MAP.put("Plus Jakarta Sans", R.font.jakarta);
    }

    /**
     * Examples: a saved "Inter" loads R.font.inter, and no saved value loads "Poppins". An unknown
     * key such as "Comic" is still stored as currentFontKey, but the typeface falls back to
     * R.font.regular.
     */
    public static void init(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("AppSetting", Context.MODE_PRIVATE);
        String key = preferences.getString("app.setting.fonttype", "Poppins");
        currentFontKey = key;
        Integer fontRes = FONT_MAP.get(key);
        if (fontRes == null) {
            fontRes = R.font.regular;
        }
        currentTypeface = ResourcesCompat.getFont(context, fontRes);
    }

    public static void applyFont(View root) {
        // Calling this before init, or with a null root, leaves every view unchanged.
        if (root == null || currentTypeface == null) return;

        // This is an else-if chain, so TextInputLayout and TabLayout, which are ViewGroups, must
        // be tested before the generic ViewGroup branch. Otherwise they would only be recursed
        // into. Button and EditText also match this first branch as TextView subclasses.
        if (root instanceof TextView) {
            ((TextView) root).setTypeface(currentTypeface);
        }

        else if (root instanceof TextInputLayout) {
            TextInputLayout til = (TextInputLayout) root;
            til.setTypeface(currentTypeface);

            if (til.getEditText() != null) {
                til.getEditText().setTypeface(currentTypeface);
            }

            // Helper and error views are private fields, reached through reflection
            try {
                // Any failure in this block, such as a missing field name, goes to the empty
                // catch. If the helper lookup fails, the error view is skipped as well, while the
                // typeface already set on the layout and its edit text stays.
                Field helperTextView = TextInputLayout.class.getDeclaredField("helperTextView");
                helperTextView.setAccessible(true);
                TextView helperText = (TextView) helperTextView.get(til);
                if (helperText != null) {
                    helperText.setTypeface(currentTypeface);
                }

                Field errorTextView = TextInputLayout.class.getDeclaredField("errorView");
                errorTextView.setAccessible(true);
                TextView errorText = (TextView) errorTextView.get(til);
                if (errorText != null) {
                    errorText.setTypeface(currentTypeface);
                }
            } catch (Exception ignored) {}

        }

        else if (root instanceof TabLayout) {
            // Tab text is handled here in bold; the children of a TextInputLayout or TabLayout are
            // not walked by the generic recursion.
            applyFontToTabLayout((TabLayout) root);
        }

        else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Depth-first: each child subtree is finished before the next sibling is visited.
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFont(group.getChildAt(i));
            }
        }
    }

    public static void applyFontToTabLayout(TabLayout tabLayout) {
        if (tabLayout == null) return;

        // Tab labels are reached as grandchildren. Child 0 of the TabLayout holds one container
        // per tab, and every TextView inside a container gets the bold face.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        if (tabStrip == null) return;

        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ViewGroup tabContainer = (ViewGroup) tabStrip.getChildAt(i);
            for (int j = 0; j < tabContainer.getChildCount(); j++) {
                View child = tabContainer.getChildAt(j);
                if (child instanceof TextView) {
                    ((TextView) child).setTypeface(currentTypeface, Typeface.BOLD);
                }
            }
        }
    }

    /**
     * Inside a Toolbar, only TextView children whose text equals the current title or subtitle are
     * set to bold, so other text views there keep their font.
     */
    public static void applyFontToToolbar(View toolbarOrCollapsing) {
        if (toolbarOrCollapsing == null || currentTypeface == null) return;

        if (toolbarOrCollapsing instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) toolbarOrCollapsing;

            for (int i = 0; i < toolbar.getChildCount(); i++) {
                View child = toolbar.getChildAt(i);
                if (child instanceof TextView) {
                    TextView textView = (TextView) child;
                    CharSequence text = textView.getText();
                    if (text != null && (text.equals(toolbar.getTitle()) || text.equals(toolbar.getSubtitle()))) {
                        textView.setTypeface(currentTypeface, Typeface.BOLD);
                    }
                }
            }

        } else if (toolbarOrCollapsing instanceof CollapsingToolbarLayout) {
            CollapsingToolbarLayout collapsing = (CollapsingToolbarLayout) toolbarOrCollapsing;

            // Both title states get the plain typeface, with no bold style.
            collapsing.setExpandedTitleTypeface(currentTypeface);
            collapsing.setCollapsedTitleTypeface(currentTypeface);
        }
    }

    /**
     * The title and positive button get bold and the message, negative and neutral buttons get
     * plain. Each lookup is null-checked, so parts the dialog lacks are skipped.
     */
    public static void applyFontToDialog(AlertDialog dialog) {
        if (dialog == null) return;

        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        if (title != null) title.setTypeface(currentTypeface, Typeface.BOLD);

        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null) message.setTypeface(currentTypeface);

        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);

        if (positiveButton != null) positiveButton.setTypeface(currentTypeface, Typeface.BOLD);
        if (negativeButton != null) negativeButton.setTypeface(currentTypeface);
        if (neutralButton != null) neutralButton.setTypeface(currentTypeface);
    }

    /**
     * Each top-level title is wrapped in a span over its full length, so a 5-character title gets
     * a span from 0 to 5. Items inside submenus are not visited, and items with a null title are
     * left as they are.
     */
    public static void applyFontToPopupMenu(PopupMenu popupMenu) {
        if (popupMenu == null) return;

        if (currentTypeface == null) return;

        Menu menu = popupMenu.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.getTitle() != null) {
                SpannableString s = new SpannableString(menuItem.getTitle());
                s.setSpan(new CustomTypefaceSpan(currentTypeface), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                menuItem.setTitle(s);
            }
        }
    }
}
