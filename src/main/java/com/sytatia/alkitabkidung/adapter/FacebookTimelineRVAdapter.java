/*
 * Feeds a RecyclerView with page posts held as FBFeedModel items, each row showing the message, an
 * optional photo, like and comment counts and a Facebook like button. The list arrives later
 * through updateList, so the adapter reports zero rows until then. onCreateViewHolder inflates a
 * row, onBindViewHolder hands the position to the holder's setData, and the holder's comment and
 * share views pass taps to the shared ItemClickListener together with the position last bound.
 */
package com.sytatia.alkitabkidung.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.share.widget.LikeView;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.listener.ItemClickListener;
import com.sytatia.alkitabkidung.model.FBFeedModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FacebookTimelineRVAdapter extends RecyclerView.Adapter<FacebookTimelineRVAdapter.ViewHolder> {

    private Context mContext;

    private List<FBFeedModel> mItems;
    private ItemClickListener mListener;

    public FacebookTimelineRVAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the given list reference itself and redraws every row; passing null empties the view
     * because getItemCount then returns 0.
     */
    public void updateList(List<FBFeedModel> mItems) {
        this.mItems = mItems;
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_timeline, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return (mItems == null) ? 0 : mItems.size();
    }

    /**
     * Click listeners are attached once in the constructor, so a reused holder keeps them across
     * rebinds and relies on the position field to know which item it now shows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView textView;
        public TextView textInfo;
        public TextView buttonComment;
        public TextView buttonShare;
        public LikeView buttonLike;
        public ImageView imageView;

        /**
         * Updated on every bind so a tap reports the item currently shown, not the one the
         * recycled row held before.
         */
        public int position;

        public ViewHolder(View view) {
            super(view);

            textView = (TextView) view.findViewById(R.id.textView);
            textInfo = (TextView) view.findViewById(R.id.textInfo);
            buttonComment = (TextView) view.findViewById(R.id.buttonComment);
            buttonShare = (TextView) view.findViewById(R.id.buttonShare);
            buttonLike = (LikeView) view.findViewById(R.id.buttonLike);
            imageView = (ImageView) view.findViewById(R.id.imageView);

            buttonComment.setOnClickListener(this);
            buttonShare.setOnClickListener(this);
        }

        public void setData(int pos) {
            position = pos;
            FBFeedModel model = mItems.get(pos);

            textView.setText(model.getMessage());
            // Visibility is set in both branches because a recycled row may still carry the state
            // of a previous item.
            if (model.getMessage().length() == 0) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }

            // Rows without a photo address hide the image view so a recycled row does not keep an
            // earlier post's picture.
            if (model.getPhotoUrl() != null && !model.getPhotoUrl().isEmpty()) {
                imageView.setVisibility(View.VISIBLE);
                if (!model.getPhotoUrl().equalsIgnoreCase("")) {
                    Picasso.with(mContext)
                            .load(model.getPhotoUrl())
                            .placeholder(R.drawable.loading_land)
                            .error(R.drawable.loading_land_err)
                            .into(imageView);
                }
            } else {
                imageView.setVisibility(View.GONE);
            }

            // Zero counts are skipped: 3 likes and 0 comments give "3 like ", and both zero leave
            // the line empty.
            String txtInfo = "";
            if (model.getLikeTotal() > 0) {
                txtInfo += model.getLikeTotal() + " like ";
            }
            if (model.getCommentTotal() > 0) {
                txtInfo += model.getCommentTotal() + " comment";
            }
            textInfo.setText(txtInfo);

            // Underscores in the post id become path separators, so an id such as 12_34 yields an
            // address ending in 12/34, which the like button treats as a page object.
            buttonLike.setObjectIdAndType(
                    "https://www.facebook.com/" + model.getId().replace("_", "/"),
                    LikeView.ObjectType.PAGE);
        }

        @Override
        public void onClick(View v) {
            // Taps made before a listener is set are ignored.
            if (mListener != null) {
                if (v.getId() == R.id.buttonComment) {
                    mListener.onCommentClick(position);
                } else if (v.getId() == R.id.buttonShare) {
                    mListener.onShareClick(position);
                }
            }
        }
    }
}
