/*
 * Shows one song from a per-book song database, splits its text into verse rows for a list, and
 * lets the user step between songs, bookmark, share a verse and play a matching MIDI file from
 * external storage. The book code and last song id live in the "AppSetting" preferences.
 * loadKidung opens the book's database and loads that song into cKidung. Each button starts a
 * background task that replaces or changes cKidung and saves its id. Its onPostExecute then calls
 * loadContent on the UI thread, which redraws the header, the verse list and the navigation bar.
 * The shared fields cKidung, db, cBook and totalNum are written on worker threads and read on the
 * UI thread. The MediaPlayer is created lazily by playMedia, toggled by startMediaPlayer and
 * released by destroyMedia.
 */
package com.sytatia.alkitabkidung.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytatia.alkitabkidung.KidungActivity;
import com.sytatia.alkitabkidung.R;
import com.sytatia.alkitabkidung.adapter.KidungContentAdapter;
import com.sytatia.alkitabkidung.db.DatabaseHelper;
import com.sytatia.alkitabkidung.listener.OneClickListener;
import com.sytatia.alkitabkidung.model.KidungContentModel;
import com.sytatia.alkitabkidung.utils.Downloader;
import com.sytatia.alkitabkidung.utils.InputOutput;
import com.sytatia.alkitabkidung.utils.MUtils;
import com.sytatia.alkitabkidung.view.CustomListView;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class KidungFragment extends Fragment {
	public String TAG = getClass().getSimpleName();
	private ImageView imagePlay, imageNext, imagePrev, imageBookmark;
	private TextView textMedia, textTitle, textSelected;
	private DatabaseHelper db;
	private KidungContentAdapter mAdapter;
	private NestedScrollView nestedScrollView;
	private SharedPreferences.Editor prefEditor;
	/**
	 * Current song. It stays null until loadKidung succeeds, and most readers reload it first when
	 * it is null.
	 */
	private KidungContentModel cKidung;
	/**
	 * Book code, replaced by the "app.setting.last.kidung" preference in loadKidung. It is used in
	 * preference keys, the database file name, audio paths, labels and share text.
	 */
	private String cBook = "kj";
	/**
	 * Label of the song loaded into mediaPlayer. It is set only when a player is created, so after
	 * navigation it can name a different song than cKidung.
	 */
	private String cPlay = "";
	private MediaPlayer mediaPlayer;
	public static final int REQUEST_PICK_KIDUNG = 2311;
	/**
	 * Highest song id, used to hide the next button. It stays 1 until loadContentTask or
	 * goToBookmark reads it from the database.
	 */
	private int totalNum = 1;
	private SharedPreferences authenticationPref;

	/**
	 * The editor is kept in a field and committed later, after each put elsewhere in the class.
	 */
	@SuppressLint("CommitPrefEdits")
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.fragment_kidung, container, false);
		authenticationPref = getActivity().getSharedPreferences("AppSetting", Context.MODE_PRIVATE);
		prefEditor = authenticationPref.edit();

		mAdapter = new KidungContentAdapter(getActivity(), authenticationPref.getInt("app.setting.theme", 0),
				authenticationPref.getInt("app.setting.fontsize", 16));
		// Tapping a verse row shares a title such as "KJ 12 - title" together with that row's
		// text.
		mAdapter.setListener(new OneClickListener() {
			@Override
			public void onItemClick(int position) {
				showShareOps(cBook.toUpperCase(Locale.getDefault()) + " " + cKidung.getNomer() + " - "
						+ cKidung.getJudul(), mAdapter.getItemText(position));
			}
		});

		nestedScrollView = (NestedScrollView) v.findViewById(R.id.nestedScroll);

		// set up list view
		CustomListView listView = (CustomListView) v.findViewById(R.id.listView);
		// The media header is inflated separately and added as a list header. textTitle,
		// textMedia, imagePlay and imageBookmark therefore come from this row, not from the
		// fragment layout.
		View rowFooter = inflater.inflate(R.layout.home_footer, listView, false);
		View rowView = inflater.inflate(R.layout.layout_media, listView, false);
		textTitle = (TextView) rowView.findViewById(R.id.textTitle);
		textMedia = (TextView) rowView.findViewById(R.id.textMedia);
		imagePlay = (ImageView) rowView.findViewById(R.id.imagePlay);
		imageBookmark = (ImageView) rowView.findViewById(R.id.imageBookmark);
		listView.addHeaderView(rowView);
		listView.addFooterView(rowFooter);
		listView.setAdapter(mAdapter);

		LinearLayout layBottom = (LinearLayout) v.findViewById(R.id.layBottom);
		layBottom.setBackgroundResource(R.color.toolbar_bg_green);
		// An alpha of 208 out of 255 leaves the bottom bar about 82% opaque.
		layBottom.getBackground().setAlpha(208);
		textSelected = (TextView) v.findViewById(R.id.textSelected);
		imagePrev = (ImageView) v.findViewById(R.id.imagePrev);
		imageNext = (ImageView) v.findViewById(R.id.imageNext);

		// Opens the song picker positioned at the current id. The picked id comes back through
		// onActivityResult.
		textSelected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(getActivity(), KidungActivity.class);
				i.putExtra("search.pos", cKidung.getId());
				startActivityForResult(i, REQUEST_PICK_KIDUNG);
			}
		});

		imagePrev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openPrevTask();
			}
		});
		imageNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openNextTask();
			}
		});
		imagePlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				playMedia();
			}
		});
		ImageView imageStop = (ImageView) v.findViewById(R.id.imageStop);
		imageStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				destroyMedia();
			}
		});

		// Theme 0 uses the plain icons and any other value uses the "_light" ones.
		// startMediaPlayer and stopMediaPlayer repeat the same rule.
		if (authenticationPref.getInt("app.setting.theme", 0) == 0) {
			imagePlay.setImageResource(R.drawable.play);
			imageStop.setImageResource(R.drawable.stop);
		} else {
			imagePlay.setImageResource(R.drawable.play_light);
			imageStop.setImageResource(R.drawable.stop_light);
		}
		imageBookmark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				bookmarkTask();
			}
		});

		loadContentTask();

		return v;
	}

	/**
	 * Shows a non-cancelable progress dialog, loads the saved song and the song count off the UI
	 * thread, then draws it. Exceptions are only logged. If loading fails, cKidung stays null,
	 * loadContent is skipped and the dialog still closes.
	 */
	public void loadContentTask() {
		final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "Tunggu Sebentar",
				"Sedang membuka buku...", true, false);

		AsyncTask<Void, Void, String> update = new AsyncTask<Void, Void, String>() {

			@Override
			protected void onPostExecute(String result) {
				if (cKidung != null)
					loadContent();
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			@Override
			protected String doInBackground(Void... params) {
				try {
					loadKidung();
					totalNum = db.getTotalNumber();
				} catch (Exception e) {
					Log.e(TAG, ">>> exception: " + e.getMessage());
				}
				return null;
			}
		};
		update.execute();
	}

	/**
	 * Only the adapter rows change right away. The header and the selector label pick up the new
	 * size at the next loadContent.
	 */
	public void changeFontSize() {
		mAdapter.changeFontSize(authenticationPref.getInt("app.setting.fontsize", 16));
	}

	/**
	 * Ids are treated as running from 1 to totalNum. For example, with totalNum 478, song 1 hides
	 * prev and song 478 hides next.
	 */
	private void setupButton() {
		if (cKidung.getId() == 1)
			imagePrev.setVisibility(View.GONE);
		else
			imagePrev.setVisibility(View.VISIBLE);
		if (cKidung.getId() == totalNum)
			imageNext.setVisibility(View.GONE);
		else
			imageNext.setVisibility(View.VISIBLE);

		if (cKidung == null)
			loadKidung();
		textSelected.setText(MessageFormat.format("{0}. {1}", cBook.toUpperCase(Locale.getDefault()),
				cKidung.getNomer()));

		int fontSize = authenticationPref.getInt("app.setting.fontsize", 16);
		// The selector label is two points below the setting, so a setting of 16 gives 14.
		textSelected.setTextSize(fontSize - 2);
	}

	/**
	 * Must run on the UI thread, since it touches views. The task classes call it from
	 * onPostExecute.
	 */
	private void loadContent() {
		int fontSize = authenticationPref.getInt("app.setting.fontsize", 16);

		if (cKidung == null)
			loadKidung();
		textTitle.setText(String.format("%s %s - %s", cBook.toUpperCase(Locale.getDefault()), cKidung.getNomer(),
				cKidung.getJudul()));

		String desc = cKidung.getDesc().trim();

		// Everything up to the first blank line is dropped. When the text has no blank line,
		// idLine is -1 and substring(1) drops only the first character.
		int idLine = desc.indexOf("\n\n");
		desc = desc.substring(idLine + 2);

		List<String> mItems = new ArrayList<String>();
		// Each blank-line block becomes one row. A block whose following block starts with "reff"
		// (any case) is joined to that chorus into one row. For example, "1 a\n\nReff b\n\n2 c"
		// yields the rows "1 a\n\nReff b" and "2 c".
		idLine = desc.indexOf("\n\n");
		if (idLine == -1) {
			mItems.add(desc);
		} else {
			boolean isDone = false;
			while (idLine != -1) {
				String tmp = desc.substring(0, idLine);
				desc = desc.substring(idLine + 2);

				if (desc.toLowerCase(Locale.getDefault()).startsWith("reff")) {
					idLine = desc.indexOf("\n\n");
					if (idLine != -1) {
						tmp = tmp + "\n\n" + desc.substring(0, idLine);
						desc = desc.substring(idLine + 2);
					} else {
						tmp = tmp + "\n\n" + desc;
						// The remaining text was already appended to this chorus row, so isDone
						// keeps it from being added again after the loop.
						isDone = true;
					}
				}
				mItems.add(tmp);
				idLine = desc.indexOf("\n\n");
			}
			if (!isDone)
				mItems.add(desc);

		}

		mAdapter.updateList(mItems);
		// Posting lets the scroll happen after the new list is laid out, so each new song starts
		// at the top.
		nestedScrollView.post(new Runnable() {

			@Override
			public void run() {
				nestedScrollView.fullScroll(View.FOCUS_UP);
			}
		});

		if (cKidung.isBookmark())
			imageBookmark.setImageResource(R.drawable.bookmark_blue);
		else
			imageBookmark.setImageResource(R.drawable.bookmark_grey);

		// The status names cPlay, the song in the player, which may not be the one shown.
		// isPlaying can throw IllegalStateException when the player is in an error state, hence
		// the try.
		if (mediaPlayer == null)
			textMedia.setText(R.string.press_to_play);
		else {
			try {
				if (mediaPlayer.isPlaying())
					textMedia.setText(MessageFormat.format("Memainkan {0}..", cPlay));
				else
					textMedia.setText(cPlay);
			} catch (Exception e) {
				Log.e(TAG, ">>> " + e.getMessage());
			}
		}

		// With a setting of 16, the title is 16 and the media status is 12.
		textTitle.setTextSize(fontSize);
		textMedia.setTextSize(fontSize - 4);

		setupButton();
	}

	/**
	 * Loads the song with the next id, saves it as the book's last song, then redraws. commit
	 * writes synchronously, which is acceptable here because this runs on the worker thread.
	 */
	private void openNextTask() {
		final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "Tunggu Sebentar",
				"Sedang membuka buku...", true, false);

		AsyncTask<Void, Void, String> update = new AsyncTask<Void, Void, String>() {

			@Override
			protected void onPostExecute(String result) {
				if (cKidung != null)
					loadContent();
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			@Override
			protected String doInBackground(Void... params) {
				if (cKidung == null)
					loadKidung();
				// setupButton hides this button at totalNum, so id + 1 normally exists.
				cKidung = db.getKidung(cKidung.getId() + 1);
				prefEditor.putInt("app.setting.last.song" + cBook, cKidung.getId());
				prefEditor.commit();
				return null;
			}
		};
		update.execute();
	}

	/**
	 * Mirrors openNextTask with id - 1. The prev button is hidden at id 1.
	 */
	private void openPrevTask() {
		final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "Tunggu Sebentar",
				"Sedang membuka buku...", true, false);

		AsyncTask<Void, Void, String> update = new AsyncTask<Void, Void, String>() {

			@Override
			protected void onPostExecute(String result) {
				if (cKidung != null)
					loadContent();
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			@Override
			protected String doInBackground(Void... params) {
				if (cKidung == null)
					loadKidung();

				cKidung = db.getKidung(cKidung.getId() - 1);
				prefEditor.putInt("app.setting.last.song" + cBook, cKidung.getId());
				prefEditor.commit();
				return null;
			}
		};
		update.execute();
	}

	/**
	 * Reads the book code, opens the database file named by the book code plus ".db", and fetches
	 * the saved song, falling back to id 1. It is called from worker threads and from playMedia on
	 * the UI thread. Each call builds a new DatabaseHelper. On failure it only logs, so fields set
	 * before the error keep their new values.
	 */
	private void loadKidung() {
		try {
			cBook = authenticationPref.getString("app.setting.last.kidung", "kj");
			db = new DatabaseHelper(getActivity(), MUtils.getFile(getActivity(), cBook + ".db"), false);
			int lastId = authenticationPref.getInt("app.setting.last.song" + cBook, 1);
			cKidung = db.getKidung(lastId);
		} catch (Exception e) {
			Log.e(TAG, ">>> exception: " + e.getMessage());
		}
	}

	/**
	 * Flips the bookmark flag in the database (1 or 0) and on the model. This lets loadContent
	 * show the matching icon without querying again.
	 */
	private void bookmarkTask() {
		final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "Tunggu Sebentar",
				"Sedang menandai buku...", true, false);

		AsyncTask<Void, Void, String> update = new AsyncTask<Void, Void, String>() {

			@Override
			protected void onPostExecute(String result) {
				if (cKidung != null)
					loadContent();
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			@Override
			protected String doInBackground(Void... params) {
				if (cKidung == null)
					loadKidung();

				Log.e(TAG, ">>> Bookmark ID: " + cKidung.getId());
				if (cKidung.isBookmark()) {
					db.bookmarkKidung(cKidung.getId(), 0);
					cKidung.setBookmark(false);
				} else {
					db.bookmarkKidung(cKidung.getId(), 1);
					cKidung.setBookmark(true);
				}
				return null;
			}
		};
		update.execute();
	}

	/**
	 * Collects explicit ACTION_SEND intents for the installed activities of the five listed
	 * packages. It adds a generic text intent that also carries a web link for the song in
	 * EXTRA_STREAM. If no activity handles text/plain, nothing is shown.
	 */
	protected void showShareOps(String title, String desc) {
		List<Intent> targetedShareIntents = new ArrayList<Intent>();
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		List<ResolveInfo> resInfo = this.getActivity().getPackageManager().queryIntentActivities(shareIntent, 0);
		if (!resInfo.isEmpty()) {
			for (ResolveInfo resolveInfo : resInfo) {
				String packageName = resolveInfo.activityInfo.packageName;
				if (packageName.equalsIgnoreCase("com.twitter.android") || packageName.equalsIgnoreCase("com.bbm")
						|| packageName.equalsIgnoreCase("jp.naver.line.android")
						|| packageName.equalsIgnoreCase("com.google.android.apps.plus")
						|| packageName.equalsIgnoreCase("com.whatsapp")) {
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
			String url = "http://songbook.example/view/kidung/" + cBook + "/" + cKidung.getNomer();
			targetedShareIntent.putExtra(android.content.Intent.EXTRA_STREAM, url);
			targetedShareIntents.add(targetedShareIntent);

			// The first collected intent becomes the chooser's main target and the rest become
			// EXTRA_INITIAL_INTENTS. When no listed app is installed, the generic intent is the
			// only one.
			Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), title + "\nBagikan Dengan");

			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[targetedShareIntents
					.size()]));
			startActivity(chooserIntent);
		}
	}

	/**
	 * With a player already loaded, the button only toggles pause and play. Otherwise it looks for
	 * "<external storage>/.kidung_files/<book>/<NOMER>.MID". For example, book kj and number "12a"
	 * give ".../.kidung_files/kj/12A.MID".
	 */
	protected void playMedia() {
		if (cKidung == null)
			loadKidung();

		if (cKidung != null) {
			File SDCardRoot = Environment.getExternalStorageDirectory();
			String file = SDCardRoot.getAbsolutePath() + "/.kidung_files/" + cBook + "/"
					+ cKidung.getNomer().toUpperCase(Locale.getDefault()) + ".MID";

			// An existing player is reused even after navigating to another song. It keeps playing
			// the file it was built with.
			if (mediaPlayer != null) {
				startMediaPlayer();
			} else {
				if (InputOutput.checkFileSdCard(file)) {
					mediaPlayer = new MediaPlayer();
					try {
						mediaPlayer.setDataSource(file);
						mediaPlayer.prepare();

						// When playback finishes, the player is released. The next press then
						// builds a player for the song shown at that time.
						mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer arg0) {
								destroyMedia();
							}
						});
					} catch (Exception e) {
						// Setup failures are only logged. The following startMediaPlayer call
						// catches and logs any error from start.
						Log.e("initializeMedia", ">>> " + e.getMessage());
					}
					cPlay = cBook.toUpperCase(Locale.getDefault()) + " " + cKidung.getNomer();
					startMediaPlayer();
				} else {
					// A main.txt in the book folder means that book's files are present but this
					// song has no audio, so a toast is shown instead of the download offer.
					if (InputOutput.checkFileSdCard(file.substring(0, file.lastIndexOf("/")) + "/main.txt")) {
						Toast.makeText(getActivity(), "Maaf, file music belum tersedia !", Toast.LENGTH_LONG).show();
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setTitle(R.string.app_name);
						builder.setMessage("File audio tidak ditemukan !\nAnda ingin mendownloadnya sekarang ?")
								.setCancelable(false)
								.setPositiveButton("Download", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
										startDownloading();
									}
								}).setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
						AlertDialog alert = builder.create();
						alert.show();
					}
				}
			}
		}
	}

	/**
	 * Toggles playback. A playing player is paused and shows the play icon with "Pause <song>".
	 * Otherwise it starts and shows the pause icon with the playing label.
	 */
	private void startMediaPlayer() {
		MediaPlayer mediaPlayer = this.mediaPlayer;
		try {
			if (mediaPlayer != null) {
				if (this.mediaPlayer.isPlaying()) {
					this.mediaPlayer.pause();
					if (authenticationPref.getInt("app.setting.theme", 0) == 0) {
						imagePlay.setImageResource(R.drawable.play);
					} else {
						imagePlay.setImageResource(R.drawable.play_light);
					}
					textMedia.setText(MessageFormat.format("Pause {0}", cPlay));
				} else {
					this.mediaPlayer.start();
					if (authenticationPref.getInt("app.setting.theme", 0) == 0) {
						imagePlay.setImageResource(R.drawable.pause);
					} else {
						imagePlay.setImageResource(R.drawable.pause_light);
					}
					textMedia.setText(MessageFormat.format("Memainkan {0}..", cPlay));
				}
			}
		} catch (Exception e) {
			Log.e(TAG, ">>> " + e.getMessage());
		}
	}

	/**
	 * The null checks let it run with no player loaded. The label and icon are reset in either
	 * case.
	 */
	private void stopMediaPlayer() {
		if (this.mediaPlayer != null) {
			try {
				this.mediaPlayer.stop();
			} catch (Exception e) {
				Log.e(TAG, ">>> " + e.getMessage());
			}
		}
		if (textMedia != null)
			textMedia.setText(R.string.press_to_play);
		if (imagePlay != null) {
			if (authenticationPref.getInt("app.setting.theme", 0) == 0) {
				imagePlay.setImageResource(R.drawable.play);
			} else {
				imagePlay.setImageResource(R.drawable.play_light);
			}
		}
	}

	/**
	 * Releasing and clearing the field makes the next playMedia build a fresh player. It is used
	 * by the stop button, on completion and in onDestroy.
	 */
	protected void destroyMedia() {
		stopMediaPlayer();
		if (this.mediaPlayer != null) {
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
	}

	protected void startDownloading() {
		// The archive is chosen by book code. ".kidung_files" is the folder name that playMedia
		// searches.
		String url = "http://downloads.example/dl/" + cBook + ".zip";
		new Downloader(this.getActivity()).startDownload(url, ".kidung_files");
	}

	/**
	 * Jumps to the given song id. If the database is not open yet, it opens it and reads totalNum
	 * first. The id is saved as the book's last song before the redraw.
	 */
	public void goToBookmark(final int id) {
		final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "Tunggu Sebentar",
				"Sedang membuka buku...", true, false);

		AsyncTask<Void, Void, String> update = new AsyncTask<Void, Void, String>() {

			@Override
			protected void onPostExecute(String result) {
				if (cKidung != null)
					loadContent();
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			@Override
			protected String doInBackground(Void... params) {
				if (db == null) {
					try {
						cBook = authenticationPref.getString("app.setting.last.kidung", "kj");
						db = new DatabaseHelper(getActivity(), MUtils.getFile(getActivity(), cBook + ".db"), false);
						totalNum = db.getTotalNumber();
					} catch (Exception e) {
						Log.e(TAG, ">>> exception: " + e.getMessage());
					}
				}

				cKidung = db.getKidung(id);
				prefEditor.putInt("app.setting.last.song" + cBook, id);
				prefEditor.commit();
				return null;
			}
		};
		update.execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyMedia();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PICK_KIDUNG) {
			// -1 equals Activity.RESULT_OK. The picked "result.id" is saved as the last song, and
			// loadContentTask reads it back through loadKidung.
			if (resultCode == -1) {
				prefEditor.putInt("app.setting.last.song" + cBook, data.getExtras().getInt("result.id"));
				prefEditor.commit();
				loadContentTask();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
