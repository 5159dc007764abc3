/*
 * Renders a one-row header for a RecyclerView: a logo loaded through Glide and cropped to a
 * circle, plus a name line that falls back to the app name. The name and logo start as null and
 * are replaced through updateHeader, which rebinds row 0. Each bind resizes both text views from
 * the font size given at construction and then hands the row to FontUtils for the shared typeface.
 */
package com.sytatia.alkitabkidung.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;

public class WartaHeaderAdapter extends RecyclerView.Adapter<WartaHeaderAdapter.HeaderViewHolder> {

    private final int fontSize;
    private final Context context;
    /**
     * Null means no name has been supplied, and binding then shows the app_name string instead.
     */
    private String sinodeName;
    private String logo;


    public WartaHeaderAdapter(Context context, int fontSize) {
        this.context = context;
        this.fontSize = fontSize;
        this.sinodeName = null; // Default value
        this.logo = null; // Default value
    }

    /**
     * Row 0 is the only row, because getItemCount returns 1, so notifyItemChanged(0) makes
     * onBindViewHolder run again with the values just stored.
     */
    public void updateHeader(String sinodeName, String logo) {
        this.sinodeName = sinodeName;
        this.logo = logo;
        notifyItemChanged(0); // Update item pertama
    }

    @NonNull
    @Override
    public HeaderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_warta, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HeaderViewHolder holder, int position) {

        // With a null or empty logo no Glide load starts, so the ImageView keeps whatever drawable
        // it already shows.
        if (logo != null && !logo.isEmpty()) {
            Glide.with(context)
                    .load(logo)
                    .transform(new CircleCrop())
                    .placeholder(R.drawable.cover_loading)
                    .error(R.drawable.cover_loading_err)
                    .into(holder.headerLogo);
        }

        // Only null falls back to the app name; an empty string is shown as empty text.
        holder.headerText.setText(sinodeName == null ? context.getString(R.string.app_name) : sinodeName);
        // Both lines get the same bump: a fontSize of 14 gives 16 for title and text.
        holder.headerTitle.setTextSize(fontSize + 2);
        holder.headerText.setTextSize(fontSize + 2);

        // This has an effect only after FontUtils.init has loaded a typeface; before that
        // applyFont returns at once.
        FontUtils.applyFont(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        final TextView headerTitle;
        final TextView headerText;
        final ImageView headerLogo;

        HeaderViewHolder(View itemView) {
            super(itemView);
            // headerText (textJudul) is the view that receives the name; headerTitle (textWarta)
            // is only resized in onBindViewHolder.
            headerText = itemView.findViewById(R.id.textJudul);
            headerTitle = itemView.findViewById(R.id.textWarta);
            headerLogo = itemView.findViewById(R.id.logo);
        }
    }

}
