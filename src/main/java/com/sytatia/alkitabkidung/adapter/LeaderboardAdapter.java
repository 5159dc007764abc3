/*
 * Shows ranking entries in a RecyclerView, each with a circular avatar, the entry's id in the rank
 * field, a capitalized name and a point count. updateAdapter reports a data change as a clear, a
 * first fill or a DiffUtil comparison of the old and new lists, so the RecyclerView updates only
 * the rows that changed. onBindViewHolder reads the current list and the shared theme. It forwards
 * card taps to an OnQuizClickListener once one is set.
 */
package com.sytatia.alkitabkidung.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.RankModel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.ViewHolder> {
    public static final String TAG = "LeaderboardAdapter";
    private final Context context;
    private final AppThemeColor themeColor;
    /**
     * May be null if the constructor got null. Binding and the diff callback read it only when it
     * holds items.
     */
    private List<RankModel> mItems;
    private OnQuizClickListener mListener;

    public LeaderboardAdapter(Context c, List<RankModel> newItems, AppThemeColor appColor) {
        context = c;
        mListener = null;
        mItems = newItems;
        themeColor = appColor;
    }

    public void updateAdapter(List<RankModel> newItems) {
        // A null or empty new list removes every old row. The old size is captured before the list
        // is replaced, so the removal matches what the view showed: 5 old rows remove positions 0
        // to 4.
        if (newItems == null || newItems.isEmpty()) {
            int itemCount = (mItems == null ? 0 : mItems.size());
            mItems = new ArrayList<>();
            notifyItemRangeRemoved(0, itemCount);
        } else if (mItems == null || mItems.isEmpty()) {
            mItems = new ArrayList<>(newItems);
            notifyItemRangeInserted(0, newItems.size());
        } else {
            // calculateDiff runs synchronously against the current mItems, so mItems must still be
            // the old list here. Replacing it first would compare the new list with itself.
            final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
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
                    RankModel old = mItems.get(oldItemPosition);
                    RankModel n = newItems.get(newItemPosition);
                    // Items are paired by id, and a pair counts as unchanged only when equals
                    // agrees, so only changed or moved rows are rebound.
                    return (old.getId() == n.getId());
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    RankModel old = mItems.get(oldItemPosition);
                    RankModel n = newItems.get(newItemPosition);
                    return old.equals(n);
                }
            });
            // The new list must be in place before dispatching, because the dispatched
            // notifications make the RecyclerView bind rows from mItems.
            mItems = newItems;
            result.dispatchUpdatesTo(this);
        }
    }

    public void setListener(OnQuizClickListener l) {
        this.mListener = l;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public LeaderboardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View rowView = LayoutInflater.from(context)
                .inflate(R.layout.item_leaderboard, parent, false);
        return new ViewHolder(rowView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final RankModel model = mItems.get(position);
        // A missing image shows the default avatar.
        if (model.getImg() != null && !model.getImg().isEmpty()) {
            // Non-empty image names are appended to a fixed base address and loaded
            // circle-cropped, falling back to ic_account if the load fails. The else branch clears
            // any pending load, so a recycled view does not show another entry's avatar.
            Glide.with(context)
                    .load("https://media.example/" + model.getImg())
                    .transform(new CircleCrop())
                    .error(R.drawable.ic_account)
                    .into(viewHolder.imgItem);
        } else {
            Glide.with(context).clear(viewHolder.imgItem);
            viewHolder.imgItem.setImageResource(R.drawable.ic_account);
        }
        // The rank field shows the model's id value.
        viewHolder.textRank.setText(String.valueOf(model.getId()));
        viewHolder.textName.setText(MUtils.capitalize(model.getName()));
        // Points are formatted with MessageFormat into text such as "250 xp".
        viewHolder.textPoint.setText(MessageFormat.format("{0} xp", model.getPoint()));

        // The click handler is attached here, so a listener set after rows were bound reaches only
        // rows bound afterwards.
        if (mListener != null) {
            viewHolder.frameLayout.setOnClickListener(view -> mListener.onItemClick(model));
        }
        if (themeColor.getColors() != null) {
            // Alpha 230 of 255 leaves the custom surface color about 90 percent opaque. Without
            // custom colors, mode 0 uses screen_bg and other modes use dark.
            int color = ColorUtils.setAlphaComponent(themeColor.getColors().getSurface(), 230);
            viewHolder.layContent.setBackgroundColor(color);
        } else {
            viewHolder.layContent.setBackgroundResource(
                    (themeColor.getMode() == 0 ?
                            R.color.screen_bg : R.color.dark));
        }
        FontUtils.applyFont(viewHolder.itemView);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return (mItems != null ? mItems.size() : 0);
    }

    /**
     * Receives the tapped row's model rather than its position.
     */
    public interface OnQuizClickListener {
        void onItemClick(RankModel model);
    }

    // Provide a reference to the views for each data item
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgItem;
        final TextView textRank;
        final TextView textName;
        final CardView frameLayout;
        final TextView textPoint;
        final LinearLayout layContent;

        public ViewHolder(View rowView) {
            super(rowView);
            imgItem = rowView.findViewById(R.id.imgItem);
            textRank = rowView.findViewById(R.id.textRank);
            textName = rowView.findViewById(R.id.textName);
            frameLayout = rowView.findViewById(R.id.frameLayout);
            textPoint = rowView.findViewById(R.id.textPoint);
            layContent = rowView.findViewById(R.id.layContent);
            // Clips the row's drawing to its outline, keeping children inside the shape given by
            // the row's background.
            rowView.setClipToOutline(true);
        }
    }
}
