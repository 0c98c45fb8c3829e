/*
 * Shows a list of bundled videos read from a local SQLite database and plays them, with AdMob
 * banner and interstitial ads around playback. One activity drives a three-page pager with swiping
 * turned off: page 0 lists the videos, page 1 shows one video's details and page 2 plays it full
 * screen in landscape. At start the database is opened and the list is filled at once, while
 * ambilIklan fetches ad ids through the shared MyProperties singleton; success or failure then
 * creates the banner and loads an interstitial. Back steps from the player or the details page to
 * the list, and from the list opens an exit dialog that offers other apps from the iklan table and
 * a rating prompt.
 */
package com.brideno.videoanakinggris.offline;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MainMusik extends AppCompatActivity {
	private TextView videoCurrentDurationLabel, songTitleLabel, videodisclaimer, videokategori, videomoral;
	private ImageButton btnPlay;
	private ScrollView scrollView;
	private ListView mlisJudul;
	/**
	 * The video view on page 2; currentSongIndex is the list position last picked, reused by the
	 * detail page's play button and by the back-scroll on page 1.
	 */
	private CustomVideoView pl;
	private int currentSongIndex = 0;
	private CustomViewPager myPager;
	private RelativeLayout layAds;
	private Button dialogVideo;
	private GridView grdIklan;
	private ActionBar actionBar;
	private ImageView gambarLatar;
	private AdView adView;
	private InterstitialAd interAdmob;
	private AdRequest adRequest;
	/**
	 * Shared singleton that holds the ad ids, the progress dialog and the database helper used
	 * across this activity.
	 */
	private MyProperties model = MyProperties.getInstance();
	/**
	 * The highlighted list row; while it is null, the page listener sends any page change straight
	 * back to page 0.
	 */
	private View currentSelectedView;

	String TAG="INTER";
	/**
	 * Filled by ambilJudul in cursor order, so a list position is also an index into this list.
	 */
	public static ArrayList<HashMap<String, String>> songsList;
	public  ArrayList<HashMap<String, String>> myAppList;
	/**
	 * Rebuilt by ambilAkhir each time the exit dialog opens.
	 */
	public static ArrayList<HashMap<String, String>> iklan;
	menuAwalAdapter adapter;
	private static MainMusik mInstance;

	/**
	 * Asks the backend for ad codes through model.panggilMaster and runs err if the call fails. On
	 * success func2 copies model.TEMP into ADSDATA, takes row 0 as the banner id and row 1 as the
	 * interstitial id, then runs func, so the result needs at least two rows or get(1) throws.
	 */
	public  void ambilIklan(final Runnable func, final Runnable err) {
		Runnable func2=new Runnable() {
			@Override
			public void run() {
				model.ADSDATA=model.TEMP;
				model.BANERAD = model.ADSDATA.get(0).get("kode");
				model.INTERAD = model.ADSDATA.get(1).get("kode");
				func.run();
			}
		};
		// Column names the response rows are expected to carry.
		String[] key = {"jenis", "tipe","kode"};
		Map<String, String> formData = new HashMap<String, String>();
		formData.put("Content-Type", "application/x-www-form-urlencoded");
		formData.put("kunci", model.keyApi);
		formData.put("action", "ambiliklan");
		formData.put("jenis", "1");
		model.panggilMaster(this, formData, key, func2, false, false, err);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setLogo(R.mipmap.ic_launcher);
		// Stored on the shared model rather than on the activity, and set up before any model call
		// below runs.
		model.progressDialog = new ProgressDialog(this);
		model.progressDialog.setMessage("Loading data...");
		model.progressDialog.setCancelable(false);
		// Resource defaults for the ad ids; ambilIklan overwrites them only on success, so a
		// failed fetch keeps these values.
		model.BANERAD=getString(R.string.bannerAdmobId);
		model. INTERAD=getString(R.string.interAdmobId);
		layAds = findViewById(R.id.layAds);
		myPager = findViewById(R.id.pager);
		actionBar = this.getSupportActionBar();
		// The helper must exist and ambilDB must open the database before ambilJudul queries it
		// below.
		model.helper = new DataBaseHelper(this);
		ambilDB();
		LayoutInflater inflater = LayoutInflater.from(this);
		// The three pages are inflated once and kept by MyPagerAdapter; their order in listViews
		// fixes the page numbers 0, 1 and 2 used throughout.
		View listJudul = inflater.inflate(R.layout.fragment_list, null);
		View detailJudul = inflater.inflate(R.layout.fragment_detail, null);
		View videoJudul = inflater.inflate(R.layout.videotampil, null);
		mlisJudul = listJudul.findViewById(R.id.lst_tip);
		videoCurrentDurationLabel = detailJudul.findViewById(R.id.txduration);
		songTitleLabel = detailJudul.findViewById(R.id.judulvideo);
		videokategori = detailJudul.findViewById(R.id.txtkategori);
		videomoral = detailJudul.findViewById(R.id.txtmoral);
		videodisclaimer = detailJudul.findViewById(R.id.txtdisclaimer);
		gambarLatar = detailJudul.findViewById(R.id.thumbvideo);
		btnPlay = detailJudul.findViewById(R.id.btplayvideo);
		scrollView = detailJudul.findViewById(R.id.scrolsemua);
		pl = videoJudul.findViewById(R.id.videoViewN);
		// Plays the video whose details are shown, since tampilkanDetail set currentSongIndex to
		// that row.
		btnPlay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ShowInter();
				playVideo(currentSongIndex);
			}
		});
		List<View> listViews = new ArrayList<View>();
		listViews.add(listJudul);
		listViews.add(detailJudul);
		listViews.add(videoJudul);
		MyPagerAdapter mPagerAdapter = new MyPagerAdapter(listViews);
		myPager.setAdapter(mPagerAdapter);
		myPager.setCurrentItem(0);
		pl.setPlayPauseListener(new CustomVideoView.PlayPauseListener() {
			@Override
			public void onPlay() {
			}
			@Override
			public void onPause() {
			}
		});
		// Switches the whole screen mode on each page change rather than on scroll events.
		myPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Guards against landing on the detail or player page before any row has been
				// picked.
				if (currentSelectedView == null) {
					myPager.setCurrentItem(0);
				}
				// Page 2 hides the action bar and banner, forces landscape and sets full screen;
				// every other page reverses all four.
				if(position == 2) {
					actionBar.hide();
					// Force landscape, full screen
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					banerTampil(false);
					Window window = MainMusik.this.getWindow();
					WindowManager.LayoutParams attribute = getWindow().getAttributes();
					// OR sets and AND NOT clears only the full-screen bit, leaving the other
					// window flags as they were.
					attribute.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
					window.setAttributes(attribute);
				}
				else{
					actionBar.show();
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					banerTampil(true);
					Window window = MainMusik.this.getWindow();
					WindowManager.LayoutParams attribute = getWindow().getAttributes();
					attribute.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
					window.setAttributes(attribute);
				}
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// The same Runnable is passed as success and error callback, so the banner and
		// interstitial are set up either way, with server ids or with the resource defaults.
		Runnable Func = new Runnable() {
			public void run() {
				adView = new AdView(MainMusik.this);
				adView.setAdUnitId(model.BANERAD);
				layAds.addView(adView);
				// Must run before loadInterAdmob, because it assigns the adRequest field that the
				// interstitial load uses; banerTampil(true) then shows the container and requests
				// again.
				loadAdmobBanner();
				loadInterAdmob();
				banerTampil(true);
			}
		};
		ambilIklan(Func, Func);
		// Fills the list synchronously from the database, without waiting for the ad fetch.
		ambilJudul();
		// Swiping is off, so pages change only through setCurrentItem calls in this class.
		myPager.setAllowedSwipeDirection(CustomViewPager.SwipeDirection.none);
		// Java reports Indonesian with the legacy language code "in", which picks the Indonesian
		// title.
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("in")) {
			actionBar.setTitle(" Video Lagu Anak Inggris");
		} else {
			actionBar.setTitle(" Nursery Rhymes Videos");
		}
		actionBar.setIcon(R.drawable.iconapp);
	}
	/**
	 * Keeps the loaded ad in interAdmob until it is shown; showing clears the reference so it is
	 * used once and pauses the player if page 2 is open, and dismissing resumes it. A failed load
	 * leaves interAdmob null, so ShowInter shows nothing until a later load succeeds.
	 */
	private void loadInterAdmob() {
		InterstitialAd.load(this, model.INTERAD, adRequest, new
				InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
				// The interstitialAd reference will be null until
				// an ad is loaded.
				interAdmob = interstitialAd;
				Log.d(TAG, "onAdLoaded");
				interAdmob.setFullScreenContentCallback(new FullScreenContentCallback(){
					@Override
					public void onAdDismissedFullScreenContent() {
						// Called when fullscreen content is dismissed.
						Log.d(TAG, "The ad was dismissed.");
						if (myPager.getCurrentItem() == 2) {
							if (pl != null) {
								pl.start();
							}
						}
					}
					@Override
					public void onAdShowedFullScreenContent() {
						// Called when fullscreen content is shown.
						// Make sure to set your reference to null so you don't
						// show it a second time.
						interAdmob = null;
						Log.d(TAG, "The ad was shown.");
						if (myPager.getCurrentItem() == 2) {
							if (pl != null) {
								pl.pause();
							}
						}
					}
				});
			}
			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
				// Handle the error
				Log.d(TAG, loadAdError.getMessage());
				interAdmob = null;
			}
		});
	}
	/**
	 * Shows the cached interstitial when one is loaded and then requests another; with none loaded
	 * it only requests one.
	 */
	public void ShowInter(){
		if (interAdmob != null) {
			Log.d(TAG,"IKI ADMOB");
			interAdmob.show(this);
			loadInterAdmob();
		}
		loadInterAdmob();
	}
	/**
	 * True resumes and reloads the banner and shows its container; false pauses the AdView and
	 * collapses the container with GONE. adView stays null until the ad ids arrive, hence the checks.
	 */
	private void banerTampil(boolean tampil) {
		if (tampil) {
			if(adView!=null) {
				adView.resume();
				adView.loadAd(adRequest);
			}
			layAds.setVisibility(View.VISIBLE);
		} else {
			if(adView!=null)  adView.pause();
			layAds.setVisibility(View.GONE);
		}
	}
	/**
	 * Converts the screen width from pixels to density-independent units for the adaptive banner;
	 * for example 1080 px at density 3.0 gives 360.
	 */
	private AdSize getAdSize() {
		// Determine the screen width (less decorations) to use for
		// the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;
		int adWidth = (int) (widthPixels / density);
		// Get adaptive ad size and return for setting on the ad view.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
				this, adWidth);
	}
	/**
	 * Builds a fresh request into the adRequest field, which banerTampil and loadInterAdmob reuse
	 * later; adView must already exist, so this runs only from the ad callback in onCreate.
	 */
	private void loadAdmobBanner() {
		// Create an ad request.
		adRequest = getAdRequest();
		AdSize adSize = getAdSize();
		adView.setAdSize(adSize);
		// Start loading the ad in the background.
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener(){
			@Override
			public void onAdClicked() {
				// Code to be executed when the user clicks on an ad.
			}
			@Override
			public void onAdClosed() {
				// Code to be executed when the user is about to return
				// to the app after tapping on an ad.
			}
			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				// Code to be executed when an ad request fails.
			}
			@Override
			public void onAdLoaded() {
				// Code to be executed when an ad finishes loading.
				Log.d("BANERADMOB","LOAD");
			}
			@Override
			public void onAdOpened() {
				// Code to be executed when an ad opens an overlay that
				// covers the screen.
			}
		});
	}
	private static AdRequest getAdRequest() {
		AdRequest.Builder adRequest = new AdRequest.Builder();
		return adRequest.build();
	}
	private String getIdLagu(int pos) {
		return "android.resource://"+this.getPackageName()+"/raw/"+songsList.get(pos).get("IDLAGU");
	}
	/**
	 * Reads every daftar_lagu row ordered by cat and then _id, maps each row's columns under
	 * upper-case keys, and binds the result to the list through judulAwal.
	 */
	private void ambilJudul() {
		String query = "select * from daftar_lagu order by cat,_id";
		Cursor val = model.helper.qrySelec(query);
		val.moveToFirst();
		if (val != null){
			songsList = new ArrayList<HashMap<String, String>>();
			// Walks the cursor by its count and advances after each row; an empty table leaves
			// songsList empty but non-null.
			for (int i = 0; i < val.getCount(); i++) {
				int _id = val.getInt(val.getColumnIndex("_id"));
				String _lagu = val.getString(val.getColumnIndex("_lagu"));
				String _judul = val.getString(val.getColumnIndex("judul")); // judul
				String _cat = val.getString(val.getColumnIndex("cat")); // kategori
				String _lirik = val.getString(val.getColumnIndex("lirik")); // moral
				String _lingdo = val.getString(val.getColumnIndex("urlling"));
				String _duration = val.getString(val.getColumnIndex("duration"));
				// jadikan map dan masukan ke array list
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("ID", String.valueOf(_id));
				map.put("IDLAGU",_lagu);
				map.put("CAT", _cat);
				map.put("JUDUL", _judul);
				map.put("LIRIK", _lirik);
				map.put("DURATION", _duration);
				map.put("LINGDO", _lingdo);
				songsList.add(map);
				val.moveToNext();
			}
		}
		val.close();
		judulAwal();
	}
	/**
	 * A tap highlights the row, records its position, shows an interstitial if one is ready and
	 * starts playback; the position indexes songsList directly.
	 */
	public void judulAwal() {
		if (songsList != null) {
			adapter = new menuAwalAdapter(this, songsList);
			mlisJudul.setAdapter(adapter);
			mlisJudul.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					pilihBaris(view);
					currentSongIndex = position;
					ShowInter();
					playVideo(position);
				}
			});
			// A long press selects the row as a tap does and opens its detail page.
			mlisJudul.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					pilihBaris(view);
					tampilkanDetail(position);
					return true;
				}
			});
		}
	}
	/**
	 * Clears the old highlight only when a different row is picked, then highlights and records
	 * the new one.
	 */
	private void pilihBaris(View view) {
		if (currentSelectedView != null && currentSelectedView != view) {
			unhighlightCurrentRow(currentSelectedView);
		}
		currentSelectedView = view;
		highlightCurrentRow(currentSelectedView);
	}
	private void highlightCurrentRow(@NonNull View listItem) {
		listItem.setBackgroundColor(0xFFBBDEFB);
	}
	private void unhighlightCurrentRow(@NonNull View currentSelectedView) {
		currentSelectedView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
	}
	/**
	 * Switches to page 1, scrolls the details back to the top and fills them from the row; the
	 * thumbnail file name is "v" plus the row ID, so ID 7 loads v7.jpg.
	 */
	private void tampilkanDetail(int pos) {
		myPager.setCurrentItem(1);
		currentSongIndex = pos;
		// Show details and duration
		scrollView.scrollTo(0, 0);
		videoCurrentDurationLabel.setText(songsList.get(pos).get("DURATION"));
		String judul = songsList.get(pos).get("JUDUL");
		songTitleLabel.setText(judul);
		String teks = "Video yang terdapat dalam aplikasi ini didapat pada domain publik yang"
				+ " tersebar secara bebas untuk di download. Mohon hubungi kami di "
				+ "<a href=\"mailto:info@videoapp.example\">info videoapp</a>"
				+ " jika terdapat keluhan sehubungan dengan aplikasi ini. Terima Kasih";
		videodisclaimer.setMovementMethod(LinkMovementMethod.getInstance());
		videodisclaimer.setText(Html.fromHtml(teks));
		videokategori.setText(songsList.get(pos).get("CAT"));
		videomoral.setText(songsList.get(pos).get("LIRIK"));
		model.loadDataFromAsset(MainMusik.this, "v"+songsList.get(pos).get("ID")+".jpg", gambarLatar);
	}
	/**
	 * Hides the banner, moves to page 2 and starts the video; the page listener repeats the
	 * screen-mode switch on that page change.
	 */
	private void playVideo(final int songIndex) {
	    currentSongIndex=songIndex;
		banerTampil(false);
		myPager.setCurrentItem(2);
		playSong(currentSongIndex);
	}
	/**
	 * Serves the three fixed page views; instantiateItem adds a view to the pager, destroyItem
	 * removes it again, and a page matches its object by identity.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		private List<View> mListViews;
	
		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}
		@Override
		public int getCount() {
			return mListViews.size();
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
	/**
	 * Stops the video view only while it is playing.
	 */
	private void berhentikan() {
		if (pl != null) {
			if (pl.isPlaying()) {
				pl.stopPlayback();
			}
		}
	}
	/**
	 * Stops any current video, loads the chosen raw resource, sizes the view to at least the full
	 * screen in pixels and starts it with a media controller. When playback ends it returns to the
	 * list and keeps swiping off; an IllegalStateException is only printed.
	 */
	public void playSong(final int songIndex) {
		// Play song
		try {
			berhentikan();
			String idling = getIdLagu(songIndex);
			pl.setVideoURI(Uri.parse(idling));
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			int height = displayMetrics.heightPixels;
			int width = displayMetrics.widthPixels;
			pl.setMinimumWidth(width);
			pl.setMinimumHeight(height);
			pl.setMediaController(new MediaController(this));
			pl.requestFocus();
			pl.start();
			pl.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					berhentikan();
					myPager.setCurrentItem(0);
					myPager.setAllowedSwipeDirection(CustomViewPager.SwipeDirection.none);
				}
			});
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Creates the database and then opens it; an IOException while creating becomes an Error that
	 * ends the app, and an SQLException while opening propagates.
	 */
	public void ambilDB() {
		try {
			model.helper.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		try {
			model.helper.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}
	}
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}
	/**
	 * The rate item opens the store page; every other item goes to the default handling.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_rate) {
			rateMyApp();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Stops playback and destroys the banner before the activity is torn down.
	 */
	@Override
	public void onDestroy() {
		berhentikan();
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
	@Override
	public void onResume() {
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		// Pause the AdView.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}
	/**
	 * Returns false instead of throwing when no installed app handles the intent.
	 */
	private boolean MyStartActivity(Intent aIntent) {
		try {
			startActivity(aIntent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
	/**
	 * Tries the store app's scheme first, falls back to the web page, and shows a toast only when
	 * neither can be opened.
	 */
	private void rateMyApp() {
		Intent rateIntent = new Intent(Intent.ACTION_VIEW);
		rateIntent.setData(Uri.parse("market://details?id="+ getApplicationContext().getPackageName()));
		if (MyStartActivity(rateIntent) == false) {
			// if market app is not installed, open details page in browser
			rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+ getApplicationContext().getPackageName()));
			if (MyStartActivity(rateIntent) == false) {
				Toast.makeText(getApplicationContext(),"Could not open Android market, please install the market app.",Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Same fallback as rateMyApp, but for the package id passed in from the exit dialog's grid.
	 */
	public void downloadApp(String idling) {
		Intent rateIntent = new Intent(Intent.ACTION_VIEW);
		rateIntent.setData(Uri.parse("market://details?id="+idling));
		if (MyStartActivity(rateIntent) == false) {
			// if market app is not installed, open details page in browser
			rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+idling));
			if (MyStartActivity(rateIntent) == false) {
				Toast.makeText(getApplicationContext(),"Could not open Android market, please install the market app.",Toast.LENGTH_SHORT).show();
			}
		}
	}
	public int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}
	public int getScreenHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}
	/**
	 * Builds the exit dialog: ambilAkhir fills its grid with other apps before it is shown, the
	 * video button only dismisses it, and the cancel button swaps it for a rating prompt whose
	 * negative button finishes the activity.
	 */
	private void mauKeluar() {
		final Dialog dialog = new Dialog(MainMusik.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogvideo);
		dialog.setCancelable(true);
		dialogVideo = dialog.findViewById(R.id.btlihatvideo_video);
		TextView peringatan = dialog.findViewById(R.id.textperingatan);
		grdIklan = dialog.findViewById(R.id.gridView);
		ambilAkhir();
		dialogVideo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button btnCancel = dialog.findViewById(R.id.btcanceldialog);
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("in")) {
			btnCancel.setText("Keluar, Terimakasih");
			peringatan.setText("Anda mungkin juga menyukai aplikasi kami yang lain, silakan dicoba.");
		} else {
			btnCancel.setText("No, Thanks");
			peringatan.setText("You may also like our other apps, please give them a try");
		}
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final String strCancel;
				final String strMessage;
				if (Locale.getDefault().getLanguage().equalsIgnoreCase("in")) {
					strMessage = "Rate dan beri review untuk pengembangan aplikasi ini menjadi lebih baik, Terimakasih.";
					strCancel = "Tidak";
				} else {
					strMessage = "Rate and give a review for the development of this application to be better, Thank you.";
					strCancel = "No, Thanks";
				}
				dialog.dismiss();
				new AlertDialog.Builder(MainMusik.this)
						.setTitle(getString(R.string.app_name))
						.setMessage(strMessage)
						.setPositiveButton("RateApp", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								rateMyApp();
							}
						})
						.setNegativeButton(strCancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Close the activity
										MainMusik.this.finish();
									}
								}).setIcon(R.mipmap.ic_launcher)
						.show();
			}
		});
		dialog.show();
		
		Window window = dialog.getWindow();
		// Sizes the window after show(), 30 px narrower and 300 px shorter than the screen; a 1080
		// x 1920 screen gives 1050 x 1620.
		window.setLayout(getScreenWidth() - 30, getScreenHeight() - 300);
		window.setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
		
	}
	
	/**
	 * Back never calls super, so the activity closes only through the exit dialog. Page 0 opens
	 * that dialog; page 1 stops playback, goes to the list and scrolls to the current row; page 2
	 * stops playback and returns to the list.
	 */
	@Override
	public void onBackPressed() {
		
		if (myPager.getCurrentItem() == 0) {
			mauKeluar();
		} else if (myPager.getCurrentItem() == 1) {
			berhentikan();
			myPager.setCurrentItem(myPager.getCurrentItem() - 1);
			mlisJudul.smoothScrollToPosition(currentSongIndex);
		} else {
			berhentikan();
			myPager.setCurrentItem(0);
		}
		
	}
	
	/**
	 * Grid cell for the exit dialog: uses the row view from MyAdapter when one is set, otherwise
	 * inflates a grid item, then shows the title and the ICO value plus ".png" as its image.
	 */
	public class menuKeluarAdapter extends MyAdapter {
		
		public menuKeluarAdapter(Activity a, ArrayList<HashMap<String, String>> b) {
			super(a, b);
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			super.getView(position, convertView, parent);
			if (row == null)
				row = inflater.inflate(R.layout.grid_item_layout, null);
			HashMap<String, String> gridhub = data.get(position);
			
			TextView judul = row.findViewById(R.id.textjdlgrid);
			ImageView gambar = row.findViewById(R.id.imagegrid);
			
			judul.setText(gridhub.get("JUDUL"));
			model.loadDataFromAsset(ac, gridhub.get("ICO") + ".png", gambar);
			return row;
		}
	}
	/**
	 * List row for page 0: shows title, duration and category and loads the thumbnail named "v"
	 * plus the row ID plus ".jpg", matching the detail page.
	 */
	public  class  menuAwalAdapter extends MyAdapter {
		
		public menuAwalAdapter(Activity a, ArrayList<HashMap<String, String>> b) {
			super(a, b);
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			super.getView(position, convertView, parent);
			if (row == null)
				row = inflater.inflate(R.layout.list_menu, null);
			HashMap<String, String> gridhub = data.get(position);
			
			TextView duration = row.findViewById(R.id.lstduration);
			TextView judul = row.findViewById(R.id.lstjudul);
			TextView kategori = row.findViewById(R.id.lstkategori);
			ImageView gambar = row.findViewById(R.id.lstgbr);
			ImageView gambarDown = row.findViewById(R.id.gbrdown);
			judul.setText(gridhub.get("JUDUL"));
			duration.setText(gridhub.get("DURATION"));
			kategori.setText(gridhub.get("CAT"));

			model.loadDataFromAsset(ac,  "v" + gridhub.get("ID") + ".jpg", gambar);

			return row;
		}
	}
	/**
	 * Binds the promoted apps to the dialog grid; a tap opens the store page for that row's LING
	 * package id.
	 */
	public void judulAkhir() {
		if (iklan != null) {
			menuKeluarAdapter adapter = new menuKeluarAdapter(this, iklan);
			grdIklan.setAdapter(adapter);
			grdIklan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					String lingJudul = iklan.get(position).get("LING");
					downloadApp(lingJudul);
				}
			});
		}
	}
	/**
	 * Reloads the iklan table in random order on every dialog open, so the grid order changes each
	 * time, then binds it through judulAkhir.
	 */
	private void ambilAkhir() {
		String query = "select * from iklan order by random()";
		Cursor val = model.helper.qrySelec(query);
		val.moveToFirst();
		if (val != null) {
			iklan = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < val.getCount(); i++) {
				String _judul = val.getString(val.getColumnIndex("judul")); // judul
				String _gambar = val.getString(val.getColumnIndex("ico"));
				String _lingdo = val.getString(val.getColumnIndex("ling"));
				// jadikan map dan masukan ke array list
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("JUDUL", _judul);
				map.put("ICO", _gambar);
				map.put("LING", _lingdo);
				iklan.add(map);
				val.moveToNext();
			}
		}
		val.close();
		judulAkhir();
	}
	
}
