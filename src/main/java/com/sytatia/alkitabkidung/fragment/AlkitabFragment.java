/*
 * Shows one chapter at a time from an SQLite file picked by a saved setting, with a bottom bar to
 * step between chapters or open a book picker, and a long-press menu per row to bookmark, color,
 * share or copy it. The current book (cBookList), chapter (cChapter), row list (mItems) and
 * pending color (cSpidol) are shared fields that every action reads and writes. Each action runs
 * an AsyncTask whose doInBackground updates those fields from the database and whose onPostExecute
 * calls loadContent to push mItems into the adapter, refresh the bar and close the progress
 * dialog. loadBookList must run before db or cBookList is read, so most paths call it when
 * cBookList is still null.
 */
package com.sytatia.alkitabkidung.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytatia.alkitabkidung.KitabActivity;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.AlkitabContentAdapter;
import com.sytatia.alkitabkidung.db.DatabaseHelper;
import com.sytatia.alkitabkidung.model.AlkitabContentModel;
import com.sytatia.alkitabkidung.model.AlkitabListModel;
import com.sytatia.alkitabkidung.model.AlkitabModel;
import com.sytatia.alkitabkidung.utils.MUtils;
import com.sytatia.alkitabkidung.view.CustomListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AlkitabFragment extends Fragment {
	public static final String TAG = AlkitabFragment.class.getName();
    /**
     * Request code that lets onActivityResult match the result coming back from KitabActivity.
     */
    public static final int REQUEST_PICK_KITAB = 2310;

	/**
	 * Rows of the chapter as last loaded; assigned on background threads and read on the UI
	 * thread, with indexes equal to list positions minus the header row.
	 */
	private List<AlkitabContentModel> mItems;
	private AlkitabContentAdapter mAdapter;
	private NestedScrollView nestedScroll;
	private TextView textSelected;
	private ImageView imagePrev, imageNext;

	/**
	 * The "AppSetting" preferences, holding theme, font size, the database name under last.kitab,
	 * and the reading position under last.book and last.chapter.
	 */
	private SharedPreferences authenticationPref;
	/**
	 * One editor shared by every writer; each writer puts its values and then commits them
	 * together.
	 */
	private SharedPreferences.Editor prefEditor;

	/**
	 * Opened by loadBookList or goToBookmark and null until one of them succeeds.
	 */
	private DatabaseHelper db;

	/**
	 * Current book record: getId serves as the book number and getJumlah as its chapter count when
	 * stepping between books.
	 */
	private AlkitabListModel cBookList;
	/**
	 * cSpidol holds the color picked in the color dialog, -1 meaning none; it is seeded from the
	 * long-pressed row and written by saveColorTask.
	 */
	private int cChapter, cSpidol;
	
	@SuppressLint("CommitPrefEdits")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

		View rv = inflater.inflate(R.layout.fragment_alkitab, container, false);

		authenticationPref =  getActivity().getSharedPreferences("AppSetting",Context.MODE_PRIVATE);
		prefEditor = authenticationPref.edit();

		// Theme (default 0) and font size (default 16) are read once here; later size changes go
		// through changeFontSize.
		mAdapter = new AlkitabContentAdapter(getActivity(), 
			authenticationPref.getInt("app.setting.theme", 0), 
			authenticationPref.getInt("app.setting.fontsize", 16));

		CustomListView listView = (CustomListView) rv.findViewById(R.id.listView);
		
        // Header and footer are added before setAdapter, so each row sits one list position after
        // its index in mItems.
        View rowHeader = inflater.inflate(R.layout.home_header, listView, false);
        View rowFooter = inflater.inflate(R.layout.home_footer, listView, false);
        listView.addHeaderView(rowHeader);
        listView.addFooterView(rowFooter);
        listView.setAdapter(mAdapter);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// list positions are shifted by one because of the header row
				showOptionList(position - 1);
				return true;
			}
		});

        nestedScroll = (NestedScrollView) rv.findViewById(R.id.nestedScroll);

		LinearLayout layBottom = (LinearLayout) rv.findViewById(R.id.layBottom);
		// Alpha 208 of 255 leaves the bottom bar about 82% opaque over the scrolled content.
		layBottom.setBackgroundResource(R.color.toolbar_bg_gold);
		layBottom.getBackground().setAlpha(208);

		textSelected = (TextView) rv.findViewById(R.id.textSelected);
		imagePrev = (ImageView) rv.findViewById(R.id.imagePrev);
		imageNext = (ImageView) rv.findViewById(R.id.imageNext);

		textSelected.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// If nothing has loaded yet, the data is loaded synchronously on the UI thread so
				// the picker can be handed the current book id.
				if (cBookList == null) {
					loadBookList();

					int bookId = authenticationPref.getInt("app.setting.last.book", 1);
					if (db != null) {
						mItems = db.getAlkitabContentList(bookId, cChapter);
					}
				}
				if (cBookList != null){
					Intent intent = new Intent(getActivity(), KitabActivity.class);
		            // The picker gets the current book id to start from; its choice comes back
		            // through onActivityResult.
		            intent.putExtra("search.pos", cBookList.getId());
		            startActivityForResult(intent, REQUEST_PICK_KITAB);
	        	}
			}
		});

		imagePrev.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
	        	openPrevTask();
			}
		});

		imageNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
	        	openNextTask();
			}
		});

		// The first chapter loads in the background behind a non-cancelable progress dialog.
		loadContentTask();

        return rv;
    }

    /**
     * Re-reads the saved size, so the caller must store the new value first; only the adapter
     * changes here, while the bar title is resized on the next setupButton.
     */
    public void changeFontSize() {
    	mAdapter.changeFontSize(authenticationPref.getInt("app.setting.fontsize", 16));
    }

    /**
     * Hides the previous arrow on chapter 1 of book 1 and the next arrow on chapter 22 of book 66,
     * then titles the bar with the book name and chapter. Example: name "A_B", chapter 3 gives "A
     * B 3", and a body font of 16 gives a title size of 14.
     */
    private void setupButton() {
    	if (cBookList == null) {
    		loadBookList();
    	}

    	if (cBookList.getId() == 1 && cChapter == 1) {
    		imagePrev.setVisibility(View.GONE);
    	} else {
    		imagePrev.setVisibility(View.VISIBLE);
    	}
    	
    	if (cBookList.getId() == 66 && cChapter == 22) {
    		imageNext.setVisibility(View.GONE);
    	} else {
    		imageNext.setVisibility(View.VISIBLE);
    	}

    	textSelected.setText(String.format(Locale.getDefault(), "%s %d", cBookList.getBuku().replaceAll("_", " "), cChapter));
    	int fontSize = authenticationPref.getInt("app.setting.fontsize", 16);
    	textSelected.setTextSize(fontSize - 2);
    }

    /**
     * Runs on the UI thread at the end of every task; when mItems is null or empty it only logs,
     * leaving the previous rows and bar untouched.
     */
    public void loadContent(boolean scroll) {
		if (mItems != null && mItems.size() > 0) {
    		mAdapter.updateList(mItems);
    		setupButton();

    		if (scroll) {
    			// Posting defers the jump until the view has handled the layout requested by
    			// updateList.
    			nestedScroll.post(new Runnable() {
                    @Override
                    public void run() {             
                    	nestedScroll.fullScroll(ScrollView.FOCUS_UP);
                    }
                });
    		}
		} else {
			Log.e(TAG, ">>> no item to show !");
		}
    }

    /**
     * Scrolls the outer container to its top when top is true, otherwise to its bottom.
     */
    public void setToTop(final boolean top) {
    	nestedScroll.post(new Runnable() {
            @Override
            public void run() {             
            	nestedScroll.fullScroll(top ? ScrollView.FOCUS_UP : ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Reopens the database and re-reads book and chapter from the preferences on each call, so it
     * reflects any position just saved by onActivityResult.
     */
    public void loadContentTask() {
    	final ProgressDialog progressDialog;
    	progressDialog = ProgressDialog.show(getActivity(), "Tunggu Sebentar", "Sedang membuka buku...", true, false);

    	new AsyncTask<Void, Void, String>(){
    		@Override
            protected void onPostExecute(String result) {
    			loadContent(true);
    			if(progressDialog != null && progressDialog.isShowing()) {
    				progressDialog.dismiss();
                }
    		}
    		@Override
            protected String doInBackground(Void... params) {
    			// Failures are only logged; mItems keeps its old value, so loadContent shows the
    			// old rows or just logs.
    			try {
					loadBookList();

					int bookId = authenticationPref.getInt("app.setting.last.book", 1);
					// If loadBookList could not open the database, db may still be null here and
					// the resulting exception lands in the catch above.
					mItems = db.getAlkitabContentList(bookId, cChapter);
				} catch (Exception e) {
					Log.e(TAG, ">>> exception: " + e.getMessage());
				}
				return null;
    		}
    	}.execute();
    }

    /**
     * Steps back one chapter; from chapter 1 it moves to the previous book id at its last chapter.
     * Example: book 5 chapter 1 becomes book 4 at its getJumlah chapter. The book is saved only
     * when it changes, the chapter always.
     */
    private void openPrevTask() {
    	final ProgressDialog progressDialog;
    	progressDialog = ProgressDialog.show(getActivity(), "Tunggu Sebentar", "Sedang membuka buku...", true, false);

    	new AsyncTask<Void, Void, String>(){
    		@Override
            protected void onPostExecute(String result) {
    			loadContent(true);
    			if(progressDialog != null && progressDialog.isShowing()) {
    				progressDialog.dismiss();
                }
    		}
    		@Override
            protected String doInBackground(Void... params) {
    			if (cBookList == null) {
    				loadBookList();
    			}
            	if (cChapter > 1) {
            		cChapter-=1;
            	} else {
            		cBookList = db.getBook( cBookList.getId() - 1 );		            				
            		cChapter = cBookList.getJumlah();			            				
            		prefEditor.putInt("app.setting.last.book", cBookList.getId());
            	}

            	prefEditor.putInt("app.setting.last.chapter", cChapter);
    			// commit writes synchronously, which runs here on the background thread.
    			prefEditor.commit();

    			mItems = db.getAlkitabContentList(cBookList.getId(), cChapter);
				return null;
    		}
    	}.execute();
    }

    /**
     * Steps forward one chapter; past a book's last chapter it moves to the next book id at
     * chapter 1. Example: a book with 10 chapters at chapter 10 leads to the next id at chapter 1.
     */
    private void openNextTask() {
    	final ProgressDialog progressDialog;
    	progressDialog = ProgressDialog.show(getActivity(), "Tunggu Sebentar", "Sedang membuka buku...", true, false);

    	new AsyncTask<Void, Void, String>(){
    		@Override
            protected void onPostExecute(String result) {
    			loadContent(true);
    			if(progressDialog != null && progressDialog.isShowing()) {
    				progressDialog.dismiss();
                }
    		}
    		@Override
            protected String doInBackground(Void... params) {
    			if (cBookList == null) {
    				loadBookList();
    			}
    			if (cChapter < cBookList.getJumlah()) {
            		cChapter+=1;
            	} else {
            		cBookList = db.getBook( cBookList.getId() + 1 );		            				
            		cChapter = 1;			            				
            		prefEditor.putInt("app.setting.last.book", cBookList.getId());
            	}

            	prefEditor.putInt("app.setting.last.chapter", cChapter);
    			prefEditor.commit();

    			mItems = db.getAlkitabContentList(cBookList.getId(), cChapter);
				return null;
    		}
    	}.execute();
    }

    /**
     * Opens the database file named by last.kitab plus ".db" (default "tb.db") through
     * MUtils.getFile, then restores chapter and book from the preferences. On an exception the
     * fields keep their previous values, so cBookList can stay null.
     */
    private void loadBookList() {
		try {
			db = new DatabaseHelper(getActivity(), 
				MUtils.getFile(getActivity(), authenticationPref.getString("app.setting.last.kitab", "tb") + ".db"), true);

			cChapter = authenticationPref.getInt("app.setting.last.chapter", 1);			
			int bookId = authenticationPref.getInt("app.setting.last.book", 1);

			cBookList = db.getBook(bookId);
		} catch (Exception e) {
			Log.e(TAG, ">>> exception: " + e.getMessage());
		}
    }

    /**
     * The id is a content row id; its book and chapter become the saved position, that chapter is
     * loaded and the view scrolls to the top.
     */
    public void goToBookmark(final int id) {
    	final ProgressDialog progressDialog;
    	progressDialog = ProgressDialog.show(getActivity(), "Tunggu Sebentar", "Sedang membuka buku...", true, false);

    	new AsyncTask<Void, Void, String>(){
    		@Override
            protected void onPostExecute(String result) {
    			loadContent(true);
    			if(progressDialog != null && progressDialog.isShowing()) {
    				progressDialog.dismiss();
                }
    		}
    		@Override
            protected String doInBackground(Void... params) {

    			if (db == null) {
	    			try {
	    				db = new DatabaseHelper(getActivity(), 
							MUtils.getFile(getActivity(), authenticationPref.getString("app.setting.last.kitab", "tb") + ".db"), true);
					} catch (Exception e) {
						Log.e(TAG, ">>> exception: " + e.getMessage());
						// Returning early leaves mItems unchanged, so onPostExecute shows the
						// previous rows or only logs.
						return null;
					}
    			}

    			AlkitabModel m = db.getAlkitabContent(id);

    			// The row's getBuku value is the key passed to getBook to fetch the book record.
    			cBookList = db.getBook(m.getBuku());
				cChapter = m.getPasal();
				prefEditor.putInt("app.setting.last.book", cBookList.getId());
				prefEditor.putInt("app.setting.last.chapter", cChapter);
				prefEditor.commit();

				mItems = db.getAlkitabContentList(cBookList.getId(), cChapter);
				return null;
    		}
    	}.execute();
    }

    /**
     * position is an index into mItems; the first two menu labels switch depending on whether the
     * row is already bookmarked or colored.
     */
    private void showOptionList(final int position) {
    	// header and footer rows have no verse behind them
    	if (mItems == null || position < 0 || position >= mItems.size()) {
    		return;
    	}
    	final AlkitabContentModel c = mItems.get(position);
    	// Rows whose getAyat is "0" get no menu.
    	if(c.getAyat().equals("0")){
    		return;
    	}
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String tmpB = "Beri Pembatas Ayat";
        if(c.isBookmark()){
			tmpB = "Hapus Pembatas Ayat";
        }
        
        // Seeding cSpidol from the row lets the color dialog preview the current color and lets
        // Pasang save it unchanged if no swatch is tapped.
        cSpidol = c.getSpidol();
        String tmpS = "Beri Spidol";
        if(cSpidol != -1){
			tmpS = "Ubah Spidol";
        }
        
        if (cBookList == null) {
			loadBookList();
		}
        
        // The order of this array matches the switch cases 0 to 3 below.
        final CharSequence[] item = {tmpB, tmpS, "Bagikan Ayat", "Salin Ayat"};
        // Title format is "<book> <chapter> : <getAyat>"; with book "X", chapter 3 and "16" it
        // reads "X 3 : 16", and showShareOps later takes the text after the last space.
        builder.setTitle(cBookList.getBuku() +" "+ cChapter +" : "+ c.getAyat());
        builder.setItems(item, new DialogInterface.OnClickListener(){
			@SuppressWarnings("deprecation")
			@SuppressLint("NewApi")
	        public void onClick(DialogInterface dialog, int which) {
	                switch(which){
	                case 0:
	                	bookmarkTask(c);
	                	break;
	                case 1:
	                	showColorPicker(position);
	                	break;
	                case 2:
	                	showShareOps(cBookList.getBuku() +" "+ cChapter +" : "+ c.getAyat(), c.getDesc());
	                	break;
	                case 3:
	                	// Copied text is the title line followed by getDesc on the next line.
	                	String sToShare = cBookList.getBuku() +" "+ cChapter +" : "+ c.getAyat() +"\n"+ c.getDesc();

	                	if (Build.VERSION.SDK_INT < 11) {
		                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		                    clipboard.setText(sToShare);
		                } else {
		                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		                    clipboard.setText(sToShare);
		                    
		                    // The text is also set as a plain-text ClipData primary clip after the
		                    // setText call.
		                    android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", sToShare);
		                    clipboard.setPrimaryClip(clip);
		                }
	                	Toast.makeText(getActivity(), "Ayat telah disalin", Toast.LENGTH_SHORT).show();
	                	
	                	break;
	                }
			}
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Toggles the row's flag, writing 0 when it is bookmarked and 1 when it is not, then reloads
     * the chapter without scrolling so the reader keeps their place.
     */
    private void bookmarkTask(final AlkitabContentModel c) {
    	final ProgressDialog progressDialog;
    	progressDialog = ProgressDialog.show(getActivity(), "Tunggu Sebentar","Sedang menandai buku...", true, false);

    	new AsyncTask<Void, Void, String>(){
    		@Override
            protected void onPostExecute(String result) {
    			loadContent(false);
    			if(progressDialog != null && progressDialog.isShowing()) {
    				progressDialog.dismiss();
                }
    		}
    		@Override
            protected String doInBackground(Void... params) {
    			Log.e(TAG, ">>> Bookmark ID: "+ c.getId());

    			if (cBookList == null) {
    				loadBookList();
    			}

    			if(c.isBookmark()) {
        			db.bookmarkKitab(c.getId(), 0);
        		} else {
        			db.bookmarkKitab(c.getId(), 1);
        		}
    			mItems = db.getAlkitabContentList(cBookList.getId(), cChapter);
				return null;
    		}
    	}.execute();
    }
    
    /**
     * Twelve swatches share one listener, and a clear option sits beside a sample line; only
     * cSpidol changes until Pasang starts saveColorTask, and Batal does nothing.
     */
    protected void showColorPicker(final int position) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Pilih Warna");
		
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// main_content only supplies layout parameters for inflation, since the view is not
		// attached to it.
		CoordinatorLayout main_content = (CoordinatorLayout) getActivity().findViewById(R.id.main_content);
		View v = inflater.inflate(R.layout.layout_color_dialog, main_content, false);
		
		final TextView textSample = (TextView)v.findViewById(R.id.textSample);
		// The sample is colored only when the row already has a color; otherwise it keeps its
		// layout defaults.
		if(cSpidol != -1){
			String myString = getResources().getString(R.string.sample_text);
		    textSample.setText(myString);
		    textSample.setTextColor(Color.WHITE);
		    textSample.setBackgroundColor(cSpidol);
		}
		
	    MyOnClickListener colorListener = new MyOnClickListener(textSample);
	    v.findViewById(R.id.color1).setOnClickListener(colorListener);
	    v.findViewById(R.id.color2).setOnClickListener(colorListener);
	    v.findViewById(R.id.color3).setOnClickListener(colorListener);
	    v.findViewById(R.id.color4).setOnClickListener(colorListener);
	    v.findViewById(R.id.color5).setOnClickListener(colorListener);
	    v.findViewById(R.id.color6).setOnClickListener(colorListener);
	    v.findViewById(R.id.color7).setOnClickListener(colorListener);
	    v.findViewById(R.id.color8).setOnClickListener(colorListener);
	    v.findViewById(R.id.color9).setOnClickListener(colorListener);
	    v.findViewById(R.id.color10).setOnClickListener(colorListener);
	    v.findViewById(R.id.color11).setOnClickListener(colorListener);
	    v.findViewById(R.id.color12).setOnClickListener(colorListener);
	    
	    TextView textClear = (TextView)v.findViewById(R.id.textClear);
	    textClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// -1 marks no color and is what saveColorTask stores; the text turns black for
				// theme 0 and white otherwise so it stays readable on the transparent background.
				cSpidol = -1;
				String myString = getResources().getString(R.string.sample_text);
			    textSample.setText(myString);
			    textSample.setBackgroundColor(Color.TRANSPARENT);
			    if(authenticationPref.getInt("app.setting.theme", 0) == 0){
			    	textSample.setTextColor(Color.BLACK);
			    } else {
			    	textSample.setTextColor(Color.WHITE);
			    }
			}
		});

	    // Dialog text uses the same saved size as the reading text.
	    int fontSize = authenticationPref.getInt("app.setting.fontsize", 16);
		textClear.setTextSize(fontSize);
    	textSample.setTextSize(fontSize);
		
		builder.setPositiveButton("Pasang", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				saveColorTask(position);
			}
		});
		builder.setNegativeButton("Batal", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setView(v);
		AlertDialog dialog = builder.create();
	    dialog.show();
    }
    
	/**
	 * Writes the tapped swatch's color into the outer cSpidol and previews it as white text on
	 * that color; Color.parseColor throws IllegalArgumentException if a tag is not a color string.
	 */
	public class MyOnClickListener implements OnClickListener {
		TextView mTextSample;
		
	    public MyOnClickListener(TextView textSample) {
	    	mTextSample = textSample;
	    }

	    @Override
	    public void onClick(View v) {
	    	// each color swatch carries its color string in its tag
	    	cSpidol = Color.parseColor(v.getTag().toString());
	    	
	    	String myString = getResources().getString(R.string.sample_text);
		    mTextSample.setText(myString);
		    mTextSample.setBackgroundColor(cSpidol);
		    mTextSample.setTextColor(Color.WHITE);
	    }
	}
	
	/**
	 * Reads the row at position on the background thread, stores cSpidol for its id and reloads
	 * the chapter without scrolling.
	 */
	private void saveColorTask(final int position) {
    	final ProgressDialog progressDialog;
    	progressDialog = ProgressDialog.show(getActivity(), "Tunggu Sebentar","Sedang menyimpan warna...", true, false);

    	new AsyncTask<Void, Void, String>(){
    		@Override
            protected void onPostExecute(String result) {
    			loadContent(false);
    			if(progressDialog != null && progressDialog.isShowing()) {
    				progressDialog.dismiss();
                }
    		}
    		@Override
            protected String doInBackground(Void... params) {
    			if (cBookList == null) {
    				loadBookList();
    			}

    			AlkitabContentModel c = mItems.get(position);
    			db.spidolKitab(c.getId(), cSpidol);

    			mItems = db.getAlkitabContentList(cBookList.getId(), cChapter);
				return null;
    		}
    	}.execute();
    }
	
	/**
	 * Builds one intent for each installed text/plain activity whose package is on a fixed list,
	 * plus one aimed at this app with a link built from the database name, saved book, chapter and
	 * row number. The first intent becomes the chooser's main target and the rest its initial
	 * intents; when no activity handles text/plain nothing is shown.
	 */
	protected void showShareOps(String title, String desc){
		List<Intent> targetedShareIntents = new ArrayList<Intent>();     
	    Intent shareIntent = new Intent(Intent.ACTION_SEND);
	    shareIntent.setType("text/plain"); 
	    
	    List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(shareIntent, 0);
	    if(!resInfo.isEmpty()){
	        // only a fixed set of messaging apps is offered, plus this app itself
	        for(ResolveInfo resolveInfo : resInfo){
	            String packageName = resolveInfo.activityInfo.packageName;
	            if( packageName.equalsIgnoreCase("com.twitter.android") || 
	            		packageName.equalsIgnoreCase("com.bbm") ||
	            		packageName.equalsIgnoreCase("jp.naver.line.android") ||
	            		packageName.equalsIgnoreCase("com.google.android.apps.plus") ||
	            		packageName.equalsIgnoreCase("com.whatsapp") ){
	            Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);       
	            targetedShareIntent.setType("text/plain");
	            targetedShareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
	            targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, desc);    
	            targetedShareIntent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
	            targetedShareIntents.add(targetedShareIntent);
	            }
	        }
	        Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);       
            targetedShareIntent.setType("text/plain");
            targetedShareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
            targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, desc);
            // Example: title "X 3 : 16" gives idx at the last space and ayat "16".
            int idx = title.lastIndexOf(" ");
            String ayat = title.substring(idx+1);
            String url = "http://app-share.example/view/alkitab/"+ 
            		authenticationPref.getString("app.setting.last.kitab", "tb") +"/"+ 
            		authenticationPref.getInt("app.setting.last.book", 1) +"/"+ 
            		cChapter +"/"+ ayat;
            targetedShareIntent.putExtra(android.content.Intent.EXTRA_STREAM, url);
            targetedShareIntent.setPackage(getActivity().getPackageName());
            targetedShareIntents.add(targetedShareIntent);
	        // The intent aimed at this app is always added, so the list is never empty and
	        // remove(0) does not throw.
	        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), title +"\n"+ desc);
	        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
	        startActivity(chooserIntent);
	    }
	}

	/**
	 * A picked book ("result.id") and chapter ("result.pasal") become the saved position and the
	 * chapter is reloaded; other codes and results only reach super.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PICK_KITAB && resultCode == Activity.RESULT_OK) {
			prefEditor.putInt("app.setting.last.book", data.getExtras().getInt("result.id"));
			prefEditor.putInt("app.setting.last.chapter", data.getExtras().getInt("result.pasal"));
			prefEditor.commit();
			loadContentTask();
        }
        super.onActivityResult(requestCode, resultCode, data);
	}
}
