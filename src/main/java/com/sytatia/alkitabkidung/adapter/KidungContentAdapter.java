/*
 * Shows a list of strings, one per row, rendering each as compact HTML in a single text view.
 * updateList swaps the data and refreshes the view. getView stripes odd non-empty rows, indents
 * rows that contain a reff marker, and applies the shared font size and font.
 */
package com.sytatia.alkitabkidung.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.model.AppThemeColor;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class KidungContentAdapter extends BaseAdapter {
    private final Context context;
    private final AppThemeColor themeColor;
    /**
     * Pixel paddings are read once from dimension resources, so each bind only reuses them.
     */
    private final int padSmall, padNormal, padMore, fontSize;
    private List<String> mItems = Collections.emptyList();

    public KidungContentAdapter(Context context, AppThemeColor appColor, int fontSize) {
        this.context = context;
        this.themeColor = appColor;
        this.fontSize = fontSize;
        this.padSmall = context.getResources().getDimensionPixelOffset(R.dimen.xsmall_margin);
        this.padNormal = context.getResources().getDimensionPixelOffset(R.dimen.small_margin);
        this.padMore = context.getResources().getDimensionPixelOffset(R.dimen.large_margin);
    }

    public void updateList(List<String> list) {
        mItems = (list == null ? Collections.emptyList() : list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mItems == null ? 0 : mItems.size());
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.list_item_kidung, parent, false);
            // configure view holder
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.layoutItem = rowView.findViewById(R.id.layoutItem);
            viewHolder.itemText = rowView.findViewById(R.id.textView);
            rowView.setTag(viewHolder);
        }

        // fill data
        ViewHolder holder = (ViewHolder) rowView.getTag();
        // An empty string is rendered as two HTML line breaks, so a blank entry keeps some height
        // as a gap between blocks.
        if (mItems.get(position).isEmpty()) {
            holder.itemText.setText(Html.fromHtml("<br><br>", Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.itemText.setText(Html.fromHtml(mItems.get(position), Html.FROM_HTML_MODE_COMPACT));
        }
        // Only odd positions with text are striped, using the custom surface color at alpha 128 of
        // 255 (about half opacity) or bg_flat_opaque. Empty and even rows are reset to
        // transparent, which also clears a stripe left on a recycled view.
        if (position % 2 != 0 && !mItems.get(position).isEmpty()) {
            if (themeColor.getColors() != null) {
                holder.layoutItem.setBackgroundColor(ColorUtils
                        .setAlphaComponent(themeColor.getColors().getSurface(), 128));
            } else {
                holder.layoutItem.setBackgroundResource(R.drawable.bg_flat_opaque);
            }
        } else {
            holder.layoutItem.setBackgroundResource(android.R.color.transparent);
        }
        // A row containing "reff:" in any letter case starts at the large margin instead of the
        // normal one. For example, "Reff: ..." is indented further than a plain line.
        if (mItems.get(position).toLowerCase(Locale.getDefault()).contains("reff:")) {
            holder.itemText.setPadding(padMore, padSmall, padNormal, padSmall);
        } else {
            holder.itemText.setPadding(padNormal, padSmall, padNormal, padSmall);
        }

        holder.itemText.setTextSize(fontSize);
        // The description carries only the position, for example "label 3" for the fourth row.
        holder.itemText.setContentDescription("label " + position);
        FontUtils.applyFont(holder.itemText);
        return rowView;
    }

    static class ViewHolder {
        TextView itemText;
        LinearLayout layoutItem;
    }
}
