/*
 * Binds a list of BookGalleryModel entries into either grid cells or list rows, reusing each
 * inflated row through a GridViewHolder stored as the view's tag. Callers replace the data with
 * updateAdapter and switch the layout with setView, and both refresh the view. getView then styles
 * each row from the shared AppThemeColor, the font size and each item's MIDI and ownership flags.
 * Taps on a row's menu icon go to the OneViewClickListener set through setListener, and the icon
 * is hidden while no listener is set.
 */
package com.sytatia.alkitabkidung.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.listener.OneViewClickListener;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.BookGalleryModel;

import java.util.Collections;
import java.util.List;

public class GridAdapter extends BaseAdapter {
    public static final String TAG = "GridAdapter";
    private final Context context;
    private final boolean isBible;
    private final int fontSize;
    private final AppThemeColor themeColor;
    /**
     * Used when a row is first inflated, to pick the grid or list layout, and on every bind, to
     * place the MIDI and owned icons. Toggling it through setView therefore moves the icons on
     * every rebound row.
     */
    private boolean isGrid;
    private OneViewClickListener mListener;
    /**
     * Starts empty and is replaced by an empty list when updateAdapter gets null, so getView can
     * index it directly.
     */
    private List<BookGalleryModel> mItems;

    public GridAdapter(Context c, boolean isgrid, boolean isBible, int fontSize, AppThemeColor themeColor) {
        mItems = Collections.emptyList();
        this.context = c;
        this.mListener = null;
        this.isGrid = isgrid;
        this.isBible = isBible;
        this.fontSize = fontSize;
        this.themeColor = themeColor;
    }

    /**
     * Stores the caller's list itself as the backing data and asks the view to rebind every
     * visible row.
     */
    public void updateAdapter(List<BookGalleryModel> newItems) {
        mItems = (newItems == null ? Collections.emptyList() : newItems);
        notifyDataSetChanged();
    }

    public void setView(boolean isgrid) {
        this.isGrid = isgrid;
        notifyDataSetChanged();
    }

    public void setListener(OneViewClickListener l) {
        this.mListener = l;
    }

    @Override
    public int getCount() {
        return (mItems == null ? 0 : mItems.size());
    }

    /**
     * Returns null instead of throwing when the position is past the end of the data.
     */
    @Override
    public BookGalleryModel getItem(int position) {
        if (mItems != null && mItems.size() > position)
            return mItems.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // A row is inflated only when no recycled view is offered. The holder caches the six child
        // lookups, so recycled rows skip findViewById.
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            if (isGrid) {
                rowView = inflater.inflate(R.layout.item_grid, parent, false);
            } else {
                rowView = inflater.inflate(R.layout.item_list, parent, false);
            }
            // configure view holder
            GridViewHolder viewHolder = new GridViewHolder();
            viewHolder.imgItem = rowView.findViewById(R.id.imgItem);
            viewHolder.imgMore = rowView.findViewById(R.id.itemMenu);
            viewHolder.textTitle = rowView.findViewById(R.id.textTitle);
            viewHolder.textPrice = rowView.findViewById(R.id.textPrice);
            viewHolder.textMidi = rowView.findViewById(R.id.textMidi);
            viewHolder.cardView = rowView.findViewById(R.id.cardView);

            rowView.setTag(viewHolder);
        }

        // fill data
        final GridViewHolder holder = (GridViewHolder) rowView.getTag();
        BookGalleryModel model = mItems.get(position);
        // Custom theme colors take priority for the card. Without them, mode 1 uses a
        // semi-transparent white, and any other mode keeps the layout's own card color.
        if (themeColor.getColors() != null) {
            holder.cardView.setCardBackgroundColor(themeColor.getColors().getSurface());
        } else if (themeColor.getMode() == 1) {
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.semi_tranparant_white));
        }
        // The menu icon takes the theme's primary color only when custom colors exist and mode is
        // 0. Every other case lets MUtils pick the tint from the mode.
        if (themeColor.getColors() != null && themeColor.getMode() == 0) {
            holder.imgMore.setImageDrawable(MUtils.getDrawableTintColor(context, R.drawable.ic_more_horizontal, themeColor.getColors().getPrimary()));
        } else {
            holder.imgMore.setImageDrawable(MUtils.getDrawableTint(context, R.drawable.ic_more_horizontal, themeColor.getMode()));
        }
        // Both status icons are tinted through getTintColor. For example, with mode 0 and no
        // custom colors, an item whose MIDI flag is "yes" in any letter case gets color_torq, and
        // one without gets disable_tranparant.
        Drawable midiIcon = ContextCompat.getDrawable(context, R.drawable.ic_midi_file);
        if (midiIcon != null) {
            DrawableCompat.setTint(midiIcon, getTintColor(model.getMidi().equalsIgnoreCase("yes"),
                    themeColor.getMode() == 0 ? R.color.color_torq : R.color.white));
            // Grid cells put the MIDI icon left of its text and the owned icon right of the price
            // text. List rows swap both sides.
            holder.textMidi.setCompoundDrawablesWithIntrinsicBounds(isGrid ? midiIcon : null, null,
                    isGrid ? null : midiIcon, null);
        }
        Drawable ownIcon = ContextCompat.getDrawable(context, R.drawable.ic_own_file);
        if (ownIcon != null) {
            DrawableCompat.setTint(ownIcon, getTintColor(model.getInstalled() == 1,
                    themeColor.getMode() == 0 ? R.color.pb_tag_color : R.color.white));
            holder.textPrice.setCompoundDrawablesWithIntrinsicBounds(isGrid ? null : ownIcon, null,
                    isGrid ? ownIcon : null, null);
        }
        // With an empty or null icon, any pending load is cleared and the default image is shown,
        // so a recycled ImageView does not keep the previous item's image.
        int errorDrawable = isBible ? R.drawable.ic_book_default : R.drawable.ic_kidung_default;
        if (model.getIcon() != null && !model.getIcon().isEmpty()) {
            Glide.with(context).load(model.getIcon()).placeholder(errorDrawable).error(errorDrawable).into(holder.imgItem);
        } else {
            Glide.with(context).clear(holder.imgItem);
            holder.imgItem.setImageResource(errorDrawable);
        }
        holder.textTitle.setText(model.getTitle());
        // An installed value of 0 shows the now_owned string and any other value shows owned. The
        // owned icon above gets the owned color only when the value is exactly 1.
        holder.textPrice.setText(model.getInstalled() == 0 ? R.string.now_owned : R.string.owned);
        holder.textMidi.setText(context.getString(model.getMidi().equalsIgnoreCase("yes") ?
                R.string.available : R.string.not_available));

        // Price and MIDI labels are three units smaller than the title, so a fontSize of 16 gives
        // 13 for them.
        holder.textTitle.setTextSize(fontSize);
        holder.textPrice.setTextSize(fontSize - 3);
        holder.textMidi.setTextSize(fontSize - 3);

        // Rows are recycled, so the handler and description are set on each bind to carry the
        // current position and title.
        if (mListener != null) {
            holder.imgMore.setVisibility(View.VISIBLE);
            holder.imgMore.setOnClickListener(view -> mListener.onItemClick(view, position));
            holder.imgMore.setContentDescription("menu " + model.getTitle());
        } else {
            holder.imgMore.setVisibility(View.GONE);
        }
        FontUtils.applyFont(rowView);
        return rowView;
    }

    /**
     * Picks a status-icon tint. When owned, it returns the theme's secondary color if custom
     * colors exist and mode is 0, otherwise the given resource color. When not owned, it returns a
     * disabled color in mode 0 and a semi-transparent white in any other mode.
     */
    private int getTintColor(boolean isOwned, int resId) {
        if (isOwned) {
            if (themeColor.getColors() != null && themeColor.getMode() == 0) {
                return themeColor.getColors().getSecondary();
            } else {
                return ContextCompat.getColor(context, resId);
            }
        }
        return ContextCompat.getColor(context, themeColor.getMode() == 0 ?
                R.color.disable_tranparant : R.color.semi_tranparant_white);
    }

    /**
     * Holds the child views found once per inflated row.
     */
    static class GridViewHolder {
        ImageView imgItem;
        ImageView imgMore;
        TextView textTitle;
        TextView textPrice;
        TextView textMidi;
        CardView cardView;
    }
}
