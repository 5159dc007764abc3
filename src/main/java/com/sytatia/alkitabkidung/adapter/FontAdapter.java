/*
 * Lists font keys as selectable rows. Each row is drawn in its own typeface when
 * FontUtils.FONT_MAP has a resource for the key, with a checkmark on the row matching
 * selectedFontKey. A tap moves the selection, rebinds the old and new rows, then reports the key
 * to the listener.
 */
package com.sytatia.alkitabkidung.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;

import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

    public interface OnFontClickListener {
        void onFontClick(String fontKey);
    }

    private final List<String> fontKeys;
    private final Context context;
    private final OnFontClickListener listener;
    /**
     * Only mutable state here: row taps change it, and every bind reads it to place the checkmark.
     */
    private String selectedFontKey;

    public FontAdapter(List<String> fontKeys,
                       Context context,
                       String selectedFontKey,
                       OnFontClickListener listener) {
        this.fontKeys = fontKeys;
        this.context = context;
        this.listener = listener;
        this.selectedFontKey = selectedFontKey;
    }

    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_font_option, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FontViewHolder holder, int position) {
        String fontKey = fontKeys.get(position);
        // Underscores become spaces for display, so "Open_Sans" reads "Open Sans".
        holder.tvFontName.setText(fontKey.replace("_", " "));

        Integer fontId = FontUtils.FONT_MAP.get(fontKey);
        // Keys absent from FONT_MAP keep the layout's typeface.
        if (fontId != null) {
            Typeface typeface = ResourcesCompat.getFont(context, fontId);
            holder.tvFontName.setTypeface(typeface);
        }

        boolean isSelected = fontKey.equals(selectedFontKey);
        // INVISIBLE rather than GONE keeps the checkmark's space, so the row layout does not
        // shift.
        holder.checkmark.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);

        holder.itemView.setOnClickListener(v -> {

            // The old position is looked up before selectedFontKey changes. Both rows are then
            // rebound so the checkmark moves to the tapped row.
            int oldPos = fontKeys.indexOf(selectedFontKey);
            selectedFontKey = fontKey;

            notifyItemChanged(oldPos);
            notifyItemChanged(position);

            // The listener is called without a null check, so the adapter needs one.
            listener.onFontClick(fontKey);
        });
    }

    @Override
    public int getItemCount() {
        return fontKeys.size();
    }

    public static class FontViewHolder extends RecyclerView.ViewHolder {

        TextView tvFontName;
        ImageView checkmark;

        FontViewHolder(View itemView) {
            super(itemView);
            tvFontName = itemView.findViewById(R.id.tvFontName);
            checkmark = itemView.findViewById(R.id.ivCheckmark);
        }
    }
}
