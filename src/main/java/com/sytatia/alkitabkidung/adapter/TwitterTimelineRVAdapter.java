/*
 * Shows a list of twitter4j Status objects in a RecyclerView, with one inflated row per tweet. The
 * owner supplies the list through updateList, which rebinds every row, and can register a click
 * listener. Each ViewHolder fills in the row: user name, handle with date, tweet text with the
 * first t.co link removed, the first media image loaded with Picasso, the counts, and favourite
 * and retweet icons chosen by state. Taps on the row, the favourite view and the retweet view are
 * passed to the listener with the bound position. The holders read the adapter's list, context and
 * listener directly.
 */
package com.sytatia.alkitabkidung.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.listener.ItemClickListener;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import twitter4j.MediaEntity;
import twitter4j.Status;

public class TwitterTimelineRVAdapter extends RecyclerView.Adapter<TwitterTimelineRVAdapter.ViewHolder> {
    /**
     * Kept by reference and replaced as a whole by updateList. It is null until then, which is why
     * getItemCount checks for null.
     */
    private List<Status> mItems;
    /**
     * May stay null; onClick then ignores every tap.
     */
    private ItemClickListener mListener;
    /**
     * Used by Picasso and to resolve drawables and the theme while binding.
     */
    private Context mContext;

    public TwitterTimelineRVAdapter(Context context) {
        mContext = context;
    }

    public void updateList(List<Status> items) {
        mItems = items;
        // There is no diffing, so every visible row is rebound on each update.
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_tweet, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // setData stores the position so later clicks can report it.
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until a non-null list arrives, so setData never runs against a null
        // list.
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Non-static inner class, so it can read the adapter's mItems, mContext and mListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout layItem;
        public TextView textName, textScreenName, textInfo, textSubInfo, textRT, textFav;
        public ImageView imageView, icTwitter;
        /**
         * Overwritten on every bind; onClick reports the row this holder last showed.
         */
        public int position;

        public ViewHolder(View rowView) {
            super(rowView);
            layItem = (LinearLayout) rowView.findViewById(R.id.layItem);
            textName = (TextView) rowView.findViewById(R.id.textName);
            textScreenName = (TextView) rowView.findViewById(R.id.textScreenName);
            imageView = (ImageView) rowView.findViewById(R.id.imageView);
            icTwitter = (ImageView) rowView.findViewById(R.id.icTwitter);
            textInfo = (TextView) rowView.findViewById(R.id.textInfo);
            textSubInfo = (TextView) rowView.findViewById(R.id.textSubInfo);
            textRT = (TextView) rowView.findViewById(R.id.textRT);
            textFav = (TextView) rowView.findViewById(R.id.textFav);

            // All three views share this holder's onClick, which dispatches on the view id.
            textRT.setOnClickListener(this);
            textFav.setOnClickListener(this);
            layItem.setOnClickListener(this);
        }

        public void setData(int position) {
            this.position = position;
            Status model = mItems.get(position);
            textName.setText(model.getUser().getName());
            // Formats the date as dd/MM/yyyy in the device locale. A new formatter is built on
            // each bind.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            textScreenName.setText(String.format("@%s - %s", model.getUser().getScreenName(), sdf.format(model.getCreatedAt())));
            // Drop the first t.co short link (up to the next space) from the tweet text
            String text = model.getText();
            if (text.contains("https://t.co")) {
                int startIndex = text.indexOf("https://t.co");
                String temp = text.substring(0, startIndex);
                text = text.substring(startIndex);
                startIndex = text.indexOf(" ");
                if (startIndex != -1)
                    temp += text.substring(startIndex + 1);
                textInfo.setText(temp);
            } else if (text.contains("http://t.co")) {
                int startIndex = text.indexOf("http://t.co");
                String temp = text.substring(0, startIndex);
                text = text.substring(startIndex);
                startIndex = text.indexOf(" ");
                if (startIndex != -1)
                    temp += text.substring(startIndex + 1);
                textInfo.setText(temp);
            } else
                textInfo.setText(text);

            MediaEntity[] me = model.getMediaEntities();
            // Only the first media entity is displayed, and only when it has a media URL.
            if (me != null && me.length > 0) {
                if (me[0].getMediaURL() != null) {
                    imageView.setVisibility(View.VISIBLE);
                    Picasso.with(mContext).load(model.getMediaEntities()[0].getMediaURL())
                            .placeholder(R.drawable.loading_land)
                            .error(R.drawable.loading_land_err)
                            .into(imageView);
                }
            } else
                imageView.setVisibility(View.GONE);
            // Fills in both counts from the Status, for example "3 Retweet, 5 Favourite.".
            textSubInfo.setText(String.format("%d Retweet, %d Favourite.", model.getRetweetCount(), model.getFavoriteCount()));
            // getDrawable with a Theme needs API 21 (Lollipop). Older devices use the one-argument
            // form.
            if (model.isFavorited())
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    textFav.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.tw_fav_sel, mContext.getTheme()), null, null, null);
                else
                    textFav.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.tw_fav_sel), null, null, null);
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                textFav.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.tw_fav_def, mContext.getTheme()), null, null, null);
            else
                textFav.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.tw_fav_def), null, null, null);
            // Same choice as for the favourite icon: the selected retweet icon is shown only when
            // the current user has retweeted the tweet.
            if (model.isRetweetedByMe())
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    textRT.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.tw_rt_sel, mContext.getTheme()), null, null, null);
                else
                    textRT.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.tw_rt_sel), null, null, null);
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                textRT.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.tw_rt_def, mContext.getTheme()), null, null, null);
            else
                textRT.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.tw_rt_def), null, null, null);
            if (model.isRetweetedByMe())
                textRT.setBackgroundResource(android.R.color.transparent);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                switch (view.getId()) {
                    // The row maps to onItemClick, textFav to onCommentClick and textRT to
                    // onShareClick, each called with the bound position.
                    case R.id.layItem:
                        mListener.onItemClick(position);
                        break;
                    case R.id.textFav:
                        mListener.onCommentClick(position);
                        break;
                    case R.id.textRT:
                        mListener.onShareClick(position);
                        break;
                }
            }
        }
    }
}
