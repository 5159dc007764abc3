/*
 * Shows a list of quiz rows and keeps it in step with new data. updateAdapter swaps in a new list:
 * it clears everything on empty input, inserts everything when the list was empty, and otherwise
 * applies a DiffUtil diff. onBindViewHolder fills each row with the badge image (loaded through
 * Glide), a progress line, a start overlay, a theme background and a status icon, and sends row
 * clicks to the listener given through setListener. updateItem changes the locked flag of one quiz
 * in place and rebinds only that row.
 */
package com.sytatia.alkitabkidung.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.QuizModel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuizAdapter extends RecyclerView.Adapter<QuizAdapter.ViewHolder> {
    public static final String TAG = "QuizAdapter";
    private final Context context;
    /**
     * Starts as an immutable empty list so getItemCount returns 0 before the first update; later
     * updates replace the reference rather than adding to it.
     */
    private List<QuizModel> mItems = Collections.emptyList();
    private final AppThemeColor themeColor;
    private QuizAdapter.OnQuizClickListener mListener;

    public QuizAdapter(Context c, AppThemeColor themeColor) {
        context = c;
        mListener = null;
        this.themeColor = themeColor;
    }

    /**
     * Three cases: null or empty input removes every old row (3 old items →
     * notifyItemRangeRemoved(0, 3)); an empty current list takes a copy and inserts all new rows;
     * otherwise a diff is computed.
     */
    public void updateAdapter(final List<QuizModel> newItems) {
        if (newItems == null || newItems.isEmpty()) {
            final int size = mItems != null ? mItems.size() : 0;
            mItems = new ArrayList<>();
            notifyItemRangeRemoved(0, size);
            return;
        }
        if (mItems == null || mItems.isEmpty()) {
            mItems = new ArrayList<>(newItems);
            notifyItemRangeInserted(0, newItems.size());
            return;
        }

        // Rows are the same item when their ids match, and unchanged when equals holds. The
        // callback reads mItems as the old list, so the diff must be computed before mItems is
        // reassigned.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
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
                QuizModel oldItem = mItems.get(oldItemPosition);
                QuizModel newItem = newItems.get(newItemPosition);
                return oldItem.getId() == newItem.getId();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                QuizModel oldItem = mItems.get(oldItemPosition);
                QuizModel newItem = newItems.get(newItemPosition);
                return oldItem.equals(newItem);
            }
        });

        // Reassigned after calculateDiff but before dispatch, so the adapter already reports the
        // new size when RecyclerView applies the updates.
        mItems = newItems;
        diffResult.dispatchUpdatesTo(this);
    }

    public void setListener(QuizAdapter.OnQuizClickListener l) {
        mListener = l;
    }

    @Override
    public QuizAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
        // Create a new view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_quiz, parent, false);
        return new QuizAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final QuizAdapter.ViewHolder viewHolder, final int position) {
        final QuizModel quiz = mItems.get(position);
        if (quiz.getBadges() != null && !quiz.getBadges().isEmpty()) {
            Glide.with(context)
                    .load("https://cdn.example/" + quiz.getBadges())
                    .error(R.mipmap.ic_launcher)
                    .into(viewHolder.imgItem);
        } else {
            // Clearing cancels any load on a recycled holder, so an earlier row's badge cannot
            // show on a quiz without one.
            Glide.with(context).clear(viewHolder.imgItem);
        }

        viewHolder.textTitle.setText(quiz.getName());
        // Maximum XP is total × 10: current 3, total 5, point 20 gives "3/5 Completed. XP: 20/50".
        // MessageFormat formats numbers with the locale's grouping, so 1000 may appear as "1,000".
        viewHolder.textDesc.setText(MessageFormat.format("{0}/{1} Completed. XP: {2}/{3}",
                quiz.getCurrent(),
                quiz.getTotal(),
                quiz.getPoint(),
                quiz.getTotal() * 10
        ));
        // The overlay covers only quizzes that have not been started (current == 0).
        viewHolder.imgOverlay.setVisibility(quiz.getCurrent() > 0 ? View.GONE : View.VISIBLE);

        if (themeColor.getColors() != null) {
            viewHolder.layContent.setBackgroundColor(themeColor.getColors().getSurface());
            // Alpha 0xff makes completed quizzes fully opaque; others get 0xe6 (230 of 255, about
            // 90%).
            viewHolder.layContent.getBackground().setAlpha(quiz.isCompleted() ? 0xff : 0xe6);
        } else {
            // Without theme colors, mode 0 uses the white resource and every other mode uses the
            // translucent one.
            viewHolder.layContent.setBackgroundResource(themeColor.getMode() == 0
                    ? R.color.white
                    : R.color.disable_tranparant);
        }

        // Completed wins regardless of lock (green check). Otherwise a locked quiz shows a red
        // lock, a started one an orange pause, and an unstarted one a green play.
        int drawableBadge, colorBadge;
        if (quiz.isCompleted()) {
            drawableBadge = R.drawable.ic_checked;
            colorBadge = R.color.color_green_soft;
        } else {
            if (quiz.getCurrent() > 0) {
                drawableBadge = quiz.isLocked() ? R.drawable.ic_lock : R.drawable.ic_pause;
                colorBadge = quiz.isLocked() ? R.color.color_red : R.color.color_orange_soft;
            } else {
                drawableBadge = quiz.isLocked() ? R.drawable.ic_lock : R.drawable.ic_play;
                colorBadge = quiz.isLocked() ? R.color.color_red : R.color.color_green_soft;
            }
        }
        viewHolder.itemStatus.setImageResource(drawableBadge);
        viewHolder.itemStatus.setImageTintList(ContextCompat.getColorStateList(context, colorBadge));

        if (mListener != null) {
            viewHolder.frameLayout.setOnClickListener(view -> mListener.onItemClick(quiz));
        }

        FontUtils.applyFont(viewHolder.itemView);
    }

    @Override
    public int getItemCount() {
        return (mItems != null ? mItems.size() : 0);
    }

    /**
     * Changes the model object in place and refreshes only this row; position must be a valid
     * index into mItems.
     */
    public void updateItem(int position, boolean locked) {
        QuizModel quiz = mItems.get(position);
        if (quiz != null) {
            quiz.setLocked(locked);
            mItems.set(position, quiz);
            notifyItemChanged(position);
        }
    }

    public interface OnQuizClickListener {
        void onItemClick(QuizModel item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgItem;
        final TextView textTitle;
        final TextView textDesc;
        final CardView frameLayout;
        final ImageView itemStatus;
        final ImageView imgOverlay;
        final RelativeLayout layContent;

        public ViewHolder(View rowView) {
            super(rowView);
            this.imgItem = rowView.findViewById(R.id.imgItem);
            this.textTitle = rowView.findViewById(R.id.textTitle);
            this.textDesc = rowView.findViewById(R.id.textDesc);
            this.frameLayout = rowView.findViewById(R.id.frameLayout);
            this.itemStatus = rowView.findViewById(R.id.itemStatus);
            this.imgOverlay = rowView.findViewById(R.id.imgOverlay);
            this.layContent = rowView.findViewById(R.id.layContent);
            // Clips the row's children to its outline, so content follows the row's background
            // shape.
            rowView.setClipToOutline(true);
        }
    }
}
