/*
 * Shows video creators in a RecyclerView, one row per VideoCreatorModel, in a single layout picked
 * by fType when the adapter is built. Each bind loads the picture with Glide and sets the name.
 * For the creator layout it also sets the description and video count. Rows are coloured from
 * AppThemeColor's custom colours when getColors() is non-null, otherwise from a resource picked by
 * getMode(). Taps hand the bound item to the OnItemClickListener, and FontUtils restyles the row
 * after each bind.
 */
package com.sytatia.alkitabkidung.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.VideoModel.VideoCreatorModel;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CreatorAdapter extends RecyclerView.Adapter<CreatorAdapter.ViewHolder> {

	public static final String TAG = "CreatorAdapter";
	
	/**
	 * Callback that receives the model of the tapped row; the adapter may be built without one.
	 */
	public interface OnItemClickListener {
		void onItemClick(VideoCreatorModel item);
	}
	
    private final List<VideoCreatorModel> mItems;
    private final OnItemClickListener mListener;
    private final Context context;
    private final int fType;
	private final AppThemeColor themeColor;
	
    public CreatorAdapter(Context c, List<VideoCreatorModel> items, int fType, OnItemClickListener l, AppThemeColor themeColor) {
    	// A null list becomes an immutable empty list, so getItemCount returns 0 and no bind runs.
    	this.mItems = items == null ? Collections.emptyList() : items;
        this.context = c;
        this.mListener = l;
        this.fType = fType;
		this.themeColor = themeColor;
    }

	@Override
	public int getItemViewType(int position) {
		// Every position reports the same type, so one adapter never mixes layouts;
		// onCreateViewHolder maps 0 to item_music_video and any other value to item_creator.
		return fType;
	}
	
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 0) {
			return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_music_video, parent, false));
		} else {
			return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_creator, parent, false));
		}
    }

	public VideoCreatorModel getItem(int position) {
		return this.mItems.get(position);
	}
	
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

		final VideoCreatorModel item = getItem(position);

		// The image is loaded only when a picture path is present; otherwise the row is cleared, so
		// a recycled row does not keep an earlier image.
		if (item.getPicture() != null && !item.getPicture().isEmpty())
			Glide.with(context).load(item.getPicture()).into(viewHolder.imgItem);
		else
			Glide.with(context).clear(viewHolder.imgItem);
		
		if (themeColor.getColors() != null) {
		    viewHolder.imgItem.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getBackground()));
	    } else {
		    // Without custom colours, mode 0 tints the image with pb_color and any other mode with
		    // white.
		    viewHolder.imgItem.setBackgroundTintList(ContextCompat.getColorStateList(context, themeColor.getMode() == 0 ? R.color.pb_color : R.color.white));
	    }
		
		viewHolder.textTitle.setText(item.getName());

		// In the creator layout (fType 1) the card takes the surface colour. The other layout only
		// tints the title with the secondary colour, and only when custom colours exist.
		if (fType == 1) {
			if (themeColor.getColors() != null) {
				viewHolder.frameLayout.setCardBackgroundColor(themeColor.getColors().getSurface());
			} else {
				viewHolder.frameLayout.setCardBackgroundColor(ContextCompat.getColor(context, themeColor.getMode() == 0 ? R.color.screen_bg : R.color.dark));
			}
		} else {
			if (themeColor.getColors() != null) {
				viewHolder.textTitle.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
			}
		}

		// These fields are filled only for the creator layout and a non-empty description; a
		// creator with 3 videos shows "3 Video".
		if (fType == 1 && item.getDesc() != null && !item.getDesc().isEmpty()) {
			viewHolder.textDesc.setText(item.getDesc());
			viewHolder.textSubDesc.setText(String.format(Locale.getDefault(), "%d Video", item.getVideos().size()));
		}
		
		if (mListener != null) {
			// The lambda captures this bind's item, so a recycled row reports the creator it now
			// shows.
			viewHolder.frameLayout.setOnClickListener((v) -> mListener.onItemClick(item));
		}
	
	    // Runs last so the font reaches text views already filled above.
	    FontUtils.applyFont(viewHolder.itemView);
    }

    @Override
    public int getItemCount() {
		if (mItems != null) return mItems.size();
	    return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

	    final ImageView imgItem;
	    final TextView textTitle;
	    final TextView textDesc;
	    final TextView textSubDesc;
	    final CardView frameLayout;

	    public ViewHolder(View rowView) {
		    super(rowView);
		    imgItem = rowView.findViewById(R.id.imgItem);
		    textTitle = rowView.findViewById(R.id.textTitle);
		    textDesc = rowView.findViewById(R.id.textDesc);
		    textSubDesc = rowView.findViewById(R.id.textSubDesc);
		    frameLayout = rowView.findViewById(R.id.frameLayout);
	    }
	}
}
