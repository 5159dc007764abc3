/*
 * Lists app themes as cards, each with a thumbnail, a pro badge and a use button, styled from the
 * AppThemeColor given at construction. updateAdapter clears, fills or diffs the list and sends the
 * matching change events. Binding loads the thumbnail through Glide and wires two actions to the
 * listener. The use button passes the theme model, and a tap on the image passes the row's current
 * adapter position.
 */
package com.sytatia.alkitabkidung.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.AppThemeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppThemeAdapter extends RecyclerView.Adapter<AppThemeAdapter.ViewHolder> {

    public static final String TAG = "AppThemeAdapter";

    private List<AppThemeModel> mItems = Collections.emptyList();
    private final Context context;
    private final OnItemClickListener mListener;
    private final AppThemeColor themeColor;
    /**
     * When true, the pro badge is hidden on every row.
     */
    private final boolean isSubActive;

    public AppThemeAdapter(Context c, OnItemClickListener listener, AppThemeColor themeColor, boolean isSubActive){
        this.context    = c;
        this.mListener  = listener;
        this.themeColor = themeColor;
        this.isSubActive = isSubActive;
    }

    /**
     * Null or empty input removes every old row. An empty adapter gets a copy of the list plus one
     * range insert. Otherwise DiffUtil matches rows by getId() and treats them as unchanged when
     * equals holds.
     */
    public void updateAdapter(List<AppThemeModel> list) {
        if (list == null || list.isEmpty()) {
            int lastSize = mItems != null ? mItems.size() : 0;
            mItems = new ArrayList<>();
            notifyItemRangeRemoved(0, lastSize);
        } else {
            if (mItems == null || mItems.isEmpty()) {
                mItems = new ArrayList<>(list);
                notifyItemRangeInserted(0, list.size());
            } else {
                final List<AppThemeModel> newItems = list;
                DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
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
                        AppThemeModel item = mItems.get(oldItemPosition);
                        AppThemeModel newItem = newItems.get(newItemPosition);
                        return item.getId() == newItem.getId();
                    }

                    @Override
                    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                        AppThemeModel item = mItems.get(oldItemPosition);
                        AppThemeModel newItem = newItems.get(newItemPosition);
                        return item.equals(newItem);
                    }
                });
                // Assigned after calculateDiff returns because the callback reads mItems as the
                // old list.
                mItems = newItems;
                result.dispatchUpdatesTo(this);
            }
        }
    }

    @Override
    public AppThemeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(AppThemeAdapter.ViewHolder viewHolder, int position) {

        AppThemeModel item = mItems.get(position);
        // A missing or empty thumbnail falls back to the bundled bg_splash drawable, still loaded
        // through Glide, so the same placeholder and error images apply in both cases.
        if (item.getThumbnail() != null && !item.getThumbnail().isEmpty()) {
            Glide.with(context)
                    .load(item.getThumbnail())
                    .placeholder(R.drawable.cover_loading)
                    .error(R.drawable.cover_loading_err)
                    .into(viewHolder.imgItem);
        } else {
            Glide.with(context)
                    .load(R.drawable.bg_splash)
                    .placeholder(R.drawable.cover_loading)
                    .error(R.drawable.cover_loading_err)
                    .into(viewHolder.imgItem);
        }

        // The badge shows only for pro themes when isSubActive is false, and is GONE otherwise so
        // it takes no space.
        viewHolder.imgFlag.setVisibility(item.isPro() && !this.isSubActive ? View.VISIBLE : View.GONE);

        // The listener is final, so with a null listener no click handlers are attached and taps
        // do nothing.
        if(mListener != null){
            // Captures the item bound here; binding runs again whenever the row shows another
            // item, so the button reports what the row displays.
            viewHolder.buttonUse.setOnClickListener(v -> mListener.onItemUsed(item));
            // The position is read at click time, so it stays current when the list changes
            // without this row being rebound.
            viewHolder.imgItem.setOnClickListener(v -> {
                int pos = viewHolder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    mListener.onItemClicked(pos);
                }
            });
        }

        // themeColor never changes after construction, so every row takes the same branch. Custom
        // colours tint the button with the secondary colour at alpha 240 with white text.
        // Otherwise mode 0 gives a gold tint with white text, and any other mode gives the screen
        // background tint with black text, both at alpha 228.
        if (themeColor.getColors() != null) {
            viewHolder.buttonUse.getBackground().setAlpha(240);
            viewHolder.buttonUse.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
            viewHolder.buttonUse.setTextColor(Color.WHITE);
        } else {
            viewHolder.buttonUse.getBackground().setAlpha(228);
            viewHolder.buttonUse.setBackgroundTintList(ContextCompat.getColorStateList(context, themeColor.getMode() == 0 ? R.color.toolbar_bg_gold : R.color.screen_bg));
            viewHolder.buttonUse.setTextColor(themeColor.getMode() != 0 ? Color.BLACK : Color.WHITE);
        }

        // Applies the current app font to the row on every bind, after its content is set.
        FontUtils.applyFont(viewHolder.itemView);
    }

    @Override
    public int getItemCount() {
        if(mItems != null){
            return mItems.size();
        } else {
            return 0;
        }
    }
    /**
     * onItemUsed receives the theme model itself; onItemClicked receives only an adapter position,
     * not the model.
     */
    public interface OnItemClickListener {
        void onItemUsed(AppThemeModel item);
        void onItemClicked(int pos);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgItem;
        TextView imgFlag;
        TextView buttonUse;

        ViewHolder(View rowView) {
            super(rowView);
            this.imgItem   = rowView.findViewById(R.id.imgItem);
            this.imgFlag   = rowView.findViewById(R.id.imgFlag);
            this.buttonUse = rowView.findViewById(R.id.buttonUse);
        }

    }
}
