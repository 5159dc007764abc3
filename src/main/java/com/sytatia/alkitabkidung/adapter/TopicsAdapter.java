/*
 * Shows a list of TopicModel rows in a RecyclerView. The row layout is picked from the type given
 * at construction, and in the menu layout the selected row gets a thicker outline. updateAdapter
 * replaces the data: it inserts all rows when the list was empty, diffs by id ignoring case
 * otherwise, and clears every row on a null or empty list. It also recomputes selectedIdx from the
 * given topic. updateSelected then moves the highlight by rebinding only the old and the new row.
 * Clicks go to the listener from setListener.
 */
package com.sytatia.alkitabkidung.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.model.TopicModel;

import java.util.ArrayList;
import java.util.List;

/** @noinspection SpellCheckingInspection*/
public class TopicsAdapter extends RecyclerView.Adapter<TopicsAdapter.ViewHolder> {
    public static final String TAG = "TopicsAdapter";
    private final Context context;
    private List<TopicModel> mItems;
    private final int layoutType;
    private OnItemClickListener mListener;
    /**
     * Position of the highlighted row, or -1 when none; in the menu layout onBindViewHolder
     * compares it with each bound position.
     */
    private int selectedIdx = -1;

    public TopicsAdapter(Context c, List<TopicModel> newItems, int type) {
        this.context = c;
        this.mListener = null;
        this.mItems = newItems;
        this.layoutType = type;
    }

    /**
     * Rebinds both the previous and the new highlighted rows so each redraws its stroke. When the
     * topic is not in the list, nothing is notified and the old highlight stays.
     */
    public void updateSelected(TopicModel selectedTopic) {
        int selected = getSelected(selectedTopic);
        if (selected != -1) {
            if (selectedIdx != -1) {
                notifyItemChanged(selectedIdx);
            }
            notifyItemChanged(selected);
            selectedIdx = selected;
        }
    }

    public int getSelectedIdx() {
        return selectedIdx;
    }

    /**
     * Linear search for the first row whose id matches the topic's id ignoring case, returning its
     * index or -1. A null or empty list returns -1 without reading the topic, but with rows
     * present a null topic throws when getId is called.
     */
    private int getSelected(TopicModel selectedTopic) {
        int result = -1;
        if (mItems != null && !mItems.isEmpty()) {
            for (int i = 0; i < mItems.size(); i++) {
                if (mItems.get(i).getId().equalsIgnoreCase(selectedTopic.getId())) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * In both non-empty branches selectedIdx is recomputed before the notify calls, so the
     * highlight index already matches the new list when those rows are rebound.
     */
    public void updateAdapter(List<TopicModel> newItems, TopicModel selectedTopic) {
        if (newItems != null && !newItems.isEmpty()) {
            if (mItems == null || mItems.isEmpty()) {
                mItems = new ArrayList<>(newItems);
                if (selectedTopic != null) {
                    selectedIdx = getSelected(selectedTopic);
                } else {
                    selectedIdx = -1;
                }
                notifyItemRangeInserted(0, newItems.size());
            } else {
                // calculateDiff runs synchronously and its callbacks read mItems as the old list,
                // so mItems may only be replaced after it returns. Ids match ignoring case, so
                // "ab" and "AB" count as one row; equal ids with unequal models produce a change
                // and a rebind.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                    @Override public int getOldListSize() {
                        return mItems.size();
                    }

                    @Override public int getNewListSize() {
                        return newItems.size();
                    }

                    @Override public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                        final TopicModel oldItem = mItems.get(oldItemPosition);
                        final TopicModel newItem = newItems.get(newItemPosition);
                        return oldItem.getId().equalsIgnoreCase(newItem.getId());
                    }

                    @Override public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                        final TopicModel oldItem = mItems.get(oldItemPosition);
                        final TopicModel newItem = newItems.get(newItemPosition);
                        return oldItem.equals(newItem);
                    }
                });

                mItems = newItems;
                if (selectedTopic != null) {
                    selectedIdx = getSelected(selectedTopic);
                } else {
                    selectedIdx = -1;
                }
                diffResult.dispatchUpdatesTo(this);
            }
        } else {
            // Null or empty input clears the list. The old size is read before replacing it
            // because the removal must cover the rows that were shown; for 5 rows, positions 0 to
            // 4 are removed.
            int itemCount = (mItems != null) ? mItems.size() : 0;
            mItems = new ArrayList<>();
            notifyItemRangeRemoved(0, itemCount);
        }
    }

    public void setListener(OnItemClickListener l) {
        mListener = l;
    }

    @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // 1 = landscape, 2 = portrait, 4 = menu
        int layout = R.layout.item_topic;
        // Any type other than 1, 2 or 4 keeps the default item_topic layout.
        if (layoutType == 1) {
            layout = R.layout.item_topic_land;
        } else if (layoutType == 2) {
            layout = R.layout.item_topic_port;
        } else if (layoutType == 4) {
            layout = R.layout.item_topic_menu;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View view = layoutInflater.inflate(layout, parent, false);
        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        final TopicModel mItem = mItems.get(position);
        if (mItem != null) {
            viewHolder.textTitle.setText(mItem.getName());
            viewHolder.textDesc.setText(mItem.getDescriptions());

            // Menu rows show no background image. Other rows load the named background and fall
            // back to cover_topic on a load error. With no name, the Glide request is cleared
            // first, so a recycled row cannot later receive an earlier row's picture.
            if (layoutType != 4
                    && mItem.getBackground() != null
                    && !mItem.getBackground().isEmpty()) {
                Glide.with(context).load("https://assets.example/" +
                        mItem.getBackground()).error(R.drawable.cover_topic).into(viewHolder.imgBackground);
            } else if (layoutType != 4) {
                Glide.with(context).clear(viewHolder.imgBackground);
                viewHolder.imgBackground.setImageResource(R.drawable.cover_topic);
            }
            if (layoutType == 4) {
                // The selected menu row gets a 6-wide transparent red stroke and the others a
                // 2-wide soft gray one. Both branches set the values because holders are reused
                // across positions.
                if (selectedIdx == position) {
                    viewHolder.cardItem.setStrokeColor(ContextCompat.getColor(context, R.color.red_transparent));
                    viewHolder.cardItem.setStrokeWidth(6);
                } else {
                    viewHolder.cardItem.setStrokeColor(ContextCompat.getColor(context, R.color.color_gray_soft));
                    viewHolder.cardItem.setStrokeWidth(2);
                }
            }

            // The click hands back the model bound here and reads mListener at click time, so a
            // listener set after binding still receives clicks.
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
        void onItemClick(TopicModel topicModel);
    }

    /**
     * Finds the row's views once at creation, so binding does not search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textTitle;
        final TextView textDesc;
        final ImageView imgBackground;
        final ConstraintLayout frameLayout;
        final MaterialCardView  cardItem;

        public ViewHolder(View rowView) {
            super(rowView);
            textTitle = rowView.findViewById(R.id.textTitle);
            textDesc = rowView.findViewById(R.id.textDesc);
            imgBackground = rowView.findViewById(R.id.imgBackground);
            frameLayout = rowView.findViewById(R.id.frameLayout);
            cardItem = rowView.findViewById(R.id.cardItem);
        }
    }
}
