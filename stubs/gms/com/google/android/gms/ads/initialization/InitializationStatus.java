// Stand-in for Google Mobile Ads, which no registry serves: only what MainMusik calls, no ad network.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
