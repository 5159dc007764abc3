/*
 * Shows video thumbnails with titles in a RecyclerView. When the theme provides colors, each
 * title's background is tinted with the theme's primary color. updateAdapter inserts the first
 * non-empty list whole, diffs later ones by id with case-sensitive equals, and removes every row
 * for null or empty input. A click reports the clicked view and the row's current adapter position
 * to the OneViewClickListener, not the model.
 */
package com.sytatia.alkitabkidung.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.listener.OneViewClickListener;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.VideoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    public static final String TAG = "VideoAdapter";
    private final Context context;
    private OneViewClickListener mListener;
    /**
     * Immutable empty list until the first non-empty update replaces it with a new list.
     */
    private List<VideoModel.VideoItemModel> mItems = Collections.emptyList();
    /**
     * Read on each bind. A theme whose colors are null leaves the title's tint as the layout
     * defines it.
     */
    private final AppThemeColor  themeColor;

    public VideoAdapter(Context c, AppThemeColor themeColor) {
        this.context = c;
        this.mListener = null;
        this.themeColor = themeColor;
    }

    public void updateAdapter(List<VideoModel.VideoItemModel> newItems) {
        if (newItems != null && !newItems.isEmpty()) {
            if (mItems == null || mItems.isEmpty()) {
                mItems = new ArrayList<>(newItems);
                notifyItemRangeInserted(0, newItems.size());
            } else {
                // Ids are compared with equals, so case matters: "Ab" and "ab" are different rows,
                // and the diff removes one and inserts the other. calculateDiff reads mItems as
                // the old list, so mItems is replaced only after it returns.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                    @Override public int getOldListSize() {
                        return mItems.size();
                    }

                    @Override public int getNewListSize() {
                        return newItems.size();
                    }

                    @Override public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                        final VideoModel.VideoItemModel oldItem = mItems.get(oldItemPosition);
                        final VideoModel.VideoItemModel newItem = newItems.get(newItemPosition);
                        return oldItem.getId().equals(newItem.getId());
                    }

                    @Override public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                        final VideoModel.VideoItemModel oldItem = mItems.get(oldItemPosition);
                        final VideoModel.VideoItemModel newItem = newItems.get(newItemPosition);
                        return oldItem.equals(newItem);
                    }
                });

                mItems = newItems;
                diffResult.dispatchUpdatesTo(this);
            }
        } else {
            // The number of rows to remove is read before the list is replaced.
            int itemCount = (mItems != null) ? mItems.size() : 0;
            mItems = new ArrayList<>();
            notifyItemRangeRemoved(0, itemCount);
        }
    }

    public void setListener(OneViewClickListener l) {
        mListener = l;
    }

    @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        int layout = R.layout.item_video_thumb;
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View view = layoutInflater.inflate(layout, parent, false);
        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        final VideoModel.VideoItemModel mItem = mItems.get(position);
        // With no thumbnail the image view is cleared, so a recycled row does not show an earlier
        // row's picture.
        if (mItem.getThumbnail() != null && !mItem.getThumbnail().isEmpty()) {
            Glide.with(context).load(mItem.getThumbnail()).into(viewHolder.imgItem);
        } else {
            Glide.with(context).clear(viewHolder.imgItem);
        }
        viewHolder.textTitle.setText(mItem.getTitle());

        // The click reads the holder's current position, so rows that move without a rebind
        // still report where they are now.
        if (mListener != null) {
            // The handler is attached only when a listener is already set at bind time. Rows bound
            // before setListener get no click handler until they are bound again.
            viewHolder.frameLayout.setOnClickListener(view -> {
                int current = viewHolder.getAdapterPosition();
                // NO_POSITION is returned while the row is being removed or the adapter is between
                // updates, and such clicks are dropped.
                if (current != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(view, current);
                }
            });
        }
        if (themeColor.getColors() != null) {
            // The tint takes the primary color as a single-state list, so the same color shows in
            // every view state.
            viewHolder.textTitle.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getPrimary()));
        }
        FontUtils.applyFont(viewHolder.itemView);
    }

    @Override public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgItem;
        final TextView textTitle;
        final CardView frameLayout;

        public ViewHolder(View rowView) {
            super(rowView);
            imgItem = rowView.findViewById(R.id.imgItem);
            textTitle = rowView.findViewById(R.id.textTitle);
            frameLayout = rowView.findViewById(R.id.frameLayout);
            // Clipping to the outline keeps the thumbnail inside the row background's shape, for
            // example its rounded corners.
            rowView.setClipToOutline(true);
        }
    }
}
