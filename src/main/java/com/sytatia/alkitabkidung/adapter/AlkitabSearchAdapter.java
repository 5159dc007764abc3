/*
 * Shows verse search results as one TextView per row: a small bold reference followed by the verse
 * text, with every occurrence of the current keyword coloured and bolded. The caller sets the
 * keyword with setKeyword and passes results to updateList, which clears, fills or diffs the list
 * and sends the matching change events. The keyword is read only when a row is bound, so it should
 * be set before the list update that triggers binding. Tapping a row hands its SearchModel to the
 * listener, if one is set.
 */
package com.sytatia.alkitabkidung.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.model.SearchModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AlkitabSearchAdapter extends RecyclerView.Adapter<AlkitabSearchAdapter.ViewHolder> {

    private final Context context;
    private final int fontSize;
    /**
     * Starts as an immutable empty list; updateList replaces the reference instead of adding to
     * it.
     */
    private List<SearchModel> mItems = Collections.emptyList();
    private OnItemClickListener mListener = null;
    /**
     * Empty until setKeyword is called; an empty keyword turns highlighting off in
     * getFormattedHighlightedText.
     */
    private String keyword;

    public AlkitabSearchAdapter(Context c, int sizeFont){
        this.context  = c;
        this.fontSize = sizeFont;
        keyword       = "";
    }

    public void setOnItemClickListener(OnItemClickListener l){
        mListener = l;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * There are three cases. Null or empty data removes every old row and leaves an empty list. An
     * empty adapter gets a copy of data and one range insert. Otherwise DiffUtil compares the old
     * and new lists and dispatches only the moves, inserts, removals and changes it finds.
     */
    public void updateList(List<SearchModel> data) {
        if (data == null || data.isEmpty()) {
            int lastSize = mItems != null ? mItems.size() : 0;
            mItems = new ArrayList<>();
            notifyItemRangeRemoved(0, lastSize);
        } else {
            if (mItems == null || mItems.isEmpty()) {
                mItems = new ArrayList<>(data);
                notifyItemRangeInserted(0, data.size());
            } else {
                final List<SearchModel> newItems = data;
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
                        SearchModel item = mItems.get(oldItemPosition);
                        SearchModel newItem = newItems.get(newItemPosition);
                        // Rows count as the same item when id() matches, and as unchanged when
                        // equals holds; a matched but changed item is rebound rather than removed
                        // and reinserted.
                        return item.id() == newItem.id();
                    }

                    @Override
                    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                        SearchModel item = mItems.get(oldItemPosition);
                        SearchModel newItem = newItems.get(newItemPosition);
                        return item.equals(newItem);
                    }
                });
                // Assigned only after calculateDiff returns, because the callback reads mItems as
                // the old list.
                mItems = newItems;
                result.dispatchUpdatesTo(this);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code with no layout file; the ViewHolder casts the root view back to
        // TextView.
        TextView itemView = new TextView(parent.getContext());
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        // Padding is 18dp left and right and 8dp top and bottom, converted to pixels. At density
        // 2.0 that gives 36 and 16 pixels, with fractions dropped by the int cast.
        int leftPadding  = (int) (18 * parent.getContext().getResources().getDisplayMetrics().density);
        int topPadding   = (int) (8 * parent.getContext().getResources().getDisplayMetrics().density);
        int rightPadding = (int) (18 * parent.getContext().getResources().getDisplayMetrics().density);
        int bottomPadding = (int) (8 * parent.getContext().getResources().getDisplayMetrics().density);
        itemView.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SearchModel item = mItems.get(position);

        holder.textView.setText(getFormattedHighlightedText(
                context,
                item.reference(),
                item.text(),
                keyword
        ));

        Typeface typeface = FontUtils.getCurrentTypeface();
        // References without a colon are drawn bold and all others normal, so "X 3" is bold while
        // "X 3:16" is not.
        holder.textView.setTypeface(typeface, (!item.reference().contains(":") ? Typeface.BOLD : Typeface.NORMAL));
        holder.textView.setTextSize(fontSize);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            holder.textView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }

        // Set on every bind so a recycled row reports the item it now shows. mListener is checked
        // at click time, so a listener set after binding still receives clicks.
        holder.itemView.setOnClickListener(v -> {
            if(mListener != null) {
                mListener.onItemClick(item);
            }
        });

    }

    /**
     * Match offsets are found in the lowercased plain text of the verse after its HTML is parsed.
     * They are applied as spans to that same text before the reference prefix is prepended, so the
     * prefix never shifts them. Searching resumes at the end of each match, so overlapping matches
     * are skipped: keyword "aa" in "aaa" highlights only characters 0 to 2.
     */
    private CharSequence getFormattedHighlightedText(Context ctx, String reference, String originalText, String keyword) {
        // The reference is wrapped as superscript, small and bold, followed by two non-breaking
        // spaces that separate it from the verse.
        Spanned span_reference = Html.fromHtml("<sup><small><b>" + reference.trim() + "</b></small></sup>&nbsp;&nbsp;", Html.FROM_HTML_MODE_COMPACT);
        Spanned span_desc = Html.fromHtml(originalText.trim(), Html.FROM_HTML_MODE_COMPACT);

        SpannableString spannableString = new SpannableString(span_desc);

        String text = span_desc.toString().toLowerCase(Locale.getDefault());
        String search = keyword.toLowerCase(Locale.getDefault());

        // An empty keyword would match at the same index forever
        int start = keyword.isEmpty() ? -1 : text.indexOf(search);
        while (start >= 0) {
            int end = start + keyword.length();

            // Stops when a match range would run past the span text, which can happen if
            // lowercasing changed the string's length.
            if (end > spannableString.length()) {
                break;
            }

            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.color_picker_14)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            start = text.indexOf(search, start + keyword.length());
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(span_reference);
        builder.append(spannableString);

        return builder;
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public interface OnItemClickListener {
        void onItemClick(SearchModel item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View v) {
            super(v);
            textView = (TextView) v;
        }
    }
}
