/*
 * Backs a ListView of comments held as FBCommentModel items, showing each author's name, text,
 * time and picture. updateList swaps in a new list and updateImage replaces one entry, and both
 * trigger a full redraw. getView then rebinds rows, reusing inflated views through a tag-held
 * holder and striping alternate rows according to the theme value.
 */
package com.sytatia.alkitabkidung.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.model.FBCommentModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MListCommentAdapter extends BaseAdapter {

    private Activity mActivity;

    private List<FBCommentModel> mItems;

    private int theme;

    public MListCommentAdapter(Activity a, int theme) {
        mActivity = a;
        this.theme = theme;
    }

    public void updateList(List<FBCommentModel> list) {
        mItems = list;
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the entry at p in place; updateList must already have supplied a list that has
     * index p.
     */
    public void updateImage(int p, FBCommentModel c) {
        mItems.set(p, c);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mItems == null)? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already carries its holder as a tag, so inflation and view lookups
        // happen only for newly created rows.
        View vi = convertView;
        if (vi == null) {
            vi = mActivity.getLayoutInflater().inflate(R.layout.list_item_comment, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.itemBody = (RelativeLayout) vi.findViewById(R.id.itemBody);
            holder.textTitle = (TextView) vi.findViewById(R.id.textTitle);
            holder.textDesc = (TextView) vi.findViewById(R.id.textDesc);
            holder.textDate = (TextView) vi.findViewById(R.id.textDate);
            holder.imagePic = (ImageView) vi.findViewById(R.id.imagePic);
            vi.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) vi.getTag();
        FBCommentModel song = mItems.get(position);
        if (song != null) {
            holder.textTitle.setText(song.getFromName());
            holder.textDesc.setText(song.getMessage());
            holder.textDate.setText(song.getCreateTime());
            // An empty photo address shows the default person icon directly without a load;
            // otherwise that icon is the placeholder while Picasso fetches the picture.
            if (song.getPhotoUrl().equalsIgnoreCase("")) {
                holder.imagePic.setImageResource(R.drawable.ic_person);
            } else {
                Picasso.with(mActivity)
                        .load(song.getPhotoUrl())
                        .placeholder(R.drawable.ic_person)
                        .into(holder.imagePic);
            }
        }
        // Even rows get white when theme is 0 and dark for any other value, odd rows are
        // transparent; the background is set on every bind because recycled views keep the colour
        // of the row they showed before.
        if (position % 2 == 0) {
            if (theme == 0) {
                holder.itemBody.setBackgroundResource(R.color.white);
            } else {
                holder.itemBody.setBackgroundResource(R.color.dark);
            }
        } else {
            holder.itemBody.setBackgroundResource(android.R.color.transparent);
        }
        return vi;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    class ViewHolder {
        RelativeLayout itemBody;
        TextView textTitle;
        TextView textDesc;
        TextView textDate;
        ImageView imagePic;
    }
}
