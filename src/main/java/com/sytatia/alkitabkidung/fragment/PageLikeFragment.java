package com.sytatia.alkitabkidung.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sytatia.alkitabkidung.CommentActivity;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.MListLikeAdapter;
import com.sytatia.alkitabkidung.model.FBLikeModel;

import java.util.List;

/**
 * Lists like entries and must be hosted by CommentActivity, because of the cast in onCreateView.
 */
public class PageLikeFragment extends Fragment {
	private List<FBLikeModel> mItems;
	private MListLikeAdapter mAdapter;
	private SharedPreferences authenticationPref;
	
	// Creates a new instance of this fragment
	public static PageLikeFragment newInstance() {
		PageLikeFragment fragment = new PageLikeFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.page_like, container, false);
		authenticationPref = getActivity().getSharedPreferences("AppSetting", Activity.MODE_PRIVATE);

		CommentActivity cActivity = (CommentActivity) getActivity();
		
		mAdapter = new MListLikeAdapter(cActivity, authenticationPref.getInt("app.setting.theme", 0));
		ListView listView = (ListView) v.findViewById(R.id.listView);
		listView.setAdapter(mAdapter);
		// Items given before the view was created are applied here. Otherwise mItems is still
		// null.
		mAdapter.updateList(mItems);
		
		return v;
	}
	
	/**
	 * Calling this before onCreateView only stores the items, since mAdapter is not yet created.
	 * mItems is kept for the next view creation.
	 */
	public void updateItems(List<FBLikeModel> items) {
		mItems = items;
		if (mAdapter != null) {
			mAdapter.updateList(mItems);
		}
	}
}
