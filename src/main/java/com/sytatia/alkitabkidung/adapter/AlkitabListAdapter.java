/*
 * Lists Bible books in a RecyclerView, each row showing a name, a count on the right and
 * alternating row backgrounds, plus a type label chip when a tag is given. Two lists are kept:
 * mItems holds every book and is the source for filtering, and mFilteredItems is what the rows
 * show. updateList sets both lists, while the Filter narrows mFilteredItems to books whose name
 * contains the query in any letter case. Both paths apply their changes through MyDiffCallback,
 * which matches rows by id and compares contents with equals, so positions from getItemList refer
 * to the filtered list.
 */
package com.sytatia.alkitabkidung.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.model.AlkitabListModel;
import com.sytatia.alkitabkidung.model.AppThemeColor;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AlkitabListAdapter
        extends RecyclerView.Adapter<AlkitabListAdapter.ViewHolder>implements Filterable {

    public interface OnItemClickListener {
        void onItemClick(final AlkitabListModel item);
    }

    private final Context context;
    /**
     * When non-null, the type label is shown on every row; its value is not read beyond that
     * check.
     */
    private final String tag;
    private final AppThemeColor themeColor;
    private final int fontSize;
    private OnItemClickListener mListener;

    /**
     * A single filter instance is reused for every filter call.
     */
    private final ItemFilter mFilter = new ItemFilter();
    /**
     * Right after updateList, both fields point to the same list object until a filter result
     * replaces mFilteredItems.
     */
    private List<AlkitabListModel> mItems, mFilteredItems;


    public AlkitabListAdapter(final Context context,
                              final String tag,
                              final AppThemeColor themeColor,
                              final int fontSize) {
        this.context = context;
        this.tag = tag;
        this.themeColor = themeColor;
        this.fontSize = fontSize;

        this.mItems = Collections.emptyList();
        this.mFilteredItems = Collections.emptyList();
        this.mListener = null;
    }

    /**
     * Replaces the data and drops any active filter. Null or empty input removes the rows
     * currently shown, an empty current list inserts everything, and otherwise the shown rows are
     * diffed against newItems.
     */
    public void updateList(final List<AlkitabListModel> newItems) {
        if (newItems == null || newItems.isEmpty()){
            // Counts the filtered list, since that is what the RecyclerView currently displays.
            int size = this.mFilteredItems != null ? this.mFilteredItems.size() : 0;
            this.mItems = new ArrayList<>();
            this.mFilteredItems = new ArrayList<>();

            notifyItemRangeRemoved(0, size);
            return;
        }

        if ((this.mItems == null) || (this.mItems.isEmpty())){
            // A copy is stored, so later changes to the caller's list do not reach the shown rows.
            this.mFilteredItems = this.mItems = new ArrayList<>(newItems);

            notifyItemRangeInserted(0, mFilteredItems.size());
            return;
        }

        // Diffs against mFilteredItems rather than mItems, because the RecyclerView's current rows
        // are the filtered ones.
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new MyDiffCallback(this.mFilteredItems, newItems));

        this.mItems = mFilteredItems = newItems;
        result.dispatchUpdatesTo(this);
    }

    public void setListener(final OnItemClickListener listener){
        this.mListener = listener;
    }

    /**
     * The position is an index into the filtered list, matching adapter positions.
     */
    public AlkitabListModel getItemList(final int position){
        return this.mFilteredItems.get(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layoutItem;
        TextView itemTag;
        TextView itemText;
        TextView itemRight;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            layoutItem = itemView.findViewById(R.id.layoutItem);
            itemTag = itemView.findViewById(R.id.itemTag);
            itemText = itemView.findViewById(R.id.itemText);
            itemRight = itemView.findViewById(R.id.itemRight);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(this.context);
        final View view = inflater.inflate(R.layout.list_item_book, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AlkitabListModel item = this.mFilteredItems.get(position);
        if (item == null){
            return;
        }

        holder.itemText.setText(item.getBuku());
        // MessageFormat applies locale number formatting, so 1234 shows as "1,234" in an English
        // locale.
        holder.itemRight.setText(MessageFormat.format("{0}", item.getJumlah()));

        // Rows alternate by position: 0, 2 and 4 use the even drawable as it is. Odd rows use a
        // second drawable, tinted with the theme's secondary color when the theme has colors, or
        // with a fixed translucent tint in mode 1.
        if ((position % 2) == 0){
            holder.layoutItem.setBackgroundResource(R.drawable.bg_item_light_even);
        } else {
            holder.layoutItem.setBackgroundResource(R.drawable.bg_item_light_odd);

            if (this.themeColor.getColors() != null){
                holder.layoutItem.setBackgroundTintList(
                        ColorStateList.valueOf(this.themeColor.getColors().getSecondary()));
            }else if (this.themeColor.getMode() == 1){
                holder.layoutItem.setBackgroundTintList(
                        ColorStateList.valueOf(Color.parseColor("#60FAFAFA")));
            }
        }

        if (this.tag != null) {
            holder.itemTag.setVisibility(View.VISIBLE);
            // Type MODEL_PB gets the pb label, and any other type gets pl.
            holder.itemTag.setText(item.getType() == AlkitabListModel.MODEL_PB ? R.string.pb : R.string.pl);

            // With theme colors, PB items take the secondary color and others the primary; without
            // them, a color resource per type is used.
            final int color = this.themeColor.getColors() != null ?
                    (item.getType() == AlkitabListModel.MODEL_PB ? this.themeColor.getColors().getSecondary() :
                            this.themeColor.getColors().getPrimary()) :
                    ContextCompat.getColor(this.context, item.getType() == AlkitabListModel.MODEL_PB ?
                            R.color.pb_tag_color : R.color.pl_tag_color);

            holder.itemTag.setBackgroundTintList(ColorStateList.valueOf(color));
        } else{
            holder.itemTag.setVisibility(View.GONE);
        }

        // Set up the listener
        if (this.mListener != null) {
            // The click reports the item captured at bind time.
            holder.itemView.setOnClickListener(view -> this.mListener.onItemClick(item));
        }

        // Tag and count are two units smaller than the name, so a fontSize of 16 gives 14.
        holder.itemTag.setTextSize(this.fontSize - 2);
        holder.itemText.setTextSize(this.fontSize);
        holder.itemRight.setTextSize(this.fontSize - 2);

        // Apply font.
        FontUtils.applyFont(holder.itemView);
    }

    @Override
    public int getItemCount() {
        // Treats a null filtered list as zero rows.
        return this.mFilteredItems != null ? this.mFilteredItems.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return this.mFilter;
    }

    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the main
     * thread, so only publishResults touches adapter state that the RecyclerView reads.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Convert the constraint to lower case for case-insensitive comparison
            final String lowerCaseConstraint = (constraint == null) ?
                    "" : constraint.toString().toLowerCase(Locale.ROOT);

            final FilterResults results = new FilterResults();

            // A null or empty query restores a copy of the full list.
            if (TextUtils.isEmpty(lowerCaseConstraint)) {
                results.values = new ArrayList<>(mItems);
                results.count = mItems.size();
                return results;
            }

            // Perform the filtering based on the constraint
            final List<AlkitabListModel> filteredList = new ArrayList<>();

            // Matches a query found anywhere in the name and skips null items and null names. For
            // example, "ab" matches a name "XAbY".
            for (AlkitabListModel model : mItems) {
                if ((model != null) &&
                        (model.getBuku() != null) &&
                        (model.getBuku()).toLowerCase(Locale.ROOT).contains(lowerCaseConstraint)) {
                    filteredList.add(model);
                }
            }

            results.values = filteredList;
            results.count = filteredList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Use the DiffUtil to calculate the differences and update the adapter efficiently
            final List<AlkitabListModel> updatedList = (List<AlkitabListModel>) results.values;
            // Diffs from the rows currently shown, then swaps mFilteredItems before dispatching,
            // so the RecyclerView reads the new list as it applies the changes.
            final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                    new MyDiffCallback(mFilteredItems, updatedList));
            mFilteredItems = updatedList;
            diffResult.dispatchUpdatesTo(AlkitabListAdapter.this);
        }
    }

    /**
     * Compares two book lists for DiffUtil, by id for identity and by equals for content; neither
     * list may change while calculateDiff runs.
     */
    public static class MyDiffCallback extends DiffUtil.Callback {
        private final List<AlkitabListModel> oldList;
        private final List<AlkitabListModel> newList;

        public MyDiffCallback(final List<AlkitabListModel> oldList,
                              final List<AlkitabListModel> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            final AlkitabListModel oldModel = oldList.get(oldItemPosition);
            final AlkitabListModel newModel = newList.get(newItemPosition);

            // Items are the same when their IDs match.
            return oldModel.getId() == newModel.getId();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            final AlkitabListModel oldModel = oldList.get(oldItemPosition);
            final AlkitabListModel newModel = newList.get(newItemPosition);

            // Check if the content of the items is the same.
            return oldModel.equals(newModel);
        }
    }
}
