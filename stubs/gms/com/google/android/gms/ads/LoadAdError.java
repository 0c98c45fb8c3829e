// Stand-in for Google Mobile Ads, which no registry serves: only what MainMusik calls, no ad network.
package com.google.android.gms.ads;

public class LoadAdError {
	private final String message;

	public LoadAdError(String message) {
		this.message = message;
	}
	public String getMessage() {
		return message;
	}
}
