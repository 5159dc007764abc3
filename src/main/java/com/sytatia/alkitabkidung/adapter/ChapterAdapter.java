/*
 * Shows a grid of chapter numbers from 1 to total with no backing list. Each cell's label is its
 * position plus one, and a tap reports the zero-based position to the listener. Cell colours come
 * from the AppThemeColor given at construction.
 */
package com.sytatia.alkitabkidung.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.model.AppThemeColor;

public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ViewHolder> {

    public static final String TAG = "ChapterAdapter";

    private final Context context;
    private final AppThemeColor themeColor;
    private OnItemClickListener mListener;
    /**
     * Number of cells, fixed for the adapter's life.
     */
    private final int total;

    public interface OnItemClickListener{
        void onItemClick(int chapter);
    }

    public ChapterAdapter(Context c, AppThemeColor themeColor, int t){
        this.context = c;
        this.themeColor = themeColor;
        this.mListener = null;
        this.total = t;
    }

    public void setListener(OnItemClickListener l){ this.mListener = l; }

    @Override
    public ChapterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chapter, parent, false));
    }

    @Override
    public void onBindViewHolder(ChapterAdapter.ViewHolder viewHolder, int position) {

        // Position 0 shows "1" and position 4 shows "5".
        viewHolder.itemText.setText(String.valueOf(position + 1));

        // themeColor is fixed, so every cell takes the same branch. Custom colours give white text
        // on the secondary colour, mode 1 gives a fixed ARGB card colour, and any other case keeps
        // the layout's defaults.
        if(themeColor.getColors() != null){
            viewHolder.itemText.setTextColor(Color.WHITE);

            ((MaterialCardView)viewHolder.itemView).setCardBackgroundColor(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
        } else if (themeColor.getMode() == 1) {
            ((MaterialCardView)viewHolder.itemView).setCardBackgroundColor(ColorStateList.valueOf(Color.parseColor("#60FAFAFA")));
        }

        // Attached only if a listener is set at bind time, so setListener affects only rows bound
        // afterwards. The callback gets position, one less than the number shown.
        if(mListener != null){
            viewHolder.itemView.setOnClickListener(v -> mListener.onItemClick(position));
        }

    }

    @Override
    public int getItemCount() {
        return total;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView itemText;

        public ViewHolder(View rowView) {
            super(rowView);
            itemText = rowView.findViewById(R.id.itemText);
            // Clips the card's children to its outline shape; the font is applied once here per
            // holder, not on each bind.
            rowView.setClipToOutline(true);
            FontUtils.applyFont(rowView);
        }
    }

}
