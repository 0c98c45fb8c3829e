// Stand-in for Google Mobile Ads, which no registry serves: only what MainMusik calls, no ad network.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClicked() {
	}
	public void onAdClosed() {
	}
	public void onAdFailedToLoad(LoadAdError error) {
	}
	public void onAdLoaded() {
	}
	public void onAdOpened() {
	}
}
