/*
 * Backs a ListView of users who liked a post, held as FBLikeModel items, showing each name and
 * picture. It works like the comment list adapter: updateList or updateImage trigger a redraw, and
 * getView reuses rows through a tag-held holder. Rows are striped by position and by the theme
 * value given at construction.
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
import com.sytatia.alkitabkidung.model.FBLikeModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MListLikeAdapter extends BaseAdapter {

    private Activity mActivity;

    private List<FBLikeModel> mItems;

    private int theme;

    public MListLikeAdapter(Activity a, int theme) {
        mActivity = a;
        this.theme = theme;
    }

    public void updateList(List<FBLikeModel> list) {
        mItems = list;
        this.notifyDataSetChanged();
    }

    /**
     * Swaps the entry at p and redraws; the list set by updateList must already hold index p.
     */
    public void updateImage(int p, FBLikeModel c) {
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
        // Only new rows are inflated; a reused view brings its holder along as its tag.
        View vi = convertView;
        if (vi == null) {
            vi = mActivity.getLayoutInflater().inflate(R.layout.list_item_like, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.itemBody = (RelativeLayout) vi.findViewById(R.id.itemBody);
            holder.textTitle = (TextView) vi.findViewById(R.id.textTitle);
            holder.imagePic = (ImageView) vi.findViewById(R.id.imagePic);
            vi.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) vi.getTag();
        FBLikeModel song = mItems.get(position);
        if (song != null) {
            holder.textTitle.setText(song.getFromName());
            // An empty photo address falls back to the person icon, which also serves as the
            // placeholder while a real picture loads.
            if (song.getPhotoUrl().equalsIgnoreCase("")) {
                holder.imagePic.setImageResource(R.drawable.ic_person);
            } else {
                Picasso.with(mActivity)
                        .load(song.getPhotoUrl())
                        .placeholder(R.drawable.ic_person)
                        .into(holder.imagePic);
            }
        }
        // Rows 0 and 2 take the themed colour (white for theme 0, dark otherwise) while row 1 is
        // transparent; setting it on every bind clears the colour a recycled view brought along.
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

    class ViewHolder {
        RelativeLayout itemBody;
        TextView textTitle;
        ImageView imagePic;
    }
}
