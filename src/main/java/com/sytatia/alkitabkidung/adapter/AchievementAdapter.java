/*
 * Shows achievement badges in a RecyclerView, one row per QuizModel. updateAdapter replaces the
 * list and tells the RecyclerView what changed, as a single range removal, a single range
 * insertion or a DiffUtil result. onBindViewHolder then loads each badge with Glide from a fixed
 * base address plus the item's badge path. Completed items hide the overlay and open a full-size
 * image dialog when the badge is tapped, while taps on the row container go to the optional
 * OnQuizClickListener. The listener must be set before rows are bound, because each bind reads it
 * once.
 */
package com.sytatia.alkitabkidung.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.model.QuizModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AchievementAdapter extends RecyclerView.Adapter<AchievementAdapter.ViewHolder> {

    public final static String TAG = "AchievementAdapter";

    // Base address of the badge images.
    private static final String ALKITAB_S3 = "https://assets.app.example/";

    public interface OnQuizClickListener {
        void onItemClick(QuizModel item);
    }

    /**
     * Used to inflate rows and as the context for Glide and the popup dialog.
     */
    private final Context context;
    private OnQuizClickListener mListener;

    /**
     * Starts as an immutable empty list, and every path of updateAdapter replaces the reference
     * rather than editing the list.
     */
    private List<QuizModel> mItems;

    public AchievementAdapter(Context context) {
        this.mItems = Collections.emptyList();
        this.context = context;
        this.mListener = null;
    }

    /**
     * Picks the cheapest notification. Null or empty input clears all rows, an empty current list
     * inserts every new row, and otherwise DiffUtil matches items by getId and compares their
     * contents with equals. For example, old ids 1,2,3 and new ids 1,3 give one removal at
     * position 1.
     */
    public void updateAdapter(final List<QuizModel> newItems){

        if (newItems == null || newItems.isEmpty()){
            // The size is read before the list is swapped, so the removal range covers exactly the
            // rows that were on screen.
            int size = this.mItems != null ? this.mItems.size() : 0;
            this.mItems = new ArrayList<>();

            notifyItemRangeRemoved(0, size);
            return;
        }

        if ((this.mItems == null) || (this.mItems.isEmpty())){
            this.mItems = new ArrayList<>(newItems);

            notifyItemRangeInserted(0, newItems.size());
            return;
        }

        DiffUtil.Callback callback = new DiffUtil.Callback() {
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
                final QuizModel oldItem = mItems.get(oldItemPosition);
                final QuizModel newItem = newItems.get(newItemPosition);
                return (oldItem.getId() == newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                final QuizModel oldItem = mItems.get(oldItemPosition);
                final QuizModel newItem = newItems.get(newItemPosition);
                return oldItem.equals(newItem);
            }
        };
        // The diff must run while mItems still holds the old list, since the callback reads it;
        // swapping first would compare the new list with itself.
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback);

        this.mItems = newItems;
        result.dispatchUpdatesTo(this);
    }

    public void setListener(final OnQuizClickListener listener){
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(context)
                        .inflate(R.layout.item_achievement, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final QuizModel itemList = mItems.get(i);

        // Check if image is not empty.
        if (itemList.getBadges() != null && !itemList.getBadges().isEmpty()){
            final String urlImage = ALKITAB_S3 + itemList.getBadges();
            Glide.with(context)
                    .load(urlImage)
                    .error(R.mipmap.ic_launcher)
                    .into(viewHolder.imgItem);
        } else {
            // A recycled row with no badge would otherwise keep the image of the item it showed
            // before.
            Glide.with(context).clear(viewHolder.imgItem);
        }

        // The overlay is visible only while the item is not completed.
        viewHolder.imgOverlay.setVisibility(itemList.isCompleted() ? View.GONE : View.VISIBLE);
        // The listener is always attached, but it opens the popup only for completed items.
        viewHolder.imgItem.setOnClickListener(view -> {
            if (itemList.isCompleted()){
                showImagePopup(context, ALKITAB_S3 + itemList.getBadges());
            }
        });

        if (mListener != null) {
            // Row taps report the item captured at bind time.
            viewHolder.frameLayout.setOnClickListener(view -> mListener.onItemClick(itemList));
        }
    }

    /**
     * Builds a dialog that shows the image at url and plays the popup animation on it. The window
     * gets a transparent background with the screen behind dimmed to 0.6. A tap on the dialog's
     * content frame or the back button closes it.
     */
    private void showImagePopup(final Context context, final String url) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_full_image);

        // Get the ImageView in the dialog
        ImageView fullImageView = dialog.findViewById(R.id.full_image_view);
        Glide.with(context).load(url).
                error(R.mipmap.ic_launcher).
                into(fullImageView);

        Animation popupAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_anim);
        fullImageView.startAnimation(popupAnimation);

        // Set up click listener to dismiss the dialog when tapping outside
        FrameLayout rootLayout = dialog.findViewById(android.R.id.content);
        rootLayout.setOnClickListener(view -> dialog.dismiss());

        final Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
            window.setDimAmount(0.6f); // Set the dim amount between 0 (no dimming) and 1 (complete dimming)
        }

        // Allow the dialog to be cancelled
        dialog.setCancelable(true);


        // Show the dialog
        dialog.show();
    }

    @Override
    public int getItemCount() {
        // Treats a null list as zero rows.
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Holds the three views, which are looked up once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgItem;
        final ImageView imgOverlay;
        final RelativeLayout frameLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgItem = itemView.findViewById(R.id.imgItem);
            imgOverlay = itemView.findViewById(R.id.imgOverlay);
            frameLayout = itemView.findViewById(R.id.frameLayout);

            // Clips the row's drawing to its outline, so content follows the shape of the
            // background.
            itemView.setClipToOutline(true);
        }
    }
}
