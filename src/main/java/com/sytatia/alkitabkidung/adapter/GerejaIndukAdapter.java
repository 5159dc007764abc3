/*
 * Feeds a ListView of GerejaModel.ModelInduk entries whose names can be narrowed by a text filter.
 * mItems holds the full list from updateList and mFilteredItems holds the rows shown. updateList
 * resets the view to the full list. ItemFilter builds a matching subset on a worker thread and
 * swaps it in on publish. Rows reuse the list_item_book layout and show only the capitalized name
 * at the given size, with backgrounds alternating by position.
 */
package com.sytatia.alkitabkidung.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.common.FontUtils;
import com.sytatia.alkitabkidung.common.MUtils;
import com.sytatia.alkitabkidung.model.AppThemeColor;
import com.sytatia.alkitabkidung.model.GerejaModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class GerejaIndukAdapter extends BaseAdapter implements Filterable {

	static class ViewHolder {
		RelativeLayout layoutItem;
		TextView itemTag, itemText, itemRight;
	}

	/**
	 * Both lists start as immutable empty lists, so counting and filtering work before the first
	 * updateList.
	 */
	private List<GerejaModel.ModelInduk> mItems = Collections.emptyList();
	private List<GerejaModel.ModelInduk> mFilteredItems = Collections.emptyList();
	private final Context context;
	private final int fontSize;
	private final ItemFilter mFilter = new ItemFilter();
	private final AppThemeColor themeColor;


	public GerejaIndukAdapter(Context context, AppThemeColor themeColor, int fontSize) {
		this.context = context;
		this.fontSize = fontSize;
		this.themeColor = themeColor;
	}

	public void updateList(List<GerejaModel.ModelInduk> items) {

		if (items == null) items = Collections.emptyList();
		this.mItems = items;

		// Pointing mFilteredItems at the new list drops any earlier filter result.
		this.mFilteredItems = this.mItems;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (mFilteredItems == null) {
			return 0;
		}
		return mFilteredItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Returns the model behind a displayed row, indexed into the filtered list, since getItem
	 * returns null.
	 */
	public GerejaModel.ModelInduk getItemList(int pos) {
		return mFilteredItems.get(pos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A row is inflated only when no recycled view is given. Its child views are cached in a
		// ViewHolder tag, so reused rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_book, parent, false);

			ViewHolder holder = new ViewHolder();
			holder.layoutItem = convertView.findViewById(R.id.layoutItem);
			holder.itemTag = convertView.findViewById(R.id.itemTag);
			holder.itemText = convertView.findViewById(R.id.itemText);
			holder.itemRight = convertView.findViewById(R.id.itemRight);
			convertView.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		GerejaModel.ModelInduk item = mFilteredItems.get(position);
		if (item != null) {
			// Even positions keep the even background untinted. Odd positions take the custom
			// secondary colour if set, else semi-transparent white in mode 1, and no tint in other
			// modes.
			if (position % 2 == 0) {
				holder.layoutItem.setBackgroundResource(R.drawable.bg_item_light_even);
			} else {
				holder.layoutItem.setBackgroundResource(R.drawable.bg_item_light_odd);
				if (themeColor.getColors() != null) {
					holder.layoutItem.setBackgroundTintList(ColorStateList.valueOf(themeColor.getColors().getSecondary()));
				} else {
					if (themeColor.getMode() == 1) {
						holder.layoutItem.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.semi_tranparant_white));
					}
				}
			}
			holder.itemText.setText(MUtils.capitalize(item.getName()));
		}
		// The shared row layout's tag and right-hand views are hidden, leaving only the name.
		holder.itemRight.setVisibility(View.GONE);
		holder.itemTag.setVisibility(View.GONE);
		
		// setTextSize with one argument reads fontSize as scaled pixels (sp).
		holder.itemText.setTextSize(this.fontSize);
		FontUtils.applyFont(holder.itemText);
		
		return convertView;
	}

	@Override
	public Filter getFilter() {
		return this.mFilter;
	}

	private class ItemFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			// Matching is a case-insensitive substring test in the default locale, so "kri" keeps
			// a name containing "Kristen".
			String filterString = constraint.toString().toLowerCase(Locale.getDefault());
			FilterResults results = new FilterResults();
			// Works on a copy of mItems, because Filter runs this off the main thread while
			// updateList may replace the list.
			final List<GerejaModel.ModelInduk> list = new ArrayList<>(mItems);

			// An empty query returns every entry.
			if (filterString.isEmpty()) {
				results.values = list;
				results.count = list.size();
				return results;
			}

			int count = list.size();
			final ArrayList<GerejaModel.ModelInduk> newList = new ArrayList<>(count);

			String filterableString;
			for (int i = 0; i < count; i++) {

				filterableString = list.get(i).getName();
				if (filterableString.toLowerCase(Locale.getDefault()).contains(filterString)) {
					newList.add(list.get(i));
				}
			}

			results.values = newList;
			results.count = newList.size();
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {

			// An empty result clears mFilteredItems and invalidates the list, so no earlier
			// rows stay in place.
			if (results.count == 0) {
				mFilteredItems = (ArrayList<GerejaModel.ModelInduk>) results.values;
				notifyDataSetInvalidated();
			} else {
				mFilteredItems = (ArrayList<GerejaModel.ModelInduk>) results.values;
				notifyDataSetChanged();
			}
		}
	}
}
