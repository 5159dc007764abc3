/*
 * Shows WartaModel announcements as a timeline. Each row has a title, a creation date, a line and
 * a dot marker tinted with the theme's secondary color, and a body built as HTML from the item's
 * detail entries. Text sizes derive from the single font size given at construction, and the date
 * color follows the theme mode. updateData inserts the first non-empty list whole, diffs later
 * lists by id and equals, and removes all rows for null or empty input.
 */
package com.sytatia.alkitabkidung.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.WartaModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** @noinspection SpellCheckingInspection*/
public class WartaAdapter extends RecyclerView.Adapter<WartaAdapter.ViewHolder> {
    private final Context context;
    private final AppThemeColor themeColor;
    private final int fontSize;
    /**
     * Never null after construction. A null argument is replaced by an immutable empty list, which
     * updateData swaps out rather than modifies.
     */
    private List<WartaModel> items;

    public WartaAdapter(Context c, List<WartaModel> items, AppThemeColor themeColor, int fontSize) {
        this.context = c;
        this.items = items != null ? items : Collections.emptyList();
        this.themeColor = themeColor;
        this.fontSize = fontSize;
    }

    /**
     * Builds one HTML string from all detail entries. Each entry is a bold bullet with its name, a
     * break, then its description, and type 2 entries add a date line. A break separates entries,
     * with none after the last, so A and B give
     * "<b>&#x2022;&nbsp;A</b><br>descA<br><b>&#x2022;&nbsp;B</b><br>descB". getData must not be
     * null; onBindViewHolder checks it first.
     */
    private static StringBuilder getStringBuilder(WartaModel mItem) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < mItem.getData().size(); i++) {
            WartaModel.WartaDetailModel wartaDetail = mItem.getData().get(i);
            stringBuilder.append("<b>&#x2022;&nbsp;");
            stringBuilder.append(wartaDetail.getName());
            stringBuilder.append("</b><br>");
            stringBuilder.append(wartaDetail.getDesc());
            // type 2 entries also show their date
            if (wartaDetail.getType() == 2) {
                stringBuilder.append("<br>")
                        .append("Tanggal: ")
                        .append(wartaDetail.getTs());
            }

            if (i < mItem.getData().size() - 1) {
                stringBuilder.append("<br>");
            }
        }
        return stringBuilder;
    }

    public void updateData(List<WartaModel> newItems) {
        if (newItems != null && !newItems.isEmpty()) {
            if (items == null || items.isEmpty()) {
                items = new ArrayList<>(newItems);
                notifyItemRangeInserted(0, newItems.size());
            } else {
                // calculateDiff runs synchronously over the current items as the old list, so
                // items is replaced only after it returns. Equal ids with unequal models produce a
                // change that rebinds the row.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                    @Override public int getOldListSize() {
                        return items.size();
                    }

                    @Override public int getNewListSize() {
                        return newItems.size();
                    }

                    @Override public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                        final WartaModel oldItem = items.get(oldItemPosition);
                        final WartaModel newItem = newItems.get(newItemPosition);
                        return oldItem.getId() == newItem.getId();
                    }

                    @Override public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                        final WartaModel oldItem = items.get(oldItemPosition);
                        final WartaModel newItem = newItems.get(newItemPosition);
                        return oldItem.equals(newItem);
                    }
                });

                // Both non-empty branches keep their own copy, so later changes to the caller's
                // list do not change the shown rows without a notification.
                items = new ArrayList<>(newItems);
                diffResult.dispatchUpdatesTo(this);
            }
        } else {
            // The old count is read before the list is replaced, so the removal covers every row
            // that was shown.
            int itemCount = (items != null) ? items.size() : 0;
            items = new ArrayList<>();
            notifyItemRangeRemoved(0, itemCount);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_warta, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WartaModel mItem = items.get(position);
        if (mItem != null) {
            holder.title.setText(mItem.getJudul());
            holder.tanggal.setText(mItem.getCreated());
            if (mItem.getData() != null) {
                StringBuilder stringBuilder = getStringBuilder(mItem);
                // The line's top margin is set on every bind because holders are recycled.
                // Position 0 gets xlarge_margin and every other row gets margin_6.
                RelativeLayout.LayoutParams relativeParam = (RelativeLayout.LayoutParams) holder.line.getLayoutParams();
                int topMargin = context.getResources()
                        .getDimensionPixelSize((position == 0) ? R.dimen.xlarge_margin : R.dimen.margin_6);
                relativeParam.setMargins(0, topMargin, 0, 0);
                holder.line.setLayoutParams(relativeParam);
                MUtils.debug(getClass().getSimpleName(), stringBuilder.toString().trim());
                // The HTML is trimmed before parsing, and compact mode renders each <br> as one
                // line break.
                holder.content.setText(Html.fromHtml(stringBuilder.toString().trim(), Html.FROM_HTML_MODE_COMPACT));
                if (themeColor.getColors() != null) {
                    holder.line.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
                    holder.dotMarker.setImageTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
                }

            }
            // Sizes are in sp and offset from fontSize: with 16, the date is 14, the title 21 and
            // the body 16.
            holder.tanggal.setTextSize(fontSize - 2);
            holder.title.setTextSize(fontSize + 5);
            holder.content.setTextSize(fontSize);
            // mode 0 is the light theme
            holder.tanggal.setTextColor(context.getResources().
                    getColor((themeColor.getMode() == 0) ? R.color.disable : R.color.border_color, context.getTheme()));
            FontUtils.applyFont(holder.itemView);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Holds the row's views, found once when the holder is created, so binding only sets values on
     * them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        // init the item view's
        final TextView title, tanggal, content;
        final LinearLayout root;
        final View line;
        ImageView dotMarker;

        public ViewHolder(View itemView) {
            super(itemView);
            // get the reference of item view's
            title = itemView.findViewById(R.id.textTitle);
            tanggal = itemView.findViewById(R.id.textTanggal);
            content = itemView.findViewById(R.id.textContent);
            root = itemView.findViewById(R.id.layRoot);
            line = itemView.findViewById(R.id.viewLine);
            dotMarker = itemView.findViewById(R.id.dotMarker);
        }
    }
}
