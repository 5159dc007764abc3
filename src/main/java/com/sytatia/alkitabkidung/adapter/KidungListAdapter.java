/*
 * Lists KidungListModel entries as numbered title rows with an optional tag label and a bookmark
 * flag, and supports searching through Filterable. updateList sets both the full list and the
 * filtered list to the same data. ItemFilter later builds a matching subset from the full list and
 * publishes it as the new filtered list. getCount, getView and getItemList all read the filtered
 * list, so positions refer to the current search result rather than the full data.
 */
package com.sytatia.alkitabkidung.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.KidungListModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class KidungListAdapter extends BaseAdapter implements Filterable {
    /**
     * When non-null it is shown upper-cased in every row's tag label; when null the label is
     * hidden.
     */
    private final String tag;
    private final Context context;
    private final ItemFilter mFilter = new ItemFilter();
    private final AppThemeColor themeColor;
    private final int fontSize;
    /**
     * mItems is the complete data the search reads from, while mFilteredItems is what the view
     * shows. Both start empty, so counting and filtering work before any update.
     */
    private List<KidungListModel> mItems = Collections.emptyList();
    private List<KidungListModel> mFilteredItems = Collections.emptyList();

    public KidungListAdapter(Context context, String tag, AppThemeColor appColor, int fontSize) {
        this.context = context;
        this.tag = tag;
        this.themeColor = appColor;
        this.fontSize = fontSize;
    }

    /**
     * Also drops any active search result, because the filtered list is replaced by the new full
     * list.
     */
    public void updateList(List<KidungListModel> list) {
        if (list == null) {
            list = Collections.emptyList();
        }
        mItems = list;
        mFilteredItems = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mFilteredItems == null ? 0 : mFilteredItems.size());
    }

    /**
     * getItem returns null, so callers read a row's model through getItemList.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Indexes the filtered list, so a position taken from the displayed rows maps to the right
     * model while a search is active.
     */
    public KidungListModel getItemList(int position) {
        return mFilteredItems.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.list_item_book, parent, false);
            // configure view holder
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.layoutItem = rowView.findViewById(R.id.layoutItem);
            viewHolder.itemTag = rowView.findViewById(R.id.itemTag);
            viewHolder.itemText = rowView.findViewById(R.id.itemText);
            viewHolder.itemRight = rowView.findViewById(R.id.itemRight);
            rowView.setTag(viewHolder);
        }

        // fill data
        ViewHolder holder = (ViewHolder) rowView.getTag();
        KidungListModel model = mFilteredItems.get(position);
        if (model != null) {
            // Even rows use the even background. Odd rows use the odd background, tinted with the
            // custom tertiary color or, in mode 1, with a fixed translucent color.
            if (position % 2 == 0) {
                holder.layoutItem.setBackgroundResource(R.drawable.bg_item_light_even);
            } else {
                holder.layoutItem.setBackgroundResource(R.drawable.bg_item_light_odd);
                if (themeColor.getColors() != null) {
                    holder.layoutItem.setBackgroundTintList(
                            ColorStateList.valueOf(themeColor.getColors().getTertiary()));
                } else if (themeColor.getMode() == 1) {
                    holder.layoutItem.setBackgroundTintList(
                            ColorStateList.valueOf(Color.parseColor("#60FAFAFA")));
                }
            }
            // Joins number and title, for example number "12" and title "Title" give "12. Title"
            // before MUtils.capitalize is applied.
            String label = model.getNomer() + ". " + model.getJudul();
            holder.itemText.setText(MUtils.capitalize(label));
            // A bookmark value of 0 leaves the flag off. Any other value shows bookmark_flag at
            // the start of the right-hand text.
            holder.itemRight.setCompoundDrawablesWithIntrinsicBounds(model.getBookmark() == 0 ? null :
                    AppCompatResources.getDrawable(context, R.drawable.bookmark_flag), null, null, null);
        }
        // The tag follows the custom tertiary color when present, otherwise the kidung_tag_color
        // resource.
        if (tag != null) {
            int colorTag = (themeColor.getColors() != null) ?
                    themeColor.getColors().getTertiary() :
                    ContextCompat.getColor(context, R.color.kidung_tag_color);
            holder.itemTag.setBackgroundTintList(ColorStateList.valueOf(colorTag));
            holder.itemTag.setText(tag.toUpperCase(Locale.getDefault()));
            holder.itemTag.setVisibility(View.VISIBLE);
        } else {
            holder.itemTag.setVisibility(View.GONE);
        }
        // Tag and right-hand texts are two units smaller than the title, for example 14 for a
        // fontSize of 16.
        holder.itemTag.setTextSize(fontSize - 2);
        holder.itemText.setTextSize(fontSize);
        holder.itemRight.setTextSize(fontSize - 2);
        FontUtils.applyFont(rowView);
        return rowView;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    static class ViewHolder {
        RelativeLayout layoutItem;
        TextView itemTag;
        TextView itemText;
        TextView itemRight;
    }

    /**
     * As with Android's Filter, performFiltering runs on a worker thread and publishResults on the
     * main thread. Scanning a copy of mItems keeps a running search unaffected when updateList
     * later replaces the list.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Matching ignores case using the default locale. An empty query returns a copy of the
            // full list.
            String filterString = constraint.toString().toLowerCase(Locale.getDefault());

            FilterResults results = new FilterResults();

            final List<KidungListModel> list = new ArrayList<>(mItems);

            if (filterString.isEmpty()) {
                results.values = list;
                results.count = list.size();
                return results;
            }

            final int count = list.size();
            final List<KidungListModel> nlist = new ArrayList<>(count);

            String filterableString;

            // A row matches when its title or its number contains the query. For example, the
            // query "12" keeps numbers "12" and "112" and any title containing "12".
            for (int i = 0; i < count; i++) {
                filterableString = list.get(i).getJudul();
                String filterableNumber = list.get(i).getNomer();
                if (filterableString.toLowerCase(Locale.getDefault()).contains(filterString)
                        || filterableNumber.toLowerCase(Locale.getDefault()).contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // When nothing matches, mFilteredItems becomes the empty result and the adapter is
            // invalidated, so no previous results stay the backing data.
            if (results.count == 0) {
                // The cast holds because performFiltering stores an ArrayList in values on every
                // path.
                mFilteredItems = (ArrayList<KidungListModel>) results.values;
                notifyDataSetInvalidated();
            } else {
                mFilteredItems = (ArrayList<KidungListModel>) results.values;
                notifyDataSetChanged();
            }
        }

    }
}
