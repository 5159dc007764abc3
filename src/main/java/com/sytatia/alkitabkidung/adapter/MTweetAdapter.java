/*
 * Backs a ListView of twitter4j Status objects, showing author, handle with posting date, the text
 * without its first shortened link, the first attached image, retweet and favourite counts and
 * state icons. updateList supplies the list and redraws, and getView reuses rows through a
 * tag-held holder. When an ItemClickListener has been set, taps on the retweet label, the
 * favourite label and the whole row go to onShareClick, onCommentClick and onItemClick, each
 * carrying the row position.
 */
package com.sytatia.alkitabkidung.adapter;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class MTweetAdapter extends BaseAdapter {

    public static final String TAG = MTweetAdapter.class.getName();

    private Activity mActivity;

    private List<Status> mItems;

    private ItemClickListener mListener;

    public MTweetAdapter(Activity a) {
        mActivity = a;
    }

    public void setListener(ItemClickListener mListener) {
        this.mListener = mListener;
    }

    public void updateList(List<Status> list) {
        mItems = list;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = mActivity.getLayoutInflater();
            view = inflater.inflate(R.layout.list_item_tweet, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.layItem = (LinearLayout) view.findViewById(R.id.layItem);
            holder.textName = (TextView) view.findViewById(R.id.textName);
            holder.textScreenName = (TextView) view.findViewById(R.id.textScreenName);
            holder.imageView = (ImageView) view.findViewById(R.id.imageView);
            holder.icTwitter = (ImageView) view.findViewById(R.id.icTwitter);
            holder.textInfo = (TextView) view.findViewById(R.id.textInfo);
            holder.textSubInfo = (TextView) view.findViewById(R.id.textSubInfo);
            holder.textRT = (TextView) view.findViewById(R.id.textRT);
            holder.textFav = (TextView) view.findViewById(R.id.textFav);
            view.setTag(holder);
        }
        final ViewHolder holder = (ViewHolder) view.getTag();
        Status tweet = mItems.get(position);
        if (tweet != null) {
            holder.textName.setText(tweet.getUser().getName());
            // The date is formatted day/month/year in the device locale, so the second line reads
            // as @handle - dd/MM/yyyy.
            SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            holder.textScreenName.setText(String.format("@%s - %s", tweet.getUser().getScreenName(), sdfDate.format(tweet.getCreatedAt())));
            String text = tweet.getText();
            if (text.contains("https://t.co")) {
                int idx = text.indexOf("https://t.co");
                String post = text.substring(0, idx);
                text = text.substring(idx);
                int idx2 = text.indexOf(" ");
                if (idx2 != -1) {
                    post = post + text.substring(idx2 + 1);
                }
                holder.textInfo.setText(post);
            } else if (text.contains("http://t.co")) {
                int idx = text.indexOf("http://t.co");
                String post = text.substring(0, idx);
                text = text.substring(idx);
                int idx2 = text.indexOf(" ");
                if (idx2 != -1) {
                    post = post + text.substring(idx2 + 1);
                }
                holder.textInfo.setText(post);
            } else {
                holder.textInfo.setText(text);
            }

            // Only the first media entity is shown; tweets without media hide the image view so
            // recycled rows do not keep an old picture.
            MediaEntity[] mediaEntities = tweet.getMediaEntities();
            if (mediaEntities != null && mediaEntities.length > 0) {
                if (mediaEntities[0].getMediaURL() != null) {
                    holder.imageView.setVisibility(View.VISIBLE);
                    Picasso.with(mActivity)
                            .load(tweet.getMediaEntities()[0].getMediaURL())
                            .placeholder(R.drawable.loading_land)
                            .error(R.drawable.loading_land_err)
                            .into(holder.imageView);
                }
            } else {
                holder.imageView.setVisibility(View.GONE);
            }

            // Counts of 2 and 5 render as "2 Retweet, 5 Favourite.".
            holder.textSubInfo.setText(String.format("%d Retweet, %d Favourite.", tweet.getRetweetCount(), tweet.getFavoriteCount()));

            // The icon is set in both states so a recycled row never keeps another tweet's
            // favourite marker.
            if (tweet.isFavorited()) {
                // The theme-aware getDrawable overload exists only from API 21, so older devices
                // use the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.textFav.setCompoundDrawablesWithIntrinsicBounds(
                            mActivity.getResources().getDrawable(R.drawable.tw_fav_sel, mActivity.getTheme()), null, null, null);
                } else {
                    holder.textFav.setCompoundDrawablesWithIntrinsicBounds(
                            mActivity.getResources().getDrawable(R.drawable.tw_fav_sel), null, null, null);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.textFav.setCompoundDrawablesWithIntrinsicBounds(
                            mActivity.getResources().getDrawable(R.drawable.tw_fav_def, mActivity.getTheme()), null, null, null);
                } else {
                    holder.textFav.setCompoundDrawablesWithIntrinsicBounds(
                            mActivity.getResources().getDrawable(R.drawable.tw_fav_def), null, null, null);
                }
            }

            // The same selected or default choice for the retweet icon, based on whether the
            // current user retweeted this tweet.
            if (tweet.isRetweetedByMe()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.textRT.setCompoundDrawablesWithIntrinsicBounds(
                            mActivity.getResources().getDrawable(R.drawable.tw_rt_sel, mActivity.getTheme()), null, null, null);
                } else {
                    holder.textRT.setCompoundDrawablesWithIntrinsicBounds(
                            mActivity.getResources().getDrawable(R.drawable.tw_rt_sel), null, null, null);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.textRT.setCompoundDrawablesWithIntrinsicBounds(
                            mActivity.getResources().getDrawable(R.drawable.tw_rt_def, mActivity.getTheme()), null, null, null);
                } else {
                    holder.textRT.setCompoundDrawablesWithIntrinsicBounds(
                            mActivity.getResources().getDrawable(R.drawable.tw_rt_def), null, null, null);
                }
            }

            if (mListener != null) {
                // A click handler is only attached for tweets not yet retweeted. Otherwise any
                // handler left on a recycled view is cleared.
                if (!tweet.isRetweetedByMe()) {
                    holder.textRT.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onShareClick(position);
                        }
                    });
                } else {
                    holder.textRT.setOnClickListener(null);
                    holder.textRT.setBackgroundResource(android.R.color.transparent);
                }
                // Favourite taps are reported through onCommentClick and whole-row taps through
                // onItemClick, both with this row's position.
                holder.textFav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onCommentClick(position);
                    }
                });
                holder.layItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(position);
                    }
                });
            }
        }
        return view;
    }

    /**
     * Caches the row's child views so lookups run once per inflated row.
     */
    class ViewHolder {
        LinearLayout layItem;
        TextView textName;
        TextView textScreenName;
        ImageView icTwitter;
        ImageView imageView;
        TextView textInfo;
        TextView textSubInfo;
        TextView textRT;
        TextView textFav;
    }
}
