/*
 * Shows a fixed list of theme previews, each a background image with a pro badge. Unlike the
 * selectable theme list, it has no click handling and no update method, so it always shows the
 * list passed to the constructor.
 */
package com.sytatia.alkitabkidung.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.card.MaterialCardView;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.model.AppThemeModel;

import java.util.List;

public class AppThemePreviewAdapter extends RecyclerView.Adapter<AppThemePreviewAdapter.ViewHolder> {

    public static final String TAG = "AppThemePreviewAdapter";

    /**
     * Held exactly as passed in; getItemCount treats null as an empty list.
     */
    private final List<AppThemeModel> mItems;
    private final Context context;
    private final boolean isSubActive;

    public AppThemePreviewAdapter(Context c, List<AppThemeModel> list, boolean isSubActive){
        this.context     = c;
        this.mItems      = list;
        this.isSubActive = isSubActive;
    }

    @Override
    public AppThemePreviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_theme_preview, parent, false));
    }

    @Override
    public void onBindViewHolder(AppThemePreviewAdapter.ViewHolder viewHolder, int position) {

        AppThemeModel item = mItems.get(position);
        if (item.getThumbnail() != null && !item.getThumbnail().isEmpty()) {
            // Target.SIZE_ORIGINAL makes Glide decode the thumbnail at its source dimensions
            // instead of scaling it to the view. The bundled fallback below has no override and is
            // loaded at the view's size.
            Glide.with(context)
                    .load(item.getThumbnail())
                    .override(Target.SIZE_ORIGINAL)
                    .placeholder(R.drawable.cover_loading)
                    .error(R.drawable.cover_loading_err)
                    .into(viewHolder.imgBackground);
        } else {
            Glide.with(context)
                    .load(R.drawable.bg_splash)
                    .placeholder(R.drawable.cover_loading)
                    .error(R.drawable.cover_loading_err)
                    .into(viewHolder.imgBackground);
        }

        // The badge is visible only for pro themes when isSubActive is false.
        viewHolder.imgFlag.setVisibility(item.isPro() && !this.isSubActive ? View.VISIBLE : View.GONE);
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

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgBackground;
        TextView imgFlag;
        MaterialCardView cardView;

        ViewHolder(View rowView) {
            super(rowView);
            this.imgBackground = rowView.findViewById(R.id.imgBackground);
            this.imgFlag    = rowView.findViewById(R.id.imgFlag);
            this.cardView   = rowView.findViewById(R.id.cardView);
        }
    }
}
