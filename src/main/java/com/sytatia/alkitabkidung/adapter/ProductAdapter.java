/*
 * Feeds a RecyclerView of product cards. updateAdapter installs a new product list and tells the
 * RecyclerView exactly what changed; onBindViewHolder fills a card from mItems; setListener
 * supplies the callback that clicked cards report their current adapter position to. mItems is the
 * only data read, and it is always replaced by a fresh list rather than changed in place. Prices
 * go through a currency NumberFormat built once from MUtils.getIDLocal(), and card backgrounds use
 * the theme's surface color when the theme provides colors. Each holder carries a flag so its text
 * sizes are adjusted for the system font scale only once.
 */
package com.sytatia.alkitabkidung.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.listener.OneViewClickListener;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.ProductModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    public static final String TAG = "ProductAdapter";
    private final Context context;
    private final AppThemeColor themeColor;
    /**
     * The same locale is used for the discount percentage text in onBindViewHolder.
     */
    private final Locale myIndonesianLocale;
    /**
     * Built once in the constructor and reused for every bind, instead of being created for each
     * row.
     */
    private final NumberFormat formatter;
    private List<ProductModel> mItems = Collections.emptyList();
    private OneViewClickListener mListener;

    /**
     * No click listener is set until setListener is called.
     */
    public ProductAdapter(Context c, AppThemeColor themeColor) {
        this.context = c;
        this.mListener = null;
        this.themeColor = themeColor;
        myIndonesianLocale = MUtils.getIDLocal();
        formatter = NumberFormat.getCurrencyInstance(myIndonesianLocale);
    }

    /**
     * Chooses among three paths: an empty or null list removes every old row, an empty old list
     * inserts every new row, and otherwise DiffUtil computes the smallest set of changes.
     */
    public void updateAdapter(final List<ProductModel> newItems) {
        if (newItems == null || newItems.isEmpty()) {
            int oldSize = mItems != null ? mItems.size() : 0;
            mItems = new ArrayList<>();
            // Reports removal of the whole old range. For example, 6 old rows give
            // notifyItemRangeRemoved(0, 6), and with no old rows the count is 0.
            notifyItemRangeRemoved(0, oldSize);
        } else if (mItems == null || mItems.isEmpty()) {
            // Copies the incoming list, so later changes the caller makes to its own list do not
            // alter what is shown.
            mItems = new ArrayList<>(newItems);
            notifyItemRangeInserted(0, newItems.size());
        } else {
            // The callback reads mItems while the diff runs, so mItems must still hold the old
            // rows at this point. It is reassigned only after calculateDiff returns.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return mItems.size();
                }

                @Override
                public int getNewListSize() {
                    return newItems.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    ProductModel o = mItems.get(oldItemPosition);
                    ProductModel n = newItems.get(newItemPosition);
                    // Rows with the same id count as the same item, even if their contents
                    // changed. DiffUtil then moves or updates the row instead of removing it and
                    // inserting it again.
                    return o.getId() == n.getId();
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    ProductModel o = mItems.get(oldItemPosition);
                    ProductModel n = newItems.get(newItemPosition);
                    // Contents are compared with ProductModel.equals. When it returns false, the
                    // row is rebound in place.
                    return o.equals(n);
                }
            });
            // A copy is kept: BelanjaActivity appends to its own list before calling again, and
            // the next diff must still see the old rows.
            mItems = new ArrayList<>(newItems);
            // Must follow the reassignment above, because the RecyclerView may rebind rows from
            // mItems as soon as the updates arrive.
            result.dispatchUpdatesTo(this);
        }
    }

    /**
     * The listener is attached in onBindViewHolder, so cards bound before this call get no click
     * handler until they are bound again.
     */
    public void setListener(OneViewClickListener l) {
        mListener = l;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ProductAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View rowView = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);

        return new ViewHolder(rowView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // - get data from dataset at this position
        // - replace the contents of the view with that data

        final ProductModel data = mItems.get(position);
        // Without theme colors, the card keeps whatever background its layout or an earlier bind
        // gave it.
        if (themeColor.getColors() != null) {
            viewHolder.cardView.setCardBackgroundColor(themeColor.getColors().getSurface());
        }

        // Clearing first stops a recycled card from showing the previous product's image, whether
        // the new product has no image or its image is still loading.
        Glide.with(context).clear(viewHolder.imgItem);
        // Only the first entry of the image array is shown, and only when it is a non-empty
        // string.
        if (data.getImage() != null && data.getImage().length > 0) {
            String img = data.getImage()[0];
            if (img != null && !img.isEmpty()) {
                RequestBuilder<Drawable> req = Glide.with(context)
                        .load(img)
                        .fitCenter();
                req.into(viewHolder.imgItem);
            }
        }

        viewHolder.textTitle.setText(data.getTitle());
        // Every ",00" substring is removed from the formatted price, so a formatted amount such as
        // 1.500,00 is displayed as 1.500.
        viewHolder.textPrice.setText(formatter.format(data.getPrice()).replace(",00", ""));
        viewHolder.textOriginal.setText(formatter.format(data.getOriginal()).replace(",00", ""));
        // OR-ing in the strike-through flag keeps any paint flags the view already has.
        viewHolder.textOriginal.setPaintFlags(viewHolder.textOriginal.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The doubled percent sign prints a literal %, so a discount of 15 shows as "15%".
        viewHolder.textDiscount.setText(String.format(myIndonesianLocale, "%d%%", data.getDisc()));
        // Shows the rating, then the sale count as formatted by MUtils.convertNumber.
        viewHolder.textRating.setText(String.format("%s | %s terjual", data.getRating(), MUtils.convertNumber(data.getSale())));

        // The original price and the discount badge appear only when the price is strictly below
        // the original. Equal prices hide both.
        boolean discount = data.getPrice() < data.getOriginal();
        viewHolder.textOriginal.setVisibility(discount ? View.VISIBLE : View.GONE);
        viewHolder.textDiscount.setVisibility(discount ? View.VISIBLE : View.GONE);
        // A rating of 0 or less hides the rating line entirely.
        viewHolder.textRating.setVisibility(data.getRating() > 0 ? View.VISIBLE : View.GONE);

        if (mListener != null) {
            // The position is read at click time, so it stays current after diff moves even if
            // the row is not rebound.
            viewHolder.frameLayout.setOnClickListener(view -> {
                // NO_POSITION is returned when the item has been removed but the layout has not
                // yet caught up; such clicks are ignored.
                int pos = viewHolder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(view, pos);
                }
            });
        }

        // Each optional label is shown only when it is non-null and non-empty; otherwise it is
        // hidden so a recycled card does not keep an old value.
        if (data.getTag1() != null && !data.getTag1().isEmpty()) {
            viewHolder.tag1.setText(data.getTag1());
            viewHolder.tag1.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tag1.setVisibility(View.GONE);
        }

        if (data.getTag2() != null && !data.getTag2().isEmpty()) {
            viewHolder.tag2.setText(data.getTag2());
            viewHolder.tag2.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tag2.setVisibility(View.GONE);
        }

        if (data.getLocation() != null && !data.getLocation().isEmpty()) {
            viewHolder.textLocation.setText(data.getLocation());
            viewHolder.textLocation.setVisibility(View.VISIBLE);
        } else {
            viewHolder.textLocation.setVisibility(View.GONE);
        }

        // Dividing the current pixel size by fontScale cancels the user's system font scaling.
        // Because the value read is the size already on the view, it is applied only once per
        // holder so rebinding a recycled holder does not divide again.
        if (!viewHolder.textScaled) {
            viewHolder.textScaled = true;
            // For example, with a fontScale of 1.3, a 26px size becomes 20px.
            viewHolder.tag1.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.tag1.getTextSize() / context.getResources().getConfiguration().fontScale);
            viewHolder.tag2.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.tag2.getTextSize() / context.getResources().getConfiguration().fontScale);
            viewHolder.textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.textTitle.getTextSize() / context.getResources().getConfiguration().fontScale);
            viewHolder.textPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.textPrice.getTextSize() / context.getResources().getConfiguration().fontScale);
            viewHolder.textOriginal.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.textOriginal.getTextSize() / context.getResources().getConfiguration().fontScale);
            viewHolder.textDiscount.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.textDiscount.getTextSize() / context.getResources().getConfiguration().fontScale);
            viewHolder.textRating.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.textRating.getTextSize() / context.getResources().getConfiguration().fontScale);
            viewHolder.textLocation.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.textLocation.getTextSize() / context.getResources().getConfiguration().fontScale);
        }

        // Runs on every bind, covering both new and recycled cards.
        FontUtils.applyFont(viewHolder.itemView);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Guards against null, although every assignment in this class gives mItems a list.
        return mItems != null ? mItems.size() : 0;
    }

    // Provide a reference to the views for each data item
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final CardView cardView;
        final ImageView imgItem;
        final TextView textTitle;
        final TextView textPrice;
        final TextView textOriginal;
        final TextView textDiscount;
        final TextView textRating;
        final RelativeLayout frameLayout;
        final TextView tag1;
        final TextView tag2;
        final TextView textLocation;
        /**
         * Starts false for each new holder and is set in onBindViewHolder once that holder's text
         * sizes have been divided by fontScale.
         */
        boolean textScaled;

        public ViewHolder(View rowView) {
            super(rowView);

            cardView = rowView.findViewById(R.id.cardView);
            imgItem = rowView.findViewById(R.id.imgItem);
            textTitle = rowView.findViewById(R.id.textTitle);
            textPrice = rowView.findViewById(R.id.textPrice);
            textOriginal = rowView.findViewById(R.id.textOriginal);
            textDiscount = rowView.findViewById(R.id.textDiscount);
            textRating = rowView.findViewById(R.id.textRating);
            frameLayout = rowView.findViewById(R.id.frameLayout);
            tag1 = rowView.findViewById(R.id.tag1);
            tag2 = rowView.findViewById(R.id.tag2);
            textLocation = rowView.findViewById(R.id.textLocation);

        }
    }

}
