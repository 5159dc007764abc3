package com.sytatia.alkitabkidung.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytatia.alkitabkidung.databinding.ItemColorsBinding;

/**
 * Fixed palette of marker colours shown as round swatches; a tap passes the colour to the
 * listener.
 */
public class ColorsAdapter extends RecyclerView.Adapter<ColorsAdapter.ViewHolder> {

    private final int[] colors = {
            Color.parseColor("#E53935"), // red
            Color.parseColor("#D81B60"), // pink
            Color.parseColor("#8E24AA"), // purple
            Color.parseColor("#5E35B1"), // deep purple
            Color.parseColor("#1E88E5"), // blue
            Color.parseColor("#00ACC1"), // cyan
            Color.parseColor("#00897B"), // teal
            Color.parseColor("#43A047"), // green
            Color.parseColor("#C0CA33"), // lime
            Color.parseColor("#FDD835"), // yellow
            Color.parseColor("#FB8C00"), // orange
            Color.parseColor("#6D4C41")  // brown
    };
    private final Context context;
    private OnColorClickListener mListener;

    public ColorsAdapter(Context c) {
        this.context = c;
    }

    public void setListener(OnColorClickListener l) {
        mListener = l;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemColorsBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int color = colors[position];
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(color);
        holder.binding.imageItem.setBackground(swatch);
        holder.binding.imageItem.setContentDescription("Warna " + (position + 1));
        holder.binding.imageItem.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(color);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public interface OnColorClickListener {
        void onItemClick(int color);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemColorsBinding binding;

        ViewHolder(ItemColorsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
