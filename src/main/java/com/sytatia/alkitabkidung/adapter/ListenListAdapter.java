/*
 * Backs a filterable list of book rows. updateList installs the full list, getView binds each
 * visible row from the current filtered view, and ItemFilter narrows that view by a
 * case-insensitive substring of the book name. mItems holds the unfiltered list and mFilteredItems
 * holds what is shown; updateList points both at the same list, and filtering replaces only
 * mFilteredItems, so an empty query brings back every row. Row colors come from the theme's colors
 * when present and otherwise from color resources. The type tag appears only when the adapter was
 * built with a non-null tag.
 */
package com.sytatia.alkitabkidung.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.model.AlkitabListModel;
import com.sytatia.alkitabkidung.model.AppThemeColor;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ListenListAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    /**
     * Only whether this is null is ever read: non-null shows the type tag on every row, null hides
     * it on every row.
     */
    private final String tag;
    private final AppThemeColor themeColor;
    private final ItemFilter mFilter = new ItemFilter();
    private List<AlkitabListModel> mItems = Collections.emptyList();
    /**
     * Starts as an empty list, so getCount and getView work before the first updateList call.
     */
    private List<AlkitabListModel> mFilteredItems = Collections.emptyList();

    public ListenListAdapter(Context c, String tag, AppThemeColor themeColor) {
        this.context = c;
        this.tag = tag;
        this.themeColor = themeColor;
    }

    /**
     * Null is treated as an empty list. Because both fields are reset to the new list, any filter
     * result shown before this call is dropped.
     */
    public void updateList(List<AlkitabListModel> items) {
        if (items == null) items = Collections.emptyList();

        mItems = mFilteredItems = items;
        notifyDataSetChanged();
    }

    /**
     * Indexes the filtered view, so pos must be a position in the rows currently shown, not in the
     * full list.
     */
    public AlkitabListModel getItemList(int pos) {
        return mFilteredItems.get(pos);
    }

    @Override
    public int getCount() {
        if (mFilteredItems == null) {
            return 0;
        }
        return mFilteredItems.size();
    }

    @Override
    public Object getItem(int i) {
        // An index past the end gives null instead of an exception.
        if (mFilteredItems == null || i >= mFilteredItems.size()) return null;
        return mFilteredItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Falls back to the position itself when no item is there, so with 3 rows a request for 5
        // returns 5.
        if (mFilteredItems == null || i >= mFilteredItems.size()) return i;
        return mFilteredItems.get(i).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A new row is inflated only when there is no recycled view; otherwise its ViewHolder
        // comes back from the view's tag and the findViewById lookups are skipped.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_book, parent, false);
            holder = new ViewHolder();
            holder.layoutItem = convertView.findViewById(R.id.layoutItem);
            holder.itemTag = convertView.findViewById(R.id.itemTag);
            holder.itemText = convertView.findViewById(R.id.itemText);
            holder.itemRight = convertView.findViewById(R.id.itemRight);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AlkitabListModel data = mFilteredItems.get(position);
        if (data != null) {
            holder.itemText.setText(data.getBuku());
            holder.itemRight.setText(MessageFormat.format("{0}", data.getJumlah()));

            holder.itemText.setTextColor(Color.WHITE);
            holder.itemRight.setTextColor(Color.WHITE);

            // Rows alternate by position parity, so rows 0, 2 and 4 take the even drawable and
            // rows 1, 3 and 5 take the odd one.
            holder.layoutItem.setBackgroundResource(position % 2 == 0 ? R.drawable.bg_item_light_even : R.drawable.bg_item_light_odd);
            if (themeColor.getColors() != null) {
                holder.layoutItem.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            }

            if (tag != null) {

                // Every type other than MODEL_PB gets the pl label.
                holder.itemTag.setText(data.getType() == AlkitabListModel.MODEL_PB ? R.string.pb : R.string.pl);

                // color by type
                int color;
                // Theme colors win when present: MODEL_PB rows use the secondary color and all
                // other types use the primary color. Without theme colors, each type falls back to
                // its own color resource.
                if (themeColor.getColors() != null) {
                    color = data.getType() == AlkitabListModel.MODEL_PB ? themeColor.getColors().getSecondary() : themeColor.getColors().getPrimary();
                } else {
                    color = ContextCompat.getColor(context, data.getType() == AlkitabListModel.MODEL_PB ? R.color.pb_tag_color : R.color.pl_tag_color);
                }
                holder.itemTag.setBackgroundTintList(ColorStateList.valueOf(color));
                holder.itemTag.setVisibility(View.VISIBLE);

            } else {
                holder.itemTag.setVisibility(View.GONE);
            }
        }

        // Runs on every bind, so new and recycled rows both get the font.
        FontUtils.applyFont(convertView);

        return convertView;
    }

    static class ViewHolder {
        RelativeLayout layoutItem;
        TextView itemTag;
        TextView itemText;
        TextView itemRight;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {
        protected FilterResults performFiltering(CharSequence constraint) {
            // Lowercasing with Locale.ROOT makes matching independent of the device language.
            String filterString = constraint.toString().toLowerCase(Locale.ROOT);
            FilterResults results = new FilterResults();
            // Takes a snapshot of the full list so the filter iterates its own copy while
            // updateList may swap mItems on the UI thread.
            final List<AlkitabListModel> list = new ArrayList<>(mItems);
            if (TextUtils.isEmpty(filterString)) {
                results.values = list;
                results.count = list.size();

                return results;
            }

            final int count = list.size();
            final ArrayList<AlkitabListModel> nlist = new ArrayList<>(count);

            for (int i = 0; i < count; i++) {
                // This is a plain substring test after lowercasing both sides, so the query "bc"
                // matches a book named "ABCD".
                if (list.get(i).getBuku().toLowerCase(Locale.ROOT).contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        protected void publishResults(CharSequence constraint, FilterResults results) {
            // With no matches, mFilteredItems becomes the empty result and the view is
            // invalidated.
            if (results.count == 0) {
                // performFiltering always builds an ArrayList, even for an empty query, so this
                // cast holds in both branches.
                mFilteredItems = (ArrayList<AlkitabListModel>) results.values;
                notifyDataSetInvalidated();
            } else {
                mFilteredItems = (ArrayList<AlkitabListModel>) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
