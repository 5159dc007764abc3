/*
 * Lists a fixed set of two-color gradients as round swatches. On each bind, a row's color pair
 * becomes a top-to-bottom linear gradient oval with a light gray border. Tapping a swatch passes
 * that pair to the listener, and the item count equals the number of pairs.
 */
package com.sytatia.alkitabkidung.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytatia.alkitabkidung.R;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ViewHolder> {
    public static final String TAG = "ThemeAdapter";
    private final Context context;
    // Array of gradients
    private final int[][] gradients = {
            {Color.parseColor("#0F2027"), Color.parseColor("#2C5364")}, // Green Teal
            {Color.parseColor("#8E2DE2"), Color.parseColor("#4A00E0")}, // Blue Purple
            {Color.parseColor("#16222A"), Color.parseColor("#3A6073")}, // Gray Blue
            {Color.parseColor("#41295A"), Color.parseColor("#2F0743")}, // Purple Dark
            {Color.parseColor("#232526"), Color.parseColor("#414345")}, // Gray Dark
            {Color.parseColor("#3A1C71"), Color.parseColor("#D76D77")}, // Purple Pink
            {Color.parseColor("#2E0057"), Color.parseColor("#FF6B81")}, // Dark Pink
            {Color.parseColor("#001510"), Color.parseColor("#004e92")}, // Green Blue
            {Color.parseColor("#614385"), Color.parseColor("#516395")}, // Purple Blue
            {Color.parseColor("#642B73"), Color.parseColor("#C6426E")}, // Purple Red
            {Color.parseColor("#134E5E"), Color.parseColor("#71B280")}, // Blue Green No Dark
            {Color.parseColor("#141E30"), Color.parseColor("#243B55")}  // Blue Dark
    };
    /**
     * Null until setListener is called. onBindViewHolder attaches click handlers only when this is
     * set, so it must be set before rows are bound.
     */
    private ThemeAdapter.OnThemeClickListener mListener;

    public ThemeAdapter(Context c) {
        context = c;
        mListener = null;
    }

    public void setListener(ThemeAdapter.OnThemeClickListener l) {
        mListener = l;
    }

    @Override
    public ThemeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
        // Create a new view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_theme, parent, false);
        return new ThemeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ThemeAdapter.ViewHolder viewHolder, final int position) {
        // Each bind builds a new drawable from the row's color pair, with the first color at the
        // top.
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                gradients[position]
        );
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // The border is 2 pixels wide.
        gradientDrawable.setStroke(2, Color.LTGRAY);
        viewHolder.imgItem.setBackground(gradientDrawable);

        if (mListener != null) {
            // The listener receives the adapter's own array for that row, not a copy.
            viewHolder.imgItem.setOnClickListener(view -> mListener.onItemClick(gradients[position]));
        }

        // Uses the zero-based position, so the first swatch reads "Tema 0".
        viewHolder.imgItem.setContentDescription("Tema " + (position));
    }

    @Override
    public int getItemCount() {
        return gradients.length;
    }

    public interface OnThemeClickListener {
        void onItemClick(int[] grad);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgItem;

        public ViewHolder(View rowView) {
            super(rowView);
            this.imgItem = rowView.findViewById(R.id.imageItem);
        }
    }
}
