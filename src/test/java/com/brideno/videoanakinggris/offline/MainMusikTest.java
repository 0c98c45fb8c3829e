/*
 * Robolectric tests that drive MainMusik through its list, detail and video pages, its ads, the
 * exit dialog and the rate menu item. They check the pager page, orientation, action bar, ad
 * layout and started intents. Every test calls start first, which builds the activity and polls
 * the main looper until the banner is placed. One test runs ApiServer on the API address to get
 * the ad ids from it; another runs with nothing listening and expects the ids from resources. The
 * default locale is put back after each test, because one test changes it.
 */
package com.brideno.videoanakinggris.offline;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainMusikTest {
	private static final String PACKAGE = "com.brideno.videoanakinggris.offline";
	/**
	 * Captured when the test instance is built, before any test body runs, so restoreLocale can
	 * put back the JVM default.
	 */
	private final Locale locale = Locale.getDefault();
	private ActivityController<MainMusik> controller;
	private MainMusik activity;

	/**
	 * Locale.setDefault is JVM-wide, so without this the Indonesian locale would carry into later
	 * tests run in the same JVM.
	 */
	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	/** Starts MainMusik and waits until the ad fetch has ended and the banner is in layAds. */
	private void start() throws InterruptedException {
		// setup runs create, start, postCreate, resume and visible in turn, so the ad-id request
		// has already begun when it returns.
		controller = Robolectric.buildActivity(MainMusik.class).setup();
		activity = controller.get();
		RelativeLayout layAds = activity.findViewById(R.id.layAds);
		// The banner appears only after work from off the main looper posts back, so each turn
		// sleeps 10 ms and drains the looper. After 500 turns, about five seconds, start returns
		// without an error.
		for (int i = 0; i < 500 && layAds.getChildCount() == 0; i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
		// A last drain runs whatever was posted during the turn that added the banner, or after
		// the loop ran out.
		shadowOf(getMainLooper()).idle();
	}

	private ListView list() {
		return activity.findViewById(R.id.lst_tip);
	}

	private CustomViewPager pager() {
		return activity.findViewById(R.id.pager);
	}

	private CustomVideoView tap(int position) {
		// getChildAt counts on-screen children, so the child index matches the list position only
		// while the list is scrolled to the top.
		list().performItemClick(list().getChildAt(position), position, position);
		return activity.findViewById(R.id.videoViewN);
	}

	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private String startedUri() {
		// Removes a started intent from Robolectric's record, so a later call does not read the
		// same one again; if nothing was started, getData is reached on null and the test fails
		// there.
		return shadowOf(activity).getNextStartedActivity().getData().toString();
	}

	@Test
	public void startShowsTitleAndSongsByCategoryThenId() throws Exception {
		start();
		assertEquals(" Nursery Rhymes Videos", activity.getSupportActionBar().getTitle());
		assertEquals(0, pager().getCurrentItem());
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list().getCount(); i++) {
			// A null convertView makes the adapter inflate a fresh row for each index, so rows off
			// screen are read as well and the on-screen rows are left alone.
			titles.add(text(list().getAdapter().getView(i, null, list()), R.id.lstjudul));
		}
		assertEquals(Arrays.asList("Baa Baa Black Sheep", "Old MacDonald Had a Farm",
				"Twinkle Twinkle Little Star", "Rock-a-bye Baby"), titles);
		View row = list().getAdapter().getView(2, null, list());
		assertEquals("00:02", text(row, R.id.lstduration));
		assertEquals("Lullaby", text(row, R.id.lstkategori));
		assertNotNull(((ImageView) row.findViewById(R.id.lstgbr)).getDrawable());
	}

	@Test
	public void indonesianLocaleGivesIndonesianTexts() throws Exception {
		// The default must be set before start builds the activity, since its strings are expected
		// to follow this locale.
		Locale.setDefault(new Locale("in", "ID"));
		start();
		assertEquals(" Video Lagu Anak Inggris", activity.getSupportActionBar().getTitle());
		// Back on the list page opens the exit dialog, whose cancel label is the localized text
		// being checked.
		activity.onBackPressed();
		assertEquals("Keluar, Terimakasih", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btcanceldialog));
	}

	@Test
	public void adIdsComeFromTheApi() throws Exception {
		// The server is bound before start so the activity's ad-id request reaches it; stop(0) in
		// finally frees the port even if start throws.
		HttpServer server = ApiServer.start();
		try {
			start();
		} finally {
			server.stop(0);
		}
		MyProperties model = MyProperties.getInstance();
		// These ids come from the server's data file, so they differ from the string resources
		// checked in the next test.
		assertEquals("ca-app-pub-0000000000000000/1000000001", model.BANERAD);
		assertEquals("ca-app-pub-0000000000000000/1000000002", model.INTERAD);
		assertTrue(((RelativeLayout) activity.findViewById(R.id.layAds)).getChildAt(0) instanceof AdView);
	}

	/**
	 * With nothing listening on the API address the request fails; the ids keep their resource
	 * values and the banner is still placed.
	 */
	@Test
	public void adIdsStayTheResourcesWithoutServer() throws Exception {
		start();
		MyProperties model = MyProperties.getInstance();
		assertEquals(activity.getString(R.string.bannerAdmobId), model.BANERAD);
		assertEquals(activity.getString(R.string.interAdmobId), model.INTERAD);
		assertTrue(((RelativeLayout) activity.findViewById(R.id.layAds)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void tapHighlightsRowPlaysItAndCompletionReturnsToList() throws Exception {
		start();
		View first = list().getChildAt(0);
		// Row 0 is tapped first so the test can check that choosing row 2 afterwards clears the
		// earlier highlight.
		tap(0);
		CustomVideoView video = tap(2);
		// 0 is fully transparent, the colour a deselected row gets; 0xFFBBDEFB is the opaque
		// highlight of the selected row.
		assertEquals(0, ((ColorDrawable) first.getBackground()).getColor());
		assertEquals(0xFFBBDEFB, ((ColorDrawable) list().getChildAt(2).getBackground()).getColor());
		assertEquals(2, pager().getCurrentItem());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertFalse(activity.getSupportActionBar().isShowing());
		assertEquals(View.GONE, activity.findViewById(R.id.layAds).getVisibility());
		assertEquals("android.resource://" + PACKAGE + "/raw/twinkle", shadowOf(video).getVideoURIString());
		assertTrue(video.isPlaying());

		// Robolectric plays no media here, so the completion listener the activity registered is
		// called by hand; its MediaPlayer argument is null, so the listener must not use it.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertEquals(0, pager().getCurrentItem());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertTrue(activity.getSupportActionBar().isShowing());
		RelativeLayout layAds = activity.findViewById(R.id.layAds);
		assertEquals(View.VISIBLE, layAds.getVisibility());
		// A banner emptied by destroy would show empty text, so "Ad" shows that the banner shown
		// after returning to the list is a loaded one.
		assertEquals("Ad", ((AdView) layAds.getChildAt(0)).getText().toString());
	}

	@Test
	public void interstitialPausesVideoWhileShownAndResumesItWhenClosed() throws Exception {
		start();
		CustomVideoView video = tap(1);
		// The interstitial loads on a later turn of the looper, so this drain lets it load and
		// open its dialog; the video is expected to stay paused while that dialog shows.
		shadowOf(getMainLooper()).idle();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
		ad.dismiss();
		// Dialog sends its dismiss listener through a message, so the looper is drained before
		// playback is checked again.
		shadowOf(getMainLooper()).idle();
		assertTrue(video.isPlaying());
	}

	@Test
	public void longPressOpensDetailWhosePlayButtonPlaysTheSong() throws Exception {
		start();
		// A long press on row 1 moves to page 1, the detail page, filled from that song's row.
		list().getOnItemLongClickListener().onItemLongClick(list(), list().getChildAt(1), 1, 1);
		assertEquals(1, pager().getCurrentItem());
		View detail = activity.findViewById(R.id.scrolsemua);
		assertEquals("Old MacDonald Had a Farm", text(detail, R.id.judulvideo));
		assertEquals("Animals", text(detail, R.id.txtkategori));
		assertEquals("Every animal has its own voice.", text(detail, R.id.txtmoral));
		assertNotNull(((ImageView) detail.findViewById(R.id.thumbvideo)).getDrawable());

		// The play button sends the song shown in the detail page to page 2, the video page.
		detail.findViewById(R.id.btplayvideo).performClick();
		assertEquals(2, pager().getCurrentItem());
		CustomVideoView video = activity.findViewById(R.id.videoViewN);
		assertEquals("android.resource://" + PACKAGE + "/raw/macdonald", shadowOf(video).getVideoURIString());
	}

	@Test
	public void backOnVideoOrDetailStopsPlaybackAndReturnsToList() throws Exception {
		start();
		CustomVideoView video = tap(0);
		// Back on the video page must stop playback, not only pause it, and return to page 0.
		activity.onBackPressed();
		assertEquals(0, pager().getCurrentItem());
		assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());

		list().getOnItemLongClickListener().onItemLongClick(list(), list().getChildAt(0), 0, 0);
		// The same back call must also leave the detail page for the list.
		activity.onBackPressed();
		assertEquals(0, pager().getCurrentItem());
	}

	@Test
	public void destroyWhilePlayingStopsTheVideo() throws Exception {
		start();
		CustomVideoView video = tap(1);
		// The lifecycle is driven through to destroy while the video plays, to check that teardown
		// leaves it stopped.
		controller.pause().stop().destroy();
		assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
	}

	@Test
	public void exitDialogListsOtherAppsOpensTheirStorePageAndNoThanksFinishes() throws Exception {
		start();
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView grid = dialog.findViewById(R.id.gridView);
		// A set is compared, so the grid's order is not part of the check.
		HashSet<String> titles = new HashSet<>();
		for (int i = 0; i < grid.getCount(); i++) {
			View item = grid.getAdapter().getView(i, null, grid);
			titles.add(text(item, R.id.textjdlgrid));
			assertNotNull(((ImageView) item.findViewById(R.id.imagegrid)).getDrawable());
		}
		assertEquals(new HashSet<>(Arrays.asList("Kids Puzzle", "ABC Songs", "Learn Colors")), titles);
		// A null view is allowed here; the expected store link is read from the row at position 1
		// of MainMusik.iklan.
		grid.performItemClick(null, 1, 1);
		assertEquals("market://details?id=" + MainMusik.iklan.get(1).get("LING"), startedUri());

		// No thanks first opens a rate dialog: its positive button opens the store page without
		// finishing, and on a second visit the negative button finishes the activity.
		dialog.findViewById(R.id.btcanceldialog).performClick();
		AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// AlertDialog buttons post their click handling, so the looper is drained before the
		// started intent is read.
		shadowOf(getMainLooper()).idle();
		assertEquals("market://details?id=" + PACKAGE, startedUri());
		assertFalse(activity.isFinishing());
		dialog.findViewById(R.id.btcanceldialog).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateFromMenuOpensStoreElseWebPageElseToast() throws Exception {
		start();
		// By default Robolectric lets any intent start, so the market URI is recorded.
		shadowOf(activity).clickMenuItem(R.id.action_rate);
		assertEquals("market://details?id=" + PACKAGE, startedUri());

		// With checkActivities on, an intent that no activity resolves makes startActivity throw;
		// here neither the market nor the web URI resolves, so the toast is expected.
		shadowOf(activity.getApplication()).checkActivities(true);
		shadowOf(activity).clickMenuItem(R.id.action_rate);
		assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());
		String web = "https://play.google.com/store/apps/details?id=" + PACKAGE;
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Registering a browser for this exact web URI lets only the fallback resolve, so the
		// third click opens the web page.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		shadowOf(activity).clickMenuItem(R.id.action_rate);
		assertEquals(web, startedUri());
	}
}
