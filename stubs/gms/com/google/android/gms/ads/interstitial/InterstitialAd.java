// Stand-in for Google Mobile Ads, which no registry serves: only what MainMusik calls, no ad network.
// An ad loads on the next turn of the main looper; showing it opens a plain dialog marked as an ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
	private FullScreenContentCallback callback;

	public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
		new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
	}
	public void setFullScreenContentCallback(FullScreenContentCallback contentCallback) {
		callback = contentCallback;
	}
	public void show(Activity activity) {
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("Ad")
				.setMessage("Interstitial ad").setPositiveButton("Close", null).create();
		dialog.setOnShowListener(d -> callback.onAdShowedFullScreenContent());
		dialog.setOnDismissListener(d -> callback.onAdDismissedFullScreenContent());
		dialog.show();
	}
}
