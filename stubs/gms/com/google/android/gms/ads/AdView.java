// Stand-in for Google Mobile Ads, which no registry serves: only what MainMusik calls, no ad network.
// The banner is a grey box that says "Ad" once loaded; loading it reports onAdLoaded.
// As with the real one, a destroyed banner is emptied and loads no more.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	private AdListener listener;
	private boolean destroyed;

	public AdView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setTextColor(0xFF212121);
		setBackgroundColor(0xFFE0E0E0);
	}
	public void setAdUnitId(String adUnitId) {
	}
	public void setAdSize(AdSize adSize) {
	}
	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}
	public void loadAd(AdRequest request) {
		if (destroyed) {
			return;
		}
		setText("Ad");
		if (listener != null) {
			listener.onAdLoaded();
		}
	}
	public void pause() {
	}
	public void resume() {
	}
	public void destroy() {
		destroyed = true;
		setText("");
	}
}
