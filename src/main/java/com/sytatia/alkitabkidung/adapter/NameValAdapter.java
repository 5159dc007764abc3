/*
 * Backs a filterable list of name rows. It reuses the book row layout but shows only the
 * capitalized name, at a fixed text size, and hides the tag and right-hand columns. updateList
 * installs one list into both mItems and mFilteredItems. ItemFilter then builds a new list by
 * case-insensitive substring match on the name, and publishResults swaps that list in while
 * leaving mItems untouched for the next query. getItemList is how a row's model is fetched, since
 * getItem and getItemId return fixed values.
 */
package com.sytatia.alkitabkidung.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.NameValModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class NameValAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    /**
     * Passed to TextView.setTextSize(float), which reads it as scaled sp units.
     */
    private final int fontSize;
    private final AppThemeColor themeColor;
    private final ItemFilter mFilter = new ItemFilter();
    private List<NameValModel> mItems = Collections.emptyList();
    private List<NameValModel> mFilteredItems = Collections.emptyList();

    public NameValAdapter(Context c, int fontS, AppThemeColor themeColor) {
        this.context = c;
        this.fontSize = fontS;
        this.themeColor = themeColor;
    }

    /**
     * Null becomes an empty list. Setting both fields to the new list clears any filtered view
     * that was shown.
     */
    public void updateList(List<NameValModel> items) {
        if (items == null) items = Collections.emptyList();

        mItems = mFilteredItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mFilteredItems == null) {
            return 0;
        }
        return mFilteredItems.size();
    }

    /**
     * The position refers to the filtered rows currently displayed.
     */
    public NameValModel getItemList(int pos) {
        return mFilteredItems.get(pos);
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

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

        NameValModel data = mFilteredItems.get(position);
        if (data != null) {

            // Even positions keep the plain even drawable. Odd positions get the odd drawable,
            // tinted with the theme's secondary color when colors exist, or with the
            // semi-transparent white resource when getMode() is 1.
            if (position % 2 == 0) {
                holder.layoutItem.setBackgroundResource(R.drawable.bg_item_light_even);
            } else {
                holder.layoutItem.setBackgroundResource(R.drawable.bg_item_light_odd);

                // set list item background color
                if (themeColor.getColors() != null) {
                    holder.layoutItem.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
                } else if (themeColor.getMode() == 1) {
                    holder.layoutItem.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.semi_tranparant_white));
                }
            }

            // The name is passed through MUtils.capitalize before display.
            holder.itemText.setText(MUtils.capitalize(data.getName()));

        }

        // These two columns are hidden on every bind, even when the row's model is null.
        holder.itemRight.setVisibility(View.GONE);
        holder.itemTag.setVisibility(View.GONE);

        // Applied on every bind so that recycled rows also carry the configured size.
        holder.itemText.setTextSize(fontSize);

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

            // Lowercasing uses the device's default locale, so case folding follows the user's
            // language settings.
            String filterString = constraint.toString().toLowerCase(Locale.getDefault());
            FilterResults results = new FilterResults();
            // Works on a copy of the full list, so the filter does not depend on mItems staying
            // unchanged while it runs.
            final List<NameValModel> list = new ArrayList<>(mItems);
            if (filterString.isEmpty()) {
                results.values = list;
                results.count = list.size();

                return results;
            }

            final int count = list.size();
            final ArrayList<NameValModel> nlist = new ArrayList<>(count);

            String filterName, filterAdd;

            for (int i = 0; i < count; i++) {

                filterName = list.get(i).getName();
                filterAdd = list.get(i).getName();

                // A row matches when its lowercased name contains the query, so "ann" matches
                // "Joanna".
                if (filterName.toLowerCase(Locale.getDefault()).contains(filterString)
                        || filterAdd.toLowerCase(Locale.getDefault()).contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        protected void publishResults(CharSequence constraint, FilterResults results) {
            // An empty result clears the rows and invalidates the data set.
            if (results.count == 0) {
                // Both branches of performFiltering store an ArrayList, so this cast always holds.
                mFilteredItems = (ArrayList<NameValModel>) results.values;
                notifyDataSetInvalidated();
            } else {
                mFilteredItems = (ArrayList<NameValModel>) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
