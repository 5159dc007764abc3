/*
 * Shows a one-off list picker as an AlertDialog. Its rows and title use the given font size and
 * the current app typeface, and a click passes the row index to the caller's listener. The window
 * background is a tinted copy of a drawable coloured from the host activity's theme, which
 * requires context to be a BaseActivity.
 */
package com.sytatia.alkitabkidung.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.ui.BaseActivity;

public class ListDialog {

    public static void showDialog(Context context, String title, String[] items, int fontSize,
                                  DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        Typeface type =  FontUtils.getCurrentTypeface();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                context,
                R.layout.list_item_simple,
                items
        ) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // Reuses the recycled row when one is offered and inflates one otherwise. Size,
                // padding, typeface and background are set on every call, so new and recycled rows
                // look the same.
                TextView textView = (TextView) convertView;
                if (convertView == null)
                    textView = (TextView) LayoutInflater.from(context).inflate(R.layout.list_item_simple, parent, false);
                textView.setText(items[position]);

                textView.setTextSize(fontSize);
                // Padding here is in raw pixels, not dp.
                textView.setPadding(60, 20, 60, 20);
                textView.setTypeface(type);

                textView.setBackgroundResource(R.drawable.bg_item_light_even);

                return textView;
            }
        };

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setPadding(60, 50, 60, 30);
        // The title is bold and two sp larger than the rows, so rows at 17 give a title at 19.
        titleView.setTextSize(fontSize + 2);
        titleView.setTypeface(type, Typeface.BOLD);

        builder.setCustomTitle(titleView);
        builder.setAdapter(adapter, listener);

        AlertDialog dialog = builder.create();

        if (dialog.getWindow() != null) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_dialog_white);
            if (drawable != null) {
                // mutate gives this drawable its own state, so the tint does not change other
                // users of the same resource. SRC_IN keeps the drawable's shape and alpha but
                // replaces its colour.
                Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
                AppThemeColor theme = ((BaseActivity) context).getThemeColor();

                DrawableCompat.setTint(wrapped,
                        theme.getColors() != null ?
                                theme.getColors().getBackground() :
                                ContextCompat.getColor(context, (theme.getMode() == 0 ? com.sytatia.alkitabkidung.R.color.screen_bg : com.sytatia.alkitabkidung.R.color.dark))
                );
                DrawableCompat.setTintMode(wrapped, PorterDuff.Mode.SRC_IN);

                // Insets the background by 24 dp on each side. At density 3.0 that is 72 px.
                int margin = (int) (24 * context.getResources().getDisplayMetrics().density);
                Drawable insetDrawable = new InsetDrawable(wrapped, margin, margin, margin, margin);

                dialog.getWindow().setBackgroundDrawable(insetDrawable);
            }
        }

        dialog.show();
        // The list view is read after show(), when the dialog content has been built. The
        // transparent selector hides the press highlight.
        ListView listView = dialog.getListView();
        listView.setSelector(android.R.color.transparent);
    }
}
