/*
 * Backs a ListView of bookmarks that can be narrowed by a text query. updateList replaces both the
 * full list and the shown list. ItemFilter matches case-insensitively over a copy of the full
 * list, and publishResults swaps only the shown list. So every position-based method reads the
 * filtered list, while each filter pass starts from the full one. Rows alternate two backgrounds,
 * and odd rows are tinted with the theme's secondary colour when one exists.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.BookmarkModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class BookmarkListAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    private final AppThemeColor themeColor;
    private final int fontSize;
    private final ItemFilter mFilter = new ItemFilter();

    /**
     * Full list, the source every filter pass starts from.
     */
    private List<BookmarkModel> mItems = Collections.emptyList();
    /**
     * Subset currently shown; getCount, getItem, getItemList and getView all index into this list.
     */
    private List<BookmarkModel> mFilteredItems = Collections.emptyList();

    public BookmarkListAdapter(Context c, AppThemeColor themeColor, int fontSize){
        this.context = c;
        this.themeColor = themeColor;
        this.fontSize = fontSize;
    }

    /**
     * A null argument is stored as an empty list. Any active filter is dropped, since both lists
     * get the new items.
     */
    public void updateList(List<BookmarkModel> items) {
        if(items == null){
            items = Collections.emptyList();
        }
        mItems = items;
        mFilteredItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFilteredItems == null ? 0 : mFilteredItems.size();
    }

    public BookmarkModel getItemList(int pos){
        return mFilteredItems.get(pos);
    }

    @Override
    public BookmarkModel getItem(int i) {
        return mFilteredItems.get(i);
    }
    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Holder pattern: findViewById runs only when a row is first inflated; recycled rows reuse
        // the holder kept in the view's tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_bookmark, parent, false);
            holder = new ViewHolder();
            holder.teksTitle = convertView.findViewById(R.id.textTitle);
            holder.teksDesc = convertView.findViewById(R.id.textDesc);
            holder.layoutItem = convertView.findViewById(R.id.layoutItem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BookmarkModel item = mFilteredItems.get(position);
        holder.teksTitle.setText(MUtils.capitalize(item.getJudul()));
        holder.teksDesc.setText(item.getIsi());

        holder.teksTitle.setTextSize(fontSize);
        // Description text is 2 units smaller than the title, so a fontSize of 16 gives 14.
        holder.teksDesc.setTextSize(fontSize - 2);

        // Positions 0, 2, 4 and so on use the even background. Positions 1, 3, 5 use the odd one,
        // tinted with the theme's secondary colour when custom colours are set.
        if(position % 2 == 0){
            holder.layoutItem.setBackgroundResource(R.drawable.bg_item_light_even);
        } else {
            holder.layoutItem.setBackgroundResource(R.drawable.bg_item_light_odd);
            if (themeColor.getColors() != null) {
                holder.layoutItem.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            }
        }

        FontUtils.applyFont(convertView);

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    static class ViewHolder {
        LinearLayout layoutItem;
        TextView teksTitle, teksDesc;
    }

    private class ItemFilter extends Filter {
        /**
         * Runs on Filter's worker thread and copies mItems first, so the loop works on a snapshot.
         * The query is lowercased in the default locale. A bookmark matches when its lowercased
         * title or content contains the query, so "grace" matches the title "Amazing Grace". An
         * empty query returns every bookmark.
         */
        protected FilterResults performFiltering(CharSequence input) {

            Locale locale = Locale.getDefault();
            String constrains = input.toString().toLowerCase(locale);
            FilterResults results = new FilterResults();

            final List<BookmarkModel> list = new ArrayList<>(mItems);

            if (constrains.isEmpty()) {
                results.values = list;
                results.count = list.size();
                return results;
            }

            final int len = list.size();
            final ArrayList<BookmarkModel> nlist = new ArrayList<>(len);

            for(int i=0; i<len; i++){
                String title = list.get(i).getJudul();
                String desc = list.get(i).getIsi();
                if( title.toLowerCase(locale).contains(constrains) ||
                    desc.toLowerCase(locale).contains(constrains)){
                    nlist.add(list.get(i));
                }

            }
            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // When nothing matches, mFilteredItems becomes the empty result and the view is
            // invalidated.
            if (results.count == 0) {
                mFilteredItems = (ArrayList<BookmarkModel>) results.values;
                notifyDataSetInvalidated();
            } else {
                mFilteredItems = (ArrayList<BookmarkModel>) results.values;
                notifyDataSetChanged();
            }
        }

    }
}
