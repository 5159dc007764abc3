/*
 * Fills a ListView with the verses of one passage, one AlkitabContentModel per row, formatted as
 * HTML with the verse number as a superscript and headings in bold. The adapter keeps a set of
 * selected verse ids. While that set is empty, rows show the item's highlight color and its
 * bookmark and note icons; once it holds any id, the icons hide and selected rows get the theme's
 * primary color and a check mark. updateSelection and clearSelection change the set and redraw
 * every row, and a listener is told when a toggle leaves the set empty.
 */
package com.sytatia.alkitabkidung.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.model.AlkitabContentModel;
import com.sytatia.alkitabkidung.model.AppThemeColor;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public class AlkitabContentAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onNoteClick(final AlkitabContentModel contentModel);
    }

    public interface onSelectionListener {
        void onSelectionEmpty();
    }

    private OnItemClickListener mListener;
    private onSelectionListener mSelectionListener;

    private final Context context;
    private final AppThemeColor themeColor;
    private List<AlkitabContentModel> mItems;
    private final int fontSize;

    /**
     * Ids of the selected verses, in the order they were first added; the selection methods return
     * this same set to callers.
     */
    private final LinkedHashSet<Integer> selectedVerses;

    /**
     * Toggles one verse id, removing it if present and adding it if absent. For example, with {3,
     * 5} a click on 5 leaves {3}, and a click on 3 then empties the set, which fires
     * onSelectionEmpty before the redraw.
     */
    public LinkedHashSet<Integer> updateSelection(final int itemClicked){
        final boolean isExist = this.selectedVerses.contains(itemClicked);
        if (isExist){
            this.selectedVerses.remove(itemClicked);
        }else{
            this.selectedVerses.add(itemClicked);
        }

        if (this.selectedVerses.isEmpty() && (mSelectionListener != null)){
            this.mSelectionListener.onSelectionEmpty();
        }

        notifyDataSetChanged();
        return this.selectedVerses;
    }

    /**
     * Empties the set without firing onSelectionEmpty, then redraws so the normal highlights and
     * icons return.
     */
    public LinkedHashSet<Integer> clearSelection(){
        this.selectedVerses.clear();
        notifyDataSetChanged();
        return this.selectedVerses;
    }

    public void setOnSelectionListener(final onSelectionListener listener){
        this.mSelectionListener = listener;
    }

    public void setOnItemClickListener(final OnItemClickListener listener){
        this.mListener = listener;
    }

    /**
     * Only swaps the backing list, turning null into an empty list; no notify call is made here.
     */
    public void updateList(List<AlkitabContentModel> mItems) {
        this.mItems = mItems == null ? Collections.emptyList() : mItems;
    }

    /**
     * Theme and font size are fixed for the adapter's lifetime.
     */
    public AlkitabContentAdapter(final Context context,
                                 final AppThemeColor appThemeColor,
                                 final int fontSize) {
        super();
        this.context = context;
        this.mItems = Collections.emptyList();
        this.themeColor = appThemeColor;
        this.fontSize = fontSize;
        this.selectedVerses = new LinkedHashSet<>();
    }

    static class ViewHolder {
        ConstraintLayout layoutItem;
        TextView itemText;
        ImageView itemTag;
        ImageView itemNote;
    }

    @Override
    public int getCount() {
        return this.mItems == null ? 0 : this.mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(int mPosition, View convertView, ViewGroup parent) {

        // reuse views
        if (convertView == null) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            // A row is inflated only when the ListView has no view to recycle, and its holder is
            // stored as the tag so later binds skip the view lookups.
            convertView = inflater.inflate(R.layout.alkitab_item_content, parent, false);

            // configure view holder
            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.layoutItem = convertView.findViewById(R.id.layoutItem);
            viewHolder.itemText = convertView.findViewById(R.id.itemText);
            viewHolder.itemTag = convertView.findViewById(R.id.itemTag);
            viewHolder.itemNote = convertView.findViewById(R.id.itemNote);
            convertView.setTag(viewHolder);
        }

        // fill data
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        // Rows are looked up by position, so mPosition must be below mItems.size().
        final AlkitabContentModel item = this.mItems.get(mPosition);

        if (item != null){

            // Text color and background tint are reset on every bind, because a recycled row may
            // still carry the white text and tint of a highlighted or selected verse.
            holder.itemText.setTextColor(
                    ContextCompat.getColor(context,
                    this.themeColor.getMode() == 0 ? R.color.pb_color : R.color.screen_bg));
            holder.layoutItem.setBackgroundTintList(
                    ContextCompat.getColorStateList(context, R.color.transparent));

            final Typeface currentTypeface = FontUtils.getCurrentTypeface();
            // An ayat of "0" marks a heading row. "-1" marks a verse shown without a number, and
            // any other value is shown as a bold superscript, so ayat "12" yields a superscript 12
            // and two spaces before the description.
            if (!item.getAyat().equalsIgnoreCase("0")){
                // Check if ayat = -1
                String text = (item.getAyat().trim().equalsIgnoreCase("-1") ?
                        "" : "&nbsp;<sup><small><b>" + item.getAyat().trim() + "</b></small></sup>&nbsp;&nbsp;")
                        + item.getDesc().trim();

                // The last row gets four trailing line breaks, which adds blank space below the
                // final verse.
                holder.itemText.setText(
                        Html.fromHtml(String.format("%s%s",
                                text,
                                mPosition == (this.mItems.size() - 1) ? "<br><br><br><br>" : ""),
                                Html.FROM_HTML_MODE_COMPACT));
                holder.itemText.setTypeface(currentTypeface, Typeface.NORMAL);
            }else{
                // A heading starts with a line break, gets three trailing breaks when it is the
                // last row, and is drawn bold.
                holder.itemText.setText(
                        Html.fromHtml(String.format("<br>%s%s",
                                item.getDesc(),
                                mPosition == (this.mItems.size() - 1) ? "<br><br><br>" : ""),
                                Html.FROM_HTML_MODE_COMPACT));
                holder.itemText.setTypeface(currentTypeface, Typeface.BOLD);
            }

            // setTextSize with a plain number is read as scaled pixels.
            holder.itemText.setTextSize(this.fontSize);

            if (this.mListener != null){
                // The note icon reports the item captured at bind time, and only when a listener
                // exists.
                holder.itemNote.setOnClickListener(view -> this.mListener.onNoteClick(item));
            }

            if (this.selectedVerses.isEmpty()){
                // Check if component has spidol
                if (item.getSpidol() != -1){

                        // Any spidol value other than -1 is used directly as a color int for the
                        // row tint, and text and icons turn white on it.
                        holder.layoutItem.setBackgroundTintList(
                                ColorStateList.valueOf(item.getSpidol()));
                        holder.itemText.setTextColor(Color.WHITE);
                        holder.itemTag.setImageTintList(ContextCompat.getColorStateList(context, R.color.white));
                        holder.itemNote.setImageTintList(ContextCompat.getColorStateList(context, R.color.white));
                }else{
                    holder.itemTag.setImageTintList(ContextCompat.getColorStateList(context, R.color.color_red));
                    holder.itemNote.setImageTintList(ContextCompat.getColorStateList(context, R.color.color_note));
                }

                // Reset to the bookmark icon, because selection mode puts a check mark in this
                // same view.
                holder.itemTag.setImageResource(R.drawable.ic_simple_bookmark);
                holder.itemTag.setVisibility(item.isBookmark() ? View.VISIBLE : View.GONE);
                // The note icon shows only when the item's catatan count is above zero.
                holder.itemNote.setVisibility(item.getCatatan() > 0 ? View.VISIBLE : View.GONE);
            }else{
                // In selection mode both icons hide, and only selected rows bring the tag view
                // back with a check mark.
                holder.itemTag.setVisibility(View.GONE);
                holder.itemNote.setVisibility(View.GONE);

                // Selection is matched by item id, not by row position.
                if (this.selectedVerses.contains(item.getId())){
                    // Uses the theme's primary color, or a fixed fallback color when the theme has
                    // no colors.
                    holder.layoutItem.setBackgroundTintList(
                            ColorStateList.valueOf(
                                    this.themeColor.getColors() != null ?
                                            this.themeColor.getColors().getPrimary() : Color.parseColor("#A1887F")));
                    holder.itemText.setTextColor(Color.WHITE);
                    holder.itemTag.setImageResource(R.drawable.outline_check_small);
                    holder.itemTag.setImageTintList(ContextCompat.getColorStateList(context, R.color.white));
                    holder.itemTag.setVisibility(View.VISIBLE);
                }
            }
        }

        return convertView;
    }
}
