package com.sytatia.alkitabkidung.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.databinding.ItemCoverBinding;
import com.sytatia.alkitabkidung.listener.OneViewClickListener;
import com.sytatia.alkitabkidung.model.CoverModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of cover images with a PRO flag. An item without a URL (the caller adds one last) shows
 * the "own image" icon and opens the image picker in the caller.
 */
public class CoverAdapter extends RecyclerView.Adapter<CoverAdapter.ViewHolder> {

    private final Context context;
    private final boolean isSubActive;
    private List<CoverModel> mItems = new ArrayList<>();
    private OneViewClickListener mListener;

    public CoverAdapter(Context c, boolean isSubActive) {
        this.context = c;
        this.isSubActive = isSubActive;
    }

    public void setListener(OneViewClickListener l) {
        mListener = l;
    }

    public void updateAdapter(List<CoverModel> list) {
        mItems = (list != null) ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemCoverBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CoverModel item = mItems.get(position);

        if (item.getUrl() == null || item.getUrl().isEmpty()) {
            Glide.with(context).clear(holder.binding.imgItem);
            holder.binding.imgItem.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.binding.imgItem.setImageResource(R.drawable.ic_own_file);
            holder.binding.imgFlag.setVisibility(View.GONE);
        } else {
            holder.binding.imgItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context)
                    .load(item.getUrl())
                    .placeholder(R.drawable.cover_loading)
                    .error(R.drawable.cover_loading_err)
                    .into(holder.binding.imgItem);
            // The PRO flag shows only on PRO covers while no subscription is active.
            holder.binding.imgFlag.setVisibility(item.isPro() && !isSubActive ? View.VISIBLE : View.GONE);
        }

        holder.binding.getRoot().setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (mListener != null && pos != RecyclerView.NO_POSITION) {
                mListener.onItemClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemCoverBinding binding;

        ViewHolder(ItemCoverBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
