/*
 * Shows images as full-size pages from a fixed array of sources, one ImageView per entry. Glide
 * loads each image at its original resolution, with a loading placeholder and an error image.
 */
package com.sytatia.alkitabkidung.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.sytatia.alkitabkidung.R;

public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderViewHolder> {
    private final Context context;
    private final String[] images;

    public SliderAdapter(Context context, String[] images) {
        this.context = context;
        this.images = images;
    }

    @NonNull
    @Override
    public SliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The page view is built in code with no layout; MATCH_PARENT makes it fill the page, and
        // adjustViewBounds keeps the image's aspect ratio.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setAdjustViewBounds(true);
        return new SliderViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull SliderViewHolder holder, int position) {
        // SIZE_ORIGINAL loads the source at full resolution instead of scaling it down to the
        // view's measured size.
        Glide.with(context).load(images[position])
                .override(Target.SIZE_ORIGINAL)
                .placeholder(R.drawable.cover_loading)
                .error(R.drawable.cover_loading_err)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    public static class SliderViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public SliderViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder always passes an ImageView.
            imageView = (ImageView) itemView;
        }
    }
}
