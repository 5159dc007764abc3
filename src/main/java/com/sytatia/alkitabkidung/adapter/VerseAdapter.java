/*
 * Shows TopicAyatModel verses as cards, each with the verse reference as its title and its quote
 * rendered from HTML. updateAdapter shuffles every incoming list, so each call shows a new random
 * order. The first non-empty list is inserted whole, later ones are diffed against the current
 * rows, and a null or empty list removes all rows. A tap on a card passes the bound verse to the
 * listener from setListener.
 */
package com.sytatia.alkitabkidung.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.model.TopicAyatModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VerseAdapter extends RecyclerView.Adapter<VerseAdapter.ViewHolder> {
    public static final String TAG = "VerseAdapter";
    private final Context context;
    /**
     * Starts as an immutable empty list, so getItemCount returns 0 before any data. updateAdapter
     * swaps in a new list rather than adding to this one.
     */
    private List<TopicAyatModel> mItems = Collections.emptyList();
    private OnItemClickListener mListener;

    public VerseAdapter(Context c) {
        this.context = c;
        this.mListener = null;
    }

    public void updateAdapter(List<TopicAyatModel> newItems) {
        if (newItems != null && !newItems.isEmpty()) {
            // Collections.shuffle reorders the caller's list itself, so the caller sees the new
            // order too. The diff below is computed against this shuffled order, which shows as
            // row moves between updates.
            Collections.shuffle(newItems);
            if (mItems == null || mItems.isEmpty()) {
                mItems = new ArrayList<>(newItems);
                notifyItemRangeInserted(0, newItems.size());
            } else {
                // Rows are the same item when their verse strings match ignoring case, and
                // contents are compared with equals. The callbacks read mItems as the old list, so
                // the swap to newItems comes only after calculateDiff returns.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                    @Override public int getOldListSize() {
                        return mItems.size();
                    }

                    @Override public int getNewListSize() {
                        return newItems.size();
                    }

                    @Override public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                        final TopicAyatModel oldItem = mItems.get(oldItemPosition);
                        final TopicAyatModel newItem = newItems.get(newItemPosition);
                        return oldItem.getVerse().equalsIgnoreCase(newItem.getVerse());
                    }

                    @Override public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                        final TopicAyatModel oldItem = mItems.get(oldItemPosition);
                        final TopicAyatModel newItem = newItems.get(newItemPosition);
                        return oldItem.equals(newItem);
                    }
                });

                mItems = newItems;
                diffResult.dispatchUpdatesTo(this);
            }
        } else {
            // The old row count is taken before the list is replaced because the removal
            // notification must cover the rows that were shown.
            int itemCount = (mItems != null) ? mItems.size() : 0;
            mItems = new ArrayList<>();
            notifyItemRangeRemoved(0, itemCount);
        }
    }

    public void setListener(OnItemClickListener l) {
        mListener = l;
    }

    @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        int layout = R.layout.item_verse;
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View view = layoutInflater.inflate(layout, parent, false);
        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        final TopicAyatModel mItem = mItems.get(position);
        if (mItem != null) {
            viewHolder.textTitle.setText(mItem.getVerse());
            // FROM_HTML_MODE_COMPACT separates block elements in the quote with single line
            // breaks.
            viewHolder.textDesc.setText(Html.fromHtml(mItem.getQuotes(), Html.FROM_HTML_MODE_COMPACT));

            viewHolder.frameLayout.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onItemClick(mItem);
                }
            });
            FontUtils.applyFont(viewHolder.itemView);
        }
    }

    @Override public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(TopicAyatModel verse);
    }

    /**
     * Finds the card's views once at creation; the tap target is the card itself.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textTitle;
        final TextView textDesc;
        final CardView frameLayout;

        public ViewHolder(View rowView) {
            super(rowView);
            textTitle = rowView.findViewById(R.id.textTitle);
            textDesc = rowView.findViewById(R.id.textDesc);
            frameLayout = rowView.findViewById(R.id.frameLayout);
        }
    }
}
