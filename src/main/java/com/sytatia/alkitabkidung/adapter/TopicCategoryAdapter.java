/*
 * Shows a vertical list of topic categories, each with a title, a "see all" text and a nested
 * horizontal list of topics built by TopicsAdapter. updateAdapter uses the same three-case
 * strategy: clear, insert all, or diff. Both click paths report to one listener: "see all" passes
 * the category with a null topic, and an inner tap passes the category with that topic. The inner
 * list scales and fades its cards by their distance from its center while it scrolls.
 */
package com.sytatia.alkitabkidung.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.TopicCategoryModel;
import com.sytatia.alkitabkidung.model.TopicModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopicCategoryAdapter extends RecyclerView.Adapter<TopicCategoryAdapter.ViewHolder> {
    public static final String TAG = "TopicCategoryAdapter";
    private final Context context;
    private final AppThemeColor themeColor;
    private List<TopicCategoryModel> mItems = Collections.emptyList();
    private OnItemClickListener mListener;

    public TopicCategoryAdapter(Context c, AppThemeColor themeColor) {
        context = c;
        mListener = null;
        this.themeColor = themeColor;
    }

    /**
     * Null or empty input removes every row, a first fill inserts a copy, and any other update is
     * diffed against the current list.
     */
    public void updateAdapter(final List<TopicCategoryModel> newItems) {
        if (newItems == null || newItems.isEmpty()) {
            final int size = mItems != null ? mItems.size() : 0;
            mItems = new ArrayList<>();
            notifyItemRangeRemoved(0, size);
            return;
        }
        if (mItems == null || mItems.isEmpty()) {
            mItems = new ArrayList<>(newItems);
            notifyItemRangeInserted(0, newItems.size());
            return;
        }
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return mItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                TopicCategoryModel oldItem = mItems.get(oldItemPosition);
                TopicCategoryModel newItem = newItems.get(newItemPosition);
                // Ids are compared without case, so "abc" and "ABC" count as the same category.
                // Old ids must be non-null because the method is called on them.
                return oldItem.getId().equalsIgnoreCase(newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                TopicCategoryModel oldItem = mItems.get(oldItemPosition);
                TopicCategoryModel newItem = newItems.get(newItemPosition);
                return oldItem.equals(newItem);
            }
        });

        // Assigned after the diff is computed, because the callback reads mItems as the old list.
        mItems = newItems;
        diffResult.dispatchUpdatesTo(this);
    }

    public void setListener(OnItemClickListener l) {
        mListener = l;
    }

    @Override
    public TopicCategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
        // Create a new view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_floor, parent, false);
        return new TopicCategoryAdapter.ViewHolder(view);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(TopicCategoryAdapter.ViewHolder viewHolder, final int position) {
        // Get element from your dataset at this position, replace the contents of the view with the element
        final TopicCategoryModel model = mItems.get(position);
        if (model == null) return;

        viewHolder.textView.setText(model.getName());
        // "See all" reports the whole category, with null in place of a topic.
        viewHolder.textAll.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClick(model, null);
            }
        });
        // A new inner adapter is made on every bind. The third argument alternates by row: row 0 →
        // 1, row 3 → 2.
        final TopicsAdapter topicsAdapter = new TopicsAdapter(context, model.getTopics(), position % 2 == 0 ? 1 : 2);
        topicsAdapter.setListener((topic) -> {
            if (mListener != null) {
                mListener.onItemClick(model, topic);
            }
        });

        // A new horizontal layout manager is set on every bind, since a recycled inner list cannot
        // share one manager across rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        viewHolder.recyclerView.setLayoutManager(layoutManager);

        viewHolder.recyclerView.setAdapter(topicsAdapter);
        // Each bind removes the earlier scroll listeners from the recycled inner list before
        // adding its own, so they do not pile up on reused views.
        viewHolder.recyclerView.clearOnScrollListeners();
        viewHolder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Scale is 1 − 0.2 × (distance from center ÷ width). With width 1000, a card
                // centered at 250 gets 1 − 0.2 × 0.25 = 0.95, and one centered at the left edge
                // gets 0.9. Alpha follows the same value, so far cards both shrink and fade.
                final float zoomThreshold = 0.2f; // 20% of Max Zoom
                final float center_x = recyclerView.getWidth() / 2.0f;
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View cardView = recyclerView.getChildAt(i);
                    final float posItem_x = (cardView.getLeft() + cardView.getRight()) / 2.0f;
                    float absDist = Math.abs(center_x - posItem_x) / recyclerView.getWidth();
                    final float scale = 1.0f - zoomThreshold * absDist;
                    cardView.setScaleY(scale);
                    cardView.setScaleX(scale);
                    cardView.setAlpha(scale);
                }
            }
        });

        themeColor.getColors();

        FontUtils.applyFont(viewHolder.itemView);
    }

    @Override
    public int getItemCount() {
        return (mItems != null ? mItems.size() : 0);
    }

    public interface OnItemClickListener {
        /**
         * item is null when the category itself was chosen rather than one of its topics.
         */
        void onItemClick(TopicCategoryModel category, TopicModel item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;
        final TextView textAll;
        final RecyclerView recyclerView;

        public ViewHolder(View rowView) {
            super(rowView);
            this.textView = rowView.findViewById(R.id.textView);
            this.textAll = rowView.findViewById(R.id.textAll);
            this.recyclerView = rowView.findViewById(R.id.recyclerView);
        }
    }
}
